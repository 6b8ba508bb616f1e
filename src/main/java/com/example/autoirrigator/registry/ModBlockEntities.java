/*
 * Registers the irrigator block entity type under the autoirrigator namespace; the deferred
 * register takes effect only once it is attached to the mod event bus.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.IrrigatorBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "autoirrigator");

    /**
     * The supplier runs at registration time and calls ModBlocks.IRRIGATOR.get(), so the block
     * must already be registered; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IrrigatorBlockEntity>> IRRIGATOR =
            BLOCK_ENTITIES.register("irrigator", () ->
                    BlockEntityType.Builder.of(IrrigatorBlockEntity::new, ModBlocks.IRRIGATOR.get()).build(null));

    private ModBlockEntities() {
    }
}
