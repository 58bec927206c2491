// Stand-in for Minecraft: PatrollingMonster (patrol leader flag).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Keeps only the patrol leader flag, whereas Minecraft's class also tracks a patrol target.
 */
public abstract class PatrollingMonster extends Monster {
    private boolean patrolLeader;

    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) { super(type, level); }

    /** setPatrolLeader */
    public void m_33075_(boolean leader) { this.patrolLeader = leader; }
    /** isPatrolLeader */
    public boolean m_33067_() { return patrolLeader; }
}
