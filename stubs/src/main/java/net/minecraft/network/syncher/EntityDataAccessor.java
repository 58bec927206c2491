// Stand-in for Minecraft: EntityDataAccessor (key of a synced entity data value).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id) {
        this.id = id;
    }

    /** getId */
    public int m_135015_() { return id; }

    @Override
    public String toString() { return "<entity data: " + id + ">"; }
}
