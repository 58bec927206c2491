// Stand-in for Minecraft: Evoker (spellcaster; vanilla spell goals kept by name, no-op).
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); }

    @Override
    protected void defineAttributes(AttributeMap map) {
        super.defineAttributes(map);
        map.define(Attributes.f_22279_, 0.5D);
        map.define(Attributes.f_22277_, 12.0D);
        map.define(Attributes.f_22276_, 24.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // In this stub the evoker never flees players, because this avoid goal never starts.
        f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6D, 1.0D));
        f_21345_.m_25352_(4, new EvokerSummonSpellGoal(this));
        f_21345_.m_25352_(5, new EvokerAttackSpellGoal(this));
        f_21345_.m_25352_(6, new EvokerWololoSpellGoal(this));
        f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
    }

    /** Base of the vanilla spell goals kept by name; never starts here. */
    abstract static class SpellGoal extends Goal {
        SpellGoal(Evoker evoker) {}

        /**
         * Vanilla's spells cast fangs, summon vexes and recolor blue sheep; here every spell
         * goal's canUse is false, so none is cast.
         */
        @Override
        public boolean m_8036_() { return false; }
    }

    public static class EvokerAttackSpellGoal extends SpellGoal {
        public EvokerAttackSpellGoal(Evoker evoker) { super(evoker); }
    }

    public static class EvokerSummonSpellGoal extends SpellGoal {
        public EvokerSummonSpellGoal(Evoker evoker) { super(evoker); }
    }

    public static class EvokerWololoSpellGoal extends SpellGoal {
        public EvokerWololoSpellGoal(Evoker evoker) {
            super(evoker);
            m_7021_(EnumSet.noneOf(Flag.class));
        }
    }

    private static final SoundEvent CELEBRATE = sound("entity.evoker.celebrate");

    @Override
    public SoundEvent m_7930_() { return CELEBRATE; }
}
