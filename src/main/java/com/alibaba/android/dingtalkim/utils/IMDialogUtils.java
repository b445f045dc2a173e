package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.wukong.im.Conversation;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.DialogParams;

/**
 * Dialogs of the IM pages: the loading indicator shown over an activity while a request runs
 * (one per activity, shown only if the request outlasts a short delay), plain message dialogs,
 * and the tip shown when a conversation can no longer be used.
 */
public final class IMDialogUtils {

    /** Which confirmation the add-member flow shows before members are added. */
    public enum ADD_MEMBER_DIALOG_TYPE {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Loading dialog shown, or about to be shown, over each activity. */
    private static final Map<Activity, Loading> LOADINGS = new WeakHashMap<>();

    private IMDialogUtils() {
    }

    /**
     * Shows a loading indicator over the activity once delayMillis have passed, unless
     * dismissLoadingDialog comes first. A second call while one is pending or shown does nothing.
     */
    public static void showLoadingDialog(final Activity activity, long delayMillis) {
        if (!isAlive(activity)) {
            return;
        }
        runOnMain(() -> {
            if (LOADINGS.containsKey(activity)) {
                return;
            }
            final Loading loading = new Loading();
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            LOADINGS.put(activity, loading);
            loading.show = () -> {
                Activity host = activityRef.get();
                if (host == null || LOADINGS.get(host) != loading || !isAlive(host)) {
                    return;
                }
                Dialog dialog = new Dialog(host);
                FrameLayout frame = new FrameLayout(host);
                ProgressBar bar = new ProgressBar(host);
                frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                dialog.setContentView(frame);
                dialog.setCancelable(false);
                loading.dialog = new WeakReference<>(dialog);
                dialog.show();
            };
            MAIN.postDelayed(loading.show, Math.max(0L, delayMillis));
        });
    }

    /** Takes the activity's loading indicator away, or cancels it if it is not shown yet. */
    public static void dismissLoadingDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnMain(() -> {
            Loading loading = LOADINGS.remove(activity);
            if (loading == null) {
                return;
            }
            MAIN.removeCallbacks(loading.show);
            Dialog dialog = loading.dialog != null ? loading.dialog.get() : null;
            if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        });
    }

    /** Shows the message dialog the params describe. */
    public static void showDialog(final DialogParams params) {
        if (params == null || !isAlive(params.activity)) {
            return;
        }
        runOnMain(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(params.activity)
                    .setMessage(params.messageResId)
                    .setCancelable(params.cancelable);
            if (params.showNegative) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            if (params.showPositive) {
                builder.setPositiveButton(android.R.string.ok, null);
            }
            builder.show();
        });
    }

    /**
     * Tells the user why the conversation can no longer be used (removed from the group, group
     * disbanded, message recalled). The page is closed when the tip is confirmed if
     * finishOnConfirm is set, and when it is cancelled if finishOnCancel is set.
     */
    public static void showConversationTipDialog(final Activity activity, final Conversation conversation,
            final String tips, final boolean finishOnConfirm, final boolean finishOnCancel) {
        if (!isAlive(activity)) {
            return;
        }
        runOnMain(() -> new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (finishOnConfirm && isAlive(activity)) {
                        activity.finish();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (finishOnCancel && isAlive(activity)) {
                        activity.finish();
                    }
                })
                .show());
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static final class Loading {
        Runnable show;
        WeakReference<Dialog> dialog;
    }
}
