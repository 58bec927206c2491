/*
 * Runs the outer-ring guerrilla squads for one AssaultManager, each squad a pillager plus a
 * vindicator whose UUIDs and spawn point live in the squads list. Each tick() first prunes dead
 * squads, then, when guerrillas are enabled, turns nearby members hostile and tries a paced spawn,
 * then on a throttle writes anchor heights and passes squad centers to SpawnGuard. spawnSquad
 * places both members, records the squad and mirrors the running total into the manager's state.
 * The live counters are rebuilt from the list on each scan, so they only stay approximate between
 * scans.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.spawn.SafeSpawner;
import com.brivabex.assaultforce.spawn.SpawnGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 流寇: 在玩家外围按独立节奏刷出小队, 可与主体并存.
 * <ul>
 *   <li>刷点由 SafeSpawner 在玩家外环中寻找, 并与已有小队保持最小间距.</li>
 *   <li>每个刷点一个小队 = 劫掠者 + 卫道士.</li>
 *   <li>初始无仇恨, 焦点玩家进入警戒范围后转为敌对.</li>
 *   <li>累计刷出数同步写入状态的 guerrillaSpawned.</li>
 * </ul>
 */
public final class GuerrillaManager {

    /**
     * Supplies the level, focus player, phase and persisted state that every method reads; the
     * state is written through it on spawn and reset.
     */
    private final AssaultManager manager;

    /** 每支小队 2 只. */
    private static final int SQUAD_SIZE = 2;

    /**
     * One spawned pair, identified only by UUID so it survives chunk unloads; center is the
     * original spawn spot, used for spacing, escort and the chunk-loaded check.
     */
    private static final class Squad {
        private final UUID[] ids; // 0=劫掠者 1=卫道士
        private final Vec3 center;
        private Squad(UUID pillagerId, UUID vindicatorId, Vec3 center) {
            this.ids = new UUID[]{pillagerId, vindicatorId};
            this.center = center;
        }
    }

    /**
     * Squads still believed alive; refresh() removes them, clearAll() empties the list, and both
     * counters below are rebuilt from its size.
     */
    private final List<Squad> squads = new ArrayList<>();
    private int spawnedTotal;
    private int aliveSquads;
    private int aliveMembers;

    /**
     * -1 means no attempt has been scheduled yet, so the first trySpawn only sets a timer and
     * spawns nothing.
     */
    private long nextAttempt = -1;
    /**
     * Half of Long.MIN_VALUE lets gameTime minus it stay without overflow and exceed 20, so the
     * first tick always scans and publishes.
     */
    private long lastScan = Long.MIN_VALUE / 2;
    private long lastAnchorPublish = Long.MIN_VALUE / 2;

    public GuerrillaManager(AssaultManager manager) {
        this.manager = manager;
    }

    public void tick(long gameTime) {
        refresh(gameTime);

        if (Config.GUERRILLA_ENABLED.get()) {
            updateHostility();
            trySpawn(gameTime);
        }

        // The check is strictly greater than 20, so publishing happens at most every 21 ticks,
        // e.g. after a publish at 100 the next is at 121.
        if (gameTime - lastAnchorPublish > 20) {
            lastAnchorPublish = gameTime;
            publishAnchor();
            List<Vec3> centers = squadCenters();
            if (!centers.isEmpty()) {
                SpawnGuard.escort(manager.level(), manager.focusPlayer(), centers);
            }
        }
    }

    private void trySpawn(long gameTime) {
        if (nextAttempt < 0) {
            nextAttempt = gameTime + Config.GUERRILLA_SPAWN_INTERVAL_TICKS.get();
            return;
        }
        if (gameTime < nextAttempt) return;
        if (!isSpawnWindowOpen()) return;
        // The concurrency and lifetime caps are checked before nextAttempt is moved, so a blocked
        // attempt retries on the very next tick rather than waiting another interval.
        if (aliveSquads >= Config.GUERRILLA_MAX_CONCURRENT.get()) return;
        if (spawnedTotal >= Config.GUERRILLA_TOTAL_CAP.get()) return;

        nextAttempt = gameTime + Config.GUERRILLA_SPAWN_INTERVAL_TICKS.get();
        spawnSquad(false);
    }

    /** GUERRILLA 阶段总是开放; 其余阶段由 GUERRILLA_SPAWN_DURING_MAIN_CYCLE 决定. */
    public boolean isSpawnWindowOpen() {
        if (manager.phase() == AssaultPhase.GUERRILLA) return true;
        return Config.GUERRILLA_SPAWN_DURING_MAIN_CYCLE.get();
    }

