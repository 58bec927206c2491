package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.MemberData;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/**
 * 掠夺者高抛：在抛射窗口（MemberData.lobUntil，连失若干发后由 AssaultEvents 打开）内，
 * 每隔 lobIntervalTicks 以 lobVelocity 沿落在目标身上的高弧线射出一支箭。
 */
public class PillagerLobGoal extends Goal {

    /**
     * 箭每 tick 的重力加速度（格/tick²），与原版箭相同。
     */
    private static final double GRAVITY = 0.05D;

    /**
     * 够不着时使用的仰角：45° 是给定初速下射得最远的角度。
     */
    private static final double FALLBACK_ANGLE = Math.PI / 4.0D;

    private final Pillager pillager;
    @Nullable
    private LivingEntity target;
    /**
     * 下次允许开火的 gameTime。跨越多次启动保留，重启不会立刻补射。
     */
    private long nextShot;

    public PillagerLobGoal(Pillager pillager) {
        this.pillager = pillager;
        // Claims LOOK: the crossbow goal needs LOOK as well, so it waits out the lob window, while
        // the kite goal (MOVE only) can still back the pillager off.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!MemberData.isMember(pillager)) {
            return false;
        }
        // Compared against the same game-time clock that AssaultEvents stamps lobUntil with.
        if (pillager.m_9236_().m_46467_() >= MemberData.lobUntil(pillager)) {
            return false;
        }
        LivingEntity t = pillager.m_5448_();
        if (t == null || !t.m_6084_()) {
            return false;
        }
        double range = Config.PILLAGER_ATTACK_RANGE.get();
        // Compared squared; a range of 16 allows a squared distance up to 256.
        if (pillager.m_20280_(t) > range * range) {
            return false;
        }
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // Rechecked every tick, so the goal ends as soon as the window closes, the target dies or
        // it leaves range.
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = target;
        if (t == null) {
            return;
        }
        // The target is looked at every tick, also between shots, while the goal holds LOOK.
        pillager.m_21563_().m_24960_(t, 30.0F, 30.0F);
        long now = pillager.m_9236_().m_46467_();
        if (now < nextShot) {
            return;
        }
        // Set before firing; with an interval of 20, a shot at game time 1000 allows the next at
        // 1020.
        nextShot = now + Config.PILLAGER_LOB_INTERVAL_TICKS.get();
        fire(t);
    }

    @Override
    public void m_8041_() {
        // nextShot is kept, so a quick restart still waits out the interval.
        target = null;
    }

    private void fire(LivingEntity t) {
        Level level = pillager.m_9236_();
        // The arrow starts at the pillager's eyes and is owned by it, so hits count as the
        // pillager's (and reset its miss streak through AssaultEvents).
        Arrow arrow = new Arrow(level, pillager);

        // Measured from the arrow, which starts at the pillager's eyes, not from its feet.
        double dx = t.m_20185_() - arrow.m_20185_();
        // Aims at a third of the target's height, as vanilla crossbow users do.
        double dy = t.m_20227_(0.3333D) - arrow.m_20186_();
        double dz = t.m_20189_() - arrow.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float velocity = Config.PILLAGER_LOB_VELOCITY.get().floatValue();

        // Solved for the arrow's own start point, so the rise dy is from eye height.
        double angle = lobAngle(horizontal, dy, velocity);
        double up = Math.sin(angle);
        double forward = Math.cos(angle);
        // Straight above or below there is no horizontal direction; the arrow then goes straight
        // up (angle 90°) and only the vertical part is left.
        double sx = horizontal < 1e-4 ? 0.0D : dx / horizontal * forward;
        double sz = horizontal < 1e-4 ? 0.0D : dz / horizontal * forward;
        // No inaccuracy: the arc itself is the whole aim.
        arrow.m_6686_(sx, up, sz, velocity, 0.0F);

        level.m_7967_(arrow);
        level.m_6263_(
                null,
                pillager.m_20185_(), pillager.m_20186_(), pillager.m_20189_(),
                SoundEvents.f_11847_,
                pillager.m_5720_(), 1.0f, 1.0f / (pillager.m_217043_().m_188501_() * 0.4f + 0.8f));
    }

    /**
     * 高弧线仰角（弧度）：抛体方程的陡根；够不着时取 45°。
     *
     * <p>With speed v, gravity g, horizontal distance d and rise h, the launch angle solves
     * tan θ = (v² ± √(v⁴ − g(g·d² + 2h·v²))) / (g·d); the plus sign is the steep (lob) root.
     * Example: v = 1.0 at d = 16 on level ground gives √(1 − 0.64) = 0.6, so tan θ = 1.6 / 0.8 = 2
     * and θ ≈ 63°. A negative root term means the target is out of reach.
     */
    static double lobAngle(double horizontal, double rise, double velocity) {
        // Straight up, matching the zero horizontal parts fire uses in that case.
        if (horizontal < 1e-4) {
            return Math.PI / 2.0D;
        }
        double v2 = velocity * velocity;
        double root = v2 * v2 - GRAVITY * (GRAVITY * horizontal * horizontal + 2.0D * rise * v2);
        if (root < 0.0D) {
            // The target is out of reach at this speed, so the farthest-reaching angle is used
            // instead.
            return FALLBACK_ANGLE;
        }
        // Both arguments are positive, so the angle lies strictly between 0 and 90°.
        return Math.atan2(v2 + Math.sqrt(root), GRAVITY * horizontal);
    }
}
