/** Stand-in for Blaze3D: takes the vertices drawn, placed by the pose they are drawn with. */
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int color);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setLight(int light);
    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex((float) (pose.x() + pose.scaleX() * x), (float) (pose.y() + pose.scaleY() * y), (float) (pose.z() + pose.scaleZ() * z));
    }
}
