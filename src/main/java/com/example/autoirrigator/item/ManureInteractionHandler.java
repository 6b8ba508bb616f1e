/*
 * Drops one manure item from an adult cow when a player uses a bucket on it with the main hand, on
 * the server side. It only adds the drop and leaves the bucket and the rest of the interaction to
 * other handlers.
 */
package com.example.autoirrigator.item;

import com.example.autoirrigator.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Aggiunge il letame quando una mucca adulta viene munta con un secchio.
 */
@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.GAME)
public final class ManureInteractionHandler {
    private ManureInteractionHandler() {}

    /**
     * Runs at the lowest priority so that cancellation by other handlers is already set when it
     * checks.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void collectFromMilking(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;
        if (!(event.getTarget() instanceof Cow cow)) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Only an empty bucket (Items.BUCKET) in the main hand triggers the drop.
        if (!event.getEntity().getItemInHand(event.getHand()).is(Items.BUCKET)) return;
        // Niente letame dai vitelli o se l'interazione è già stata annullata.
        if (cow.isBaby() || event.isCanceled()) return;
        // Spawns the item 0.25 blocks above the cow's position, and each qualifying interaction
        // drops one.
        cow.spawnAtLocation(new ItemStack(ModItems.MANURE.get()), 0.25F);
    }
}
