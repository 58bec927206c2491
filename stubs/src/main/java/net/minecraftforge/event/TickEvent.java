// Stand-in for Forge: tick events, posted at the START and END of a tick.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {

    public enum Type {
        SERVER
    }

    public enum Phase {
        START,
        END
    }

    public final Phase phase;

    public TickEvent(Type type, Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(Type.SERVER, phase);
        }
    }
}
