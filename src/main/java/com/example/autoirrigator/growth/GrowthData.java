/*
 * Per-level saved data holding one growth entry per block position, plus the last observed day
 * time. get(ServerLevel) loads or creates the single instance stored under a fixed name. load and
 * save use the same tag keys, so a key renamed in one must be renamed in the other. Mutators call
 * setDirty so the storage writes the data on its next save. put does so every time;
 * setLastObservedDayTime and remove do so only when something changed.
 */
package com.example.autoirrigator.growth;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class GrowthData extends SavedData {
    private static final String DATA_NAME = "autoirrigator_growth";

    /**
     * lastChange is a time in the same units as the values given to rebaseAfterTimeSet, which is
     * the only code that adjusts it. The other fields are stored as given.
     */
    public record Entry(long lastChange, boolean initialized, boolean repeatPhase, int careLevel) {
    }

    /**
     * Keys are positions packed with BlockPos.asLong(). Lookups need only the long, and holders of
     * a snapshot can unpack keys with BlockPos.of.
     */
    private final Map<Long, Entry> entries = new HashMap<>();
    /**
     * Long.MIN_VALUE means "never observed". save omits the key in that case, and load restores
     * the same value when the key is absent.
     */
    private long lastObservedDayTime = Long.MIN_VALUE;

    public static GrowthData load(CompoundTag tag) {
        GrowthData data = new GrowthData();
        ListTag list = tag.getList("Crops", Tag.TAG_COMPOUND);
        data.lastObservedDayTime = tag.contains("LastObservedDayTime", Tag.TAG_LONG) ? tag.getLong("LastObservedDayTime") : Long.MIN_VALUE;
        for (Tag raw : list) {
            // The list was read with TAG_COMPOUND as its element type, so every element is a
            // compound and the cast holds.
            CompoundTag crop = (CompoundTag) raw;
            data.entries.put(
                    crop.getLong("Pos"),
                    new Entry(
                            crop.getLong("LastChange"),
                            crop.getBoolean("Initialized"),
                            crop.getBoolean("RepeatPhase"),
                            crop.getInt("CareLevel")
                    )
            );
        }
        return data;
    }

    public static GrowthData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(GrowthData::new, (CompoundTag tag, HolderLookup.Provider provider) -> load(tag)),
                DATA_NAME
        );
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Entry> item : entries.entrySet()) {
            CompoundTag crop = new CompoundTag();
            crop.putLong("Pos", item.getKey());
            crop.putLong("LastChange", item.getValue().lastChange());
            crop.putBoolean("Initialized", item.getValue().initialized());
            crop.putBoolean("RepeatPhase", item.getValue().repeatPhase());
            crop.putInt("CareLevel", item.getValue().careLevel());
            list.add(crop);
        }
        tag.put("Crops", list);
        if (lastObservedDayTime != Long.MIN_VALUE) {
            tag.putLong("LastObservedDayTime", lastObservedDayTime);
        }
        return tag;
    }

    public Entry get(BlockPos pos) {
        return entries.get(pos.asLong());
    }

    public Map<Long, Entry> snapshot() {
        // Returns a copy, so callers can iterate over it while put and remove change the live map.
        return new HashMap<>(entries);
    }

    public long lastObservedDayTime() {
        return lastObservedDayTime;
    }

    public void setLastObservedDayTime(long value) {
        if (lastObservedDayTime != value) {
            lastObservedDayTime = value;
            setDirty();
        }
    }

    /**
     * Only a backwards time change is handled. Each lastChange moves back by the same delta and is
     * clamped at 0. With old 30000 and new 6000, delta is 24000: lastChange 25000 becomes 1000,
     * and 10000 becomes 0.
     */
    public void rebaseAfterTimeSet(long oldTime, long newTime) {
        if (oldTime <= newTime) {
            return;
        }
        long delta = oldTime - newTime;
        // Iterates over a copy because entries are replaced inside the loop.
        for (Map.Entry<Long, Entry> item : new HashMap<>(entries).entrySet()) {
            Entry entry = item.getValue();
            entries.put(
                    item.getKey(),
                    new Entry(
                            Math.max(0L, entry.lastChange() - delta),
                            entry.initialized(),
                            entry.repeatPhase(),
                            entry.careLevel()
                    )
            );
        }
        setDirty();
    }

    public void put(BlockPos pos, Entry entry) {
        entries.put(pos.asLong(), entry);
        setDirty();
    }

    public void remove(BlockPos pos) {
        if (entries.remove(pos.asLong()) != null) {
            setDirty();
        }
    }
}
