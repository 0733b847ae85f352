package com.galnevan.autofish;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.FishingRodItem;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientHandler {

    /** Pequeno intervalo entre ações (usar item, lançar). */
    private static final int ACTION_COOLDOWN_TICKS = 4;

    /** Ticks depois de lançar até conferir se a boia caiu na água. */
    private static final int CAST_VERIFY_DELAY_TICKS = 25;
    private static final int MAX_CAST_ATTEMPTS = 4;
    private static final double AVOID_FAILED_SPOT_RADIUS = 8.0;

    private final Random random = new Random();

    /** Anda até um pesqueiro e pesca automaticamente ao chegar (ver {@link AutoWalker} + {@link FishingAnchors}). */
    private final AutoWalker walker = new AutoWalker();

    /** Lê o valor inicial de START_ENABLED só no primeiro tick. */
    private boolean initialized = false;
    private boolean enabled = false;

    /** Boia acompanhada pra detectar a fisgada, e o Y dela no tick anterior (mergulho brusco = fisgou). */
    private FishingBobberEntity lastBobber = null;
    private double lastBobberY = 0.0;
    /** Cooldown depois que uma boia nova aparece, pra não confundir o assentamento com uma fisgada. */
    private int armDelay = 0;

    /** -1 = sem ação agendada. Regra: no máximo UMA ação agendada por vez (puxar OU relançar). */
    private int pendingReelTicks = -1;
    private int pendingRecastTicks = -1;

    /** Quantos ticks falta pra conferir se o último lançamento realmente engatou (boia flutuando na água). */
    private int pendingCastVerifyTicks = -1;
    private int castAttempts = 0;

    /** Detecta a transição de "fora do mundo" pra "dentro do mundo" pra disparar o aviso de status. */
    private boolean wasInWorld = false;

    private int globalCooldown = 0;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Forge fires this handler at both START and END of each tick. Acting only on END makes
        // every countdown below drop by exactly one per game tick.
        if (event.phase != TickEvent.Phase.END) return;

        // START_ENABLED is read only once. Editing the config later does not change enabled; only
        // the keys do.
        if (!initialized) {
            enabled = Config.START_ENABLED.get();
            initialized = true;
        }

        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        // O jogador fica null fora de um mundo (ex.: menu principal).

        // Aviso de status ao entrar num mundo.
        boolean inWorld = player != null && mc.field_71441_e != null;
        // This fires on the rising edge only, so the status line appears once per world entry.
        // wasInWorld is refreshed every tick.
        if (inWorld && !wasInWorld) {
            player.func_146105_b(
                new StringTextComponent("AutoFish ")
                    .func_230529_a_(new StringTextComponent(enabled ? "ATIVADO" : "DESATIVADO")
                        .func_240699_a_(enabled ? TextFormatting.GREEN : TextFormatting.RED))
                    .func_230529_a_(new StringTextComponent(" (tecla em Controles > AutoFish para alternar)")
                        .func_240699_a_(TextFormatting.GRAY)),
                false);
        }
        wasInWorld = inWorld;

        // ===== Tecla de ligar/desligar =====
        // Cada chamada consome UM clique por vez.
        while (KeyBindings.TOGGLE_KEY != null && KeyBindings.TOGGLE_KEY.func_151468_f()) {
            enabled = !enabled;
            resetState();
            // castAttempts is not part of resetState, so the failed-cast counter must be cleared
            // separately wherever a fresh run starts.
            castAttempts = 0;
            walker.cancel();
            // Esquece o pesqueiro e o relançamento pendente deste jogador.
            if (player != null) {
                FishingAnchors.forget(player.func_110124_au());
            }

            if (player != null) {
                player.func_146105_b(
                    new StringTextComponent("AutoFish: ")
                        .func_230529_a_(new StringTextComponent(enabled ? "ATIVADO" : "DESATIVADO")
                            .func_240699_a_(enabled ? TextFormatting.GREEN : TextFormatting.RED)),
                    true);
            }
        }

        // ===== Procurar pesqueiro: anda até um bom lugar e lança a vara ao chegar =====
        // Só funciona com o AutoFish ligado.
        while (KeyBindings.SEEK_KEY != null && KeyBindings.SEEK_KEY.func_151468_f()) {
            if (enabled && player != null) {
                resetState();
                castAttempts = 0;
                // O lançamento na chegada é marcado como automático: sem isso o servidor devolveria a
                // boia ao pesqueiro antigo.
                FishingAnchors.forget(player.func_110124_au());
                walker.begin(player);
            }
        }

        // ===== "Autopilot completo" =====
        // Liga o AutoFish se estiver desligado e começa imediatamente a andar até um bom pesqueiro e
        // pescar. Se já estiver ligado, esse mesmo botão desliga.
        while (KeyBindings.AUTOPILOT_KEY != null && KeyBindings.AUTOPILOT_KEY.func_151468_f()) {
            if (player != null) {
                if (!enabled) {
                    enabled = true;
                    resetState();
                    castAttempts = 0;
                    // Começa sem pesqueiro anterior nem relançamento pendente.
                    FishingAnchors.forget(player.func_110124_au());
                    player.func_146105_b(
                        new StringTextComponent("AutoFish: ")
                            .func_230529_a_(new StringTextComponent("PESCA AUTOMÁTICA COMPLETA ATIVADA")
                                .func_240699_a_(TextFormatting.GREEN))
                            .func_230529_a_(new StringTextComponent(" — procurando um pesqueiro...")
                                .func_240699_a_(TextFormatting.GRAY)),
                        true);
                    walker.begin(player);
                } else {
                    enabled = false;
                    walker.cancel();
                    resetState();
                    player.func_146105_b(
                        new StringTextComponent("AutoFish: ")
                            .func_230529_a_(new StringTextComponent("DESATIVADO")
                                .func_240699_a_(TextFormatting.RED)),
                        true);
                }
            }
        }

        // ===== Enquanto anda até um pesqueiro, só navega — pular a pescaria o resto do tick =====
        if (enabled && player != null && mc.field_71441_e != null) {
            if (walker.isActive()) {
                walker.tick(player);
                return;
            }
        } else {
            walker.cancel();
            return;
        }

        // Chegou ao pesqueiro: lança a vara, assim que o clique anterior (ex.: puxar a vara) liberar.
        if (globalCooldown == 0 && walker.consumeArrived()) {
            Hand arrivalHand = getRodHand(player);
            if (arrivalHand != null && player.field_71104_cf == null) {
                FishingAnchors.markAutoRecast(player.func_110124_au());
                simulateRightClick(player, arrivalHand);
                globalCooldown = ACTION_COOLDOWN_TICKS;
                pendingCastVerifyTicks = CAST_VERIFY_DELAY_TICKS;
            }
        }
        walker.consumeFailed();

        // Chegar no pesqueiro não garante pescar: aqui conferimos se a boia realmente caiu na água;
        // se não, puxamos a vara e tentamos outro ponto.
        if (pendingCastVerifyTicks >= 0) {
            if (pendingCastVerifyTicks == 0) {
                pendingCastVerifyTicks = -1;
                FishingBobberEntity verifyBobber = player.field_71104_cf;
                // A missing bobber counts as success, as does one in water; either way the failure
                // counter restarts.
                if (verifyBobber == null || verifyBobber.func_70090_H()) {
                    castAttempts = 0;
                } else {
                    handleFailedCast(player, verifyBobber);
                    return;
                }
            } else {
                pendingCastVerifyTicks--;
                return;
            }
        }

        // This is decremented only after verification, so the cooldown is frozen while a cast is
        // being checked.
        if (globalCooldown > 0) globalCooldown--;

        Hand rodHand = getRodHand(player);
        FishingBobberEntity bobber = player.field_71104_cf;

        // A pending reel wins over everything else and returns every tick, so bite detection and
        // recast are skipped. It is dropped if the bobber or rod disappears.
        if (pendingReelTicks >= 0) {
            if (bobber == null || rodHand == null) {
                pendingReelTicks = -1;
            } else if (pendingReelTicks == 0) {
                // The counter stays at 0 here, so the reel fires on the first tick the cooldown is
                // clear.
                if (globalCooldown > 0) return; // espera outra ação terminar antes de puxar
                pendingReelTicks = -1;
                simulateRightClick(player, rodHand); // puxa a vara
                globalCooldown = ACTION_COOLDOWN_TICKS;
                lastBobber = null;
                // Agenda o novo lançamento só depois de puxar.
                if (Config.AUTO_RECAST.get()) {
                    // The recast is scheduled only after an actual reel, and pendingReelTicks is
                    // already -1. That keeps the one-scheduled-action rule.
                    pendingRecastTicks = randomBetween(Config.MIN_RECAST_DELAY_TICKS.get(), Config.MAX_RECAST_DELAY_TICKS.get());
                }
            } else {
                pendingReelTicks--;
            }
            return;
        }

        if (pendingRecastTicks >= 0) {
            if (rodHand == null) {
                pendingRecastTicks = -1;
            } else if (pendingRecastTicks == 0) {
                if (globalCooldown > 0) return;
                // Clicking with a bobber out would reel it in rather than cast, so the recast is
                // dropped.
                if (bobber != null) {
                    pendingRecastTicks = -1; // ainda tem uma boia sua no mundo — não relança
                } else {
                    pendingRecastTicks = -1;
                    FishingAnchors.markAutoRecast(player.func_110124_au());
                    simulateRightClick(player, rodHand); // lança a vara de novo
                    globalCooldown = ACTION_COOLDOWN_TICKS;
                    pendingCastVerifyTicks = CAST_VERIFY_DELAY_TICKS;
                }
            } else {
                pendingRecastTicks--;
            }
            return;
        }

        // Nada agendado e nada sendo acompanhado: nada a fazer até a próxima boia aparecer.
        if (rodHand == null || bobber == null) {
            lastBobber = null;
            armDelay = 0;
            return;
        }

        // Identity comparison: every cast produces a new entity, so arming restarts after each
        // cast.
        if (bobber != lastBobber) {
            // Boia nova: guarda a altura inicial e espera ela assentar.
            lastBobber = bobber;
            lastBobberY = bobber.func_226278_cu_();
            // That is 20 ticks, about one second, for the splash to settle before dips count as
            // bites.
            armDelay = 20;
            return;
        }

        double currentY = bobber.func_226278_cu_();
        // A positive value means the bobber went down. Example: Y 62.90 then 62.75 gives 0.15,
        // above the default 0.10.
        double deltaY = lastBobberY - currentY;
        // This is updated even while arming, so the first armed tick compares against the previous
        // tick, not the spawn height.
        lastBobberY = currentY;

        if (armDelay > 0) {
            armDelay--;
            return;
        }

        if (deltaY >= Config.BITE_THRESHOLD.get()) {
            pendingReelTicks = randomBetween(Config.MIN_REEL_DELAY_TICKS.get(), Config.MAX_REEL_DELAY_TICKS.get());
        }
    }

    /**
     * castAttempts and globalCooldown are left out on purpose, so they survive a reset.
     */
    private void resetState() {
        lastBobber = null;
        armDelay = 0;
        pendingReelTicks = -1;
        pendingRecastTicks = -1;
        pendingCastVerifyTicks = -1;
    }

    /**
     * A boia não caiu na água: puxa a vara e procura outro ponto longe desse lugar. Depois de
     * MAX_CAST_ATTEMPTS falhas seguidas, avisa o jogador e desiste.
     */
    private void handleFailedCast(ClientPlayerEntity player, FishingBobberEntity failedBobber) {
        Hand hand = getRodHand(player);
        // The position is read before the reel click.
        BlockPos badSpot = failedBobber.func_233580_cy_();

        if (hand != null) {
            simulateRightClick(player, hand); // puxa a vara de volta
            globalCooldown = ACTION_COOLDOWN_TICKS;
        }
        resetState();
        FishingAnchors.forget(player.func_110124_au());

        castAttempts++;
        // After the fourth consecutive failure the counter resets and no new walk starts. AutoFish
        // stays enabled.
        if (castAttempts >= MAX_CAST_ATTEMPTS) {
            castAttempts = 0;
            player.func_146105_b(
                new StringTextComponent("AutoFish: ")
                    .func_230529_a_(new StringTextComponent("a vara continua caindo em terra firme por aqui, tente um lugar diferente.")
                        .func_240699_a_(TextFormatting.RED)),
                true);
            return;
        }

        player.func_146105_b(
            new StringTextComponent("AutoFish: ")
                .func_230529_a_(new StringTextComponent("a vara caiu em terra firme, procurando outro lugar...")
                    .func_240699_a_(TextFormatting.YELLOW)),
            true);
        // The next search avoids an 8-block radius around where the bobber landed.
        walker.begin(player, badSpot, AVOID_FAILED_SPOT_RADIUS);
    }

    /**
     * The main hand is preferred when both hands hold a rod. This returns null when neither does.
     */
    private static Hand getRodHand(ClientPlayerEntity player) {
        if (player.func_184586_b(Hand.MAIN_HAND).func_77973_b() instanceof FishingRodItem) return Hand.MAIN_HAND;
        if (player.func_184586_b(Hand.OFF_HAND).func_77973_b() instanceof FishingRodItem) return Hand.OFF_HAND;
        return null;
    }

    private static void simulateRightClick(ClientPlayerEntity player, Hand hand) {
        Minecraft mc = Minecraft.func_71410_x();
        // Returning here does nothing, yet callers still treat their action as done.
        if (mc.field_71442_b == null || mc.field_71441_e == null) return;
        ActionResultType result = mc.field_71442_b.func_187101_a(player, mc.field_71441_e, hand);
        if (result == ActionResultType.SUCCESS || result == ActionResultType.CONSUME) {
            player.func_184609_a(hand);
        }
    }

    /**
     * Both bounds are inclusive: (5, 12) gives one of 8 values. Config ranges allow min > max,
     * which yields min.
     */
    private int randomBetween(int min, int max) {
        if (max <= min) return min;
        return min + random.nextInt(max - min + 1);
    }
}
