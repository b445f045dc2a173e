/*
 * Builds an AlertDialog listing the default emotions by their emotionKey and passes the tapped
 * item to the callback's onSuccess. The callback is held only in a field set by show. A dialog the
 * system recreates from saved state therefore has no callback, and picks in it do nothing.
 */
package com.alibaba.android.dingtalkim.mgr.emotion.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Lets the user pick one of the default emotions; the callback gets the one picked.
 */
public class SelectEmotionDialogFragment extends DialogFragment {
    private static final String TAG = "select_emotion";

    private Callback<EmotionGridView.EmotionItem> callback;

    public static void show(FragmentActivity activity, Callback<EmotionGridView.EmotionItem> callback) {
        // For a missing or finishing activity nothing is shown and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SelectEmotionDialogFragment fragment = new SelectEmotionDialogFragment();
        fragment.callback = callback;
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<EmotionGridView.EmotionItem> emotions = EmotionUtils.getDefaultEmotions();
        CharSequence[] names = new CharSequence[emotions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = emotions.get(i).emotionKey;
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSuccess(emotions.get(which));
                    }
                })
                .create();
    }
}
