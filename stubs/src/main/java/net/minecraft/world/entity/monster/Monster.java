// Stand-in for Minecraft: Monster (hostile pathfinder mob with attack damage).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Defines attributes per instance through an overridable hook, unlike Minecraft, which builds
 * attributes once per entity type.
 */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22281_, 2.0D);
    }

    @Override
    public SoundSource m_5720_() { return SoundSource.HOSTILE; }
}
