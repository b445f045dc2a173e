/*
 * Follows a keyboard show or hide animation for the chat screen and moves the activity's content
 * by the animation's distance. onAnimStart decides whether this animation needs the window fix;
 * while it does, onAnimDoing leaves the content alone, otherwise each frame applies the current
 * distance and records the smallest one seen. In one case at start it posts a KeyboardScrollTask
 * that applies that smallest distance at once, and onAnimEnd runs any runnable the activity has
 * pending.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkui.insets.KeyBoardListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.Logger;
import unnamed.MainHandler2;

public class KeyboardAnimListener implements KeyBoardListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Smallest moveDistance seen by onAnimDoing; starts at 0 and in this class only ever
     * decreases, so it carries over between animations. Example: frames at -120, then -300, then
     * -80 leave -300.
     */
    public int minDistance;
    /**
     * Set at each animation start; while true, frame updates are ignored and minDistance is not
     * updated.
     */
    public boolean needsWindowFix;

    public final ChatMsgActivity activity;

    public KeyboardAnimListener(ChatMsgActivity activity) {
        this.activity = activity;
        this.needsWindowFix = false;
    }

    @Override
    public void onAnimEnd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1293131286")) {
            surgeon.surgeon$dispatch("-1293131286", new Object[]{this});
            return;
        }
        Runnable runnable = ChatMsgActivity.getPendingRunnable(activity);
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onAnimDoing(int keyboardStatus, int moveDistance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1181807278")) {
            surgeon.surgeon$dispatch("1181807278", new Object[]{this, Integer.valueOf(keyboardStatus), Integer.valueOf(moveDistance)});
            return;
        }
        // While the window fix is pending the list is not moved along with the animation
        if (needsWindowFix) {
            return;
        }
        if (moveDistance < minDistance) {
            minDistance = moveDistance;
        }
        ChatMsgActivity.applyKeyboardOffset(activity, moveDistance);
    }

    @Override
    public void onAnimStart(int moveDistance) {
        boolean z = true;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-256083360")) {
            surgeon.surgeon$dispatch("-256083360", new Object[]{this, Integer.valueOf(moveDistance)});
            return;
        }
        int inputViewHeight = activity.inputView.getHeight();
        // Example: a value of 1 with an input view 240 px high sets isSamsung; the same value with
        // a height of 150 does not.
        boolean isSamsung = ChatMsgActivity.getPendingRetryCount(activity) == 1 && inputViewHeight > 200;

        Logger.logWithTag(ChatMsgActivity.LOG_TAG, "compatFixSystemWindows onAnimStart moveDistance = ", Integer.valueOf(moveDistance), " keyboardStatus = ", Integer.valueOf(ChatMsgActivity.getPendingRetryCount(activity)), " input height = ", Integer.valueOf(inputViewHeight));
        // needsWindowFix becomes true when the value counts as open (2 or 3) or isSamsung holds,
        // and false otherwise.
        if (!(isKeyboardStatusOpen(ChatMsgActivity.getPendingRetryCount(activity)) || isSamsung)) {
            z = false;
        }
        this.needsWindowFix = z;
        // Needs an earlier animation to have recorded a negative distance; posting at the front of
        // the main queue runs the offset before other pending messages.
        if (isSamsung && this.minDistance < 0) {
            MainHandler2.getHandler().postAtFrontOfQueue(new KeyboardScrollTask(this));
        }
    }

    public static int getMinDistance(KeyboardAnimListener listener) {
        return listener.minDistance;
    }

    public final boolean isKeyboardStatusOpen(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1528335277")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1528335277", new Object[]{this, Integer.valueOf(status)})).booleanValue();
        }
        // Only 2 and 3 count as open; every other value, including 0, returns false.
        return status == 3 || status == 2;
    }
}
