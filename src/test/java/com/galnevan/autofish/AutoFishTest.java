/*
 * JUnit 5 tests that run the whole mod through the Game harness, grouped by numbered jobs. The
 * jobs cover loading and config, world entry, the toggle key, the bite-reel-recast loop, retries
 * after casts that land on land, the seek and autopilot keys, obstacles on the walk, and
 * server-side bobber handling. Each test builds a fresh Game, in its own temp directory or a
 * subdirectory when a test needs two. It shapes terrain with fill, presses keys or uses the rod,
 * and advances time with tick or until. Assertions read counted output lines, inventory counts,
 * block states and the server player's bobber.
 */
package com.galnevan.autofish;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraft.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

class AutoFishTest {
    @TempDir
    Path dir;

    private boolean walking(Game g) {
        // Holding forward stands for a running walk, since AutoWalker presses it on every WALK or
        // DETOUR tick.
        return g.mc.field_71474_y.field_74351_w.func_151470_d();
    }

    /** Water at the ground's level, x -2..2, z 8..11: its shore spot is (0, 64, 7). */
    private Game withPond(Path dir, String... config) throws Exception {
        Game g = new Game(dir, config);
        // fill bounds are inclusive, so this lays 5 by 4 water blocks.
        g.fill(field_150355_j, -2, 63, 8, 2, 63, 11);
        return g;
    }

    // Jobs 1-4: loading, config, world entry, toggle key.

    @Test
    void loadingRegistersTheKeysAndTheClientHandler() throws Exception {
        Game g = new Game(dir);
        // All three mod bindings must appear in the settings' binding list.
        assertTrue(Arrays.asList(g.mc.field_71474_y.field_74324_K)
            .containsAll(Arrays.asList(KeyBindings.TOGGLE_KEY, KeyBindings.SEEK_KEY, KeyBindings.AUTOPILOT_KEY)));
        assertEquals(1, g.lines("[chat] AutoFish ATIVADO (tecla em Controles > AutoFish para alternar)"));
    }

    @Test
    void configValueIsUsedAndOutOfRangeIsRefused() throws Exception {
        // A seekRadius of 500 is refused: the value read back is 40, and the file on disk is
        // rewritten with 40.
        Game g = new Game(dir, "startEnabled = false", "seekRadius = 500");
        assertEquals(1, g.lines("[chat] AutoFish DESATIVADO"));
        assertEquals(40, Config.SEEK_RADIUS.get());
        assertTrue(new String(Files.readAllBytes(dir.resolve("config/autofish-client.toml")), "UTF-8").contains("seekRadius = 40"));
    }

    @Test
    void worldEntryLineComesOncePerEntry() throws Exception {
        Game g = new Game(dir);
        ClientWorld world = g.mc.field_71441_e;
        // Five ticks with the world present, one without it and five more. The entry line must
        // show once for the first entry and once after the return. Matching is by substring, so
        // the longer first-load line also counts.
        g.tick(5);
        g.mc.field_71441_e = null;
        g.tick(1);
        g.mc.field_71441_e = world;
        g.tick(5);
        assertEquals(2, g.lines("[chat] AutoFish ATIVADO"));
    }

    @Test
    void toggleKeyTurnsOffAndOnAndStopsTheWalk() throws Exception {
        Game g = withPond(dir);
        g.press(Game.SEEK);
        // Seek starts a walk, so forward is held; toggling off must both print the message and
        // release it.
        assertTrue(walking(g));
        g.press(Game.TOGGLE);
        assertEquals(1, g.lines("[action bar] AutoFish: DESATIVADO"));
        assertFalse(walking(g));
        g.press(Game.TOGGLE);
        assertEquals(1, g.lines("[action bar] AutoFish: ATIVADO"));
    }

    // Job 5: bite, reel, recast.

