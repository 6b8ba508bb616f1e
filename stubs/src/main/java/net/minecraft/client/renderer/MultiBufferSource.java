/** Stand-in for Minecraft 1.21.1: the buffers drawn into. */
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
