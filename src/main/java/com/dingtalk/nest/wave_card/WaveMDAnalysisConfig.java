package com.dingtalk.nest.wave_card;

/**
 * How markdown is read when it is analysed: whether a line break typed inside a paragraph stays
 * a line break, and whether items older clients cannot show carry a plain-text fallback.
 */
public class WaveMDAnalysisConfig {
    private final boolean strictMode;
    private final boolean legacyCompatible;

    public WaveMDAnalysisConfig(boolean strictMode, boolean legacyCompatible) {
        this.strictMode = strictMode;
        this.legacyCompatible = legacyCompatible;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public boolean isLegacyCompatible() {
        return legacyCompatible;
    }
}
