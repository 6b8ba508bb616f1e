/*
 * Tracks soil fatigue and crop specialization for each farmland block and keeps both in the
 * level's saved data. Positions are stored as BlockPos.asLong keys, and values run from 0 to 100.
 * Farmland with no stored value reads as 100. Every change is clamped, marked dirty and sent
 * through SoilSyncNetwork. A daily-style pass slowly raises farmland that has an entry, and faster
 * when a vanilla flower grows on top. The stored value also sets a growth multiplier, and lower
 * values give faster growth.
 */
package com.example.autoirrigator.growth;

import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Fatica salvata per singola coordinata di farmland.
 * Valori da 0 a 100.
 */
public final class SoilData extends SavedData {
    /**
     * Key under which the level's data storage saves this object.
     */
    private static final String DATA_NAME = "autoirrigator_soil_fatigue";
    public static final int MAX = 100;

    /**
     * Only positions that have gone through change() get an entry here, so untracked farmland
     * keeps the default of MAX.
     */
    private final Map<Long, Integer> values = new HashMap<>();
    /**
     * Each array has one slot per Category, indexed by ordinal, and every score is capped at 1000.
     */
    private final Map<Long, int[]> specializationScores = new HashMap<>();

    /**
     * Clamps each saved value to 0..MAX and floors scores at 0; a Spec key that is absent reads as
     * 0, so categories added since the save start empty.
     */
    public static SoilData load(CompoundTag tag) {
        SoilData data = new SoilData();
        ListTag list = tag.getList("Soils", Tag.TAG_COMPOUND);
        for (Tag raw : list) {
            CompoundTag soil = (CompoundTag) raw;
            long pos = soil.getLong("Pos");
            data.values.put(pos, Math.max(0, Math.min(MAX, soil.getInt("Value"))));
            int[] scores = new int[FieldSpecialization.Category.values().length];
            for (int i = 0; i < scores.length; i++) scores[i] = Math.max(0, soil.getInt("Spec" + i));
            data.specializationScores.put(pos, scores);
        }
        return data;
    }

    public static SoilData get(ServerLevel level) {
        // Returns the single instance held by this level's storage, creating an empty one the
        // first time.
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(SoilData::new, (tag, provider) -> load(tag)), DATA_NAME);
    }

    public int get(BlockPos farmland) {
        return values.getOrDefault(farmland.asLong(), MAX);
    }

    /**
     * Clamps before storing, so a value of 3 with delta -4 becomes 0 and 98 with +10 becomes 100;
     * the entry is written and synced even when the clamped value equals the old one.
     */
    public int change(ServerLevel level, BlockPos farmland, int delta) {
        int next = Math.max(0, Math.min(MAX, get(farmland) + delta));
        values.put(farmland.asLong(), next);
        SoilSyncNetwork.sendToAll(farmland, next);
        setDirty();
        return next;
    }

    public int restore(ServerLevel level, BlockPos farmland, int amount) {
        // Negative amounts become 0, so restoring can raise a value or leave it, but never lower
        // it.
        return change(level, farmland, Math.max(0, amount));
    }

    /** Accumula punti di specializzazione senza vietare usi generalisti. */
    public void addSpecialization(ServerLevel level, BlockPos farmland, FieldSpecialization.Category category, int amount) {
        // NEUTRAL and non-positive amounts are ignored, so a call with them creates no score
        // array.
        if (category == FieldSpecialization.Category.NEUTRAL || amount <= 0) return;
        int[] scores = specializationScores.computeIfAbsent(farmland.asLong(), k -> new int[FieldSpecialization.Category.values().length]);
        int index = category.ordinal();
        // Al primo raccolto di bacche, i piccoli punteggi delle altre categorie (meno di 20)
        // vengono azzerati; oltre quella soglia il campo resta misto.
        if (category == FieldSpecialization.Category.BERRY && scores[index] == 0) {
            int otherTotal = 0;
            for (int i = 0; i < scores.length; i++) if (i != index) otherTotal += scores[i];
            // Example: the other categories total 15, so they are cleared before berries score; at
            // 20 or more they are kept.
            if (otherTotal > 0 && otherTotal < 20) {
                for (int i = 0; i < scores.length; i++) scores[i] = i == index ? scores[i] : 0;
            }
        }
        scores[index] = Math.min(1000, scores[index] + amount);
        setDirty();
        // Sends get(farmland), which is MAX when only specialization has been recorded for this
        // position.
        SoilSyncNetwork.sendToAll(farmland, get(farmland), summary(farmland));
    }

    /**
     * Picks the highest score with a strict comparison, so ties keep the earlier index; e.g.
     * scores {5,0,3,3} give index 2 with 3.
     */
    public FieldSpecialization.Summary summary(BlockPos farmland) {
        int[] scores = specializationScores.getOrDefault(farmland.asLong(), new int[FieldSpecialization.Category.values().length]);
        int bestIndex = 0;
        int best = 0;
        // The loop starts at 1, so slot 0 is never chosen, and an all-zero array ends as NEUTRAL.
        for (int i = 1; i < scores.length; i++) if (scores[i] > best) { best = scores[i]; bestIndex = i; }
        FieldSpecialization.Category category = best <= 0 ? FieldSpecialization.Category.NEUTRAL : FieldSpecialization.Category.values()[bestIndex];
        return new FieldSpecialization.Summary(category, best, FieldSpecialization.levelFor(best));
    }

    /** Recupero controllato del terreno senza impalcature o item aggiuntivi. */
    public void recoverEmptyFarmland(ServerLevel level) {
        long day = level.getDayTime() / 24000L;
        // Loops over a snapshot because change() writes back into values during the loop.
        for (Long rawPos : Map.copyOf(values).keySet()) {
            BlockPos farmland = BlockPos.of(rawPos);
            // Entries whose block is no longer farmland are skipped but not removed.
            if (!level.getBlockState(farmland).is(Blocks.FARMLAND)) continue;
            var above = level.getBlockState(farmland.above());
            // Only one bonus applies per call, e.g. on day 6 a flower gives +10 and bare air gives
            // +1, while on day 4 a flower gives nothing.
            if (isVanillaFlower(above) && day % 3L == 0L) {
                change(level, farmland, 10);
            } else if (above.isAir() && day % 2L == 0L) {
                change(level, farmland, 1);
            }
        }
    }

    private static boolean isVanillaFlower(BlockState state) {
        // Accepts only FlowerBlock subclasses registered under the minecraft namespace.
        if (!(state.getBlock() instanceof FlowerBlock)) return false;
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null && id.getNamespace().equals("minecraft");
    }

    /** Moltiplicatore di crescita: 1.25 fino a 25, 1.10 fino a 50, altrimenti 1.0. */
    public float growthMultiplier(BlockPos farmland) {
        // Example: 20 gives 1.25, 40 gives 1.10, and an untracked position reads 100 and gives
        // 1.0.
        int value = get(farmland);
        if (value <= 25) return 1.25F;
        if (value <= 50) return 1.10F;
        return 1.0F;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        // Only positions with a fatigue entry are written, each with its Spec0..SpecN scores, or
        // zeros when it has none.
        for (Map.Entry<Long, Integer> entry : values.entrySet()) {
            CompoundTag soil = new CompoundTag();
            soil.putLong("Pos", entry.getKey());
            soil.putInt("Value", entry.getValue());
        int[] scores = specializationScores.getOrDefault(entry.getKey(), new int[FieldSpecialization.Category.values().length]);
        for (int i = 0; i < scores.length; i++) soil.putInt("Spec" + i, scores[i]);
            list.add(soil);
        }
        tag.put("Soils", list);
        return tag;
    }
}
