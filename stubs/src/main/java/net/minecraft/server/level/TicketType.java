// Stand-in for Minecraft: TicketType, a kind of chunk ticket with an optional lifespan.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
    private final String name;
    private final long lifespan;

    private TicketType(String name, Comparator<T> comparator, long lifespan) {
        this.name = name;
        this.lifespan = lifespan;
    }

    /** create(name, comparator, lifespan ticks); 0 = never expires. */
    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, comparator, lifespan);
    }

    /** Host: lifespan in ticks (0 = never expires). */
    public long lifespan() { return lifespan; }

    /** Host: the name. */
    public String name() { return name; }

    @Override
    public String toString() { return name; }
}
