/*
 * Registers the renderer for irrigator block entities on the client only. NeoForge finds this
 * class through its annotation and calls registerRenderers on the mod event bus.
 */
package com.example.autoirrigator.client;

import com.example.autoirrigator.registry.ModBlockEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.IRRIGATOR.get(), IrrigatorBlockEntityRenderer::new);
    }
}
