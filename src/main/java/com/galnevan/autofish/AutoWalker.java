/*
 * Drives the client player to a fishing spot by pressing the movement keys and turning the view,
 * one tick call per game tick. begin asks WaterFinder for a spot and resets the progress counters.
 * Each tick either walks or hands control to dig or pillar, and escape tries the next remedy
 * whenever progress stalls. The outcome leaves active false and is reported through the arrived or
 * failed flag, which consumeArrived and consumeFailed each read once and clear. cancel releases
 * the keys of a running walk and puts back any hotbar slot the pillar step changed.
 */
package com.galnevan.autofish;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

/**
 * Anda até um pesqueiro apertando as teclas de movimento, como um jogador. Preso, tenta nesta
 * ordem: desviar, cavar terreno simples, subir empilhando blocos (se o pesqueiro for mais alto) e
 * trocar de pesqueiro; desiste depois de SEEK_STUCK_TIMEOUT_TICKS preso no total.
 */
final class AutoWalker {

    /** Ticks sem se aproximar antes de tentar a próxima saída. */
    private static final int STUCK_STEP_TICKS = 10;
    /**
     * How many ticks a detour strafes sideways. tick counts it down with a post-decrement, so a
     * value of 10 strafes on exactly 10 ticks.
     */
    private static final int DETOUR_TICKS = 10;
    /** Cavar ou empilhar sem avançar por mais que isso encerra a tentativa. */
    private static final int STEP_GIVE_UP_TICKS = 40;
    /**
     * Horizontal distance from the centre of spot.standOn under which the walk counts as arrived,
     * provided the feet are also on the goal's level.
     */
    private static final double ARRIVE_DISTANCE = 0.3;
    /**
     * Passed to WaterFinder, together with the current spot's water, as the area to avoid when
     * escape switches spots.
     */
    private static final double CHANGE_SPOT_AVOID_RADIUS = 4.0;
    /**
     * Search radius for the water block that arrive turns to face.
     */
    private static final int FACE_WATER_RADIUS = 4;

    /**
     * The materials canDig accepts; a column holding any other solid material is never dug.
     */
    private static final List<Material> DIGGABLE = Arrays.asList(
        Material.field_151578_c, Material.field_151577_b, Material.field_151595_p, Material.field_151584_j);
    /**
     * Blocks whose items selectPillarBlock and isPillarBlock accept for building a pillar.
     */
    private static final List<Block> PILLAR_BLOCKS = Arrays.asList(
        Blocks.field_150346_d, Blocks.field_150348_b, Blocks.field_150347_e, Blocks.field_150351_n, Blocks.field_150354_m);

    /**
     * WALK and DETOUR run inside tick itself, while DIG and PILLAR take over the whole tick until
     * they set step back to WALK.
     */
    private enum Step { WALK, DETOUR, DIG, PILLAR }

    /**
     * Set by begin or by the spot-change escape; a begin that finds nothing leaves it null.
     */
    private WaterFinder.Spot spot;
    private boolean active;
    private boolean arrived;
    private boolean failed;
    private Step step = Step.WALK;
    /** Próxima saída a tentar quando preso: 0 desviar, 1 cavar, 2 empilhar, 3 trocar de lugar. */
    private int escape;
    /**
     * Shared counter: the remaining strafe ticks in DETOUR, and the ticks without progress in DIG
     * and PILLAR. Each step resets it when it starts.
     */
    private int stepTicks;
    /**
     * Counts the detours this walker has started and is never reset. Its parity picks the side, so
     * detours go left, right, left in turn.
     */
    private int detours;
    /**
     * Closest horizontal distance reached so far. A tick counts as progress only when it beats
     * this by more than 0.1 block.
     */
    private double bestDistance;
    private int stuckTicks;
    /**
     * Non-progress walking ticks over the whole walk. Progress does not reset it, only begin does,
     * and passing Config.SEEK_STUCK_TIMEOUT_TICKS fails the walk.
     */
    private int totalStuckTicks;
    /**
     * The facing is fixed when digging starts; digFront moves one column further in that direction
     * each time the feet enter it.
     */
    private Direction digFacing;
    private BlockPos digFront;
    /**
     * Blocks broken in DIG or placed in PILLAR, compared with Config.MAX_DIG_BLOCKS or
     * Config.MAX_PILLAR_BLOCKS.
     */
    private int blocksUsed;
    /**
     * Feet cell at the last take-off in PILLAR. The new block goes into this cell once the player
     * has risen a full block above it.
     */
    private BlockPos pillarBase;
    /**
     * Hotbar slot selected before selectPillarBlock switched slots, or -1 when nothing needs
     * restoring.
     */
    private int savedSlot = -1;

