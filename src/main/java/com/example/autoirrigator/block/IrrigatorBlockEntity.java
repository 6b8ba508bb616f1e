/*
 * A block entity that holds up to 8000 units of water and, once every 20 server ticks, fully
 * moistens dry farmland in a 16 by 16 area one block below it. Each run that wets at least one
 * block drains water at a rate set by the biome, unless rain reaches the block above. It then
 * hands the same area, at its own height, to CropGrowthManager to be marked as watered and, while
 * charges last, fertilized. Tank and charge changes mark the entity dirty and push a block update,
 * whose packet carries the full saved data so the client renderer can read the fill level.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.compat.ThirstCompat;
import com.example.autoirrigator.growth.CropGrowthManager;
import com.example.autoirrigator.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class IrrigatorBlockEntity extends BlockEntity {
    public static final int CAPACITY = 8000;
    private static final int WATER_PER_OPERATION = 25;
    private static final int OPERATION_INTERVAL = 20;

    /**
     * The validator accepts only water that ThirstCompat allows. The fill override turns water it
     * rejects into a penalty rather than a plain refusal.
     */
    private final FluidTank tank = new FluidTank(CAPACITY, stack -> stack.getFluid() == Fluids.WATER && ThirstCompat.isAllowed(stack)) {
        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.getFluid() == Fluids.WATER && !ThirstCompat.isAllowed(resource)) {
                // The penalty applies only on a real fill, never on a SIMULATE probe. Either way
                // the fill reports 0 units accepted.
                if (action.execute()) {
                    IrrigatorBlockEntity.this.killCropsInArea();
                }
                return 0;
            }
            return super.fill(resource, action);
        }

        @Override
        protected void onContentsChanged() {
            // Runs on every fill or drain. Saving is flagged, and on the server the block update
            // re-sends getUpdatePacket so the client's water surface follows the tank.
            IrrigatorBlockEntity.this.setChanged();
            if (IrrigatorBlockEntity.this.level != null && !IrrigatorBlockEntity.this.level.isClientSide) {
                IrrigatorBlockEntity.this.level.sendBlockUpdated(IrrigatorBlockEntity.this.worldPosition, IrrigatorBlockEntity.this.getBlockState(), IrrigatorBlockEntity.this.getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    /**
     * Counts ticks since the last run. It is not saved, so the cycle restarts after a reload.
     */
    private int tickCounter;
    /**
     * Kept within 0 to 64 by addMineralFertilizer and loadAdditional.
     */
    private int mineralFertilizerCharges;

    public IrrigatorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IRRIGATOR.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, IrrigatorBlockEntity irrigator) {
        if (level.isClientSide) return;
        // Pre-increment means the body runs on the 20th call, and the counter then resets to 0.
        if (++irrigator.tickCounter < OPERATION_INTERVAL) return;
        irrigator.tickCounter = 0;

        // Rain counts only when it can fall on the block above. In that case an empty tank does
        // not block the run and no water is drained.
        boolean rain = level.isRainingAt(pos.above()) && level.canSeeSky(pos.above());
        // Captured before the scan, so the charge check and the later decrement use the same
        // value.
        boolean mineralFertilizer = irrigator.mineralFertilizerCharges > 0;
        int litersToUse = waterCostForBiome(level, pos);
        if (!rain && irrigator.tank.getFluidAmount() < litersToUse) return;

        int irrigated = 0;
        // Offsets -8..7 give 16 columns per axis, or 256 positions, and the area is off-centre by
        // one block towards negative x and z.
        for (int x = -8; x <= 7; x++) {
            for (int z = -8; z <= 7; z++) {
                BlockPos farmPos = pos.offset(x, -1, z);
                BlockState farmland = level.getBlockState(farmPos);
                if (farmland.getBlock() == Blocks.FARMLAND && farmland.getValue(FarmBlock.MOISTURE) < FarmBlock.MAX_MOISTURE) {
                    level.setBlock(farmPos, farmland.setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE), Block.UPDATE_ALL);
                    irrigated++;
                }
            }
        }

        // Water and a fertilizer charge are spent only when some farmland actually changed. A
        // field that is already at full moisture costs nothing, and crop care is skipped too.
        if (irrigated > 0) {
            if (!rain) irrigator.tank.drain(litersToUse, IFluidHandler.FluidAction.EXECUTE);
            irrigator.applyCropCare((ServerLevel) level, pos, mineralFertilizer);
            if (mineralFertilizer) irrigator.mineralFertilizerCharges--;
            irrigator.setChanged();
        }
    }

    /**
     * Uses the same 16 by 16 footprint as tick, but at the irrigator's own height rather than one
     * below.
     */
    private void applyCropCare(ServerLevel level, BlockPos origin, boolean mineralFertilizer) {
        for (int x = -8; x <= 7; x++) {
            for (int z = -8; z <= 7; z++) {
                BlockPos cropPos = origin.offset(x, 0, z);
                CropGrowthManager.markWatered(level, cropPos);
                if (mineralFertilizer) {
                    CropGrowthManager.markFertilized(level, cropPos, 2);
                }
            }
        }
    }

    /**
     * For example, a base temperature of 1.2 falls into the middle band and costs 50 per run. At
     * 1.5 or above the cost is 75, and below 1.0 it is 25.
     */
    private static int waterCostForBiome(Level level, BlockPos pos) {
        float temperature = level.getBiome(pos).value().getBaseTemperature();
        if (temperature >= 1.5F) return WATER_PER_OPERATION * 3;
        if (temperature >= 1.0F) return WATER_PER_OPERATION * 2;
        return WATER_PER_OPERATION;
    }

    private void killCropsInArea() {
        if (level == null || level.isClientSide) return;
        for (int x = -8; x <= 7; x++) {
            for (int z = -8; z <= 7; z++) {
                BlockPos pos = worldPosition.offset(x, -1, z);
                BlockState state = level.getBlockState(pos);
                // Crops and flowers one block below are broken without drops, and farmland at that
                // height becomes dirt.
                if (state.is(BlockTags.CROPS) || state.is(BlockTags.FLOWERS)) {
                    level.destroyBlock(pos, false);
                } else if (state.getBlock() == Blocks.FARMLAND) {
                    level.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        // A single break-particle burst, shaped like farmland, plays at the irrigator itself
        // rather than at each destroyed block.
        level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, worldPosition, Block.getId(Blocks.FARMLAND.defaultBlockState()));
        setChanged();
    }

    public Component getStatus() {
        return Component.translatable("message.autoirrigator.status", tank.getFluidAmount(), CAPACITY, mineralFertilizerCharges);
    }

    public boolean addMineralFertilizer(int charges) {
        // For example, with 60 charges, adding 10 stores 64 and returns true. At 64, any further
        // add returns false, as does a non-positive count.
        if (charges <= 0 || mineralFertilizerCharges >= 64) return false;
        mineralFertilizerCharges = Math.min(64, mineralFertilizerCharges + charges);
        setChanged();
        if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        return true;
    }

    public int getMineralFertilizerCharges() {
        return mineralFertilizerCharges;
    }

    public FluidTank getFluidHandler() {
        return tank;
    }

    public float getWaterFillRatio() {
        return (float) tank.getFluidAmount() / CAPACITY;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
        tag.putInt("MineralFertilizerCharges", mineralFertilizerCharges);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same tank and charge data that is saved to disk, which is what
        // getWaterFillRatio reads on that side.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Tank")) tank.readFromNBT(registries, tag.getCompound("Tank"));
        // The stored value is clamped to 0..64, so edited or corrupt data cannot break the charge
        // limit. A missing key reads as 0.
        mineralFertilizerCharges = Math.max(0, Math.min(64, tag.getInt("MineralFertilizerCharges")));
    }
}
