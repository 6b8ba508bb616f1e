/** Stand-in for Minecraft 1.21.1: the vanilla block tags that the mod checks. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final TagKey<Block> CROPS = new TagKey<>(ResourceLocation.withDefaultNamespace("crops"), Set.of(Blocks.WHEAT));
    public static final TagKey<Block> FLOWERS = new TagKey<>(ResourceLocation.withDefaultNamespace("flowers"), Set.of(Blocks.POPPY));
    private BlockTags() {}
}
