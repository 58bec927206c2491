// Stand-in for Forge EventBus: register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** A Class registers its static @SubscribeEvent methods. */
    void register(Object target);

    /** Event type read from the consumer's type argument (method reference or lambda). */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Delivers the event to every matching listener; returns true when it ends up canceled. */
    boolean post(Event event);
}
