/*
 * Defines the irrigator block, which owns one IrrigatorBlockEntity per placed block and passes
 * ticks and player clicks to it. getTicker gives the world a ticker only on the server, and that
 * ticker forwards each tick to the entity's static tick method. A right-click with fertilizer
 * other than manure asks the entity to add one mineral charge. A right-click with an empty hand
 * shows the entity's status on the action bar.
 */
package com.example.autoirrigator.block;

import com.example.autoirrigator.item.FertilizerItem;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class IrrigatorBlock extends Block implements EntityBlock {
    public IrrigatorBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new IrrigatorBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null leaves the block entity unticked, so client copies never tick. The type
        // check also ensures that the cast in the ticker below only ever sees an
        // IrrigatorBlockEntity.
        if (level.isClientSide || type != ModBlockEntities.IRRIGATOR.get()) return null;
        return (tickLevel, pos, tickState, blockEntity) -> IrrigatorBlockEntity.tick(tickLevel, pos, tickState, (IrrigatorBlockEntity) blockEntity);
    }

    // Il fertilizzante minerale carica l'irrigatore; il letame (naturale) no.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(stack.getItem() instanceof FertilizerItem) || stack.is(ModItems.MANURE.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The item is used up only on the server, only when addMineralFertilizer accepts the
        // charge, and never in creative mode. A refused charge still returns success, so the click
        // is consumed on both sides.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof IrrigatorBlockEntity irrigator
                && irrigator.addMineralFertilizer(1) && !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server reads the status. Passing true shows it on the action bar rather than in
        // chat.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof IrrigatorBlockEntity irrigator) {
            player.displayClientMessage(irrigator.getStatus(), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
