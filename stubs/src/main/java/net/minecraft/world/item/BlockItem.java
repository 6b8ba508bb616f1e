/** Stand-in for Minecraft 1.21.1: an item that places its block on the clicked one, posting EntityPlaceEvent. */
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Always places the block above the clicked block and ignores the hit face. It also skips
        // the game's replaceable and survival checks.
        BlockPos pos = context.getClickedPos().above();
        if (!context.getLevel().getBlockState(pos).isAir()) return InteractionResult.FAIL;
        context.getLevel().setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(context.getLevel(), pos, block.defaultBlockState()));
        if (!context.getPlayer().getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
