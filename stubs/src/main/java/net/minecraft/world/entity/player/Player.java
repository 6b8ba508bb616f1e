/** Stand-in for Minecraft 1.21.1: a player, its hands and its action bar. */
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends Entity {
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public Component actionBar;

    public Player(Level level, BlockPos pos) { super(level, pos); }
    public Abilities getAbilities() { return abilities; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    /**
     * A message with overlay false is dropped here, whereas the game shows it in chat.
     */
    public void displayClientMessage(Component message, boolean overlay) { if (overlay) actionBar = message; }
    public void interactOn(Entity target, InteractionHand hand) { NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)); }
}
