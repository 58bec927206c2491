/*
 * Gives the Hero of the Village effect to an anchor player and to every other player in the same
 * level within 64 blocks of them, all with the same duration and amplifier.
 */
package com.brivabex.assaultforce.raid.rewards;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * 村庄英雄 (Hero of the Village) 效果的发放逻辑。
 *
 * 给目标玩家以及以其为中心 {@link #SHARE_RADIUS} 格内的其他玩家
 * 施加 Hero of the Village 效果，持续时间和等级由调用方传入。
 */
public final class HeroReward {
    private HeroReward() {}

    /** 共享半径 (格)。范围内的其他玩家也获得效果。 */
    private static final double SHARE_RADIUS = 64.0;

    public static void grant(ServerLevel level, ServerPlayer anchor, int heroLevel, int seconds) {
        // 原版等级 0-based: 1 级 = amplifier 0
        int amplifier = Math.max(0, heroLevel - 1);
        // The duration is at least 20 ticks: seconds of 0 or less still give one second, and 30
        // seconds gives 600 ticks.
        int duration = Math.max(20, seconds * 20);
        anchor.m_7292_(new MobEffectInstance(MobEffects.f_19595_, duration, amplifier, false, false, true));
        // 半径内的其他玩家也获得同样的效果
        double nearbyR2 = SHARE_RADIUS * SHARE_RADIUS;
        for (ServerPlayer other : level.m_6907_()) {
            if (other == anchor) continue;
            // Squared distance is compared with 64 * 64 = 4096; a player exactly 64 blocks away
            // still receives the effect.
            if (other.m_20182_().m_82557_(anchor.m_20182_()) > nearbyR2) continue;
            other.m_7292_(new MobEffectInstance(MobEffects.f_19595_, duration, amplifier, false, false, true));
        }
    }
}
