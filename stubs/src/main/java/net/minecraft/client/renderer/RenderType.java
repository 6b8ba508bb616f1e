/** Stand-in for Minecraft 1.21.1: the render layer that vertices are drawn in. */
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType();

    public static RenderType translucent() { return TRANSLUCENT; }
}
