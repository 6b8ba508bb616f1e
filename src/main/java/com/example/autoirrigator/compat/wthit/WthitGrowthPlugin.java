/*
 * Client-side WTHIT tooltip plugin that attaches to every block. For farmland, or for a block
 * standing on farmland, it shows the soil value and field specialization from the client copy held
 * by SoilSyncNetwork. For blocks that have a GrowthRules entry, it adds an estimate of the days
 * left until the crop ripens or regrows.
 */
package com.example.autoirrigator.compat.wthit;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilData;
import com.example.autoirrigator.network.SoilSyncNetwork;

import java.util.Locale;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IClientRegistrar;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.ITooltip;
import mcp.mobius.waila.api.IWailaClientPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public final class WthitGrowthPlugin implements IWailaClientPlugin {
    private static final WthitGrowthProvider PROVIDER = new WthitGrowthProvider();

    @Override
    public void register(IClientRegistrar registrar) {
        // Registered for Block.class, so it runs for every looked-at block at priority 1000, and
        // appendBody itself filters what to show.
        registrar.body(PROVIDER, Block.class, 1000);
    }

    private static final class WthitGrowthProvider implements IBlockComponentProvider {
        @Override
        public void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {
            BlockState state = accessor.getBlockState();
            BlockPos soilPos = accessor.getPosition();
            // A crop planted on farmland reports the soil beneath it, so the soil lines appear
            // when looking at either block.
            if (!state.is(Blocks.FARMLAND) && accessor.getLevel().getBlockState(soilPos.below()).is(Blocks.FARMLAND)) {
                soilPos = soilPos.below();
            }

            if (state.is(Blocks.FARMLAND) || accessor.getLevel().getBlockState(soilPos).is(Blocks.FARMLAND)) {
                tooltip.addLine(Component.translatable(
                        "tooltip.autoirrigator.wthit.soil",
                        SoilSyncNetwork.clientValue(soilPos),
                        SoilData.MAX
                ));
                // Both soil values come from the client-side cache rather than a server query.
                FieldSpecialization.Summary specialization = SoilSyncNetwork.clientSpecialization(soilPos);
                tooltip.addLine(Component.translatable(
                        "tooltip.autoirrigator.wthit.specialization",
                        specialization.category().displayName(),
                        specialization.level(),
                        specialization.score()
                ));
            }

            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            GrowthRules.Rule rule = GrowthRules.byId(id);
            if (rule == null) {
                return;
            }

            int maxStage = 1;
            int currentStage = 0;
            // Takes the first integer property with a known growth name. The count of its possible
            // values is the number of stages.
            for (Property<?> property : state.getProperties()) {
                if (property instanceof IntegerProperty intProperty && (
                        property.getName().equals("age")
                                || property.getName().equals("stage")
                                || property.getName().equals("growth")
                                || property.getName().equals("fruit_age")
                                || property.getName().equals("ripeness")
                )) {
                    maxStage = intProperty.getPossibleValues().size();
                    currentStage = state.getValue(intProperty);
                    break;
                }
            }

            // For example, wheat ages 0..7 give maxStage 8 and maxAge 7. At age 3, remainingAges
            // is 4, so with firstDays 4 the estimate is 4 × 4/8 = 2 days.
            int maxAge = Math.max(0, maxStage - 1);
            int remainingAges = Math.max(0, maxAge - currentStage);
            int stageDays = rule.firstDays();
            // A fully grown repeatable crop shows a full regrowth cycle, because remainingAges
            // equal to maxStage makes the fraction 1. A block with no growth property has maxStage
            // 1 and age 0, so it reaches this branch or shows 0.
            if (remainingAges == 0 && rule.repeatable() && rule.repeatDays() > 0) {
                stageDays = rule.repeatDays();
                remainingAges = maxStage;
            }

            double estimatedDays = stageDays * ((double) remainingAges / Math.max(1, maxStage));
            // Values under 0.1 day are shown as 0.
            if (estimatedDays < 0.1D) {
                estimatedDays = 0.0D;
            }

            tooltip.addLine(Component.translatable("tooltip.autoirrigator.wthit.remaining", formatDays(estimatedDays)));
        }

        private static String formatDays(double days) {
            // Values within 0.05 of a whole number print as an integer, so 2.03 becomes "2" while
            // 2.5 stays "2.5". Locale.ROOT keeps the decimal point a dot in every locale.
            if (Math.abs(days - Math.rint(days)) < 0.05D) {
                return Integer.toString((int) Math.rint(days));
            }
            return String.format(Locale.ROOT, "%.1f", days);
        }
    }
}
