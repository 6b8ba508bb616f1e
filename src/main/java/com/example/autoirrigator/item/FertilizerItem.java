/*
 * Fertilizer item that treats a square of farmland centered on the clicked soil, on that soil's
 * level only. For each farmland block it fills moisture to the maximum. It marks a crop above for
 * faster growth through CropGrowthManager when that crop has a rule. Regular fertilizer adds
 * fatigue per crop from SoilRules, while the soil-restoring kind instead raises the SoilData
 * value. One item is used up only if something actually changed.
 */
package com.example.autoirrigator.item;

import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.growth.SoilRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fertilizzante ad area quadrata: accelera e idrata, ma sfrutta il suolo.
 */
public class FertilizerItem extends Item {
    /**
     * Half-width of the square, so radius 1 covers 3x3 = 9 columns.
     */
    private final int radius;
    private final int tier;
    private final boolean restoresSoil;
    private final int soilRestore;

    public FertilizerItem(Properties properties, int radius, int tier) {
        this(properties, radius, tier, false, 0);
    }

    public FertilizerItem(Properties properties, int radius, int tier,
            boolean restoresSoil, int soilRestore) {
        super(properties);
        this.radius = radius;
        this.tier = tier;
        this.restoresSoil = restoresSoil;
        // Negative restore amounts are stored as 0, which turns the restore step off.
        this.soilRestore = Math.max(0, soilRestore);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // On the client it reports success without doing anything, and the server does all the
        // work.
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos clicked = context.getClickedPos();
        // Clicking a crop works too, because the block below it is then used as the center.
        BlockPos centerSoil = level.getBlockState(clicked).is(Blocks.FARMLAND) ? clicked : clicked.below();
        if (!level.getBlockState(centerSoil).is(Blocks.FARMLAND)) return InteractionResult.PASS;

        SoilData soilData = SoilData.get(level);
        boolean changed = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos soilPos = centerSoil.offset(dx, 0, dz);
                BlockState soil = level.getBlockState(soilPos);
                if (!soil.is(Blocks.FARMLAND)) continue;
                if (soil.getValue(FarmBlock.MOISTURE) < FarmBlock.MAX_MOISTURE) {
                    level.setBlock(soilPos, soil.setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE), Block.UPDATE_ALL);
                    changed = true;
                }
                BlockPos cropPos = soilPos.above();
                BlockState crop = level.getBlockState(cropPos);
                if (CropGrowthManager.hasRule(crop)) {
                    CropGrowthManager.markFertilized(level, cropPos, tier);
                    // I fertilizzanti naturali non impoveriscono il terreno.
                    if (!restoresSoil) soilData.change(level, soilPos, -SoilRules.fertilizerCost(tier));
                    changed = true;
                }
                // I fertilizzanti naturali curano il terreno, ma solo entro il limite
                // massimo di 100: non esiste un surplus oltre il terreno sano.
                if (restoresSoil && soilRestore > 0) {
                    int before = soilData.get(soilPos);
                    int after = soilData.restore(level, soilPos, soilRestore);
                    // Soil that is already at 100 does not count as changed, so a restoring
                    // fertilizer on healthy soil with no dry farmland or ruled crops is not used
                    // up.
                    if (after > before) changed = true;
                }
            }
        }
        // Creative players and uses with no player keep the item.
        if (changed && context.getPlayer() != null && !context.getPlayer().getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return changed ? InteractionResult.CONSUME : InteractionResult.PASS;
    }
}
