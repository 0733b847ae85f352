/*
 * Builds one scripted game per test and gives tests short verbs over it. The constructor writes
 * the config file and captures standard output so printed chat and action-bar lines can be
 * counted. It then loads the mod, creates the world and player, gives the rod, binds the three mod
 * keys and runs one tick. Afterwards press, click and fill change the game, tick and until advance
 * it, and bobber, count, block and lines read results.
 */
package com.galnevan.autofish;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.ModLoader;

import static org.junit.jupiter.api.Assertions.fail;

/** The stand-in game with AutoFish loaded; the player stands at (0.5, 64, 0.5) facing south, a rod in hand. */
final class Game {
    /**
     * Raw key codes that the constructor binds the three mod keys to; press fires them.
     */
    static final InputMappings.Input TOGGLE = InputMappings.Type.KEYSYM.func_197944_a(75);
    static final InputMappings.Input SEEK = InputMappings.Type.KEYSYM.func_197944_a(76);
    static final InputMappings.Input AUTOPILOT = InputMappings.Type.KEYSYM.func_197944_a(80);

    final Minecraft mc = new Minecraft();
    final ClientPlayerEntity player;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Game(Path dir, String... config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The file always starts with the [autofish] section header, followed by the given lines
        // one per line. With no lines, only the header is written.
        Files.write(dir.resolve("config/autofish-client.toml"), ("[autofish]\n" + String.join("\n", config)).getBytes("UTF-8"));
        // System.out is replaced globally, so only output produced after the newest Game was built
        // reaches that Game's buffer.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        ModLoader.load(AutoFishMod.class, dir);
        mc.loadWorld(64, 0.5, 0.5);
        player = mc.field_71439_g;
        player.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151112_aM, 1));
        KeyBindings.TOGGLE_KEY.func_197979_b(TOGGLE);
        KeyBindings.SEEK_KEY.func_197979_b(SEEK);
        KeyBindings.AUTOPILOT_KEY.func_197979_b(AUTOPILOT);
        KeyBinding.func_74508_b();
        tick(1);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) mc.func_71407_l();
    }

    /** Ticks until the condition holds, failing after max ticks; returns the ticks taken. */
    int until(int max, BooleanSupplier condition) {
        // The condition is checked before each tick, so a condition that already holds returns 0,
        // and at most max ticks run. On timeout, the test fails with the whole captured output.
        for (int i = 0; ; i++) {
            if (condition.getAsBoolean()) return i;
            if (i == max) return fail("not within " + max + " ticks:\n" + out());
            tick(1);
        }
    }

    void untilFishing(int max) {
        // Waits for the server player's bobber to exist and for func_70090_H to hold on it.
        until(max, () -> bobber() != null && bobber().func_70090_H());
    }

    void press(InputMappings.Input key) {
        // The key event is followed by one tick, so assertions made after press see that tick's
        // effects.
        KeyBinding.func_197981_a(key);
        tick(1);
    }

    void click() {
        mc.field_71442_b.func_187101_a(player, mc.field_71441_e, Hand.MAIN_HAND);
    }

    void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Both corners are inclusive; for example, x -2 to 2 fills 5 columns.
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) mc.field_71441_e.func_175656_a(new BlockPos(x, y, z), block.func_176223_P());
    }

    Block block(int x, int y, int z) {
        return mc.field_71441_e.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    FishingBobberEntity bobber() {
        // Read from the server-side player, so it is null while no bobber is out.
        return mc.serverPlayer.field_71104_cf;
    }

    int count(Item item) {
        int n = 0;
        // Stack sizes are summed over slots 0 to 35.
        for (int i = 0; i < 36; i++) {
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        }
        return n;
    }

    String out() {
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    int lines(String text) {
        // Counts occurrences of text by splitting the whole output on it. Limit -1 keeps trailing
        // empty parts, so a match at the very end still counts. Example: 'a X b X' split on 'X'
        // gives three parts, so the count is 2.
        return out().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
