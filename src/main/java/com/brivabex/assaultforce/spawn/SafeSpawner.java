/*
 * Finds spawn positions for wave mobs around a focus player and returns null instead of a blocked
 * spot. findWaveSpot draws points on a ring or around a cluster center through pickXZ, tries them
 * first at the heightmap surface through trySurface, then, unless the mode is SURFACE_ONLY, at
 * random heights near the player through tryPosition. findFarSpot runs only the surface search on
 * a fixed ring. tryPosition holds every placement check and the spacing from the caller's taken
 * list, which it reads but never adds to; chunks that are not ready are passed to
 * SpawnGuard.ensureUsable and that candidate is skipped.
 */
package com.brivabex.assaultforce.spawn;

import com.brivabex.assaultforce.Config;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 波次生成点寻找器。
 *
 * 核心原则：找不到安全位置就返回 null，而不是把实体塞进墙里。
 *
 * 跳过：
 *   - 区块未就绪的位置
 *   - 受保护的位置
 *   - 脚下不是坚固上表面或属于排除方块的位置
 *   - 身体所在两格不是安全空气、碰撞箱内有阻挡的位置
 *   - 与已选位置太近的位置
 *   - 地表高度与玩家 Y 差太大的位置
 */
public final class SafeSpawner {

    private SafeSpawner() {}

    /** 默认碰撞箱半宽。 */
    public static final double DEFAULT_HALF_WIDTH = 0.35d;
    /** 带坐骑时使用的碰撞箱半宽。 */
    public static final double MOUNT_HALF_WIDTH = 1.0d;
    /**
     * Height of the clearance box, matching the two blocks that must be safe air.
     */
    private static final double BODY_HEIGHT = 2.0d;

