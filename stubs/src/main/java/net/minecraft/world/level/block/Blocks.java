/** Stand-in for Minecraft 1.21.1: the vanilla blocks that the mod and its runs name. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of()));
    /**
     * These are plain blocks with an age property; the real ones are crop and bush classes with
     * growth logic.
     */
    public static final Block WHEAT = register("wheat", new Block(Properties.of(), IntegerProperty.create("age", 0, 7)));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(Properties.of(), IntegerProperty.create("age", 0, 3)));
    public static final Block POPPY = register("poppy", new FlowerBlock(Properties.of()));

    private Blocks() {}
    private static Block register(String path, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(path), block); }
}
