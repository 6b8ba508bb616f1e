/*
 * Turns crop growth into a time-based system: each tracked crop advances one growth stage per
 * computed step of day-time, instead of relying on random ticks alone. The event handlers seed or
 * update per-position GrowthData entries (last change time, repeat phase, care level) on
 * placement, random growth, bone meal, watering and fertilizing. The server tick catches crops up
 * stage by stage. Right-click and break harvests reset the crop in place, drop loot, charge the
 * farmland's nutrition and record a fresh entry. SoilData is shared through every path, both for
 * harvest costs and for a soil growth multiplier.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * All handlers are static, so the annotation registers the class itself on the game event bus; no
 * instance is ever created.
 */
@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.GAME)
public final class CropGrowthManager {
    /**
     * Serves both as the modulus for the once-per-day soil recovery and as the factor converting a
     * rule's day counts into ticks.
     */
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * One counter is shared by every level and is incremented once per level per server tick, so a
     * scan runs for whichever level's call brings it to 40.
     */
    private static int discoveryTicker = 0;

    private CropGrowthManager() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void harvestSingleCycleCropOnRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Runs only server-side and only for the main hand, so an off-hand click cannot harvest a
        // second time in the same interaction.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        var pos = event.getPos();
        var state = level.getBlockState(pos);
        var rule = GrowthRules.find(state);
        // Handles single-cycle crops only; repeatable ones go to onRepeatableCropHarvest, which
        // fires at the same priority. Blocks without a growth property count as ready here but are
        // then skipped below.
        if (rule == null || rule.repeatable() || !isHarvestReady(state)) {
            return;
        }

        IntegerProperty growthProperty = findGrowthProperty(state);
        if (growthProperty == null) {
            return;
        }

