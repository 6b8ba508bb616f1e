/** Stand-in for Minecraft 1.21.1: a level keeping block states and block entities in maps. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public final boolean isClientSide;
    public final Random random = new Random();
    public final List<ItemStack> drops = new ArrayList<>();
    public boolean raining;
    public boolean sky = true;
    private final Biome biome;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long dayTime;

    public Level(boolean isClientSide, float baseTemperature) {
        this.isClientSide = isClientSide;
        this.biome = new Biome(baseTemperature);
    }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Flags are ignored here. No neighbour updates happen and sendBlockUpdated is never called,
     * unlike the game.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) {
            blockEntities.remove(pos);
        } else if (old.getBlock() != state.getBlock() || !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (dropBlock) Block.dropResources(getBlockState(pos), this, pos, getBlockEntity(pos), null, ItemStack.EMPTY);
        return removeBlock(pos, false);
    }
    public void levelEvent(int type, BlockPos pos, int data) {}
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Rain depends only on the raining flag and the position-blind sky flag. The game also checks
     * the heightmap and the biome's precipitation.
     */
    public boolean isRainingAt(BlockPos pos) { return raining && canSeeSky(pos); }
    public boolean canSeeSky(BlockPos pos) { return sky; }
    public Holder<Biome> getBiome(BlockPos pos) { return () -> biome; }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }
    @SuppressWarnings("unchecked")
    public void tick() {
        dayTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            BlockEntityTicker<BlockEntity> ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
