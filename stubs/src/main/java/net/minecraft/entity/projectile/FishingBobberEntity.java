// Stand-in for Minecraft 1.16.5's FishingBobberEntity: flies, rests on the ground or floats in water,
// where a fish bites after a random wait.
package net.minecraft.entity.projectile;

import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class FishingBobberEntity extends Entity {
    private static final double SURFACE = 0.9;
    private final Random rand = new Random();
    private final PlayerEntity angler;
    private boolean floating;
    private int wait, hooked;

    /**
     * The luck and lure arguments are ignored here, unlike Minecraft, where they change the catch
     * and the wait.
     */
    public FishingBobberEntity(PlayerEntity player, World world, int luck, int lureSpeed) {
        super(world, UUID.randomUUID(), 0.25f, 0.25f, 0);
        angler = player;
        player.field_71104_cf = this;
        Vector3d eye = player.func_174824_e(1.0f);
        func_70107_b(eye.field_72450_a, eye.field_72448_b, eye.field_72449_c);
        func_213317_d(player.func_70040_Z().func_186678_a(1.0));
    }

    public PlayerEntity func_234606_i_() { return angler; }

    @Override
    public void func_70071_h_() {
        // Unlike Minecraft, the bobber is never removed for distance from the angler or for the
        // angler no longer holding a rod.
        double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
        if (floating) {
            double surface = Math.floor(y) + SURFACE;
            if (hooked > 0) {
                hooked--;
            } else if (--wait <= 0) {
                hooked = 20 + rand.nextInt(21);
                wait = 100 + rand.nextInt(501);
                surface -= 0.24 + rand.nextDouble() * 0.16;
            }
            func_70107_b(x, surface, z);
        } else if (func_70090_H()) {
            floating = true;
            wait = 100 + rand.nextInt(501);
            func_213293_j(0, 0, 0);
            func_70107_b(x, Math.floor(y) + SURFACE, z);
        } else if (!field_70122_E) {
            Vector3d m = func_213322_ci();
            if (solid(x, y + m.field_72448_b, z)) {
                field_70122_E = true;
                func_213293_j(0, 0, 0);
                func_70107_b(x, Math.floor(y + m.field_72448_b) + 1, z);
                return;
            }
            if (solid(x + m.field_72450_a, y + m.field_72448_b, z + m.field_72449_c)) {
                m = new Vector3d(0, m.field_72448_b, 0);
            }
            func_70107_b(x + m.field_72450_a, y + m.field_72448_b, z + m.field_72449_c);
            func_213317_d(m.func_72441_c(0, -0.03, 0).func_186678_a(0.92));
        }
    }

    private boolean solid(double x, double y, double z) {
        return field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76220_a();
    }

    /** Retrieves the bobber: a hooked fish goes to the angler. Returns the rod damage. */
    public int func_146034_e(ItemStack rod) {
        int damage = 0;
        if (floating && hooked > 0) {
            // Every catch is one cod here; Minecraft draws it from the fishing loot table.
            angler.field_71071_by.func_70441_a(new ItemStack(Items.field_196086_aW, 1));
            damage = 1;
        } else if (field_70122_E) {
            damage = 2;
        }
        func_70106_y();
        return damage;
    }

    @Override
    public void func_70106_y() {
        super.func_70106_y();
        if (angler.field_71104_cf == this) angler.field_71104_cf = null;
    }
}
