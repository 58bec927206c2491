package com.brivabex.assaultforce.bridge;

/**
 * 施法者的施法状态访问接口。
 */
public interface SpellCasterBridge {
    /** 直接设定剩余施法 ticks。 */
    void assaultforce$setSpellTicks(int ticks);

    /** 设定当前法术 id。 */
    void assaultforce$setSpellId(byte id);
}
