/** Stand-in for Minecraft 1.21.1: the client, holding its block renderer. */
package net.minecraft.client;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
}
