package com.brivabex.assaultforce.ai;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.BlockRecorder;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.faction.IllagerFaction;
import com.brivabex.assaultforce.mixin.DoPushInvoker;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 脚手架工程兵：焦点玩家或目标站在跳跃够不着的高处且就在附近时，在自己所在的柱子上逐格向上搭建并随之攀爬。
 *
 * <p>旁边有坚固的面就放梯子，否则放脚手架；每隔 intervalTicks 一格，单次至多 maxHeight 格。
 * 每放一格都把被替换的方块状态交给记录器，波次结束时由 Wave 还原。
 */
public class EngineerGoal extends Goal {

    /**
     * 目标与工程兵的水平距离在此之内才算「就在附近」（格）。
     */
    private static final double CLOSE_RANGE = 4.0;

    /**
     * 下一格最多比脚高出这么多（格）：搭得比爬得快时先等一等。
     */
    private static final double MAX_LEAD = 2.0;

    /**
     * 判断同柱成员时向上下各看的格数。
     */
    private static final int COLUMN_SCAN = 2;

    /**
     * Only the four horizontal sides are tried, always in this order, so when several walls
     * qualify the ladder hangs on the first one found, starting with north.
     */
    private static final Direction[] SIDES = {
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST
    };

    private final Vindicator vindicator;
    /**
     * With no recorder, placed blocks are left in the world and nothing restores them.
     */
    @Nullable
    private final BlockRecorder recorder;

    @Nullable
    private LivingEntity climbTarget;
    /**
     * 柱子底部（开始搭建时脚下那格）。
     */
    @Nullable
    private BlockPos base;
    /**
     * 下一格相对柱底的高度。
     */
    private int height;
    /**
     * 本次已放下的方块数。
     */
    private int placed;
    /**
     * 下次允许放置的 tickCount。
     */
    private int nextPlace;
    /**
     * 柱子被非空气方块挡住或材料用完时置位，本次搭建结束。
     */
    private boolean blocked;
    /**
     * 被挡住的搭建结束后，到这个 tickCount 才再试。
     */
    private int retryAt;