    void begin(ClientPlayerEntity player) {
        begin(player, null, 0);
    }

    void begin(ClientPlayerEntity player, BlockPos avoid, double avoidRadius) {
        // cancel clears any stale arrived or failed flag first, so a failure raised by this begin
        // is the only one consumeFailed then reports.
        cancel();
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        spot = WaterFinder.findBestSpot(world, player.func_233580_cy_(), Config.SEEK_RADIUS.get(), avoid, avoidRadius);
        if (spot == null) {
            fail(player, "nenhum pesqueiro encontrado por perto.");
            return;
        }
        active = true;
        step = Step.WALK;
        escape = 0;
        // MAX_VALUE makes the first tick count as progress whatever the distance.
        bestDistance = Double.MAX_VALUE;
        stuckTicks = 0;
        totalStuckTicks = 0;
    }

    void cancel() {
        // Keys are only released while a walk runs, so cancelling an idle walker leaves the
        // player's own key state alone.
        if (active) releaseKeys();
        restoreSlot();
        active = false;
        arrived = false;
        failed = false;
    }

    boolean isActive() {
        return active;
    }

    boolean consumeArrived() {
        boolean a = arrived;
        // Read-and-clear, so each arrival is reported once.
        arrived = false;
        return a;
    }

    boolean consumeFailed() {
        boolean f = failed;
        // Same read-and-clear for failures from begin or from the stuck timeout.
        failed = false;
        return f;
    }

    void tick(ClientPlayerEntity player) {
        GameSettings keys = Minecraft.func_71410_x().field_71474_y;
        // Reads spot, so tick is only valid after a begin that left isActive true; a failed begin
        // leaves spot null.
        BlockPos goal = spot.standOn;
        BlockPos feet = player.func_233580_cy_();
        double dx = goal.func_177958_n() + 0.5 - player.func_226277_ct_();
        double dz = goal.func_177952_p() + 0.5 - player.func_226281_cx_();
        // Only horizontal distance is measured, and height is checked separately against the feet.
        // Example: player at (0.4, 64, 6.8) with goal cell (0, 64, 7) gives dx 0.1 and dz 0.7, so
        // distance ≈ 0.71 and the walk goes on.
        double distance = Math.sqrt(dx * dx + dz * dz);

        if (distance < ARRIVE_DISTANCE && feet.func_177956_o() == goal.func_177956_o()) {
            arrive(player);
            return;
        }
        // DIG and PILLAR skip the stall counting below, so the overall timeout does not advance
        // while they work; they end on their own limits.
        if (step == Step.DIG) {
            dig(player, keys, feet);
            return;
        }
        if (step == Step.PILLAR) {
            pillar(player, keys, feet, goal);
            return;
        }

        // Anda de frente pro pesqueiro; um degrau de um bloco se pula.
        player.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // Yaw atan2(-dx, dz) faces the goal: a goal straight along +z gives 0° and a goal along +x
        // gives -90°. Pitch 0 looks level.
        player.field_70125_A = 0;
        keys.field_74351_w.func_225593_a_(true);
        keys.field_74314_A.func_225593_a_(player.field_70123_F && player.func_233570_aj_());
        // An odd detour count strafes left and an even one right. When the countdown runs out,
        // both strafe keys are released and step drops back to WALK.
        boolean detouring = step == Step.DETOUR && stepTicks-- > 0;
        keys.field_74370_x.func_225593_a_(detouring && detours % 2 == 1);
        keys.field_74366_z.func_225593_a_(detouring && detours % 2 == 0);
        if (!detouring) step = Step.WALK;

        // Progress needs a gain of more than 0.1 block. With a best of 5.0, a distance of 4.95 is
        // a stall and 4.85 is progress. Progress also restarts the escape ladder at the detour.
        if (distance < bestDistance - 0.1) {
            bestDistance = distance;
            stuckTicks = 0;
            escape = 0;
            return;
        }
        // The overall timeout is checked before any remedy, so a long stall fails even while
        // remedies are left.
        if (++totalStuckTicks > Config.SEEK_STUCK_TIMEOUT_TICKS.get()) {
            releaseKeys();
            active = false;
            fail(player, "não consegui chegar ao pesqueiro, desisti.");
            return;
        }
        // One remedy is tried after each STUCK_STEP_TICKS stalled ticks. With 10, that is stall
        // ticks 10, 20, 30, and so on.
        if (++stuckTicks >= STUCK_STEP_TICKS) {
            stuckTicks = 0;
            escape(player, feet, goal);
        }
    }

