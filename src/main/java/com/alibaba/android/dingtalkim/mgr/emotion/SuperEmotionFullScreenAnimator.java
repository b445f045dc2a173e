/*
 * Plays a Lottie animation once from the app's asset root, full screen, in a popup centered over
 * an anchor view. playAnimation cancels any running animation and looks up "<id>.json". Only if
 * that file exists does it show the popup and start playback with this object as the animator
 * listener. Start, end and cancel events are forwarded to registered listeners, and end or cancel
 * dismisses the popup. Pausing the host activity, or calling stop, cancels the animation and
 * dismisses the popup.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.Logger;
import unnamed.ResourceUtils;

/**
 * SuperEmotion动画播放器
 */

public class SuperEmotionFullScreenAnimator extends BaseLifecycleObserverWrapper
        implements Animator.AnimatorListener, FullScreenAnimatorManager.FullScreenAnimator {

    /**
     * Set by each playAnimation call; showPopup does nothing while it is null.
     */
    public View anchorView;
    public LottieAnimationView animationView;
    public DDPopupWindow popupWindow;
    /**
     * Outside listeners that receive forwarded animation events; addAnimatorListener keeps out
     * duplicates by equals.
     */
    public List<Animator.AnimatorListener> listeners = new ArrayList<>();

    /**
     * 构造一个动画
     */
    public SuperEmotionFullScreenAnimator(IMBaseActivity activity) {
        // Registers for lifecycle callbacks so onPause can stop the animation and close the popup.
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
        // The animation view fills the popup, which is itself sized to match the parent.
        animationView = new LottieAnimationView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animationView.setLayoutParams(params);
        setupPopupWindow(activity, animationView);
    }

    /**
     * Checks only the top level of the assets folder for an exact filename match, so a file in a
     * subfolder is not found. An IOException while listing is logged and gives false.
     */
    public final boolean hasLocalAnimationAsset(Activity context, String localAssetFilename) {
        try {
            String[] assets = context.getAssets().list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (asset != null && asset.equals(localAssetFilename)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Logger.log("SuperEmotionFullScreenAnimator", "check local lottie assert: " + localAssetFilename + " failed");
        }
        return false;
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final void stopAnimation() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * Builds the popup once, and later plays only swap its content. It is not touchable, so touch
     * events go to the window below while the animation overlays the screen.
     */
    public final void setupPopupWindow(@NonNull Activity activity, View animatorView) {
        popupWindow = new DDPopupWindow();
        popupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(activity, R.drawable.transprent));
        popupWindow.setTouchable(false);
        popupWindow.setContentView(animatorView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final void setPopupContent(View animatorView) {
        if (popupWindow != null) {
            popupWindow.setContentView(animatorView);
        }
    }

    /**
     * Null entries in the list are skipped; the end and start dispatchers skip them the same way.
     */
    public final void dispatchAnimationCancel(Animator animation) {
        for (Animator.AnimatorListener listener : listeners) {
            if (listener != null) {
                listener.onAnimationCancel(animation);
            }
        }
    }

    public final void dispatchAnimationEnd(Animator animation) {
        for (Animator.AnimatorListener listener : listeners) {
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
    }

    public final void dispatchAnimationStart(Animator animation) {
        for (Animator.AnimatorListener listener : listeners) {
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }
    }

    public final void showPopup() {
        // A popup already showing is left in place, so repeated plays don't show it twice.
        if (anchorView != null && popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Contains uses equals, so adding the same listener again has no effect.
     */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void playAnimation(Activity activity, View anchor, String animationId, int screenWidth) {
        // Cancels the current playback before switching to the new animation.
        stopAnimation();
        String animationAssetFilename = animationId + ".json";

        anchorView = anchor;
        // Example: animationId "abc" looks for "abc.json"; if it is missing, no popup is shown and
        // no listener hears anything.
        if (hasLocalAnimationAsset(activity, animationAssetFilename)) {
            setPopupContent(animationView);
            showPopup();

            if (animationView != null) {
                String localFile = animationId + ".json";
                animationView.setAnimation(localFile);
                // A repeat count of 0 plays the animation once, so onAnimationEnd follows and
                // dismisses the popup.
                animationView.setRepeatCount(0);
                animationView.addAnimatorListener(this);
                animationView.playAnimation();
            }
        }
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        dispatchAnimationCancel(animation);
        // Listeners are told before the popup is dismissed.
        dismissPopup();
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        dispatchAnimationEnd(animation);
        dismissPopup();
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        dispatchAnimationStart(animation);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pausing the activity stops playback and removes the overlay.
        stopAnimation();
        dismissPopup();
    }

    @Override
    public void stop() {
        // Cancels only a running animation, but always dismisses the popup.
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        dismissPopup();
    }
}
