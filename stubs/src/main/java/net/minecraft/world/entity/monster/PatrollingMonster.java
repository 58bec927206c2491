// Stand-in for Minecraft: PatrollingMonster (patrol leader / patrolling flags).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class PatrollingMonster extends Monster {
    private boolean patrolLeader;
    private boolean patrolling;

    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) { super(type, level); }

    /** setPatrolLeader: also marks it patrolling. */
    public void m_33075_(boolean leader) {
        this.patrolLeader = leader;
        this.patrolling = true;
    }
    /** isPatrolLeader */
    public boolean m_33067_() { return patrolLeader; }
}