    /** Tenta a próxima saída que serve aqui. */
    private void escape(ClientPlayerEntity player, BlockPos feet, BlockPos goal) {
        // escape only moves forward through the cases. A case whose condition fails falls through
        // to the next one in the same call. Once escape passes the spot change, further calls do
        // nothing until progress resets it. Dig needs the goal no higher than the feet and pillar
        // needs it higher, so at most one of the two can start from a given position.
        while (escape < 4) {
            switch (escape++) {
                case 0:
                    step = Step.DETOUR;
                    stepTicks = DETOUR_TICKS;
                    detours++;
                    return;
                case 1:
                    // The dig direction comes from the current yaw, which tick last aimed at the
                    // goal.
                    digFacing = Direction.func_176733_a(player.field_70177_z);
                    digFront = feet.func_177972_a(digFacing);
                    if (Config.ALLOW_BREAK_BLOCKS.get() && goal.func_177956_o() <= feet.func_177956_o() && canDig(digFront)) {
                        // Keys are released because dig moves the player itself, and it only walks
                        // forward once the column is open.
                        releaseKeys();
                        step = Step.DIG;
                        blocksUsed = 0;
                        stepTicks = 0;
                        return;
                    }
                    break;
                case 2:
                    if (Config.ALLOW_PLACE_BLOCKS.get() && goal.func_177956_o() > feet.func_177956_o()
                            && selectPillarBlock(player)) {
                        releaseKeys();
                        step = Step.PILLAR;
                        blocksUsed = 0;
                        stepTicks = 0;
                        // pillarBase starts at the current feet, and pillar overwrites it at every
                        // take-off.
                        pillarBase = feet;
                        return;
                    }
                    break;
                default:
                    // Searches again from the feet, avoiding the area around the blocked spot's
                    // water. Resetting bestDistance makes the first tick toward the new spot count
                    // as progress and restarts the ladder. If nothing is found, the walk keeps
                    // heading for the old spot until the timeout.
                    WaterFinder.Spot other = WaterFinder.findBestSpot(Minecraft.func_71410_x().field_71441_e, feet,
                        Config.SEEK_RADIUS.get(), spot.water, CHANGE_SPOT_AVOID_RADIUS);
                    if (other != null) {
                        spot = other;
                        bestDistance = Double.MAX_VALUE;
                        player.func_146105_b(new StringTextComponent("AutoFish: ")
                            .func_230529_a_(new StringTextComponent("caminho bloqueado, indo pra outro pesqueiro...")
                                .func_240699_a_(TextFormatting.YELLOW)), true);
                    }
                    return;
            }
        }
    }

