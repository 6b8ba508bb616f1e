/** Stand-in for Minecraft 1.21.1: a named texture that spans its whole atlas. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
    /**
     * Fixed 0 to 1; Minecraft's sprites give their own region of the atlas.
     */
    public float getU0() { return 0F; }
    public float getU1() { return 1F; }
    public float getV0() { return 0F; }
    public float getV1() { return 1F; }
}
