/*
 * Decides which entities count as the illager side and what a filtered effect may reach. The
 * potion and cloud mixins check filterEnabled through isEnabled before they call allows.
 */
package com.brivabex.assaultforce.faction;

import com.brivabex.assaultforce.assault.MemberData;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;

/**
 * 领主/掠夺者
 * 阵营滤网的唯一判定
 */
public final class IllagerFaction {

    // 阵营滤网总开关
    public static volatile boolean filterEnabled = true;

    private IllagerFaction() {}

    public static boolean isEnabled() {
        return filterEnabled;
    }

    // 领主一方的归属核心
    public static boolean isIllagerSide(@Nullable Entity entity) {
        if (entity == null) return false;
        return entity instanceof Raider
            || entity instanceof Vex
            || MemberData.isMember(entity);
    }

    // 判定一次对目标造成效果，该目标是否允许承受
    public static boolean allows(@Nullable Entity target, boolean harmful) {
        if (target == null) return false;
        // Harmful effects may reach only players and beneficial ones only the illager side, so a
        // harmful splash never hits a Raider and a beneficial one never helps a player.
        return harmful ? target instanceof Player : isIllagerSide(target);
    }
}
