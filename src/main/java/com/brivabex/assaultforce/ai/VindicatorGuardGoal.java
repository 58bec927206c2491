/*
 * Keeps a member vindicator that has no target of its own near one member evoker. canUse resolves
 * the claim stored in MemberData, or searches for a new one, and caches that evoker in a field.
 * canContinueToUse holds only while the same evoker stays claimed. tick either hands the evoker's
 * live target over or follows it. Other vindicators' claims are read from MemberData too, which is
 * how the per-evoker cap is counted.
 */
package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Vindicator;

/**
 * 卫道士护卫：没有目标的成员卫道士守在一名成员唤魔者身边。
 *
 * <p>认领（MemberData.guardEvoker）在唤魔者活着时一直保留，否则认领 guardRadius 内最近、
 * 护卫不足 guardMaxPerEvoker 的成员唤魔者；唤魔者有目标时接过它的目标，唤魔者不在了就放弃认领。
 */
public class VindicatorGuardGoal extends Goal {

    /**
     * 离唤魔者超过这个距离就走回去（格）。
     */
    private static final double FOLLOW_DISTANCE = 4.0;

    /**
     * 走回时到这个距离内就停下（格）。
     */
    private static final double STOP_DISTANCE = 2.5;

    /**
     * 没有认领时两次搜寻之间的间隔（tick）。
     */
    private static final int SCAN_TICKS = 20;

    /**
     * 跟随时的寻路刷新间隔（tick）。
     */
    private static final int REPATH_TICKS = 10;

    private final Vindicator vindicator;
    @Nullable
    private Evoker evoker;
    /**
     * Tick count before which no new search runs; it only matters while the vindicator has no
     * claim.
     */
    private int nextScan;
    private int repathCooldown;

    public VindicatorGuardGoal(Vindicator vindicator) {
        this.vindicator = vindicator;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!Config.VINDICATOR_GUARD_ENABLED.get() || !MemberData.isMember(vindicator)) {
            return false;
        }
        // A vindicator with a target of its own fights instead of guarding, and its claim is left
        // as it is.
        if (vindicator.m_5448_() != null) {
            return false;
        }
        Evoker claimed = claimedEvoker();
        if (claimed == null) {
            // The search walks every entity of the level, so it runs at most once a second.
            if (vindicator.f_19797_ < nextScan) {
                return false;
            }
            nextScan = vindicator.f_19797_ + SCAN_TICKS;
            claimed = findEvoker();
            if (claimed == null) {
                return false;
            }
            // The claim is stored in MemberData rather than only in this goal, so it outlives
            // stop() and other vindicators' guardCount can see it.
            MemberData.setGuardEvoker(vindicator, claimed.m_20148_());
        }
        evoker = claimed;
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!Config.VINDICATOR_GUARD_ENABLED.get() || vindicator.m_5448_() != null) {
            return false;
        }
        Evoker claimed = claimedEvoker();
        // Identity check: if the claim was cleared because the evoker died or left, the goal stops
        // and canUse claims again.
        return claimed != null && claimed == evoker;
    }

    @Override
    public void m_8056_() {
        // Zero makes the first tick path at once.
        repathCooldown = 0;
    }

    @Override
    public void m_8037_() {
        Evoker e = evoker;
        if (e == null) {
            return;
        }
        LivingEntity threat = e.m_5448_();
        if (threat != null && threat.m_6084_()) {
            // Taking the target ends this goal on the next check; the claim stays for later.
            vindicator.m_6710_(threat);
            return;
        }
        double dist = vindicator.m_20270_(e);
        if (dist > FOLLOW_DISTANCE) {
            // The cooldown is checked before it is decremented, so paths are made on the first
            // tick and then every 11 ticks.
            if (repathCooldown-- <= 0) {
                repathCooldown = REPATH_TICKS;
                vindicator.m_21573_().m_5624_(e, 1.0D);
            }
        } else if (dist < STOP_DISTANCE) {
            vindicator.m_21573_().m_26573_();
        }
    }

    @Override
    public void m_8041_() {
        vindicator.m_21573_().m_26573_();
        evoker = null;
    }

    /**
     * 当前认领的唤魔者；它已死亡或不在世界里时清除认领并返回 null。
     */
    @Nullable
    private Evoker claimedEvoker() {
        UUID id = MemberData.guardEvoker(vindicator);
        if (id == null) {
            return null;
        }
        // Only a ServerLevel can look an entity up by UUID, so elsewhere the claim is always
        // dropped.
        Entity entity = vindicator.m_9236_() instanceof ServerLevel level
                ? level.m_8791_(id) : null;
        if (entity instanceof Evoker e && e.m_6084_()) {
            return e;
        }
        MemberData.setGuardEvoker(vindicator, null);
        return null;
    }

    /**
     * guardRadius 内最近、护卫未满的成员唤魔者。
     */
    @Nullable
    private Evoker findEvoker() {
        double radius = Config.VINDICATOR_GUARD_RADIUS.get();
        int cap = Config.VINDICATOR_GUARD_MAX_PER_EVOKER.get();
        List<Evoker> evokers = vindicator.m_9236_().m_6443_(Evoker.class,
                vindicator.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && MemberData.isMember(e));
        Evoker best = null;
        // The box is a cube, so the squared distance check keeps the search to a sphere.
        double bestSq = radius * radius;
        for (Evoker e : evokers) {
            double sq = vindicator.m_20280_(e);
            // On equal distances the first evoker found is kept.
            if (sq > bestSq || (best != null && sq == bestSq)) {
                continue;
            }
            // With a cap of 2, an evoker already claimed by two other living vindicators is passed
            // over.
            if (guardCount(e) >= cap) {
                continue;
            }
            best = e;
            bestSq = sq;
        }
        return best;
    }

    /**
     * 已认领该唤魔者的其他活着的卫道士数量。
     */
    private int guardCount(Evoker e) {
        if (!(vindicator.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }
        UUID id = e.m_20148_();
        int count = 0;
        for (Entity entity : level.m_8583_()) {
            // Dead vindicators and this one are not counted, so re-checking the vindicator's own
            // claim does not count against the cap.
            if (entity != vindicator && entity instanceof Vindicator other && other.m_6084_()
                    && id.equals(MemberData.guardEvoker(other))) {
                count++;
            }
        }
        return count;
    }
}
