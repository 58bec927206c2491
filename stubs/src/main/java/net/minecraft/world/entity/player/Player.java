// Stand-in for Minecraft: Player (named; moved by the host, not by physics; dies without leaving).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22276_, 20.0D);
        map.define(Attributes.f_22279_, 0.1D);
        map.define(Attributes.f_22281_, 1.0D);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** A dead player stays in the level until respawned. */
    @Override
    protected void onDied() {}

    /** Players are moved by the host; they only follow a vehicle. */
    @Override
    protected void travel() {
        if (m_20202_() != null) super.travel();
    }
}
