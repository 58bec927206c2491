package com.brivabex.assaultforce.assault;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.raid.Raider;

/**
 * 进攻波次中的一个刷怪单位. {@code rider == null} 时单刷;
 * 否则 {@code type} 为坐骑, {@code rider} 为乘客, 成对刷出.
 */
public record SpawnEntry(EntityType<? extends Raider> type, @Nullable EntityType<? extends Raider> rider) {

    /** 单刷. */
    public static SpawnEntry of(EntityType<? extends Raider> type) {
        // A single spawn with no rider; isMount() returns false.
        return new SpawnEntry(type, null);
    }

    /** 成对刷: {@code mount} 为坐骑, {@code rider} 为骑乘者. */
    public static SpawnEntry mount(EntityType<? extends Raider> mount, EntityType<? extends Raider> rider) {
        // Argument order matters: the first type is the mount and is stored as type, the second
        // rides on it.
        return new SpawnEntry(mount, rider);
    }

    public boolean isMount() {
        return rider != null;
    }
}
