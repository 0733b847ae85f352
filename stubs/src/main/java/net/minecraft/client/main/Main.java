// Stand-in for Minecraft 1.16.5's launcher, and the start: AutoFish loaded as Forge would, a superflat
// world with a pond behind a dirt bank, and a few minutes of play on the autopilot key.
package net.minecraft.client.main;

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
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public class Main {
    /**
     * Unlike Minecraft's launcher, which opens the game and runs until quit, this reads only
     * --gameDir, loads one mod, builds a fixed world, presses keys in code and runs 3600 ticks
     * (three minutes at 20 per second) before counting cod in slots 0..35.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        int dir = java.util.Arrays.asList(args).indexOf("--gameDir") + 1;
        Minecraft mc = new Minecraft();
        ModLoader.load(AutoFishMod.class, Paths.get(dir > 0 ? args[dir] : "."));

        mc.loadWorld(64, 0.5, 0.5);
        for (int x = -12; x <= 12; x++) {
            for (int z = 5; z <= 16; z++) {
                for (int y = 63; y <= 65; y++) {
                    if (z <= 6 && y > 63) mc.field_71441_e.func_175656_a(new BlockPos(x, y, z), Blocks.field_150346_d.func_176223_P());
                    if (z >= 10 && y == 63 && Math.abs(x) <= 3) mc.field_71441_e.func_175656_a(new BlockPos(x, y, z), Blocks.field_150355_j.func_176223_P());
                }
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
        System.out.println("[start] teclas: K liga/desliga, L procura pesqueiro, P pesca automática; lago em z 10..16 atrás de um barranco de terra");

        mc.func_71407_l();
        if (Config.START_ENABLED.get()) {
            System.out.println("[start] K: desliga antes da pesca automática");
            KeyBinding.func_197981_a(toggle);
        }
        System.out.println("[start] P");
        KeyBinding.func_197981_a(autopilot);
        for (int tick = 0; tick < 3 * 60 * 20; tick++) mc.func_71407_l();

        int fish = 0;
        for (int slot = 0; slot < 36; slot++) {
            if (inventory.func_70301_a(slot).func_77973_b() == Items.field_196086_aW) fish += inventory.func_70301_a(slot).func_190916_E();
        }
        System.out.println("[start] 3 minutos de jogo: " + fish + " peixes pescados; jogador em " + mc.field_71439_g.func_233580_cy_());
    }
}
