// Stand-in for Minecraft 1.16.5's PlayerEntity.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by;
    public FishingBobberEntity field_71104_cf;

    protected PlayerEntity(World world, UUID uuid, PlayerInventory inventory) {
        super(world, uuid, 0.6f, 1.8f, 1.62f);
        field_71071_by = inventory;
    }

    /** Prints the message's text, as the chat or the action bar would show it. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.func_70301_a(40);
    }

    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }
    public ItemStack func_184592_cb() { return func_184586_b(Hand.OFF_HAND); }
    /**
     * Empty here, so no arm swing or break animation happens, unlike Minecraft.
     */
    public void func_184609_a(Hand hand) {}
    public void func_213334_d(Hand hand) {}
}
