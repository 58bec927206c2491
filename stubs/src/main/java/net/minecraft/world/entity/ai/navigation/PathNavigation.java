// Stand-in for Minecraft: PathNavigation (no pathfinding: walks straight to its goal).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private boolean active;
    private boolean everSet;
    private double targetX, targetY, targetZ;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(x, y, z, speed): true when a path (a straight line here) was set. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        speedModifier = speed;
        active = true;
        everSet = true;
        // This is always true here; Minecraft returns false when it finds no path.
        return true;
    }

    /** moveTo(entity, speed): heads for where the entity is now. */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** stop */
    public void m_26573_() { active = false; }
    /** isDone */
    public boolean m_26571_() { return !active; }
    /** isInProgress */
    public boolean m_26572_() { return active; }
    /** getTargetPos: destination of the current or last path; null if none was ever set. */
    @Nullable
    public BlockPos m_26567_() { return everSet ? BlockPos.m_274561_(targetX, targetY, targetZ) : null; }
    /** setCanFloat (ignored: nothing here reads it) */
    public void m_7008_(boolean canFloat) {}

    /** tick: one straight step toward the goal (speed modifier x movement speed); done once reached.
     *  A mob riding another mob steers its mount, which walks at its own movement speed. */
    public void tick() {
        if (!active || !f_26494_.m_6084_()) return;
        Mob mover = f_26494_;
        if (mover.m_20159_()) {
            if (!(mover.m_20202_() instanceof Mob mount) || mount.m_20159_()) return;
            mover = mount;
        }
        double step = speedModifier * mover.m_21133_(Attributes.f_22279_);
        if (step <= 0.0D) return;
        if (step(mover, targetX, targetY, targetZ, step)) active = false;
    }

    /** Host hook: moves the mob (or its mount) one step; true when it arrived. */
    protected abstract boolean step(Mob mover, double x, double y, double z, double step);
}
