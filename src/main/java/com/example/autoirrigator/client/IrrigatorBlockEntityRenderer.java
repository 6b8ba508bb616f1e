/*
 * Draws the irrigator's stored water as one flat, upward-facing water quad inside the block. Its
 * height follows the synced fill ratio. The quad uses the still-water sprite from the block atlas,
 * tinted with a fixed opaque blue, and is sent to the translucent buffer with the block's packed
 * light. Only the top face is drawn, and an empty tank draws nothing.
 */
package com.example.autoirrigator.client;

import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class IrrigatorBlockEntityRenderer implements BlockEntityRenderer<IrrigatorBlockEntity> {
    private static final int WATER_COLOR = 0xFF3F76E4;

    public IrrigatorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(IrrigatorBlockEntity irrigator, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        float fill = irrigator.getWaterFillRatio();
        // Skips near-empty tanks. Under 0.1% of 8000 means fewer than 8 units.
        if (fill <= 0.001F) {
            return;
        }

        poseStack.pushPose();

        // Water surface at the fill level, using Minecraft's own water texture and colour
        // (the water block has no model of its own, so a single-block render draws nothing).
        poseStack.translate(0.04D, 0.03D, 0.04D);
        // The quad sits at y=1 in scaled space, so its world height is 0.03 plus this scale. For
        // example, at 4000 of 8000 the fill is 0.5, so the scale is 0.38 and the surface is at
        // 0.41. The 0.04 floor keeps tiny amounts visible, and the x/z scale with the 0.04 offset
        // spans 0.04..0.96.
        poseStack.scale(0.92F, Math.max(0.04F, fill * 0.76F), 0.92F);

        TextureAtlasSprite water = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.withDefaultNamespace("block/water_still"));
        VertexConsumer consumer = buffers.getBuffer(RenderType.translucent());
        PoseStack.Pose pose = poseStack.last();
        // The four corners go round the unit square with matching UV corners, so the full sprite
        // is mapped once. Every normal points straight up.
        consumer.addVertex(pose, 0F, 1F, 0F).setColor(WATER_COLOR).setUv(water.getU0(), water.getV0()).setLight(packedLight).setNormal(pose, 0F, 1F, 0F);
        consumer.addVertex(pose, 0F, 1F, 1F).setColor(WATER_COLOR).setUv(water.getU0(), water.getV1()).setLight(packedLight).setNormal(pose, 0F, 1F, 0F);
        consumer.addVertex(pose, 1F, 1F, 1F).setColor(WATER_COLOR).setUv(water.getU1(), water.getV1()).setLight(packedLight).setNormal(pose, 0F, 1F, 0F);
        consumer.addVertex(pose, 1F, 1F, 0F).setColor(WATER_COLOR).setUv(water.getU1(), water.getV0()).setLight(packedLight).setNormal(pose, 0F, 1F, 0F);

        poseStack.popPose();
    }
}
