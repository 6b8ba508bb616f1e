/*
 * Checks timed crop growth, soil wear and recovery, field specialization, client sync and
 * persistence. Growth is driven by `Farm.tickAt`, which sets the day time just before a target and
 * runs one server tick. `GrowthData` keeps one entry per tracked crop, with the time of its last
 * change, and `SoilData` keeps nutrition and specialization per farmland tile. With 24000 ticks
 * per day, each growth step lasts a rule's days × 24000 divided by the crop's number of ages.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.FieldSpecialization.Category;
import com.example.autoirrigator.growth.GrowthData;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.network.SoilSyncNetwork;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

class GrowthTest {
    /**
     * The farmland under a crop that `Farm.plant` puts at x 0, z 0.
     */
    private static final BlockPos SOIL = new BlockPos(0, 63, 0);

    @Test
    void cropsGrowOnFirstDaysThenRegrowOnRepeatDays() {
        Farm farm = new Farm();
        farm.plant(0, 0, Blocks.AIR, 0);
        // Using sweet berries on bare farmland plants a bush above it with a fresh entry: change
        // time 0, no repeat phase.
        farm.use(SOIL, new ItemStack(Items.SWEET_BERRIES));
        BlockPos bush = SOIL.above();
        assertEquals(new GrowthData.Entry(0, true, false, 0), farm.growth(bush));
        farm.tickAt(30000);
        assertEquals(0, farm.age(bush), "a new bush grows on its 18 first days, not the 5 repeat days");
        // First step: 18 days × 24000 / 4 ages = 108000 ticks, so one tick earlier nothing grows.
        farm.tickAt(108000 - 1);
        assertEquals(0, farm.age(bush));
        farm.tickAt(108000);
        assertEquals(1, farm.age(bush));
        // Two more steps are made up in a single tick, taking the bush from age 1 to 3.
        farm.tickAt(3 * 108000);
        assertEquals(3, farm.age(bush));
        // Harvesting sets the bush back to age 1 and starts the repeat phase. In that phase a step
        // is 5 × 24000 / 4 = 30000 ticks, so age 2 comes 30000 ticks later.
        farm.use(bush, ItemStack.EMPTY);
        farm.tickAt(3 * 108000 + 30000);
        assertEquals(2, farm.age(bush));
    }

    @Test
    void careShortensAndTiredSoilLengthensTheStep() {
        // Each case holds nutrition, care level and expected step in ticks. From the 36000 base,
        // care 2 gives 28800 (×0.8), nutrition 40 gives 39600 (×1.1) and nutrition 20 gives 45000
        // (×1.25).
        long[][] cases = {{100, 0, 36000}, {100, 2, 28800}, {40, 0, 39600}, {20, 0, 45000}};
        for (long[] c : cases) {
            Farm farm = new Farm();
            BlockPos wheat = farm.plant(0, 0, Blocks.WHEAT, 0);
            SoilData.get(farm.level).change(farm.level, SOIL, (int) c[0] - 100);
            // Resetting the entry to time 0 makes the step count from the start of the world.
            GrowthData.get(farm.level).put(wheat, new GrowthData.Entry(0, true, false, 0));
            if (c[1] > 0) CropGrowthManager.markFertilized(farm.level, wheat, (int) c[1]);
            farm.tickAt(c[2] - 1);
            assertEquals(0, farm.age(wheat));
            farm.tickAt(c[2]);
            assertEquals(1, farm.age(wheat), "step " + c[2]);
        }
        Farm farm = new Farm();
        // A crop known only by a `growth` property of 0..3 still gets its rule: 30 days × 24000 /
        // 4 = 180000 ticks per step.
        BlockPos vanilla = farm.plant(0, 0, Farm.crop("croptopia:vanilla_crop", IntegerProperty.create("growth", 0, 3)), 0);
        GrowthData.get(farm.level).put(vanilla, new GrowthData.Entry(0, true, false, 0));
        farm.tickAt(180000);
        assertEquals(1, farm.age(vanilla), "30 first days over 4 growth stages");
    }

    @Test
    void cropsNearPlayersAreFoundEarlyGrowthIsUndoneAndTimeTurnedBackRebases() {
        Farm farm = new Farm();
        BlockPos near = farm.plant(12, -12, Blocks.WHEAT, 0);
        BlockPos far = farm.plant(13, 0, Blocks.WHEAT, 0);
        farm.level.setDayTime(50000);
        // The player stands at the origin, and within 40 ticks wheat at (12, -12) is tracked while
        // wheat at x 13 is not, so the search reaches 12 blocks on each axis.
        for (int i = 0; i < 40; i++) farm.server.tickServer();
        assertNotNull(farm.growth(near));
        assertNull(farm.growth(far));

        // A random tick on the untracked wheat grows it too early, and the growth is undone.
        farm.level.randomTick(far);
        assertEquals(0, farm.age(far), "too early: undone");
        // This time is a full 36000-tick wheat step past the end of the 40 ticks, so the random
        // tick's growth of the tracked wheat is kept.
        farm.level.setDayTime(50040 + 36000);
        farm.level.randomTick(near);
        assertEquals(1, farm.age(near));
        // Once grown, the entry is removed until tracking finds the crop again.
        assertNull(farm.growth(near));

        // Setting the clock back before an entry's change time rebases that time to the new clock.
        farm.tickAt(10000);
        assertEquals(10000, farm.growth(far).lastChange());
    }

    @Test
    void bareFarmlandRecoversOnEvenDaysAndUnderFlowersEveryThirdDay() {
        Farm farm = new Farm();
        BlockPos bare = new BlockPos(0, 63, 0);
        BlockPos flower = new BlockPos(1, 63, 0);
        BlockPos crop = new BlockPos(2, 63, 0);
        farm.plant(0, 0, Blocks.AIR, 0);
        farm.plant(1, 0, Blocks.POPPY, 0);
        farm.plant(2, 0, Blocks.WHEAT, 0);
        // All three tiles start at 50: bare, under a poppy and under wheat.
        for (BlockPos soil : new BlockPos[] {bare, flower, crop}) SoilData.get(farm.level).change(farm.level, soil, -50);
        farm.tickAt(2 * 24000);
        // Day 2 is even, so bare soil gains 1, while a flower gives nothing until a day divisible
        // by 3.
        assertEquals(51, farm.soil(bare));
        assertEquals(50, farm.soil(flower));
        farm.tickAt(3 * 24000);
        assertEquals(51, farm.soil(bare));
        // On day 3 the flower tile gains 10 and the bare tile, on an odd day, stays at 51.
        assertEquals(60, farm.soil(flower));
        farm.tickAt(3 * 24000 + 1);
        // A second tick on day 3 adds nothing (the flower ends at 70, not 80). Days 4 and 5 are
        // jumped over and not made up, so bare gains only day 6's point. Soil under wheat never
        // recovers.
        farm.tickAt(6 * 24000);
        assertEquals(52, farm.soil(bare));
        assertEquals(70, farm.soil(flower));
        assertEquals(50, farm.soil(crop));
    }

    @Test
    void fieldsSpecializeAndTheFirstBerryHarvestClearsSmallScores() {
        Farm farm = new Farm();
        SoilData soil = SoilData.get(farm.level);
        BlockPos small = new BlockPos(0, 63, 0);
        BlockPos mixed = new BlockPos(2, 63, 0);
        soil.addSpecialization(farm.level, small, Category.GRAIN, 19);
        // A summary is category, score and level; 19 points is still level 0.
        assertEquals(new FieldSpecialization.Summary(Category.GRAIN, 19, 0), soil.summary(small));
        soil.addSpecialization(farm.level, mixed, Category.GRAIN, 20);
        assertEquals(1, soil.summary(mixed).level());
        // Each berry harvest scores 1 BERRY point on its tile.
        farm.use(farm.plant(0, 0, Blocks.SWEET_BERRY_BUSH, 3), ItemStack.EMPTY);
        farm.use(farm.plant(2, 0, Blocks.SWEET_BERRY_BUSH, 3), ItemStack.EMPTY);
        // The 19-point GRAIN score was too small to hold, so the tile becomes BERRY with 1 point.
        // The 20-point level-1 GRAIN tile keeps its category.
        assertEquals(new FieldSpecialization.Summary(Category.BERRY, 1, 0), soil.summary(small));
        assertEquals(new FieldSpecialization.Summary(Category.GRAIN, 20, 1), soil.summary(mixed));
    }

    @Test
    void soilChangesAndSpecializationsReachTheClient() {
        Farm farm = new Farm();
        BlockPos soil = new BlockPos(-5, 63, -7);
        // Both the nutrition change (100 to 70) and the specialization reach the client copy
        // through `SoilSyncNetwork` with no extra call.
        SoilData.get(farm.level).change(farm.level, soil, -30);
        assertEquals(70, SoilSyncNetwork.clientValue(soil));
        SoilData.get(farm.level).addSpecialization(farm.level, soil, Category.HERB, 70);
        // 70 HERB points fall in the 60..139 band, so the level is 2.
        assertEquals(new FieldSpecialization.Summary(Category.HERB, 70, 2), SoilSyncNetwork.clientSpecialization(soil));
    }

    @Test
    void growthAndSoilDataSurviveSaveAndLoad() {
        Farm farm = new Farm();
        GrowthData.Entry entry = new GrowthData.Entry(1234, true, true, 3);
        GrowthData.get(farm.level).put(new BlockPos(-3, 64, 5), entry);
        GrowthData.get(farm.level).setLastObservedDayTime(777);
        SoilData.get(farm.level).change(farm.level, SOIL, -42);
        SoilData.get(farm.level).addSpecialization(farm.level, SOIL, Category.COFFEE, 61);
        // Clearing the storage cache after saving forces the next `get` calls to read the saved
        // data back.
        farm.level.getDataStorage().save();
        farm.level.getDataStorage().cache.clear();
        assertEquals(entry, GrowthData.get(farm.level).get(new BlockPos(-3, 64, 5)));
        assertEquals(777, GrowthData.get(farm.level).lastObservedDayTime());
        // 100 - 42 = 58, and 61 COFFEE points give level 2.
        assertEquals(58, farm.soil(SOIL));
        assertEquals(new FieldSpecialization.Summary(Category.COFFEE, 61, 2), SoilData.get(farm.level).summary(SOIL));
    }
}
