// Stand-in for Minecraft: TraceableEntity (entities with an owner).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface TraceableEntity {
    /** getOwner */
    @Nullable
    Entity m_19749_();
}
