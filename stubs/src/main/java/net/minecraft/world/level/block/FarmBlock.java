/** Stand-in for Minecraft 1.21.1: farmland, with its moisture. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmBlock extends Block {
    public static final int MAX_MOISTURE = 7;
    public static final IntegerProperty MOISTURE = IntegerProperty.create("moisture", 0, MAX_MOISTURE);

    public FarmBlock(Properties properties) { super(properties, MOISTURE); }
}