    @Test
    void biteIsReeledWithAFishAndRecast() throws Exception {
        Game g = withPond(dir);
        g.click();
        FishingBobberEntity cast = g.bobber();
        // Thirty ticks let the bobber settle before the test watches for the bite.
        g.tick(30);
        double[] lastY = {cast.func_226278_cu_()};
        // The lambda returns the fall since the previous tick and stores the new height, so it
        // waits for a single-tick drop of at least 0.2 block.
        g.until(700, () -> lastY[0] - (lastY[0] = cast.func_226278_cu_()) >= 0.2);
        // After the dip, the bobber must be gone within 7 ticks, leaving one fish
        // (field_196086_aW) and one point of damage on the rod.
        assertTrue(g.until(8, () -> cast.field_70128_L) <= 7);
        assertEquals(1, g.count(Items.field_196086_aW));
        assertEquals(1, g.player.func_184614_ca().func_77952_i());
        // A new bobber must appear within 17 ticks of the reel-in.
        g.until(12 + 4 + 1, () -> g.bobber() != null);
    }

    @Test
    void nothingIsReeledWithoutARodInHandNorRecastWithAutoRecastOff() throws Exception {
        Game noRod = withPond(dir);
        noRod.click();
        // Selecting slot 1, which is empty, leaves no rod in hand, so the bobber must still be
        // alive after 700 ticks.
        noRod.player.field_71071_by.field_70461_c = 1;
        noRod.tick(700);
        assertFalse(noRod.bobber().field_70128_L);

        // A second Game in subdirectory b gets its own config file, with autoRecast off.
        Game g = withPond(dir.resolve("b"), "autoRecast = false");
        g.click();
        FishingBobberEntity cast = g.bobber();
        g.until(700, () -> cast.field_70128_L);
        g.tick(100);
        // After the bite is reeled in, 100 ticks must pass with no new bobber.
        assertNull(g.bobber());
    }

    // Job 6: a cast on land is reeled back and tried elsewhere; the fourth failure in a row gives up.

    @Test
    void failedCastsAreTriedElsewhereUntilTheFourth() throws Exception {
        Game g = new Game(dir);
        // Water spans x -30 to 30 at z 8 to 11.
        g.fill(field_150355_j, -30, 63, 8, 30, 63, 11);
        List<FishingBobberEntity> casts = new ArrayList<>();
        // Every entity that joins the world is taken as a cast and thrown straight up, so it lands
        // back on land.
        MinecraftForge.EVENT_BUS.addListener((EntityJoinWorldEvent e) -> {
            casts.add((FishingBobberEntity) e.getEntity());
            e.getEntity().func_213293_j(0, 0.3, 0); // falls back at the angler's feet
        });
        g.press(Game.SEEK);
        g.until(300, () -> casts.size() == 1);
        double x = g.player.func_226277_ct_();
        // until returns the ticks taken, so the failed cast must be reeled back exactly 25 ticks
        // after it was first seen.
        assertEquals(25, g.until(40, () -> casts.get(0).field_70128_L));
        assertEquals(1, g.lines("[action bar] AutoFish: a vara caiu em terra firme, procurando outro lugar..."));
        g.until(300, () -> casts.size() == 2);
        // The second cast must be thrown at least 7 blocks along x from where the first one was.
        assertTrue(Math.abs(g.player.func_226277_ct_() - x) >= 7);
        g.until(1000, () -> g.lines("[action bar] AutoFish: a vara continua caindo em terra firme por aqui, tente um lugar diferente.") == 1);
        // Exactly three 'procurando outro lugar' lines must come before the give-up line.
        assertEquals(3, g.lines("procurando outro lugar"));
        g.tick(300);
        // After 300 more ticks there must be four casts in all and no walk.
        assertEquals(4, casts.size());
        assertFalse(walking(g));
    }

    // Jobs 7 and 8: seek and autopilot keys.

    @Test
    void seekKeyWalksToTheWaterAndCastsInItAwayFromAnOldSpot() throws Exception {
        Game g = withPond(dir);
        g.press(Game.SEEK);
        g.untilFishing(200);
        // The walk must end on the pond's shore row, z 7.
        assertEquals(7, g.player.func_233580_cy_().func_177952_p());

        g.tick(25);
        g.click();
        // A second pond around x 30 to 34, with the player moved next to it. The new cast must
        // land there (x > 25), not at the anchor saved for the first pond.
        g.fill(field_150355_j, 30, 63, 8, 34, 63, 11);
        g.player.func_70107_b(32.5, 64, 0.5);
        g.press(Game.SEEK);
        g.untilFishing(200);
        assertTrue(g.bobber().func_226277_ct_() > 25, "cast put back on the old spot");
    }

