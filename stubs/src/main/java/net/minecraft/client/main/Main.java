// Stand-in for Minecraft 1.16.5's launcher: the start. It loads AutoFish as Forge would, enters a
// superflat world with a pond behind a dirt bank, and plays a few minutes with the autopilot key.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.nio.file.Paths;

import com.galnevan.autofish.AutoFishMod;
import com.galnevan.autofish.Config;
import com.galnevan.autofish.KeyBindings;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        Path gameDir = Paths.get(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Paths.get(args[i + 1]);
        }
        Minecraft mc = new Minecraft();
        ModLoader.load(AutoFishMod.class, gameDir);

        mc.loadWorld(64, 0.5, 0.5);
        World world = mc.field_71441_e;
        for (int x = -3; x <= 3; x++) {
            for (int z = 10; z <= 16; z++) world.func_175656_a(new BlockPos(x, 63, z), Blocks.field_150355_j.func_176223_P());
        }
        for (int x = -12; x <= 12; x++) {
            for (int y = 64; y <= 65; y++) {
                for (int z = 5; z <= 6; z++) world.func_175656_a(new BlockPos(x, y, z), Blocks.field_150346_d.func_176223_P());
            }
        }
        PlayerInventory inventory = mc.field_71439_g.field_71071_by;
        inventory.func_70299_a(0, new ItemStack(Items.field_151112_aM, 1));
        inventory.func_70299_a(1, new ItemStack(Items.field_221582_j, 16));

        InputMappings.Input toggle = InputMappings.Type.KEYSYM.func_197944_a(GLFW.GLFW_KEY_K);
        InputMappings.Input autopilot = InputMappings.Type.KEYSYM.func_197944_a(GLFW.GLFW_KEY_P);
        KeyBindings.TOGGLE_KEY.func_197979_b(toggle);
        KeyBindings.SEEK_KEY.func_197979_b(InputMappings.Type.KEYSYM.func_197944_a(GLFW.GLFW_KEY_L));
        KeyBindings.AUTOPILOT_KEY.func_197979_b(autopilot);
        KeyBinding.func_74508_b();
        System.out.println("[start] teclas: K liga/desliga, L procura pesqueiro, P pesca automática completa");

        mc.func_71407_l();
        if (Config.START_ENABLED.get()) {
            System.out.println("[start] K (o AutoFish começou ligado; desliga antes do piloto automático)");
            KeyBinding.func_197981_a(toggle);
        }
        System.out.println("[start] P");
        KeyBinding.func_197981_a(autopilot);
        for (int tick = 0; tick < 3 * 60 * 20; tick++) mc.func_71407_l();

        int fish = 0;
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (stack.func_77973_b() == Items.field_196086_aW) fish += stack.func_190916_E();
        }
        System.out.printf("[start] 3 minutos de jogo: %d peixes pescados; jogador em %s%n", fish, mc.field_71439_g.func_233580_cy_());
    }
}