    /** Só vale se há bloco na frente (pés ou cabeça) e todos são terreno simples. */
    private static boolean canDig(BlockPos front) {
        // Checks the feet-level cell and the one above it. Air at the feet with a listed material
        // at head height gives true. An unlisted solid block in either cell gives false at once,
        // and two non-solid cells give false.
        boolean any = false;
        for (BlockPos p : new BlockPos[] {front, front.func_177984_a()}) {
            if (!isSolid(p)) continue;
            if (!DIGGABLE.contains(Minecraft.func_71410_x().field_71441_e.func_180495_p(p).func_185904_a())) return false;
            any = true;
        }
        return any;
    }

    /**
     * Cava a coluna da frente (pés e cabeça) e entra nela pelo meio; segue em frente enquanto a
     * próxima coluna também for terreno simples, até MAX_DIG_BLOCKS.
     */
    private void dig(ClientPlayerEntity player, GameSettings keys, BlockPos feet) {
        Minecraft mc = Minecraft.func_71410_x();
        // front keeps digFront's column but follows the feet's current height, so the target moves
        // with the player if they drop or rise while digging.
        BlockPos front = new BlockPos(digFront.func_177958_n(), feet.func_177956_o(), digFront.func_177952_p());
        boolean full = blocksUsed >= Config.MAX_DIG_BLOCKS.get();
        // Feet inside the column means it was entered. The next column becomes the target, and
        // digging stops if the limit is reached or that column cannot be dug.
        if (feet.equals(front)) {
            digFront = front.func_177972_a(digFacing);
            stepTicks = 0;
            if (full || !canDig(digFront)) step = Step.WALK;
        } else if (canDig(front) && !full) {
            keys.field_74351_w.func_225593_a_(false);
            // The feet-level block is broken first, with the view pitched 45° down. The head block
            // comes after, with the view level.
            BlockPos target = isSolid(front) ? front : front.func_177984_a();
            player.field_70125_A = target == front ? 45 : 0;
            // Hits the face turned toward the player. The call is repeated on every DIG tick, and
            // a block counts toward blocksUsed on the tick it becomes air.
            mc.field_71442_b.func_180512_c(target, digFacing.func_176734_d());
            if (mc.field_71441_e.func_180495_p(target).func_196958_f()) blocksUsed++;
        } else if (isSolid(front) || isSolid(front.func_177984_a()) || ++stepTicks > STEP_GIVE_UP_TICKS) {
            step = Step.WALK;
        } else {
            // Steers toward the middle of the open column with the same yaw formula that tick
            // uses.
            player.field_70177_z = (float) Math.toDegrees(Math.atan2(
                -(front.func_177958_n() + 0.5 - player.func_226277_ct_()), front.func_177952_p() + 0.5 - player.func_226281_cx_()));
            keys.field_74351_w.func_225593_a_(true);
        }
    }

    private static boolean isSolid(BlockPos pos) {
        return Minecraft.func_71410_x().field_71441_e.func_180495_p(pos).func_185904_a().func_76220_a();
    }