    /**
     * 为一波实体寻找生成点。
     * <ul>
     *     <li>先在地表尝试，每一轮把距离向外推 16 格。</li>
     *     <li>SURFACE_ONLY 模式下地表失败就返回 null；其他模式再在玩家高度 ±8 范围内随机 Y 尝试。</li>
     * </ul>
     * 给定 clusterCenter 时，候选点在该中心的 clusterRadius 范围内选取。
     */
    @Nullable
    public static Vec3 findWaveSpot(ServerLevel level,
                                    Player focus,
                                    RandomSource rand,
                                    int minDist, int maxDist,
                                    @Nullable Vec3 clusterCenter,
                                    double clusterRadius,
                                    List<Vec3> taken,
                                    double minSepFromTaken,
                                    double halfWidth) {
        Config.SpawnMode mode = Config.SPAWN_MODE.get();
        int rounds = Config.SPAWN_RETRY_ROUNDS.get();
        int candidatesPerRound = Config.SPAWN_CANDIDATES.get();
        int maxDy = Config.SPAWN_MAX_Y_DELTA.get();

        // phase 1: surface
        for (int round = 0; round < rounds; round++) {
            // Each round pushes the ring out by 16 blocks; with minDist 24 and maxDist 48, round 2
            // samples distances from 56 to 80. Each phase makes at most rounds *
            // candidatesPerRound attempts.
            int outIncrement = round * 16;
            for (int i = 0; i < candidatesPerRound; i++) {
                double[] xz = pickXZ(focus, rand, minDist, maxDist,
                        outIncrement, clusterCenter, clusterRadius);
                Vec3 p = trySurface(level, focus, xz[0], xz[1], maxDy,
                        taken, minSepFromTaken, halfWidth);
                if (p != null) return p;
            }
        }
        // Any other mode falls through to the height search below.
        if (mode == Config.SpawnMode.SURFACE_ONLY) return null;

        // phase 2: 在玩家高度 ±8 范围内随机取 Y 再试
        int oy = Mth.m_14107_(focus.m_20186_());
        for (int round = 0; round < rounds; round++) {
            for (int i = 0; i < candidatesPerRound; i++) {
                double[] xz = pickXZ(focus, rand, minDist, maxDist,
                        round * 16, clusterCenter, clusterRadius);
                // nextInt(17) gives 0 to 16, so y ranges from oy - 8 to oy + 8. This phase skips
                // the surface height-difference check, because the height already stays within 8
                // of the player.
                int y = oy + rand.m_188503_(17) - 8;
                Vec3 p = tryPosition(level, focus,
                        new BlockPos(Mth.m_14107_(xz[0]), y, Mth.m_14107_(xz[1])),
                        taken, minSepFromTaken, halfWidth);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** 在玩家周围 minDist~maxDist 的环上寻找地表生成点，最多尝试 128 次，失败返回 null。 */
    @Nullable
    public static Vec3 findFarSpot(ServerLevel level, Player focus, RandomSource rand,
                                   int minDist, int maxDist,
                                   List<Vec3> taken, double minSepFromTaken) {
        int maxDy = Config.SPAWN_MAX_Y_DELTA.get();
        // A fixed 128 draws at the default half width, with no outward growth between attempts.
        for (int i = 0; i < 128; i++) {
            double a = rand.m_188500_() * Math.PI * 2.0;
            double d = minDist + rand.m_188500_() * (maxDist - minDist);
            double x = focus.m_20185_() + Math.cos(a) * d;
            double z = focus.m_20189_() + Math.sin(a) * d;
            Vec3 p = trySurface(level, focus, x, z, maxDy, taken, minSepFromTaken, DEFAULT_HALF_WIDTH);
            if (p != null) return p;
        }
        return null;
    }

    /**
     * 该位置所在的区块是否已加载可用。
     */
    private static boolean isReady(ServerLevel level, BlockPos pos) {
        // The block position must be loaded, and then the chunk at its section coordinates (block
        // coordinate shifted right by 4) is checked as well.
        if (!level.m_46749_(pos)) return false;
        return level.m_7726_().m_5563_(
                SectionPos.m_123171_(pos.m_123341_()),
                SectionPos.m_123171_(pos.m_123343_()));
    }

    private static double[] pickXZ(Player focus, RandomSource rand,
                                   int minDist, int maxDist, int outIncrement,
                                   @Nullable Vec3 clusterCenter, double clusterRadius) {
        // 有聚集中心时围绕中心取点，此时 outIncrement 不生效
        if (clusterCenter != null) {
            double a = rand.m_188500_() * Math.PI * 2.0;
            // The radius is uniform in [0, clusterRadius), so points are denser near the center
            // than near the edge.
            double r = rand.m_188500_() * clusterRadius;
            return new double[]{clusterCenter.f_82479_ + Math.cos(a) * r,
                    clusterCenter.f_82481_ + Math.sin(a) * r};
        }
        double a = rand.m_188500_() * Math.PI * 2.0;
        // The distance is uniform from minDist to maxDist and then shifted outward by
        // outIncrement.
        double d = minDist + rand.m_188500_() * (maxDist - minDist) + outIncrement;
        return new double[]{
                focus.m_20185_() + Math.cos(a) * d,
                focus.m_20189_() + Math.sin(a) * d
        };
    }

    @Nullable
    private static Vec3 trySurface(ServerLevel level, Player focus, double x, double z,
                                   int maxDy,
                                   List<Vec3> taken, double minSepFromTaken, double halfWidth) {
        // Y is not used here; only the chunk column is checked.
        BlockPos probe = BlockPos.m_274561_(x, 0, z);
        if (!isReady(level, probe)) {
            SpawnGuard.ensureUsable(level, x, z);
            return null;
        }
        // Heightmap height that ignores leaves, used directly as the feet Y, so mobs stand on top
        // of the canopy floor rather than on leaves.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(x), Mth.m_14107_(z));
        // 地表高度与玩家高度相差过大则放弃
        if (Math.abs(y - focus.m_20186_()) > maxDy) return null;
        return tryPosition(level, focus,
                new BlockPos(Mth.m_14107_(x), y, Mth.m_14107_(z)), taken, minSepFromTaken, halfWidth);
    }

    @Nullable
    private static Vec3 tryPosition(ServerLevel level, Player focus, BlockPos feet,
                                    List<Vec3> taken, double minSepFromTaken, double halfWidth) {
        // Checked again because the height search calls this method directly, without going
        // through trySurface.
        if (!isReady(level, feet)) {
            SpawnGuard.ensureUsable(level, feet.m_123341_(), feet.m_123343_());
            return null;
        }
        // The block center; the protection test and the taken spacing both use this point.
        Vec3 pos = new Vec3(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
        if (SpawnGuard.isProtected(level, focus, pos.f_82479_, pos.f_82480_, pos.f_82481_)) return null;

        // Keeps the feet clear of the level's lower build limit and at least three blocks below
        // the upper one, so the two-block body fits.
        if (feet.m_123342_() <= level.m_141937_() + 1) return null;
        if (feet.m_123342_() >= level.m_151558_() - 3) return null;

        BlockPos below = feet.m_7495_();
        BlockState belowState = level.m_8055_(below);
        // 脚下必须是坚固的上表面，且不是排除的方块
        if (!belowState.m_60783_(level, below, Direction.UP)) return null;
        // A fixed set of blocks is rejected as ground even when its top face is sturdy.
        if (belowState.m_60713_(Blocks.f_49991_) || belowState.m_60713_(Blocks.f_50083_)
                || belowState.m_60713_(Blocks.f_50084_) || belowState.m_60713_(Blocks.f_50450_)
                || belowState.m_60713_(Blocks.f_50683_) || belowState.m_60713_(Blocks.f_50684_)) return null;

        // Both the feet block and the head block must pass isSafeAir.
        if (!isSafeAir(level, feet) || !isSafeAir(level, feet.m_7494_())) return null;

        // 按 halfWidth 检查整个身体碰撞箱是否无阻挡
        AABB box = new AABB(
                feet.m_123341_() + 0.5 - halfWidth, feet.m_123342_(), feet.m_123343_() + 0.5 - halfWidth,
                feet.m_123341_() + 0.5 + halfWidth, feet.m_123342_() + BODY_HEIGHT,
                feet.m_123343_() + 0.5 + halfWidth);
        // Needed for wide mobs: a half width of 1.0 makes a box 2 blocks wide that reaches into
        // neighbouring blocks the two air checks never look at.
        if (!level.m_45772_(box)) return null;

        // Only horizontal distance counts; with a separation of 3, a taken point 2 blocks away (4
        // < 9) rejects this spot even at a different Y.
        double minSq = minSepFromTaken * minSepFromTaken;
        for (Vec3 t : taken) {
            double dx = t.f_82479_ - pos.f_82479_;
            double dz = t.f_82481_ - pos.f_82481_;
            if (dx * dx + dz * dz < minSq) return null;
        }
        return pos;
    }

    private static boolean isSafeAir(ServerLevel level, BlockPos pos) {
        // Any fluid rejects the block, including a waterlogged block that would otherwise be
        // passable.
        if (!level.m_6425_(pos).m_76178_()) return false;
        BlockState s = level.m_8055_(pos);
        // These blocks are refused outright before the collision test, even where their collision
        // shape is empty.
        if (s.m_60713_(Blocks.f_152499_) || s.m_60713_(Blocks.f_50128_) || s.m_60713_(Blocks.f_50685_)
                || s.m_60713_(Blocks.f_50033_) || s.m_60713_(Blocks.f_50616_)
                || s.m_60713_(Blocks.f_49991_)) return false;
        // 没有碰撞形状才算可以站人的空气
        return s.m_60812_(level, pos).m_83281_();
    }
}