    /**
     * Returns false without touching any counter when there is no focus player, no spot or either
     * entity cannot be created; force only drops the minimum spacing to existing squads.
     */
    public boolean spawnSquad(boolean force) {
        ServerLevel level = manager.level();
        Player player = manager.focusPlayer();
        if (player == null) return false;

        int min = Config.GUERRILLA_SPAWN_MIN_DIST.get();
        int max = Config.GUERRILLA_SPAWN_MAX_DIST.get();
        // 由 SpawnGuard 调整刷点环的上下限
        int[] ring = SpawnGuard.pushRingOutside(level, player, min, max);
        min = ring[0]; max = ring[1];
        Vec3 spot = SafeSpawner.findFarSpot(level, player, level.m_213780_(),
                min,
                max,
                squadCenters(),
                force ? 0.0 : Config.GUERRILLA_MIN_SPACING.get());
        if (spot == null) return false;

        Raider pillager = EntityType.f_20513_.m_20615_(level);
        Raider vindicator = EntityType.f_20493_.m_20615_(level);
        if (pillager == null || vindicator == null) return false;

        int roam = Config.GUERRILLA_ROAM_RADIUS.get();
        // The vindicator gets a side offset while both members are configured with the same roam
        // center spot, so they share one patrol area.
        Vec3 second = offsetSpot(level, spot);
        UnitFactory.configureGuerrilla(pillager, spot, roam);
        pillager.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(pillager);
        UnitFactory.configureGuerrilla(vindicator, spot, roam);
        vindicator.m_7678_(second.f_82479_, second.f_82480_, second.f_82481_, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(vindicator);

        squads.add(new Squad(pillager.m_20148_(), vindicator.m_20148_(), spot));
        // These increments hold only until the next refresh(), which recomputes both counters from
        // the list.
        aliveSquads++;
        aliveMembers += SQUAD_SIZE;
        spawnedTotal++;
        manager.state().guerrillaSpawned = spawnedTotal;
        manager.markDirty();
        return true;
    }

    /** 在四个方向 2 格处找无碰撞位置给卫道士, 避免两只叠在一起; 找不到则用原刷点. */
    private Vec3 offsetSpot(ServerLevel level, Vec3 spot) {
        // Half-width 0.35 gives a 0.7-wide, 2-high box; e.g. spot (10.5, 64, -3.5) first tests
        // (12.5, 64, -3.5) with x spanning 12.15 to 12.85 and y 64 to 66.
        double half = 0.35;
        // Candidates are tried in PX, NX, PZ, NZ order and the first that passes both checks wins,
        // so the result is deterministic for a given terrain.
        for (SideOffset d : SideOffset.CANDIDATES) {
            Vec3 candidate = spot.m_82520_(d.dx * 2.0, 0.0, d.dz * 2.0);
            AABB box = new AABB(
                    candidate.f_82479_ - half, candidate.f_82480_, candidate.f_82481_ - half,
                    candidate.f_82479_ + half, candidate.f_82480_ + 2.0, candidate.f_82481_ + half);
            if (level.m_45772_(box)
                    && level.m_8055_(BlockPos.m_274446_(candidate))
                            .m_60812_(level, BlockPos.m_274446_(candidate)).m_83281_()) {
                return candidate;
            }
        }
        return spot;
    }

    /** 4 方向偏移候选。 */
    private enum SideOffset {
        PX(1, 0), NX(-1, 0), PZ(0, 1), NZ(0, -1);

        private static final SideOffset[] CANDIDATES = values();
        private final int dx;
        private final int dz;

        SideOffset(int dx, int dz) {
            this.dx = dx;
            this.dz = dz;
        }
    }

    // ---- 存活追踪 ----

    private void refresh(long gameTime) {
        // Scans run at most every 21 ticks; e.g. three squads with one found dead leaves
        // aliveSquads 2 and aliveMembers 4.
        if (gameTime - lastScan < 20) return;
        lastScan = gameTime;

        Iterator<Squad> iterator = squads.iterator();
        while (iterator.hasNext()) {
            Squad squad = iterator.next();
            if (!isSquadAlive(squad)) {
                iterator.remove(); // 两只都不在世时移除(未加载区块中的小队保留)
            }
        }
        aliveSquads = squads.size();
        // Each kept squad counts as two members even if only one of them is still alive.
        aliveMembers = aliveSquads * SQUAD_SIZE;
    }

    /**
     * A squad is alive if any member is found and alive; otherwise it is kept only when some
     * member could not be found and its center chunk is unloaded. E.g. one member found dead, the
     * other not found, chunk loaded: removed.
     */
    private boolean isSquadAlive(Squad squad) {
        int resolved = 0;
        int live = 0;
        for (UUID id : squad.ids) {
            Entity entity = manager.level().m_8791_(id);
            if (entity != null) {
                resolved++;
                if (entity.m_6084_() && !entity.m_213877_()) {
                    live++;
                }
            }
        }
        if (live > 0) {
            return true;
        }
        // 有成员查不到且中心区块未加载: 可能只是被卸载, 暂不判死
        if (resolved != SQUAD_SIZE && !isCenterChunkLoaded(squad.center)) {
            return true;
        }
        return false;
    }

    /**
     * Floors x and z to block coordinates before converting them to chunk coordinates, e.g. x =
     * -0.5 becomes block -1 and chunk -1.
     */
    private boolean isCenterChunkLoaded(Vec3 center) {
        return manager.level().m_7726_().m_5563_(
                SectionPos.m_123171_(Mth.m_14107_(center.f_82479_)),
                SectionPos.m_123171_(Mth.m_14107_(center.f_82481_)));
    }

    /** 焦点玩家进入警戒范围后, 小队成员转为敌对. */
    private void updateHostility() {
        Player player = manager.focusPlayer();
        if (player == null) return;

        // Squares the configured range to compare it with a squared distance, e.g. 16 gives 256,
        // so no square root is taken per member.
        double range = (double) Config.GUERRILLA_AGGRO_RANGE.get().intValue()
                * Config.GUERRILLA_AGGRO_RANGE.get().intValue();

        for (UUID id : memberIds()) {
            Entity entity = manager.level().m_8791_(id);
            if (!(entity instanceof Mob mob)) continue;
            // Hostility only ever switches on here; a member that is already hostile is never
            // turned back.
            if (!MemberData.isHostile(mob) && mob.m_20280_(player) <= range) {
                MemberData.setHostile(mob, true);
            }
        }
    }

    /** 记录成员当前 Y 作为锚点. */
    private void publishAnchor() {
        // Only members that can currently be found are updated, so squads in unloaded chunks keep
        // their last anchor.
        for (UUID id : memberIds()) {
            Entity entity = manager.level().m_8791_(id);
            if (entity != null) MemberData.setAnchorY(entity, entity.m_20186_());
        }
    }

    // ---- 查询 ----

    public List<UUID> memberIds() {
        // Builds a fresh list each call, with each squad's pillager followed by its vindicator.
        List<UUID> out = new ArrayList<>(squads.size() * SQUAD_SIZE);
        for (Squad squad : squads) {
            out.add(squad.ids[0]);
            out.add(squad.ids[1]);
        }
        return out;
    }

    private List<Vec3> squadCenters() {
        List<Vec3> out = new ArrayList<>(squads.size());
        for (Squad squad : squads) out.add(squad.center);
        return out;
    }

    /** 移除已加载的流寇实体并清空小队, 返回移除数. */
    public int clearAll() {
        // Counts and removes only members that can be found now; unfound ones are forgotten but
        // not removed, and spawnedTotal is left as it is.
        int removed = 0;
        for (UUID id : memberIds()) {
            Entity entity = manager.level().m_8791_(id);
            if (entity != null) {
                entity.m_146870_();
                removed++;
            }
        }
        squads.clear();
        aliveSquads = 0;
        aliveMembers = 0;
        return removed;
    }

    /** 重置累计刷出计数与刷出节奏. */
    public void resetCounter() {
        spawnedTotal = 0;
        // Resetting nextAttempt to -1 makes the next trySpawn wait a full interval before
        // spawning.
        nextAttempt = -1;
        manager.state().guerrillaSpawned = 0;
    }

    /** 采纳存档中的累计刷出数(取较大值). */
    public void adoptSpawnedTotal(int saved) {
        // Keeps the larger value, e.g. running 3 and saved 5 gives 5, and does not write the
        // result back to the state.
        spawnedTotal = Math.max(spawnedTotal, saved);
    }

    public int aliveSquadCount() {
        return aliveSquads;
    }

    public int aliveMemberCount() {
        return aliveMembers;
    }

    public int spawnedTotal() {
        return spawnedTotal;
    }
}
