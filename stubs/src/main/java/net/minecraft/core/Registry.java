/** Stand-in for Minecraft 1.21.1: a registry mapping ids to values both ways. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id silently overwrites here, whereas the game's registry rejects a duplicate
        // key with an exception.
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public T get(ResourceLocation id) { return byId.get(id); }
    public int getId(T value) { return new ArrayList<>(byId.values()).indexOf(value); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
}
