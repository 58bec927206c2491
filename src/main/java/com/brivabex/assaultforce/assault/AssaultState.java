/*
 * Per-dimension saved data holding the whole schedule: tier, next spawn time, guerrilla phase,
 * gift window, focus player and wave id counter. Managers reach it through get, change its public
 * fields directly, and must mark it dirty to persist. load and m_7176_ round-trip every field;
 * values missing from the save fall back to defaults, and tier is clamped.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.Config;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 按维度持久化的军势状态（随存档存的 {@link SavedData}）。每个被征用的维度各一份：
 * 波次、下次出兵时刻、游击期信息、焦点玩家等。一般靠 {@link #get} 取。
 */
public class AssaultState extends SavedData {

    /**
     * Storage key under which the dimension's data storage saves this state.
     */
    public static final String DATA_NAME = "assaultforce_state";

    /** 主循环的波次序号，范围 1–6。 */
    public int tier = 1;
    /** 下波可以出的游戏时间；{@code -1}=尚未初始化。 */
    public long nextSpawn = -1;

    public boolean guerrillaPhase;
    /**
     * -1 until a guerrilla phase has been entered.
     */
    public long guerrillaEnd = -1;
    /** 游击期已生成的成员数量，重启后交回 {@link GuerrillaManager}。 */
    public int guerrillaSpawned;

    @Nullable
    public String focusPlayer;

    /** 波次编号计数器，随存档保存、只增不减。 */
    public int waveIdCounter;
    /** 是否已解锁胜利礼物。 */
    public boolean victoryGift;
    /** 村民投递窗口的结束时刻（游戏时间，{@code Long.MAX_VALUE} = 不会过期）。 */
    public long giftWindowEnd = -1;

    /* ---- 工厂 / 读取 ---- */

    public static AssaultState get(ServerLevel level) {
        // Loads the saved state from this dimension's data storage, or builds a default one if
        // none exists.
        return level.m_8895_().m_164861_(
                AssaultState::load, AssaultState::new, DATA_NAME);
    }

    public static AssaultState load(CompoundTag tag) {
        AssaultState s = new AssaultState();
        // Keys checked for presence fall back to the field defaults; the others read as 0 or false
        // when missing.
        s.tier = tag.m_128441_("tier") ? tag.m_128451_("tier") : 1;
        s.nextSpawn = tag.m_128441_("nextSpawn") ? tag.m_128454_("nextSpawn") : -1;
        s.guerrillaPhase = tag.m_128471_("guerrillaPhase");
        s.guerrillaEnd = tag.m_128441_("guerrillaEnd") ? tag.m_128454_("guerrillaEnd") : -1;
        s.guerrillaSpawned = tag.m_128451_("guerrillaSpawned");
        s.focusPlayer = tag.m_128441_("focusPlayer") ? tag.m_128461_("focusPlayer") : null;
        s.waveIdCounter = tag.m_128451_("waveIdCounter");
        s.victoryGift = tag.m_128471_("victoryGift");
        s.giftWindowEnd = tag.m_128441_("giftWindowEnd") ? tag.m_128454_("giftWindowEnd") : -1;
        // Clamped so that a bad save cannot load an out-of-range tier; 9 loads as MAX_TIER.
        s.tier = Mth.m_14045_(s.tier, WaveComposition.MIN_TIER, WaveComposition.MAX_TIER);
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("tier", tier);
        tag.m_128356_("nextSpawn", nextSpawn);
        tag.m_128379_("guerrillaPhase", guerrillaPhase);
        tag.m_128356_("guerrillaEnd", guerrillaEnd);
        tag.m_128405_("guerrillaSpawned", guerrillaSpawned);
        // Omitted when null, and load maps a missing key back to null.
        if (focusPlayer != null) {
            tag.m_128359_("focusPlayer", focusPlayer);
        }
        tag.m_128405_("waveIdCounter", waveIdCounter);
        tag.m_128379_("victoryGift", victoryGift);
        tag.m_128356_("giftWindowEnd", giftWindowEnd);
        return tag;
    }

    /** 从「现在」这里看下波到几天后出。 */
    public double daysUntilSpawn(long now) {
        // Example: nextSpawn 72000 at time 60000 gives 0.5 days; the result is negative once the
        // spawn is overdue.
        return (nextSpawn - now) / 24000.0;
    }

    /** 重置调度状态——给 {@code debug reset} 用。 */
    public void reset(long now) {
        this.tier = 1;
        this.nextSpawn = Config.START_DAY.get() * 24000L;
        this.guerrillaPhase = false;
        this.guerrillaEnd = -1;
        this.guerrillaSpawned = 0;
        this.victoryGift = false;
        this.giftWindowEnd = -1;
        // Same start rule as bootstrap: START_DAY in ticks, but at least 200 ticks from now.
        this.nextSpawn = Math.max(this.nextSpawn, now + 200);
        // Marked dirty here, so callers need not call markDirty afterwards.
        this.m_77762_();
    }
}