    /** Pula e põe o bloco embaixo dos pés quando já está acima da célula de onde pulou. */
    private void pillar(ClientPlayerEntity player, GameSettings keys, BlockPos feet, BlockPos goal) {
        Minecraft mc = Minecraft.func_71410_x();
        // Pillaring ends when the feet reach the goal's level, when the block limit is hit, or
        // when the held item is no longer a pillar block (stack used up or slot changed). It also
        // ends after STEP_GIVE_UP_TICKS ticks without a placement.
        if (feet.func_177956_o() >= goal.func_177956_o() || blocksUsed >= Config.MAX_PILLAR_BLOCKS.get()
                || !isPillarBlock(player.field_71071_by.func_70448_g().func_77973_b()) || ++stepTicks > STEP_GIVE_UP_TICKS) {
            keys.field_74314_A.func_225593_a_(false);
            restoreSlot();
            step = Step.WALK;
            return;
        }
        // Looks straight down at the cell being filled.
        player.field_70125_A = 90;
        if (player.func_233570_aj_()) {
            // Each landing records the new take-off cell and jumps again.
            pillarBase = feet;
            keys.field_74314_A.func_225593_a_(true);
        } else if (player.func_226278_cu_() >= pillarBase.func_177956_o() + 1
                && mc.field_71441_e.func_180495_p(pillarBase).func_196958_f()) {
            // The block is placed against the top face of the block under pillarBase, so it fills
            // pillarBase itself. Example: taking off at y 64, the block is placed once the
            // player's y reaches 65, into the cell at y 64. Once that cell is filled, the air
            // check stops further placements until the next take-off.
            keys.field_74314_A.func_225593_a_(false);
            BlockPos below = pillarBase.func_177977_b();
            mc.field_71442_b.func_217292_a(player, mc.field_71441_e, Hand.MAIN_HAND, new BlockRayTraceResult(
                new Vector3d(below.func_177958_n() + 0.5, below.func_177956_o() + 1, below.func_177952_p() + 0.5),
                Direction.UP, below, false));
            // Only a placement that really filled the cell counts, and it resets the no-progress
            // counter.
            if (!mc.field_71441_e.func_180495_p(pillarBase).func_196958_f()) {
                blocksUsed++;
                stepTicks = 0;
            }
        }
    }

    private boolean selectPillarBlock(ClientPlayerEntity player) {
        // Takes the first of the nine hotbar slots that holds a pillar block, and keeps the
        // previous selection in savedSlot.
        for (int slot = 0; slot < 9; slot++) {
            if (isPillarBlock(player.field_71071_by.func_70301_a(slot).func_77973_b())) {
                savedSlot = player.field_71071_by.field_70461_c;
                player.field_71071_by.field_70461_c = slot;
                return true;
            }
        }
        return false;
    }

    private static boolean isPillarBlock(Item item) {
        return item instanceof BlockItem && PILLAR_BLOCKS.contains(((BlockItem) item).func_179223_d());
    }

    private void restoreSlot() {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // With no player the old slot cannot be put back and is simply forgotten.
        if (savedSlot >= 0 && player != null) player.field_71071_by.field_70461_c = savedSlot;
        savedSlot = -1;
    }

    /** Para, e vira pra água mais perto olhando pra baixo, pra vara cair nela. */
    private void arrive(ClientPlayerEntity player) {
        releaseKeys();
        restoreSlot();
        active = false;
        arrived = true;
        // The flags are set before looking for water, so arrival is reported even when no water
        // lies within FACE_WATER_RADIUS.
        BlockPos water = WaterFinder.nearestWaterNear(Minecraft.func_71410_x().field_71441_e,
            player.func_233580_cy_(), FACE_WATER_RADIUS);
        if (water == null) return;
        Vector3d eye = player.func_174824_e(1.0f);
        double dx = water.func_177958_n() + 0.5 - eye.field_72450_a;
        double dz = water.func_177952_p() + 0.5 - eye.field_72449_c;
        // Aims at the centre of the water block's top face. Example: water one block ahead (dx 0,
        // dz 1) with its top 1.5 below the eye gives a pitch of atan2(1.5, 1) ≈ 56° downward.
        double dy = water.func_177956_o() + 1 - eye.field_72448_b;
        player.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
        player.field_70125_A = (float) Math.toDegrees(Math.atan2(-dy, Math.sqrt(dx * dx + dz * dz)));
    }

    private void fail(ClientPlayerEntity player, String message) {
        // Only sets the flag and shows a red action-bar message. Each caller has already left
        // active false.
        failed = true;
        player.func_146105_b(new StringTextComponent("AutoFish: ")
            .func_230529_a_(new StringTextComponent(message).func_240699_a_(TextFormatting.RED)), true);
    }

    private static void releaseKeys() {
        // Releases every binding in the settings list, not only the movement keys.
        for (KeyBinding key : Minecraft.func_71410_x().field_71474_y.field_74324_K) key.func_225593_a_(false);
    }
}
