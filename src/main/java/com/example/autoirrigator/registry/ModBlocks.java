/*
 * Registers the irrigator block under the id autoirrigator:irrigator with default properties. The
 * block is created only once the BLOCKS register runs on the mod event bus.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.block.IrrigatorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("autoirrigator");

    public static final DeferredBlock<Block> IRRIGATOR =
            BLOCKS.register("irrigator", () -> new IrrigatorBlock(BlockBehaviour.Properties.of()));

    private ModBlocks() {}
}
