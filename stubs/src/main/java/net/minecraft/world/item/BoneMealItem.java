/** Stand-in for Minecraft 1.21.1: bone meal, posting BonemealEvent. */
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }
    @Override
    public InteractionResult useOn(UseOnContext context) {
        var level = context.getLevel();
        var pos = context.getClickedPos();
        var event = new BonemealEvent(context.getPlayer(), level, pos, level.getBlockState(pos), context.getItemInHand());
        // An uncanceled use returns PASS and grows nothing, unlike the game, which grows the
        // target.
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? InteractionResult.sidedSuccess(level.isClientSide) : InteractionResult.PASS;
    }
}
