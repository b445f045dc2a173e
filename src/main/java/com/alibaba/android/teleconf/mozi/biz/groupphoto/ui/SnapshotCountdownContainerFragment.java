/*
 * Shows a large centred number counting down one step a second, then clears it. The fragment's
 * whole view is a single TextView. A CountDownTimer made with that view writes the numbers, and it
 * is cancelled when the view is destroyed.
 */
package com.alibaba.android.teleconf.mozi.biz.groupphoto.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The countdown shown over the meeting before the group photo is taken: 3, 2, 1.
 */
public class SnapshotCountdownContainerFragment extends DialogFragment {

    /**
     * The length of the countdown and also the first number shown.
     */
    private static final int SECONDS = 3;

    private CountDownTimer timer;

    public static String fragmentTag() {
        return "SnapshotCountdownContainerFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final TextView countdown = new TextView(inflater.getContext());
        countdown.setGravity(Gravity.CENTER);
        countdown.setTextSize(48);
        // Set before the timer starts, so the first number is on screen before the first tick.
        countdown.setText(String.valueOf(SECONDS));
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up to whole seconds: 2400 ms left shows 3, where plain
                // division would show 2.
                countdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countdown.setText("");
            }
        };
        timer.start();
        return countdown;
    }

    @Override
    public void onDestroyView() {
        // Stops ticks from writing into a TextView that is gone. Clearing the field makes a later
        // call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
