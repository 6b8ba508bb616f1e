/*
 * Defines one creative mode tab under the autoirrigator namespace that shows the irrigator block
 * item and the four fertilizer items. The title comes from a translation key, and the icon and
 * contents are suppliers that resolve the deferred items only when the tab is built or displayed.
 */
package com.example.autoirrigator.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "autoirrigator");

    /**
     * The registry id is cozy_farm, and the title key itemGroup.autoirrigator.cozy_farm has to
     * exist in the language files.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> COZY_FARM =
            TABS.register("cozy_farm", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.autoirrigator.cozy_farm"))
                    .icon(() -> new ItemStack(ModItems.IRRIGATOR_ITEM.get()))
                    .displayItems((params, output) -> {
                        // Items appear in the tab in the order they are accepted here, with the
                        // irrigator first.
                        output.accept(ModItems.IRRIGATOR_ITEM.get());
                        output.accept(ModItems.MANURE.get());
                        output.accept(ModItems.FERTILIZER_BASIC.get());
                        output.accept(ModItems.FERTILIZER.get());
                        output.accept(ModItems.FERTILIZER_RICH.get());
                    })
                    .build());

    private ModCreativeTabs() {
    }
}
