/*
 * Builds one Forge config spec in a static initializer, all under a single "autofish" section, and
 * exposes each setting as a typed handle that callers read with get(). Numeric entries use
 * defineInRange, so Forge bounds each stored value by the range given. The reel and recast delays
 * are separate min and max entries, and nothing here ties them together; ClientHandler's
 * randomBetween returns the minimum whenever max is not greater than min.
 */
package com.galnevan.autofish;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    /**
     * Assigned last, once every entry is defined and the section is popped, because build()
     * produces the spec from what the builder holds at that point.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue AUTO_RECAST;
    /**
     * Read only on the first client tick, so changing it later does not flip the current on or off
     * state.
     */
    public static final ForgeConfigSpec.BooleanValue START_ENABLED;
    /**
     * Compared with the bobber's drop over one tick (previous Y minus current Y); for example, Y
     * going from 62.40 to 62.28 is a drop of 0.12, which reaches the 0.10 default and schedules a
     * reel.
     */
    public static final ForgeConfigSpec.DoubleValue BITE_THRESHOLD;
    /**
     * The delay bounds are inclusive: the defaults 2 and 6 give a random wait of 2 to 6 ticks, or
     * 0.1 to 0.3 seconds.
     */
    public static final ForgeConfigSpec.IntValue MIN_REEL_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_REEL_DELAY_TICKS;
    /**
     * This countdown starts only after the reel click, and only when autoRecast is true.
     */
    public static final ForgeConfigSpec.IntValue MIN_RECAST_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_RECAST_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue SEEK_RADIUS;
    public static final ForgeConfigSpec.IntValue SEEK_STUCK_TIMEOUT_TICKS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_BREAK_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_PLACE_BLOCKS;
    public static final ForgeConfigSpec.IntValue MAX_DIG_BLOCKS;
    public static final ForgeConfigSpec.IntValue MAX_PILLAR_BLOCKS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Every entry defined until the matching pop() is stored under the "autofish" section.
        b.comment("Configurações do AutoFish").push("autofish");

        START_ENABLED = b
            .comment("Se o AutoFish já começa ligado ao abrir o jogo (sem precisar apertar a tecla).")
            .define("startEnabled", true);

        AUTO_RECAST = b
            .comment("Se true, lança a vara de novo automaticamente depois de puxar um peixe.")
            .define("autoRecast", true);

        BITE_THRESHOLD = b
            .comment("Sensibilidade da detecção da fisgada (queda vertical da boia, em blocos por tick). Menor = mais sensível.")
            .defineInRange("biteThreshold", 0.10, 0.02, 0.50);

        MIN_REEL_DELAY_TICKS = b
            .comment("Atraso mínimo (em ticks) antes de puxar a vara depois de detectar a fisgada. 20 ticks = 1 segundo.")
            .defineInRange("minReelDelayTicks", 2, 0, 100);

        MAX_REEL_DELAY_TICKS = b
            .comment("Atraso máximo (em ticks) antes de puxar a vara depois de detectar a fisgada.")
            .defineInRange("maxReelDelayTicks", 6, 0, 100);

        MIN_RECAST_DELAY_TICKS = b
            .comment("Atraso mínimo (em ticks) antes de lançar a vara de novo após puxar.")
            .defineInRange("minRecastDelayTicks", 5, 0, 200);

        MAX_RECAST_DELAY_TICKS = b
            .comment("Atraso máximo (em ticks) antes de lançar a vara de novo após puxar.")
            .defineInRange("maxRecastDelayTicks", 12, 0, 200);

        SEEK_RADIUS = b
            .comment("Raio (em blocos) em volta do jogador para procurar um bom lugar de pesca.")
            .defineInRange("seekRadius", 40, 8, 96);

        SEEK_STUCK_TIMEOUT_TICKS = b
            .comment(
                "Tempo máximo total (em ticks) tentando chegar num pesqueiro antes de desistir de vez, " +
                "depois de já ter tentado desviar, cavar e trocar de lugar. 100 ticks = 5 segundos."
            )
            .defineInRange("seekStuckTimeoutTicks", 100, 20, 1200);

        // The blocks described are listed only in this text, so the comment must stay in step with
        // the code that actually breaks them.
        ALLOW_BREAK_BLOCKS = b
            .comment(
                "Se true, quando o personagem fica preso contra uma parede que não dá pra pular, " +
                "ele pode quebrar blocos de terreno simples (terra, grama, areia, cascalho, folhas) " +
                "pra abrir caminho. Nunca quebra pedra, minérios ou blocos incomuns."
            )
            .define("allowBreakBlocks", true);

        ALLOW_PLACE_BLOCKS = b
            .comment(
                "Se true, quando o personagem precisa subir e não tem como pular, ele pode colocar " +
                "blocos embaixo dos próprios pés (só se já tiver um bloco comum tipo terra/pedra/cascalho na barra de itens)."
            )
            .define("allowPlaceBlocks", true);

        MAX_DIG_BLOCKS = b
            .comment("Quantos blocos no máximo o personagem cava numa única tentativa de escapar de um lugar preso.")
            .defineInRange("maxDigBlocks", 6, 1, 24);

        MAX_PILLAR_BLOCKS = b
            .comment("Quantos blocos no máximo o personagem empilha embaixo dos pés numa única tentativa de subir.")
            .defineInRange("maxPillarBlocks", 6, 1, 24);

        b.pop();
        SPEC = b.build();
    }
}
