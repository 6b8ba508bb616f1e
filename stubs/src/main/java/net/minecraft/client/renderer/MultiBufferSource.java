/** Stand-in for Minecraft 1.21.1: the buffers drawn into, one for each render layer. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);
}
