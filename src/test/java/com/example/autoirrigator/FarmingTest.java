/*
 * Drives the mod's hand-held farming actions through a fresh `Farm` world in each test: fertilizer
 * and manure on crops and farmland, milking cows for manure, bone meal, right-click and break
 * harvesting, hoeing worn-out soil, and the empty-hand nutrition readout. Each test performs
 * interactions through `Farm.use` or the player's game mode. It then reads the results back from
 * block states, the level's drop list, `SoilData` nutrition and `GrowthData` entries. Untouched
 * farmland reads 100 nutrition, so every expected soil value is 100 minus the costs traced in the
 * comments below.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.registry.ModItems;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

class FarmingTest {
    /**
     * Reads the `MOISTURE` property, so the position must hold farmland.
     */
    private static int moisture(Farm farm, BlockPos farmland) {
        return farm.level.getBlockState(farmland).getValue(FarmBlock.MOISTURE);
    }

    /**
     * Keeps only the item kinds, in drop order; stack counts are ignored, so a list compares which
     * drops appeared, not how many.
     */
    private static List<Item> drops(Farm farm) {
        return farm.level.drops.stream().map(ItemStack::getItem).toList();
    }

    @Test
    void fertilizersWetTheSquareCareForCropsAndTireTheSoil() {
        Farm farm = new Farm();
        BlockPos wheat = farm.plant(0, 0, Blocks.WHEAT, 0);
        // Planting air leaves bare farmland at x 2 and x 3 to show where the wetted square ends.
        farm.plant(2, 0, Blocks.AIR, 0);
        farm.plant(3, 0, Blocks.AIR, 0);
        ItemStack fertilizer = new ItemStack(ModItems.FERTILIZER.get(), 5);
        // One use on the wheat is enough; the assertions below show its effects on neighbouring
        // farmland, care and soil.
        assertEquals(InteractionResult.CONSUME, farm.use(wheat, fertilizer));
        // Farmland two blocks away is wetted to 7 but three blocks away stays dry, so the square
        // reaches two blocks from the crop.
        assertEquals(List.of(7, 7, 0), List.of(moisture(farm, wheat.below()), moisture(farm, new BlockPos(2, 63, 0)), moisture(farm, new BlockPos(3, 63, 0))));
        assertEquals(2, farm.growth(wheat).careLevel());
        // The 2 lost points match `SoilRules.fertilizerCost(2)` for care level 2, while the bare
        // farmland at x 2 keeps 100, so only the used tile pays.
        assertEquals(98, farm.soil(wheat.below()));
        assertEquals(100, farm.soil(new BlockPos(2, 63, 0)));
        assertEquals(4, fertilizer.getCount());

        // Soil is 98 here, so this step brings it to 97. The first manure then gives 99 (+2), and
        // the second reaches 100 because 101 is capped.
        SoilData.get(farm.level).change(farm.level, wheat.below(), -1);
        ItemStack manure = new ItemStack(ModItems.MANURE.get(), 5);
        farm.use(wheat.below(), manure);
        assertEquals(99, farm.soil(wheat.below()));
        farm.use(wheat.below(), manure);
        assertEquals(100, farm.soil(wheat.below()));
        // Both manure uses took an item, including the one that hit the cap.
        assertEquals(3, manure.getCount());

        // With `instabuild` set, the stack count stays 5, yet the soil still pays 3 (100 to 97).
        farm.player.getAbilities().instabuild = true;
        ItemStack rich = new ItemStack(ModItems.FERTILIZER_RICH.get(), 5);
        farm.use(wheat, rich);
        assertEquals(5, rich.getCount());
        assertEquals(97, farm.soil(wheat.below()));

        farm.level.setBlock(new BlockPos(9, 70, 9), Blocks.DIRT.defaultBlockState(), 3);
        // A dirt block with nothing to feed makes the fertilizer pass instead of acting.
        assertEquals(InteractionResult.PASS, farm.use(new BlockPos(9, 70, 9), rich));
    }

    @Test
    void onlyAnAdultCowMilkedWithABucketInTheMainHandDropsManure() {
        Farm farm = new Farm();
        // The first cow is built with `false` and, milked with a bucket in the main hand, yields
        // exactly one manure.
        Cow cow = new Cow(farm.level, new BlockPos(1, 64, 0), false);
        farm.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        farm.player.interactOn(cow, InteractionHand.MAIN_HAND);
        assertEquals(List.of(ModItems.MANURE.get()), drops(farm));
        // The cow built with `true` adds no drop, which is what the test name treats as not adult.
        farm.player.interactOn(new Cow(farm.level, new BlockPos(1, 64, 0), true), InteractionHand.MAIN_HAND);
        farm.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.BUCKET));
        // A bucket in the off hand does not count, even on the cow that dropped manure before.
        farm.player.interactOn(cow, InteractionHand.OFF_HAND);
        farm.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL));
        farm.player.interactOn(cow, InteractionHand.MAIN_HAND);
        // After four interactions, only the first one produced a drop.
        assertEquals(1, farm.level.drops.size());
    }

    @Test
    void boneMealTakesHalfAGrowthStepAndOneSoil() {
        Farm farm = new Farm();
        // A large day time keeps `lastChange` positive after bone meal moves it back.
        farm.level.setDayTime(100000);
        BlockPos wheat = farm.plant(0, 0, Blocks.WHEAT, 0);
        ItemStack boneMeal = new ItemStack(Items.BONE_MEAL, 2);
        farm.use(wheat, boneMeal);
        // Wheat's step is 36000 ticks (12 days × 24000 / 8 ages), so half a step moves
        // `lastChange` from 100000 back to 82000.
        assertEquals(100000 - 18000, farm.growth(wheat).lastChange());
        assertEquals(99, farm.soil(wheat.below()));
        assertEquals(1, boneMeal.getCount());
        farm.level.setBlock(new BlockPos(9, 70, 9), Blocks.DIRT.defaultBlockState(), 3);
        // On dirt the bone meal passes and, as the next line checks, is not spent.
        assertEquals(InteractionResult.PASS, farm.use(new BlockPos(9, 70, 9), boneMeal));
        assertEquals(1, boneMeal.getCount());
    }

    @Test
    void rightClickHarvestsRipeCrops() {
        Farm farm = new Farm();
        BlockPos wheat = farm.plant(0, 0, Blocks.WHEAT, 7);
        // Ripe wheat at age 7 is harvested with an empty hand and set back to age 0, not broken.
        assertEquals(InteractionResult.CONSUME, farm.use(wheat, ItemStack.EMPTY));
        assertEquals(0, farm.age(wheat));
        assertEquals(List.of(Items.WHEAT_SEEDS), drops(farm));
        // Harvest cost is 4 for wheat (`SoilRules.harvestCost`), so 100 becomes 96, and the tile
        // records a GRAIN harvest.
        assertEquals(96, farm.soil(wheat.below()));
        assertEquals(FieldSpecialization.Category.GRAIN, SoilData.get(farm.level).summary(wheat.below()).category());
        assertEquals(false, farm.growth(wheat).repeatPhase());

        // A sweet berry bush at age 3 drops berries and falls back to age 1, costing 6 (100 to
        // 94). It then enters its repeat phase, which wheat never does.
        BlockPos berries = farm.plant(2, 0, Blocks.SWEET_BERRY_BUSH, 3);
        farm.level.drops.clear();
        farm.use(berries, ItemStack.EMPTY);
        assertEquals(1, farm.age(berries));
        assertEquals(Items.SWEET_BERRIES, farm.level.drops.get(0).getItem());
        assertTrue(farm.level.drops.get(0).getCount() >= 1 && farm.level.drops.get(0).getCount() <= 2);
        assertEquals(94, farm.soil(berries.below()));
        assertEquals(true, farm.growth(berries).repeatPhase());

        // Wheat at age 6 and a 0..3 `growth` crop at age 1 are not ripe, so empty-hand use changes
        // neither their age nor the drops.
        BlockPos young = farm.plant(4, 0, Blocks.WHEAT, 6);
        farm.level.drops.clear();
        farm.use(young, ItemStack.EMPTY);
        assertEquals(6, farm.age(young));
        BlockPos sprout = farm.plant(6, 0, Farm.crop("croptopia:coffee_crop", IntegerProperty.create("growth", 0, 3)), 1);
        farm.use(sprout, ItemStack.EMPTY);
        assertEquals(1, farm.age(sprout));
        assertEquals(List.of(), farm.level.drops);
    }

    @Test
    void breakingARipeCropReplantsIt() {
        Farm farm = new Farm();
        BlockPos wheat = farm.plant(0, 0, Blocks.WHEAT, 7);
        // Breaking ripe wheat drops only seeds, replants it at age 0 and charges the same 4 soil
        // as a right-click harvest.
        farm.player.gameMode.destroyBlock(wheat);
        assertEquals(0, farm.age(wheat));
        assertEquals(List.of(Items.WHEAT_SEEDS), drops(farm));
        assertEquals(96, farm.soil(wheat.below()));
        BlockPos young = farm.plant(2, 0, Blocks.WHEAT, 3);
        // Unripe wheat breaks the vanilla way into air and costs no soil.
        farm.player.gameMode.destroyBlock(young);
        assertTrue(farm.level.getBlockState(young).isAir());
        assertEquals(100, farm.soil(young.below()));
    }

    @Test
    void aHoeTurnsExhaustedFarmlandToDirtAndMayTillDirt() {
        Farm farm = new Farm();
        BlockPos tired = new BlockPos(0, 63, 0);
        BlockPos healthy = new BlockPos(1, 63, 0);
        farm.plant(0, 0, Blocks.AIR, 0);
        farm.plant(1, 0, Blocks.AIR, 0);
        // Taking 100 points leaves this tile at 0 nutrition.
        SoilData.get(farm.level).change(farm.level, tired, -100);
        // The hoe turns worn-out farmland to dirt but leaves healthy farmland as it is.
        farm.use(tired, new ItemStack(Items.WOODEN_HOE));
        farm.use(healthy, new ItemStack(Items.WOODEN_HOE));
        assertEquals(Blocks.DIRT, farm.level.getBlockState(tired).getBlock());
        assertEquals(Blocks.FARMLAND, farm.level.getBlockState(healthy).getBlock());
        farm.level.setBlock(healthy, Blocks.COARSE_DIRT.defaultBlockState(), 3);
        // The main hand still holds the wooden hoe from the last `use`, so this checks that the
        // hoe is allowed on coarse dirt through the right-click event.
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(farm.player, InteractionHand.MAIN_HAND, healthy));
        assertEquals(TriState.TRUE, event.getUseItem());
    }

    @Test
    void anEmptyHandOnFarmlandShowsItsNutrition() {
        Farm farm = new Farm();
        BlockPos farmland = new BlockPos(0, 63, 0);
        farm.plant(0, 0, Blocks.AIR, 0);
        // Nutrition drops from 100 to 90 before the readout.
        SoilData.get(farm.level).change(farm.level, farmland, -10);
        // Holding any item, even a bucket, shows nothing; only an empty hand prints the nutrition
        // line.
        farm.use(farmland, new ItemStack(Items.BUCKET));
        assertNull(farm.player.actionBar);
        farm.use(farmland, ItemStack.EMPTY);
        assertEquals("Soil nutrition: 90 / 100", farm.player.actionBar.getString());
    }
}
