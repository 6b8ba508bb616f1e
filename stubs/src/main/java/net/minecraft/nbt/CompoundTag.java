/** Stand-in for Minecraft 1.21.1: an NBT compound over a plain map. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    public void put(String key, Tag value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public long getLong(String key) { return values.get(key) instanceof Long value ? value : 0L; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Byte value && value != 0; }
    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }
    /**
     * The type argument is ignored here; the game returns an empty list when the stored list holds
     * another element type.
     */
    public ListTag getList(String key, int type) { return values.get(key) instanceof ListTag value ? value : new ListTag(); }
    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * The exact type must match here, so the game's any-numeric code 99 never matches.
     */
    public boolean contains(String key, int type) { return typeOf(values.get(key)) == type; }
    public boolean isEmpty() { return values.isEmpty(); }

    private static int typeOf(Object value) {
        return value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                : value instanceof String ? 8 : value instanceof Tag tag ? tag.getId() : 0;
    }
}
