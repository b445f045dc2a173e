package com.dingtalk.run.module.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * How one measure of a run (pace, cadence, stride, location) is checked against cheating: the
 * number of suspicious samples that is tolerated, and the number that fails the run. 0 turns a
 * bound off.
 */
public final class AntiCheatTypeCheck {
    public final int warnCount;
    public final int failCount;

    public AntiCheatTypeCheck(int warnCount, int failCount) {
        this.warnCount = warnCount;
        this.failCount = failCount;
    }

    /** The default-arguments form: each set bit of mask takes the default (0) of its parameter. */
    public AntiCheatTypeCheck(int warnCount, int failCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : warnCount, (mask & 2) != 0 ? 0 : failCount);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AntiCheatTypeCheck)) {
            return false;
        }
        AntiCheatTypeCheck check = (AntiCheatTypeCheck) other;
        return warnCount == check.warnCount && failCount == check.failCount;
    }

    @Override
    public int hashCode() {
        return warnCount * 31 + failCount;
    }

    @Override
    public String toString() {
        return "AntiCheatTypeCheck(warnCount=" + warnCount + ", failCount=" + failCount + ")";
    }
}
