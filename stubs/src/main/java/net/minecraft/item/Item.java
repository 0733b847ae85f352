// Stand-in for Minecraft 1.16.5's Item.
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class Item implements IItemProvider {
    private final int maxDamage;

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int func_77612_l() { return maxDamage; }

    @Override
    public Item func_199767_j() { return this; }
}
