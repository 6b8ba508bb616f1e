/** Stand-in for NeoForge 21.1: an entry that a DeferredRegister fills when its registry is filled. */
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }
    public T get() { return value; }
    @SuppressWarnings("unchecked")
    void bind(R registered) { value = (T) registered; }
}
