// Stand-in for Minecraft: DamageSource (message id, direct entity, causing entity).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** Source with one entity that is both direct and causing (a melee hit). */
    public DamageSource(String msgId, @Nullable Entity entity) { this(msgId, entity, entity); }

    /** getDirectEntity */
    @Nullable
    public Entity m_7640_() { return directEntity; }
    /** getEntity: the entity responsible (shooter/owner), or null. */
    @Nullable
    public Entity m_7639_() { return causingEntity; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
