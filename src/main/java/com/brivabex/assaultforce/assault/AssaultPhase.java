/*
 * Two phases of the assault, each carrying a translation key used for display.
 */
package com.brivabex.assaultforce.assault;

/**
 * 军势当前所处阶段：主循环或游击期。
 */
public enum AssaultPhase {
    MAIN_CYCLE("assaultforce.phase.main"),
    GUERRILLA("assaultforce.phase.guerrilla");

    private final String langKey;

    AssaultPhase(String langKey) {
        this.langKey = langKey;
    }

    public String langKey() {
        return langKey;
    }
}
