// Stand-in for Minecraft: Raider (raid member; celebrating flag; player target; HoldGroundAttackGoal by name).
package net.minecraft.world.entity.raid;

import java.util.EnumSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Raider extends PatrollingMonster {
    private boolean celebrating;

    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    /** registerGoals: every raider type (illagers, witch, ravager) takes the nearest player as its target. */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class));
    }

    /** isCelebrating */
    public boolean m_37888_() { return celebrating; }
    /** setCelebrating */
    public void m_37899_(boolean celebrating) { this.celebrating = celebrating; }

    /** getCelebrateSound */
    public abstract SoundEvent m_7930_();

    /** Host helper: a named sound (sounds do nothing in the stand-in). */
    protected static SoundEvent sound(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }

    /** Vanilla raiders' hold-ground goal (kept by name; does nothing here). */
    public static class HoldGroundAttackGoal extends Goal {
        public HoldGroundAttackGoal(Raider mob, float radius) {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
        }

        @Override
        public boolean m_8036_() { return false; }
    }
}
