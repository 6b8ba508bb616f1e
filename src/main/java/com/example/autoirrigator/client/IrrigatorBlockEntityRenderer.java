package com.example.autoirrigator.client;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.Blocks;

public class IrrigatorBlockEntityRenderer implements BlockEntityRenderer<IrrigatorBlockEntity> {
    public IrrigatorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(IrrigatorBlockEntity irrigator, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        float fill = irrigator.getWaterFillRatio();
        if (fill <= 0.001F) {
            return;
        }

        poseStack.pushPose();

        // Small real water block at the bottom, using Minecraft's own water model/textures.
        poseStack.translate(0.04D, 0.03D, 0.04D);
        poseStack.scale(0.92F, Math.max(0.04F, fill * 0.76F), 0.92F);

        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                Blocks.WATER.defaultBlockState(),
                poseStack,
                buffers,
                packedLight,
                packedOverlay
        );

        poseStack.popPose();
    }
}
