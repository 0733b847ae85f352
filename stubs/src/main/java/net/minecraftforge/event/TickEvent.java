// Stand-in for Forge 36's TickEvent.
package net.minecraftforge.event;

import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Phase {
        START, END
    }

    public final Phase phase;

    TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }

    public static class WorldTickEvent extends TickEvent {
        public final World world;

        /**
         * side is dropped here; Forge's WorldTickEvent keeps it as a public field.
         */
        public WorldTickEvent(LogicalSide side, Phase phase, World world) {
            super(phase);
            this.world = world;
        }
    }
}