    @Test
    void seekKeyDoesNothingWhileOffAndSaysSoWithoutWater() throws Exception {
        Game off = withPond(dir, "startEnabled = false");
        off.press(Game.SEEK);
        off.tick(50);
        // With the mod off, the player must not have moved along z.
        assertEquals(0.5, off.player.func_226281_cx_(), 1e-6);

        Game dry = new Game(dir.resolve("b"));
        dry.press(Game.SEEK);
        // In a world with no water, the seek fails one tick after the press, with the message and
        // no key held.
        assertEquals(1, dry.lines("[action bar] AutoFish: nenhum pesqueiro encontrado por perto."));
        assertFalse(walking(dry));
    }

    @Test
    void autopilotKeyTurnsOnAndFishesAndTurnsOffLettingGoOfTheKeys() throws Exception {
        Game g = withPond(dir, "startEnabled = false");
        g.press(Game.AUTOPILOT);
        assertEquals(1, g.lines("[action bar] AutoFish: PESCA AUTOMÁTICA COMPLETA ATIVADA — procurando um pesqueiro..."));
        g.tick(5);
        g.press(Game.AUTOPILOT);
        assertEquals(1, g.lines("[action bar] AutoFish: DESATIVADO"));
        // The second press must print the off line and leave every binding released.
        for (KeyBinding k : g.mc.field_71474_y.field_74324_K) assertFalse(k.func_151470_d());
        g.press(Game.AUTOPILOT);
        g.untilFishing(200);
        // The third press runs the whole cycle: a walk, a cast and one catch within 800 ticks.
        g.until(800, () -> g.count(Items.field_196086_aW) == 1);
    }

    // Job 9: obstacles on the way.

    @Test
    void oneBlockStepIsJumpedAndDirtWallIsDug() throws Exception {
        Game g = withPond(dir);
        // A one-high row at z 2 must be jumped and left intact. A two-high, two-deep wall at z 5
        // and 6 must be dug, leaving air somewhere along its front row at z 5.
        g.fill(field_150346_d, -20, 64, 2, 20, 64, 2);
        g.fill(field_150346_d, -20, 64, 5, 20, 65, 6);
        g.press(Game.SEEK);
        g.untilFishing(300);
        assertSame(field_150346_d, g.block(0, 64, 2));
        assertTrue(IntStream.rangeClosed(-20, 20).anyMatch(x -> g.block(x, 64, 5) == field_150350_a));
    }

    @Test
    void wallIsNotDugWhenItIsStoneOrDiggingIsOff() throws Exception {
        Game stone = withPond(dir);
        // field_150348_b is not in the diggable list, so the walk must give up and leave the wall
        // standing.
        stone.fill(field_150348_b, -20, 64, 4, 20, 65, 5);
        stone.press(Game.SEEK);
        stone.until(300, () -> stone.lines("[action bar] AutoFish: não consegui chegar ao pesqueiro, desisti.") == 1);
        assertSame(field_150348_b, stone.block(0, 64, 4));

        Game off = withPond(dir.resolve("b"), "allowBreakBlocks = false");
        off.fill(field_150346_d, -20, 64, 4, 20, 65, 5);
        off.press(Game.SEEK);
        // 'desisti' matches the give-up message by substring.
        off.until(300, () -> off.lines("desisti") == 1);
        assertSame(field_150346_d, off.block(0, 64, 4));
    }

