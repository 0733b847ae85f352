// Stand-in for Minecraft 1.16.5's ItemStack.
package net.minecraft.item;

import java.util.function.Consumer;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.IItemProvider;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(IItemProvider item, int count) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
    }

    /**
     * An empty stack gives null here, unlike Minecraft, where it gives air.
     */
    public Item func_77973_b() { return func_190926_b() ? null : item; }
    public boolean func_190926_b() { return item == null || count <= 0; }
    public int func_190916_E() { return count; }
    public void func_190918_g(int n) { count -= n; }
    public void func_190917_f(int n) { count += n; }
    public int func_77952_i() { return damage; }

    /** Adds damage; at the item's maximum the stack breaks and onBroken is told. */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        // No Unbreaking or creative exemption, unlike Minecraft.
        if (amount <= 0 || func_190926_b() || item.func_77612_l() <= 0) return;
        damage += amount;
        if (damage >= item.func_77612_l()) {
            onBroken.accept(entity);
            count--;
            damage = 0;
        }
    }
}