    public EngineerGoal(Vindicator vindicator, @Nullable BlockRecorder recorder) {
        this.vindicator = vindicator;
        this.recorder = recorder;
        // Claims MOVE and JUMP: the vindicator stays in its column and climbs it here, so
        // ClimbGoal and the walking goals stay out while it builds.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    /**
     * climbTarget is set only after every check has passed; the entity searches in findClimbTarget
     * and lowestAtColumn run last.
     */
    @Override
    public boolean m_8036_() {
        if (!Config.ENGINEER_ENABLED.get()) {
            return false;
        }
        if (!MemberData.isMember(vindicator) || !MemberData.isHostile(vindicator)) {
            return false;
        }
        if (MemberData.tier(vindicator) < Config.ENGINEER_MIN_TIER.get()) {
            return false;
        }
        // A build starts only from the ground, so a vindicator still on its last column does not
        // start a second one at its top; after a capped column it also waits for retryAt.
        if (!vindicator.m_20096_() || vindicator.f_19797_ < retryAt) {
            return false;
        }
        // With requireItems and nothing to place the build would stop on its first block.
        if (Config.ENGINEER_REQUIRE_ITEMS.get()
                && !carries(Blocks.f_50155_.m_5456_()) && !carries(Blocks.f_50616_.m_5456_())) {
            return false;
        }
        LivingEntity t = findClimbTarget();
        if (t == null) {
            return false;
        }
        // Only one member builds on a column, the one with the lowest order, so two builders never
        // stack blocks into the same spot.
        if (!lowestAtColumn(vindicator.m_20183_())) {
            return false;
        }
        climbTarget = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = climbTarget;
        // blocked is set in the tick method, and the build ends at the next check.
        if (t == null || !t.m_6084_() || blocked) {
            return false;
        }
        if (placed >= Config.ENGINEER_MAX_HEIGHT.get()) {
            return false;
        }
        // Moved or pushed off its column, it would wait at the foot of a column it cannot climb.
        BlockPos at = vindicator.m_20183_();
        if (base != null && (at.m_123341_() != base.m_123341_()
                || at.m_123343_() != base.m_123343_())) {
            return false;
        }
        // Ends once the target is within jumping reach again or has moved away from the column.
        return needsBuild(t);
    }

    @Override
    public void m_8056_() {
        // The column is fixed here; with height 0 the first block goes into base itself.
        base = vindicator.m_20183_();
        height = 0;
        placed = 0;
        blocked = false;
        // Setting nextPlace to the current tick lets the first block go down on the next tick.
        nextPlace = vindicator.f_19797_;
        MemberData.setEngineer(vindicator, true);
        // Stopping the path keeps the vindicator on base's x and z, which the continue check
        // requires.
        vindicator.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        BlockPos bottom = base;
        if (bottom == null) {
            return;
        }
        // 边搭边爬：在梯子/脚手架里就一直起跳，和 ClimbGoal 一样清掉摔落距离。
        if (vindicator.m_6147_()) {
            vindicator.m_21569_().m_24901_();
            vindicator.f_19789_ = 0.0F;
        }
        // Pushing runs on every tick, including those between placements, so the spot is cleared
        // before the next block is due.
        pushAllies(bottom);

        if (vindicator.f_19797_ < nextPlace) {
            return;
        }
        Level level = vindicator.m_9236_();
        // Example: base y 64 and height 3 put the next block at y 67.
        BlockPos pos = new BlockPos(bottom.m_123341_(), bottom.m_123342_() + height,
                bottom.m_123343_());
        // A spot at or above the level's limit can never take a block, so the column counts as
        // capped.
        if (pos.m_123342_() >= level.m_151558_()) {
            blocked = true;
            return;
        }
        // Keeps pace with the climb: the next block goes at most MAX_LEAD above the feet.
        if (pos.m_123342_() > vindicator.m_20186_() + MAX_LEAD) {
            return;
        }
        // With a push speed of 0 nobody is pushed, and the block waits until the spot is clear.
        if (Config.ENGINEER_PUSH_SPEED.get() <= 0.0D && alliesIn(spotBox(pos))) {
            return;
        }

        BlockState current = level.m_8055_(pos);
        if (current.m_60713_(Blocks.f_50155_) || current.m_60713_(Blocks.f_50616_)) {
            // A ladder or scaffolding already there (an earlier build) is climbed, not replaced,
            // and does not count toward maxHeight.
            height++;
            return;
        }
        if (!current.m_60795_()) {
            // A ceiling or any other block caps the column.
            blocked = true;
            return;
        }
        // chooseBlock may use up an item, so it runs only after the spot is known to be air.
        BlockState state = chooseBlock(level, pos);
        if (state == null) {
            // requireItems and nothing left to place.
            blocked = true;
            return;
        }
        if (recorder != null) {
            // The recorder gets the state being replaced, which Wave puts back at wave end.
            recorder.record(pos, current);
        }
        // Flags 3 are 1 | 2: neighbours get a block update and clients are sent the change.
        level.m_7731_(pos, state, 3);
        height++;
        placed++;
        // Only a placement restarts the interval. A tick that returns early tries again on the
        // next tick.
        nextPlace = vindicator.f_19797_ + Config.ENGINEER_INTERVAL_TICKS.get();
    }

    @Override
    public void m_8041_() {
        // A capped column would be found again at once, so the next try waits one interval.
        if (blocked) {
            retryAt = vindicator.f_19797_ + Config.ENGINEER_INTERVAL_TICKS.get();
        }
        MemberData.setEngineer(vindicator, false);
        climbTarget = null;
        base = null;
    }

    /**
     * 先看目标，再看管理器的焦点玩家：谁站在够不着的高处且就在附近就朝谁搭。
     */
    @Nullable
    private LivingEntity findClimbTarget() {
        LivingEntity target = vindicator.m_5448_();
        if (target != null && target.m_6084_() && needsBuild(target)) {
            return target;
        }
        // With no manager for this level there is no focus player to fall back on.
        AssaultManager manager = AssaultManagers.peek(vindicator.m_9236_());
        Player focus = manager == null ? null : manager.focusPlayer();
        if (focus != null && focus.m_6084_() && needsBuild(focus)) {
            return focus;
        }
        return null;
    }

    private boolean needsBuild(LivingEntity t) {
        // Within jumping reach SmartJumpGoal handles it, so only a greater rise calls for a build.
        if (t.m_20186_() - vindicator.m_20186_() <= SmartJumpGoal.reach(vindicator)) {
            return false;
        }
        double dx = t.m_20185_() - vindicator.m_20185_();
        double dz = t.m_20189_() - vindicator.m_20189_();
        // The comparison uses squared values. Example: dx 3 and dz 2 give 13 ≤ 16, which counts as
        // close; dx 3 and dz 3 give 18, which does not.
        return dx * dx + dz * dz <= CLOSE_RANGE * CLOSE_RANGE;
    }

    /**
     * 同一柱子（脚下方块的 x、z 相同）上能搭建的成员（敌对的卫道士成员）里只有梯队序最小的去搭。
     */
    private boolean lowestAtColumn(BlockPos column) {
        int x = column.m_123341_();
        int z = column.m_123343_();
        int order = MemberData.order(vindicator);
        // Example: feet at y 64 make the box run from y 62 up to 67 (exclusive).
        AABB box = new AABB(x, column.m_123342_() - COLUMN_SCAN, z,
                x + 1, column.m_123342_() + COLUMN_SCAN + 1, z + 1);
        List<Mob> others = vindicator.m_9236_().m_6443_(Mob.class, box,
                m -> m != vindicator && m.m_6084_() && m instanceof Vindicator
                        && MemberData.isMember(m) && MemberData.isHostile(m));
        for (Mob other : others) {
            BlockPos at = other.m_20183_();
            // The box also catches members only brushing the column; those at another x/z are
            // not on it.
            if (at.m_123341_() != x || at.m_123343_() != z) {
                continue;
            }
            // The comparison is strict, so two members with equal order on one column both pass
            // and both may build.
            if (MemberData.order(other) < order) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把站在柱子里（柱底到下一格上方）的友军水平推开；推力为 0 时不推。
     */
    private void pushAllies(BlockPos bottom) {
        double speed = Config.ENGINEER_PUSH_SPEED.get();
        if (speed <= 0.0D) {
            return;
        }
        int x = bottom.m_123341_();
        int z = bottom.m_123343_();
        // Example: base y 64 and height 3 cover y 64 up to 69, the next block's spot at 67 and the
        // space above it.
        AABB column = new AABB(x, bottom.m_123342_(), z,
                x + 1, bottom.m_123342_() + height + 2, z + 1);
        double cx = x + 0.5D;
        double cz = z + 0.5D;
        for (LivingEntity ally : allies(column)) {
            double dx = ally.m_20185_() - cx;
            double dz = ally.m_20189_() - cz;
            double len = Math.hypot(dx, dz);
            // An ally exactly on the centre line has no outward direction, so a random one is used.
            if (len < 1e-4) {
                double angle = vindicator.m_217043_().m_188500_() * Math.PI * 2.0D;
                dx = Math.cos(angle);
                dz = Math.sin(angle);
                len = 1.0D;
            }
            Vec3 motion = ally.m_20184_();
            // pushSpeed is added each tick as horizontal velocity away from the column centre.
            ally.m_20334_(motion.f_82479_ + dx / len * speed, motion.f_82480_,
                    motion.f_82481_ + dz / len * speed);
            // DoPushInvoker, mixed into every living entity, adds vanilla's entity shove on top;
            // without the mixin applied only the velocity push above acts.
            if (vindicator instanceof DoPushInvoker pusher) {
                pusher.callDoPush(ally);
            }
        }
    }

    private boolean alliesIn(AABB box) {
        return !allies(box).isEmpty();
    }

    private List<LivingEntity> allies(AABB box) {
        return vindicator.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != vindicator && e.m_6084_() && IllagerFaction.isIllagerSide(e));
    }

    private static AABB spotBox(BlockPos pos) {
        return new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /**
     * 旁边有坚固的面就挂梯子（朝向背离那面墙），否则放脚手架；requireItems 时从身上取材料并消耗。
     */
    @Nullable
    private BlockState chooseBlock(Level level, BlockPos pos) {
        boolean requireItems = Config.ENGINEER_REQUIRE_ITEMS.get();
        Direction wall = wallBeside(level, pos);
        // The && short-circuits, so a ladder item is taken only when a wall is found; with no
        // wall, scaffolding is tried straight away.
        if (wall != null && (!requireItems || takeItem(Blocks.f_50155_.m_5456_()))) {
            // The ladder faces away from its wall: a wall to the north gives a ladder facing
            // south.
            return Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, wall.m_122424_());
        }
        // Scaffolding needs no wall, so it is also the fallback when only scaffolding is carried.
        if (!requireItems || takeItem(Blocks.f_50616_.m_5456_())) {
            return Blocks.f_50616_.m_49966_();
        }
        return null;
    }

    @Nullable
    private static Direction wallBeside(Level level, BlockPos pos) {
        for (Direction side : SIDES) {
            BlockPos neighbour = pos.m_121945_(side);
            // The face that the ladder would hang on is the neighbour's face looking back at pos.
            if (level.m_8055_(neighbour).m_60783_(level, neighbour, side.m_122424_())) {
                return side;
            }
        }
        return null;
    }

    /**
     * 从任一装备栏取一个该物品并消耗；没有则返回 false。
     */
    private boolean takeItem(Item item) {
        ItemStack stack = carried(item);
        if (stack == null) {
            return false;
        }
        stack.m_41774_(1);
        return true;
    }

    private boolean carries(Item item) {
        return carried(item) != null;
    }

    @Nullable
    private ItemStack carried(Item item) {
        // Slots are searched in EquipmentSlot order, and the first matching stack pays for the
        // block.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = vindicator.m_6844_(slot);
            if (!stack.m_41619_() && stack.m_150930_(item)) {
                return stack;
            }
        }
        return null;
    }
}
