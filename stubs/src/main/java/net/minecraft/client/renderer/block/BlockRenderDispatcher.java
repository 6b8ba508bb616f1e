/** Stand-in for Minecraft 1.21.1: records each block it is asked to draw and the transform it is drawn with. */
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        drawn.add(new Drawn(state, poseStack.last()));
    }

    public record Drawn(BlockState state, PoseStack.Pose pose) {}
}
