// Stand-in for Forge EventBus: listener order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
