package com.dingtalk.nest.wave_card;

/**
 * How the plain-text summary of markdown is written: on several lines as typed, or on one line.
 */
public class WaveMDSummaryConfig {
    private final boolean multiLine;

    public WaveMDSummaryConfig(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public boolean isMultiLine() {
        return multiLine;
    }
}
