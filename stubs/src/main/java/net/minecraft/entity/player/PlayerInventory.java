// Stand-in for Minecraft 1.16.5's PlayerInventory: slots 0..35 (hotbar 0..8) and the off hand, 40.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    public int field_70461_c;
    private final ItemStack[] slots = new ItemStack[41];

    public PlayerInventory() {
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    public ItemStack func_70301_a(int slot) { return slots[slot]; }
    public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }
    public ItemStack func_70448_g() { return slots[field_70461_c]; }

    /**
     * Merges the whole count into the first matching stack below 64, past 64 if need be; Minecraft
     * splits it.
     */
    public boolean func_70441_a(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (slots[i].func_77973_b() == stack.func_77973_b() && slots[i].func_190916_E() < 64) {
                slots[i].func_190917_f(stack.func_190916_E());
                return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (slots[i].func_190926_b()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }
}
