// Stand-in for Minecraft 1.16.5's PlayerController: using items and breaking blocks, carried out at
// once on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.FishingRodItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class PlayerController {
    private final Minecraft mc;
    private BlockPos breaking;
    private int breakTicks;

    public PlayerController(Minecraft mc) {
        this.mc = mc;
    }

    /** A rod casts a bobber, or retrieves the one out; the rod takes the retrieval's damage. */
    public ActionResultType func_187101_a(PlayerEntity player, World world, Hand hand) {
        // Unlike Minecraft, which hands the use to the held item, only rods act here, and each
        // cast gets luck and lure 0 whatever the rod's enchantments.
        ItemStack stack = player.func_184586_b(hand);
        if (!(stack.func_77973_b() instanceof FishingRodItem)) return ActionResultType.PASS;
        ServerPlayerEntity angler = mc.serverPlayer;
        FishingBobberEntity bobber = angler.field_71104_cf;
        if (bobber != null) {
            stack.func_222118_a(bobber.func_146034_e(stack), angler, p -> p.func_213334_d(hand));
        } else {
            mc.serverWorld.func_217376_c(new FishingBobberEntity(angler, mc.serverWorld, 0, 0));
        }
        return ActionResultType.SUCCESS;
    }

    /** A block item places its block against the clicked face. */
    public ActionResultType func_217292_a(ClientPlayerEntity player, ClientWorld world, Hand hand, BlockRayTraceResult hit) {
        ItemStack stack = player.func_184586_b(hand);
        if (!(stack.func_77973_b() instanceof BlockItem)) return ActionResultType.PASS;
        BlockPos pos = hit.func_216350_a().func_177972_a(hit.func_216354_b());
        if (!world.func_180495_p(pos).func_185904_a().func_76222_j()
                || new AxisAlignedBB(pos).func_72326_a(player.func_174813_aQ())) {
            return ActionResultType.FAIL;
        }
        world.func_175656_a(pos, ((BlockItem) stack.func_77973_b()).func_179223_d().func_176223_P());
        stack.func_190918_g(1);
        return ActionResultType.SUCCESS;
    }

    public boolean func_180511_b(BlockPos pos, Direction face) {
        breaking = pos;
        breakTicks = 0;
        return true;
    }

    /** The block breaks after hardness x 30 ticks of damage by hand. */
    public boolean func_180512_c(BlockPos pos, Direction face) {
        // Break time ignores tools and player state; Minecraft derives it from the player's dig
        // speed and harvest ability.
        if (!pos.equals(breaking)) return func_180511_b(pos, face);
        Block block = mc.field_71441_e.func_180495_p(pos).func_177230_c();
        if (++breakTicks >= block.hardness * 30) {
            mc.field_71441_e.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
            breaking = null;
        }
        return true;
    }
}
