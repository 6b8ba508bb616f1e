/*
 * Mod entry point. It attaches the block, item, block entity and creative tab registers and the
 * soil sync network to the mod event bus. It then exposes each irrigator's water tank as a block
 * fluid handler, so pipes and other mods can fill it. The same tank is returned for every side,
 * and the side argument is ignored.
 */
package com.example.autoirrigator;

import com.example.autoirrigator.network.SoilSyncNetwork;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModCreativeTabs;
import com.example.autoirrigator.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@Mod(AutoIrrigator.MOD_ID)
public class AutoIrrigator {
    public static final String MOD_ID = "autoirrigator";

    public AutoIrrigator(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        SoilSyncNetwork.register(modEventBus);

        modEventBus.addListener((RegisterCapabilitiesEvent event) -> event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                ModBlockEntities.IRRIGATOR.get(),
                (blockEntity, side) -> blockEntity.getFluidHandler()));
    }
}
