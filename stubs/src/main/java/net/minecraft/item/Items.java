// Stand-in for Minecraft 1.16.5's Items: only those the start and the tests use.
package net.minecraft.item;

import net.minecraft.block.Blocks;

public class Items {
    public static final Item field_151112_aM = new FishingRodItem();                  // FISHING_ROD
    public static final Item field_196086_aW = new Item(0);                          // COD
    public static final Item field_221582_j = new BlockItem(Blocks.field_150346_d);  // DIRT
}
