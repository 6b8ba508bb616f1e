/** Stand-in for Blaze3D: keeps the position of each vertex drawn into it. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new float[] {x, y, z}); return this; }
    /**
     * These setters drop their values; Blaze3D's builder writes them into the vertex.
     */
    public VertexConsumer setColor(int color) { return this; }
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setLight(int light) { return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