        // Cancelling stops vanilla from also using the block or the held item on the same click.
        cancelHarvestEvent(event);
        int min = growthProperty.getPossibleValues().stream().mapToInt(Integer::intValue).min().orElse(0);
        // The block is reset before the drop, but dropResources receives the old mature state, so
        // the loot is that of the ripe crop.
        level.setBlock(pos, state.setValue(growthProperty, min), Block.UPDATE_ALL);
        Block.dropResources(state, level, pos, level.getBlockEntity(pos), event.getEntity(), ItemStack.EMPTY);
        var farmlandPos = pos.below();
        if (level.getBlockState(farmlandPos).is(Blocks.FARMLAND)) {
            var soil = SoilData.get(level);
            int cost = SoilRules.harvestCost(state);
            if (cost > 0) {
                soil.change(level, farmlandPos, -cost);
            }
            // Both the nutrition cost and the specialization are computed from the mature state
            // captured before the reset.
            soil.addSpecialization(level, farmlandPos, FieldSpecialization.categoryFor(state), 1);
        }
        // The new entry starts timing from now with repeat phase false, so regrowth uses the
        // rule's first-cycle duration.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.getDayTime(), true, false, 0));
    }

    /**
     * Lowest priority lets this run after every other right-click handler, so it can undo a
     * cancellation they made for hoe use on soil.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void allowVanillaHoe(PlayerInteractEvent.RightClickBlock event) {
        var state = event.getLevel().getBlockState(event.getPos());
        if (!(event.getItemStack().getItem() instanceof HoeItem)) {
            return;
        }
        // Only farmland whose recorded nutrition is zero or below is reverted to dirt, and only on
        // the server.
        if (state.is(Blocks.FARMLAND)
                && event.getLevel() instanceof ServerLevel hoeLevel
                && SoilData.get(hoeLevel).get(event.getPos()) <= 0) {
            hoeLevel.setBlock(event.getPos(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
            // The state is re-read so the dirt check below sees the converted block and lets the
            // hoe till it again.
            state = hoeLevel.getBlockState(event.getPos());
        }
        if (state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.COARSE_DIRT)) {
            // Un-cancelling and forcing both uses to TRUE lets vanilla tilling go ahead even if an
            // earlier handler blocked the click.
            event.setCanceled(false);
            event.setUseBlock(TriState.TRUE);
            event.setUseItem(TriState.TRUE);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRepeatableCropHarvest(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        var pos = event.getPos();
        var state = level.getBlockState(pos);
        // isRightClickHarvestable returns true for any repeatable rule, so for the blocks reaching
        // the rule check below it is that check which decides.
        if (!isHarvestReady(state) || !isRightClickHarvestable(state)) {
            return;
        }

        var rule = GrowthRules.find(state);
        if (rule == null || !rule.repeatable()) {
            return;
        }

        cancelHarvestEvent(event);

        // Find the growth property
        IntegerProperty growthProperty = findGrowthProperty(state);

        if (growthProperty != null) {
            // Reset to a lower age instead of minimum
            int max = growthProperty.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(1);
            // Repeatable crops restart at age 1 rather than the minimum. For ages 0..3, max is 3
            // and resetAge is 1; a property whose only value is 0 gives 0.
            int resetAge = Math.min(1, max);
            level.setBlock(pos, state.setValue(growthProperty, resetAge), Block.UPDATE_ALL);
        }

        // Drop loot
        var blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Sweet berry bushes bypass their loot table; nextInt(2) returns 0 or 1, so the bush
        // yields 1 or 2 berries.
        if (blockId != null && blockId.toString().equals("minecraft:sweet_berry_bush")) {
            int berries = 1 + level.random.nextInt(2); // Yield 1-2 berries
            Block.popResource(level, pos, new ItemStack(Items.SWEET_BERRIES, berries));
        } else {
            Block.dropResources(state, level, pos, level.getBlockEntity(pos), event.getEntity(), ItemStack.EMPTY);
        }

        // Reduce nutrition on farmland
        var farmlandPos = pos.below();
        if (level.getBlockState(farmlandPos).is(Blocks.FARMLAND)) {
            var soil = SoilData.get(level);
            int cost = SoilRules.harvestCost(state);
            if (cost > 0) {
                soil.change(level, farmlandPos, -cost);
            }
            soil.addSpecialization(level, farmlandPos, FieldSpecialization.categoryFor(state), 1);
        }
        // The entry is written with repeat phase true, so the next regrowth uses the rule's repeat
        // duration when it is positive.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.getDayTime(), true, true, 0));
    }

    private static void cancelHarvestEvent(PlayerInteractEvent.RightClickBlock event) {
        event.setUseBlock(TriState.FALSE);
        event.setUseItem(TriState.FALSE);
        // CONSUME reports the click as handled, so the interaction does not proceed to further use
        // of the item.
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    private static boolean isRightClickHarvestable(BlockState state) {
        var rule = GrowthRules.find(state);
        if (rule != null && rule.repeatable()) {
            return true;
        }

        var blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (blockId == null) {
            return false;
        }
        // This identifier fallback is reached only for blocks without a repeatable rule.
        return (blockId.getNamespace().equals("croptopia") && blockId.getPath().contains("berry"))
                || (blockId.getNamespace().equals("farmersrespite") && blockId.getPath().equals("tea_bush"))
                || blockId.toString().equals("minecraft:sweet_berry_bush");
    }

    @SubscribeEvent
    public static void onFarmlandStatus(PlayerInteractEvent.RightClickBlock event) {
        // Only an empty hand shows the status, so clicks with seeds or tools on farmland are left
        // alone.
        if (!(event.getLevel() instanceof ServerLevel level) || !event.getItemStack().isEmpty()) {
            return;
        }

        var state = level.getBlockState(event.getPos());
        if (!state.is(Blocks.FARMLAND)) {
            return;
        }

        int nutrition = SoilData.get(level).get(event.getPos());
        // Passing true sends the text to the action bar above the hotbar instead of chat.
        event.getEntity().displayClientMessage(Component.translatable(
                "message.autoirrigator.soil_status",
                nutrition,
                SoilData.MAX
        ), true);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Post phase: growth is processed after all levels have ticked.
        if (event.getServer() == null) {
            return;
        }

        for (ServerLevel level : event.getServer().getAllLevels()) {
            processTimedGrowth(level);
        }
    }

    private static void processTimedGrowth(ServerLevel level) {
        long now = level.getDayTime();
        GrowthData data = GrowthData.get(level);
        long last = data.lastObservedDayTime();
        // Long.MIN_VALUE marks a level never observed before; otherwise time running backwards, as
        // after a time set, makes the stored timestamps be rebased before any elapsed time is
        // measured.
        if (last != Long.MIN_VALUE && now < last) {
            data.rebaseAfterTimeSet(last, now);
        }
        data.setLastObservedDayTime(now);

        // Soil self-recovery, once per in-game day.
        if (now % TICKS_PER_DAY == 0L) {
            SoilData.get(level).recoverEmptyFarmland(level);
        }

        discoveryTicker++;
        if (discoveryTicker >= 40) {
            discoveryTicker = 0;
            discoverNearbyTimedCrops(level);
        }

        // Advancing runs on every tick, while discovery runs only when the shared counter wraps.
        advanceTimedCrops(level, now);
    }

    private static void discoverNearbyTimedCrops(ServerLevel level) {
        GrowthData data = GrowthData.get(level);
        for (ServerPlayer player : level.players()) {
            BlockPos center = player.blockPosition();
            int minX = center.getX() - 12;
            int maxX = center.getX() + 12;
            int minZ = center.getZ() - 12;
            int maxZ = center.getZ() + 12;
            // The box spans 25 by 25 blocks horizontally and from 8 below to 16 above the player,
            // clamped to the build limits: up to 15625 block reads per player per scan.
            int minY = Math.max(level.getMinBuildHeight(), center.getY() - 8);
            int maxY = Math.min(level.getMaxBuildHeight() - 1, center.getY() + 16);

            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    for (int y = minY; y <= maxY; y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.getBlockState(pos);
                        GrowthRules.Rule rule = GrowthRules.find(state);
                        // Existing entries are never overwritten, so discovery cannot reset a
                        // crop's timing or care.
                        if (rule == null || data.get(pos) != null) {
                            continue;
                        }
                        // A discovered crop is put in repeat phase only if it is repeatable and
                        // already at its top age or stage.
                        data.put(pos, new GrowthData.Entry(level.getDayTime(), true, rule.repeatable() && isMature(state, rule), 0));
                    }
                }
            }
        }
    }

    private static void advanceTimedCrops(ServerLevel level, long now) {
        GrowthData data = GrowthData.get(level);
        for (Map.Entry<Long, GrowthData.Entry> entry : data.snapshot().entrySet()) {
            BlockPos pos = BlockPos.of(entry.getKey());
            BlockState state = level.getBlockState(pos);
            GrowthRules.Rule rule = GrowthRules.find(state);
            if (rule == null) {
                // Entries whose block no longer matches a rule, because it was broken or replaced,
                // are dropped here.
                data.remove(pos);
                continue;
            }

            GrowthData.Entry meta = entry.getValue();
            IntegerProperty ageProp = findGrowthProperty(state);
            // Crops with a rule but no growth property keep their entry unchanged and never
            // advance here.
            if (ageProp != null) {
                int age = state.getValue(ageProp);
                int max = ageProp.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(age);
                long lastChange = meta.lastChange();
                int guard = 0;
                boolean changed = false;

                // Catches up several stages in one pass: with a 4800-tick step and 10000 ticks
                // elapsed, age rises by two and lastChange moves forward 9600, keeping the
                // 400-tick remainder. The guard caps a single pass at 32 stages.
                while (age < max
                        && now - lastChange >= growthStepTicks(level, pos, state, rule, meta.careLevel())
                        && guard++ < 32) {
                    lastChange += growthStepTicks(level, pos, state, rule, meta.careLevel());
                    age++;
                    state = state.setValue(ageProp, age);
                    changed = true;
                }

                if (changed) {
                    // The block is written once, after the loop, however many stages were gained.
                    level.setBlock(pos, state, Block.UPDATE_ALL);
                }

                // The entry is rewritten even without growth, carrying forward lastChange, repeat
                // phase and care level.
                data.put(pos, new GrowthData.Entry(lastChange, true, meta.repeatPhase(), meta.careLevel()));
            }
        }
    }

    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = event.getPos();
        var state = event.getState();
        // Blocks without a rule return before cancellation, so vanilla bone meal still applies to
        // them.
        if (!hasRule(state)) {
            return;
        }

        // Cancelling replaces vanilla's instant growth with a time shift; the timed tick then
        // grows the crop.
        event.setCanceled(true);
        applyBoneMeal(level, pos);

        var farmlandPos = pos.below();
        if (level.getBlockState(farmlandPos).is(Blocks.FARMLAND)) {
            // Each bone meal use on a crop standing on farmland costs one point of nutrition.
            SoilData.get(level).change(level, farmlandPos, -1);
        }

        // A null player (such as a dispenser) or a non-creative player has the stack shrunk by
        // one; creative players keep it.
        if (event.getPlayer() != null && !event.getPlayer().getAbilities().instabuild) {
            event.getStack().shrink(1);
        }
    }

    /**
     * Apply one bone-meal equivalent to a crop: its last recorded growth change is
     * moved back by half of its current growth step, keeping any earlier value.
     */
    public static void applyBoneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        var rule = GrowthRules.find(state);
        if (rule == null) return;

        GrowthData data = GrowthData.get(level);
        var entry = data.get(pos);
        int care = entry == null ? 0 : entry.careLevel();
        long now = level.getDayTime();
        // Example: a 4800-tick step gives halfStep 2400, so lastChange moves to 2400 ticks before
        // now. A step of 1 still gives at least 1.
        long halfStep = Math.max(1L, growthStepTicks(level, pos, state, rule, care) / 2L);
        long targetLastChange = now - halfStep;
        if (entry == null) {
            data.put(pos, new GrowthData.Entry(targetLastChange,
                    true,
                    rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, state),
                    care));
        } else if (entry.lastChange() > targetLastChange) {
            data.put(pos, new GrowthData.Entry(targetLastChange, entry.initialized(), entry.repeatPhase(), care));
        }
    }

    @SubscribeEvent
    public static void onCropPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = event.getPos();
        var state = level.getBlockState(pos);
        var rule = GrowthRules.find(state);
        if (rule == null) {
            return;
        }

        GrowthData data = GrowthData.get(level);
        if (data.get(pos) == null) {
            // Placement starts timing at the moment of placing, unless an entry already exists.
            data.put(pos, new GrowthData.Entry(level.getDayTime(), true, false, 0));
        }
    }

    /**
     * The Pre event is not cancelled; it only makes sure a crop first seen by a random tick gets
     * an entry before Post checks the timing.
     */
    @SubscribeEvent
    public static void onCropGrow(CropGrowEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = event.getPos();
        var state = event.getState();
        var rule = GrowthRules.find(state);
        if (rule == null) {
            return;
        }

        GrowthData data = GrowthData.get(level);
        if (data.get(pos) == null) {
            // A repeatable plant that is already mature, or a stacked block sitting on its own
            // kind, starts in repeat phase.
            boolean repeatPhase = rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, state);
            data.put(pos, new GrowthData.Entry(level.getDayTime(), true, repeatPhase, 0));
        }
    }

    @SubscribeEvent
    public static void onCropGrowPost(CropGrowEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = event.getPos();
        var originalState = event.getOriginalState();
        var rule = GrowthRules.find(originalState);
        if (rule == null) {
            return;
        }

        GrowthData data = GrowthData.get(level);
        var entry = data.get(pos);
        if (entry == null) {
            entry = new GrowthData.Entry(level.getDayTime(), true, false, 0);
            data.put(pos, entry);
        }

        long currentTime = level.getDayTime();
        long growthDelay = growthStepTicks(level, pos, originalState, rule, entry.careLevel());
        // Vanilla growth that comes before the timed step is undone by restoring the original
        // state.
        if (currentTime - entry.lastChange() < growthDelay) {
            level.setBlock(pos, originalState, Block.UPDATE_ALL);
            // For repeatable stacking plants, growth places a new block of the same kind above;
            // that block is removed too when the growth is reverted.
            if (rule.repeatable() && originalState.getBlock() == level.getBlockState(pos.above()).getBlock()) {
                level.removeBlock(pos.above(), false);
            }
            return;
        }

        // After accepted growth, repeatable crops restart timing in repeat phase, while
        // single-cycle entries are removed; a later discovery, placement or growth event can
        // create a new one.
        if (rule.repeatable()) {
            data.put(pos, new GrowthData.Entry(currentTime, true, true, entry.careLevel()));
        } else {
            data.remove(pos);
        }
    }

    public static boolean hasRule(BlockState state) {
        return GrowthRules.find(state) != null;
    }

    public static void markWatered(ServerLevel level, BlockPos cropPos) {
        markCare(level, cropPos, 1);
    }

    public static void markFertilized(ServerLevel level, BlockPos cropPos, int tier) {
        // The tier is clamped to 1..3: a tier of 5 becomes 3, and 0 or below becomes 1.
        markCare(level, cropPos, Math.min(3, Math.max(1, tier)));
    }

    private static void markCare(ServerLevel level, BlockPos pos, int careLevel) {
        var rule = GrowthRules.find(level.getBlockState(pos));
        if (rule == null) return;
        GrowthData data = GrowthData.get(level);
        var entry = data.get(pos);
        long now = level.getDayTime();
        if (entry == null) {
            data.put(pos, new GrowthData.Entry(now,
                    true,
                    rule.repeatable() && repeatPhaseForEstablishedPlant(level, pos, level.getBlockState(pos)),
                    careLevel));
        } else if (careLevel > entry.careLevel()) {
            data.put(pos, new GrowthData.Entry(entry.lastChange(), entry.initialized(), entry.repeatPhase(), careLevel));
        }
    }

    private static double careMultiplier(int careLevel) {
        return switch (careLevel) {
            case 1 -> 0.95;
            case 2 -> 0.80;
            // Care 0 or below gives 1.0 and any value of 3 or more gives 0.65, the fastest rate.
            default -> careLevel >= 3 ? 0.65 : 1.0;
        };
    }

    private static long growthStepTicks(ServerLevel level, BlockPos pos, BlockState state, GrowthRules.Rule rule, int careLevel) {
        int steps = growthSteps(state);
        var entry = GrowthData.get(level).get(pos);
        // The repeat duration is used only for a repeatable rule with a positive repeatDays and an
        // entry in repeat phase; otherwise firstDays is used.
        double days = rule.repeatable() && rule.repeatDays() > 0 && entry != null && entry.repeatPhase() ? rule.repeatDays() : rule.firstDays();
        // Steps counts the property's possible values. Example: firstDays 2 with ages 0..7 gives
        // round(48000 / 8 × 1.0) = 6000, and care 2 gives round(48000 / 8 × 0.8) = 4800; the soil
        // multiplier then scales that.
        long base = Math.max(1L, Math.round(days * TICKS_PER_DAY / steps * careMultiplier(careLevel)));
        double soilMultiplier = SoilData.get(level).growthMultiplier(pos.below());
        return Math.max(1L, Math.round(base * soilMultiplier));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCropBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        var pos = event.getPos();
        var state = event.getState();
        var liveState = level.getBlockState(pos);

        // If the block changed since the event was created, the break is cancelled rather than
        // acting on a stale state.
        if (!liveState.equals(state)) {
            event.setCanceled(true);
            return;
        }

        // Immature crops fall through to vanilla breaking and are removed normally.
        if (!isHarvestReady(liveState)) {
            return;
        }
        state = liveState;

        var rule = GrowthRules.find(state);
        if (rule == null) {
            return;
        }

        if (!isHarvestReady(state)) {
            return;
        }

        IntegerProperty growth = findGrowthProperty(state);
        if (growth == null) {
            return;
        }

        // Cancel Minecraft drops for all custom loop crops.
        event.setCanceled(true);
        int min = growth.getPossibleValues().stream().mapToInt(Integer::intValue).min().orElse(0);
        int max = growth.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(min);
        // Repeatable crops reset to age 1 (or 0 if that is the only value), single-cycle crops to
        // their minimum.
        int resetAge = rule.repeatable() ? Math.min(1, max) : min;
        level.setBlock(pos, state.setValue(growth, resetAge), Block.UPDATE_ALL);
        Block.dropResources(state, level, pos, level.getBlockEntity(pos), event.getPlayer(), ItemStack.EMPTY);

        // Calculate nutrient cost based on crop type
        int cost = SoilRules.harvestCost(state);

        // Reduce nutrition on farmland
        var farmlandPos = pos.below();
        if (level.getBlockState(farmlandPos).is(Blocks.FARMLAND)) {
            var soilData = SoilData.get(level);
            if (cost > 0) {
                soilData.change(level, farmlandPos, -cost);
            }
            soilData.addSpecialization(level, farmlandPos, FieldSpecialization.categoryFor(state), 1);
        }

        // Care level is reset to 0 on every harvest, so watering or fertilizing must be applied
        // again.
        GrowthData.get(level).put(pos, new GrowthData.Entry(level.getDayTime(), true, rule.repeatable(), 0));
    }

    private static IntegerProperty findGrowthProperty(BlockState state) {
        for (Property<?> prop : state.getProperties()) {
            // The first integer property with one of these names is returned, in the order the
            // state lists its properties.
            if (prop instanceof IntegerProperty intProp && (prop.getName().equals("age") || prop.getName().equals("stage")
                    || prop.getName().equals("growth") || prop.getName().equals("fruit_age") || prop.getName().equals("ripeness"))) {
                return intProp;
            }
        }
        return null;
    }

    private static boolean isHarvestReady(BlockState state) {
        IntegerProperty iprop = findGrowthProperty(state);
        if (iprop != null) {
            // A block without a growth property counts as ready, so callers that need the property
            // check for it separately.
            return state.getValue(iprop) >= iprop.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(0);
        }
        return true;
    }

    private static int growthSteps(BlockState state) {
        IntegerProperty ageProp = findGrowthProperty(state);
        if (ageProp != null) {
            // Without a growth property the crop has one step, so the whole duration must pass as
            // a single step.
            return Math.max(1, ageProp.getPossibleValues().size());
        }
        return 1;
    }

    private static boolean isMature(BlockState state, GrowthRules.Rule rule) {
        if (!rule.repeatable()) {
            return false;
        }

        for (Property<?> prop : state.getProperties()) {
            // Unlike findGrowthProperty, only age and stage are checked here, so crops timed by
            // growth, fruit_age or ripeness are never treated as mature.
            if (prop instanceof IntegerProperty ageProp && (prop.getName().equals("age") || prop.getName().equals("stage"))) {
                return state.getValue(ageProp) >= ageProp.getPossibleValues().stream().mapToInt(Integer::intValue).max().orElse(0);
            }
        }

        return false;
    }

    private static boolean repeatPhaseForEstablishedPlant(ServerLevel level, BlockPos pos, BlockState state) {
        var rule = GrowthRules.find(state);
        if (rule == null || !rule.repeatable()) {
            return false;
        }

        // Block-stack repeaters have no age or stage property; they count as
        // established only when this block sits on top of the same block.
        if (state.getProperties().stream().noneMatch(p -> p.getName().equals("age") || p.getName().equals("stage"))) {
            BlockState below = level.getBlockState(pos.below());
            return below.getBlock() == state.getBlock();
        }

        // Crops with an age or stage property count as established once they reach the top value.
        return isMature(state, rule);
    }
}
