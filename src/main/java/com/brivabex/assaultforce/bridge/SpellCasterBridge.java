/*
 * Lets callers set a spellcaster's remaining spell ticks and spell id; play sets both, ticks
 * first, and only on objects that implement this interface.
 */
package com.brivabex.assaultforce.bridge;

/**
 * 施法者的施法状态访问接口。
 */
public interface SpellCasterBridge {
    /** 直接设定剩余施法 ticks。 */
    void assaultforce$setSpellTicks(int ticks);

    /** 设定当前法术 id。 */
    void assaultforce$setSpellId(byte id);

    /** 播放施法动作；施法者由 SpellcasterAccessMixin 混入本接口，未混入时跳过动作。 */
    static void play(Object caster, int ticks, byte id) {
        if (caster instanceof SpellCasterBridge bridge) {
            bridge.assaultforce$setSpellTicks(ticks);
            bridge.assaultforce$setSpellId(id);
        }
    }
}
