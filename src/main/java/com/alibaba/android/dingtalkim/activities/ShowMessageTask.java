/*
 * Runnable that hands a chat row to the screenshot action's target, shifted by the action's offset
 * with its sign reversed.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.ChatRow;

public class ShowMessageTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final ScreenshotActionRunner owner;
    public final ChatRow row;

    public ShowMessageTask(ScreenshotActionRunner owner, ChatRow row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1092884967")) {
            surgeon.surgeon$dispatch("1092884967", new Object[]{this});
            return;
        }
        ScreenshotAction action = owner.action;
        // The offset is negated: an action offset of 120 is passed as -120, and -40 as 40.
        action.target.apply(row, -action.offset);
    }
}