    @Test
    void cliffIsClimbedByPillaringOnlyWithABlockAndPlacingOn() throws Exception {
        for (int run = 0; run < 3; run++) {
            // Three runs over a two-high cliff starting at z 3, with water on top. Run 0 has four
            // placeable blocks in slot 1, run 1 has none, and run 2 has them but placing is
            // switched off.
            Game g = new Game(dir.resolve("r" + run), run == 2 ? "allowPlaceBlocks = false" : "");
            g.fill(field_150346_d, -20, 64, 3, 20, 65, 20);
            g.fill(field_150355_j, -2, 65, 8, 2, 65, 11);
            if (run != 1) g.player.field_71071_by.func_70299_a(1, new ItemStack(Items.field_221582_j, 4));
            g.press(Game.SEEK);
            if (run == 0) {
                g.untilFishing(300);
                // Run 0 must use some of the blocks and put the selection back on slot 0
                // afterwards.
                assertTrue(g.count(Items.field_221582_j) < 4);
                assertEquals(0, g.player.field_71071_by.field_70461_c);
            } else {
                g.until(400, () -> g.lines("desisti") == 1);
                // The failing runs must never reach the cliff, which starts at z 3.
                assertTrue(g.player.func_226281_cx_() < 3);
            }
        }
    }

    // Jobs 10-12: the server side.

    @Test
    void secondBobberOfABurstIsFannedAndTheFirstIsNot() throws Exception {
        Game g = new Game(dir);
        g.click();
        Vector3d look = g.player.func_70040_Z();
        // The first bobber must fly along the look direction, with its z speed unchanged.
        assertEquals(look.field_72449_c, g.bobber().func_213322_ci().field_72449_c, 1e-9);
        // A second bobber from the same server player. Its velocity's yaw must be within 2.01° of
        // -18°, and its vertical speed must be 0.03 above the look's y.
        FishingBobberEntity second = new FishingBobberEntity(g.mc.serverPlayer, g.mc.serverWorld, 0, 0);
        g.mc.serverWorld.func_217376_c(second);
        Vector3d v = second.func_213322_ci();
        assertEquals(-18, Math.toDegrees(Math.atan2(-v.field_72450_a, v.field_72449_c)), 2.01);
        assertEquals(look.field_72448_b + 0.03, v.field_72448_b, 1e-9);
    }

    @Test
    void activeBobberSpotIsSavedAndOnlyAnAutomaticRecastIsPutBackOnIt() throws Exception {
        Game g = withPond(dir);
        g.click();
        FishingBobberEntity cast = g.bobber();
        g.tick(25);
        // The saved spot is looked up by the player's func_110124_au() and must hold the bobber's
        // z.
        Vector3d spot = FishingAnchors.getSpot(g.player.func_110124_au());
        assertEquals(cast.func_226281_cx_(), spot.field_72449_c, 1e-9);
        g.until(700, () -> cast.field_70128_L);
        g.until(20, () -> g.bobber() != null);
        g.tick(1);
        // The automatic recast must sit exactly on the saved x and z, with no z speed.
        assertEquals(spot.field_72450_a, g.bobber().func_226277_ct_());
        assertEquals(spot.field_72449_c, g.bobber().func_226281_cx_());
        assertEquals(0, g.bobber().func_213322_ci().field_72449_c);

        g.click();
        // Yaw 30 sends a manual cast toward -x (the look's x is -sin 30° = -0.5). Such a cast, not
        // moved back to the anchor, ends more than one block below the anchor's x.
        g.player.field_70177_z = 30;
        g.tick(1);
        g.click();
        g.tick(5);
        assertTrue(g.bobber().func_226277_ct_() < spot.field_72450_a - 1);
    }

    @Test
    void orphanBobberIsReeledInOnItsBiteDamagingTheRod() throws Exception {
        Game g = withPond(dir, "startEnabled = false");
        g.click();
        FishingBobberEntity orphan = g.bobber();
        // With the mod off, spawning a second bobber for the player leaves the first one orphaned.
        // Its bite must still be reeled in, giving a fish and rod damage, while the newer bobber
        // stays alive.
        g.mc.serverWorld.func_217376_c(new FishingBobberEntity(g.mc.serverPlayer, g.mc.serverWorld, 0, 0));
        g.until(700, () -> orphan.field_70128_L);
        assertEquals(1, g.count(Items.field_196086_aW));
        assertEquals(1, g.player.func_184614_ca().func_77952_i());
        assertFalse(g.bobber().field_70128_L);
    }
}
