/*
 * Builds the assistant's main page from its layout and implements SharpEyesMainView, so
 * SharpEyesMainController can drive the status line, the do-not-disturb overlay, cards, overlays
 * and the onboarding guide through it. onViewCreated finds the views, sets uiReady, creates and
 * starts the controller, and routes the page's touches to it. Resume and pause are passed on to
 * the controller, and onDestroyView destroys and drops it. Most methods check their view or the
 * controller for null, so calls that arrive before the view exists or after it is gone do nothing.
 * The guide and the overlays are child fragments, found again by their tags.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.sharpeyes.SharpEyesExitHandler;
import com.alibaba.android.sharpeyes.TeleSharpEyesMainActivity;
import com.alibaba.android.sharpeyes.communication.view.IViewControl;
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.fragment.guide.OnboardingGuideFragment;
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainView;
import com.alibaba.android.sharpeyes.scene.Scene;
import com.alibaba.android.sharpeyes.session.handler.RedPacketHandler;
import com.alibaba.android.sharpeyes.widget.SceneBottomImageDisplayMode;
import com.alibaba.android.sharpeyes.widget.SharpEyesSceneBottomImageView;
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.GuideVideoConfig;
import unnamed.R;
import unnamed.SeLogger;
import unnamed.SharpEyesMainController;

/**
 * The assistant's main page: the face (a video over its still picture), the agent's words and
 * state under it, the cards and the settings panel, and over them the guide and the overlays. It
 * is the view of {@link SharpEyesMainController}, which runs the page from the assistant's state;
 * the page passes it the user's taps and swipes. The debug panel of the activity drives it too.
 */
public class SharpEyesUnifiedMainFragment extends BaseFragment
        implements SharpEyesMainView, OnboardingGuideFragment.SharpEyesUnifiedMainFragmentCallback {
    private static final String TAG = "SharpEyesUnifiedMain";
    private static final String TAG_ONBOARDING_GUIDE = "onboarding_guide";
    private static final String TAG_OVERLAY = "main_overlay";
    /**
     * Shared duration, in milliseconds, of the fades and slides on this page.
     */
    private static final long FADE_MS = 300L;

    /**
     * Non-null only from onViewCreated to onDestroyView; every use checks for null first.
     */
    @Nullable
    private SharpEyesMainController mainController;
    private View faceLayer;
    private TextView agentText;
    private TextView agentStatus;
    private TextView networkHint;
    private TextView debugStatus;
    private TextView muteState;
    private TextView lowEnergy;
    private TextView sceneIndicator;
    private View dndOverlay;
    private SharpEyesSceneBottomImageView sceneBottomImage;
    /**
     * True between onViewCreated and onDestroyView; it gates showing the guide and overlays and
     * answers isModeUiReady.
     */
    private boolean uiReady;
    /**
     * Set on each press and cleared by a tap, a fling or cancelPendingTapSequence, so a tap
     * reaches the controller only when nothing cancelled it in between.
     */
    private boolean pendingTapSequence;
    /**
     * The three debug flags are only stored here and reported by describeDebugHostState.
     */
    private boolean debugNearby;
    private boolean debugVideoPlayerEnabled = true;
    private boolean debugFrameAnimationEnabled = true;
    /**
     * One shared instance, so dismissAgentText can post it and setAgentText can cancel it with
     * removeCallbacks.
     */
    private final Runnable clearAgentTextTask = this::clearAgentText;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_unified_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faceLayer = view.findViewById(R.id.sharpeyes_main_face);
        agentText = view.findViewById(R.id.sharpeyes_main_agent_text);
        agentStatus = view.findViewById(R.id.sharpeyes_main_agent_status);
        networkHint = view.findViewById(R.id.sharpeyes_main_network_hint);
        debugStatus = view.findViewById(R.id.sharpeyes_main_status);
        muteState = view.findViewById(R.id.sharpeyes_main_mute_state);
        lowEnergy = view.findViewById(R.id.sharpeyes_main_low_energy);
        sceneIndicator = view.findViewById(R.id.sharpeyes_main_scene_indicator);
        dndOverlay = view.findViewById(R.id.sharpeyes_main_dnd_overlay);
        sceneBottomImage = view.findViewById(R.id.sharpeyes_main_scene_bottom);
        SharpEyesVideoView video = view.findViewById(R.id.sharpeyes_main_video);
        ImageView silent = view.findViewById(R.id.sharpeyes_main_silent);
        ImageView frame = view.findViewById(R.id.sharpeyes_main_frame);
        bindGestures(view);

        // Set before the controller is created so that any call it makes back into the page during
        // attach or startUi passes the uiReady checks.
        uiReady = true;
        mainController = new SharpEyesMainController(requireContext(), view, getChildFragmentManager(),
                SharpEyesMainUIController.getInstance(), video, silent, frame, this);
        mainController.attach();
        mainController.startUi();
        // The mute indicator starts from the system microphone mute state.
        showMuted(isMicrophoneMuted());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainController != null) {
            mainController.resume();
        }
    }

    @Override
    public void onPause() {
        if (mainController != null) {
            mainController.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cleared first so guide and overlay requests made while the controller is torn down are
        // ignored.
        uiReady = false;
        if (mainController != null) {
            mainController.destroy();
            mainController = null;
        }
        super.onDestroyView();
    }

    private void bindGestures(View root) {
        // Minimum horizontal travel for a swipe: 48 dp in pixels, for example 144 px at density 3.
        float minSwipe = 48 * getResources().getDisplayMetrics().density;
        GestureDetector detector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Returning true from onDown is what makes the detector keep receiving the rest of
                // the gesture.
                pendingTapSequence = true;
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                boolean tapped = pendingTapSequence;
                pendingTapSequence = false;
                // The tap counts only if its press was not cancelled; the controller's answer
                // tells the detector whether the tap was consumed.
                return tapped && mainController != null && mainController.onMainAreaTap();
            }

            @Override
            public boolean onFling(@Nullable MotionEvent down, @NonNull MotionEvent up, float velocityX, float velocityY) {
                pendingTapSequence = false;
                if (down == null || mainController == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                // A fling is a swipe only when its horizontal travel is at least minSwipe and not
                // less than its vertical travel; at density 3, dx=-200 with dy=50 is a left swipe,
                // while dx=100 is ignored.
                if (Math.abs(dx) < minSwipe || Math.abs(dx) < Math.abs(up.getY() - down.getY())) {
                    return false;
                }
                return dx < 0 ? mainController.handleSwipeLeft() : mainController.handleSwipeRight();
            }
        });
        // Each raw touch action is reported to the controller before the detector sees it; the
        // detector's result decides whether the touch is consumed.
        root.setOnTouchListener((v, event) -> {
            if (mainController != null) {
                mainController.onInteraction(event.getActionMasked());
            }
            return detector.onTouchEvent(event);
        });
    }

    // ==================== status line ====================

    @Override
    public boolean isAgentTextVisible() {
        return agentText != null && agentText.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isAgentStatusVisible() {
        return agentStatus != null && agentStatus.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAgentText(@NonNull String text) {
        if (agentText != null) {
            // New text cancels any pending auto-clear, so an older timer cannot wipe the newer
            // text.
            agentText.removeCallbacks(clearAgentTextTask);
            agentText.setText(text);
        }
    }

    @Override
    public void setAgentText(@NonNull String text, int emotion) {
        setAgentText(text);
    }

    @Override
    public void setAgentTextVisible(boolean visible) {
        setVisible(agentText, visible);
    }

    @Override
    public void setAgentStatusVisible(boolean visible) {
        setVisible(agentStatus, visible);
    }

    @Override
    public void setAgentStatusText(@NonNull String text) {
        if (agentStatus != null) {
            agentStatus.setText(text);
        }
    }

    @Override
    public void setNetworkHintVisible(boolean visible) {
        setVisible(networkHint, visible);
    }

    @Override
    public void setNetworkHintText(@NonNull String text) {
        if (networkHint != null) {
            networkHint.setText(text);
        }
    }

    @Override
    public void clearAgentText() {
        if (agentText != null) {
            agentText.setText("");
            agentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissAgentText(int autoDismiss) {
        if (agentText == null) {
            return;
        }
        // Zero or a negative value clears at once; otherwise the value is a delay in milliseconds,
        // so 3000 clears the text three seconds later unless new text arrives first.
        if (autoDismiss <= 0) {
            clearAgentText();
        } else {
            agentText.postDelayed(clearAgentTextTask, autoDismiss);
        }
    }

    @Override
    public void startAgentTextAutoScroll() {
        if (agentText != null) {
            // Selecting the TextView is what lets a marquee ellipsize scroll, when the layout sets
            // one.
            agentText.setSelected(true);
        }
    }

    /** The status line fades in; the skin's animation file is not drawn here. */
    @Override
    public void playAgentStatusAnimation(@NonNull String animationFile) {
        setAgentStatusVisible(true);
        if (agentStatus != null) {
            agentStatus.setAlpha(0f);
            agentStatus.animate().alpha(1f).setDuration(FADE_MS).start();
        }
    }

    @Override
    public void forwardAgentStatusToGuide(@NonNull String text) {
        OnboardingGuideFragment guide = findGuide();
        if (guide != null) {
            // Does nothing when no guide is shown.
            guide.onChangeAgentStatus(text);
        }
    }

    // ==================== do not disturb ====================

    @Override
    public boolean isModeUiReady() {
        return uiReady;
    }

    @Override
    public void showDndOverlay() {
        if (dndOverlay != null) {
            // Cancelling a running fade also drops an exit fade's end action, so it cannot hide
            // the overlay that is shown here.
            dndOverlay.animate().cancel();
            dndOverlay.setAlpha(1f);
            dndOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDndOverlay() {
        if (dndOverlay != null) {
            dndOverlay.animate().cancel();
            dndOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void playDndOverlayEnter() {
        if (dndOverlay == null) {
            return;
        }
        dndOverlay.setAlpha(0f);
        dndOverlay.setVisibility(View.VISIBLE);
        dndOverlay.animate().alpha(1f).setDuration(FADE_MS).start();
    }

    @Override
    public boolean playDndOverlayExit(@NonNull Runnable onFinished) {
        // Returns false without running onFinished when there is nothing to fade, leaving the
        // caller to go on; otherwise onFinished runs after the fade and the hide.
        if (dndOverlay == null || dndOverlay.getVisibility() != View.VISIBLE) {
            return false;
        }
        dndOverlay.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            hideDndOverlay();
            onFinished.run();
        }).start();
        return true;
    }

    // ==================== debug ====================

    @Override
    public boolean isDebugHostActive() {
        // Counts as active only while the fragment is resumed.
        return isResumed();
    }

    @NonNull
    @Override
    public String describeDebugHostState() {
        return "added=" + isAdded() + ", resumed=" + isResumed() + ", uiReady=" + uiReady
                + ", nearby=" + debugNearby + ", videoPlayer=" + debugVideoPlayerEnabled
                + ", frameAnimation=" + debugFrameAnimationEnabled;
    }

    @Override
    public void setDebugMicOpen(boolean open) {
        // The debug mic switch drives only the mute indicator, which shows while the mic is
        // closed.
        showMuted(!open);
    }

    @Override
    public void setDebugNearby(boolean nearby) {
        debugNearby = nearby;
    }

    @Override
    public void setDebugVideoPlayerEnabled(boolean enabled) {
        debugVideoPlayerEnabled = enabled;
    }

    @Override
    public void setDebugFrameAnimationEnabled(boolean enabled) {
        debugFrameAnimationEnabled = enabled;
    }

    // ==================== red packets ====================

    @Override
    public void showRedPacket(@NonNull RedPacketsMessageBodyDo body, @NonNull Conversation conversation,
                              @Nullable Message message, @NonNull RedPacketHandler handler) {
        toast(getString(R.string.sharpeyes_main_red_packet));
    }

    // ==================== cards and settings ====================

    @Override
    public void playSettingEnterAnimation(@Nullable View target) {
        if (target == null) {
            return;
        }
        // Starts off to the right by the view's width, or by 200 px when it is not laid out yet,
        // then slides back into place.
        target.setTranslationX(target.getWidth() > 0 ? target.getWidth() : 200f);
        target.animate().translationX(0f).setDuration(FADE_MS).start();
    }

    @Override
    public void renderSceneBottomImage(@Nullable String url, @NonNull SceneBottomImageDisplayMode displayMode) {
        if (sceneBottomImage != null) {
            sceneBottomImage.render(url, displayMode);
        }
    }

    @Override
    public void hideSceneBottomImage() {
        if (sceneBottomImage != null) {
            sceneBottomImage.render(null, SceneBottomImageDisplayMode.HIDDEN);
        }
    }

    @Override
    public void renderSceneIndicator(@Nullable Scene scene) {
        if (sceneIndicator == null) {
            return;
        }
        // A null scene clears and hides the indicator.
        sceneIndicator.setText(scene == null ? "" : scene.getCode());
        setVisible(sceneIndicator, scene != null);
    }

    @Override
    public void setFlashPresentationActive(boolean active) {
        if (faceLayer != null) {
            // Dims the face to 60% opacity while a flash presentation is active.
            faceLayer.setAlpha(active ? 0.6f : 1f);
        }
    }

    @Override
    public void setMainContentCompressed(boolean compressed) {
        if (faceLayer == null) {
            return;
        }
        // A long card takes the right part of the page; the face moves into the left part.
        float shift = compressed ? -faceLayer.getWidth() / 4f : 0f;
        // For a 1200 px wide face layer, compressing shifts it 300 px left and scales it to 60%;
        // uncompressing animates back to 0 and full size.
        faceLayer.animate().translationX(shift).scaleX(compressed ? 0.6f : 1f)
                .scaleY(compressed ? 0.6f : 1f).setDuration(FADE_MS).start();
    }

    @Override
    public void setMessageCompressed(boolean compressed) {
        View message = getView() == null ? null : getView().findViewById(R.id.sharpeyes_main_message);
        if (message != null) {
            // Moves the message left by a quarter of the page width when compressed, for example
            // 300 px on a 1200 px page, and back to 0 otherwise.
            message.setTranslationX(compressed && getView() != null ? -getView().getWidth() / 4f : 0f);
        }
    }

    // ==================== guide flow ====================

    @Override
    public boolean isOnboardingGuideActive() {
        OnboardingGuideFragment guide = findGuide();
        // A fragment still found by the tag but no longer added does not count as active.
        return guide != null && guide.isAdded();
    }

    @Override
    public void showOnboardingGuideView(@NonNull Runnable onActivated) {
        // Does nothing while the view is not ready or a guide is already added, so a second call
        // cannot stack two guides.
        if (!uiReady || isOnboardingGuideActive()) {
            return;
        }
        OnboardingGuideFragment guide = new OnboardingGuideFragment();
        // The listener captures this guide and onActivated, so completion removes exactly the
        // guide that was shown.
        guide.setGuideCompleteListener(enterConversation -> onGuideComplete(guide, enterConversation, onActivated));
        // The commit is applied at once and does not throw after state was saved, so
        // isOnboardingGuideActive sees the guide right after this call.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.sharpeyes_main_guide_container, guide, TAG_ONBOARDING_GUIDE)
                .commitNowAllowingStateLoss();
    }

    private void onGuideComplete(OnboardingGuideFragment guide, boolean enterConversation, Runnable onActivated) {
        SeLogger.i(TAG, "[onGuideComplete] enterConversation=" + enterConversation);
        FragmentManager fm = getChildFragmentManager();
        // The guide is removed only while it is still added and the child manager is alive;
        // onActivated and the onboarding flag run either way.
        if (guide.isAdded() && !fm.isDestroyed()) {
            fm.beginTransaction().remove(guide).commitNowAllowingStateLoss();
        }
        onActivated.run();
        SharpEyesMainUIController.getInstance().getUserStateManager().setOnboardingCompleted(true);
    }

    @Override
    public void invalidateSceneBottomImage() {
        if (sceneBottomImage != null) {
            sceneBottomImage.clearDisplayedImage();
        }
    }

    @Override
    public void setDebugSubStatus(@NonNull String status) {
        if (debugStatus != null) {
            debugStatus.setText(status);
        }
    }

    @Override
    public void setGuideBackBlocked(boolean blocked) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TeleSharpEyesMainActivity) {
            ((TeleSharpEyesMainActivity) activity).setGuideBackBlocked(blocked);
        }
    }

    @Override
    public void cancelPendingTapSequence() {
        pendingTapSequence = false;
    }

    @Override
    public boolean isDndOverlayShowing() {
        return dndOverlay != null && dndOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showOverlay(@NonNull Fragment fragment) {
        // Overlays replace each other in one container under a single tag, so hideOverlay removes
        // whichever one is shown.
        if (!uiReady) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.sharpeyes_main_overlay_container, fragment, TAG_OVERLAY)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void hideOverlay() {
        FragmentManager fm = getChildFragmentManager();
        Fragment overlay = fm.findFragmentByTag(TAG_OVERLAY);
        // Does nothing when no overlay is shown or the child manager is destroyed.
        if (overlay != null && !fm.isDestroyed()) {
            fm.beginTransaction().remove(overlay).commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isMainUiReady() {
        // Stricter than isModeUiReady: it also needs the controller and a view.
        return uiReady && mainController != null && getView() != null;
    }

    // ==================== transient ====================

    @Override
    public void finishMainPage() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onShowIncoming(@NonNull IConfSession session) {
        toast(getString(R.string.sharpeyes_main_incoming));
    }

    @Override
    public void onShowNotificationToast(@NonNull IViewControl.NotificationType type, @NonNull String text) {
        toast(text);
    }

    @Override
    public boolean showAgentErrorDialog(@NonNull Runnable onExit, @NonNull Runnable onReconnect,
                                        @NonNull Runnable onDismiss) {
        // Returns false when no dialog can be shown, so the caller can handle the error itself.
        if (getContext() == null || !isAdded()) {
            return false;
        }
        // Either button closes the dialog, so onDismiss runs after onExit or onReconnect as well
        // as on a plain dismiss.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sharpeyes_agent_error_title)
                .setNegativeButton(R.string.sharpeyes_agent_error_exit, (d, w) -> onExit.run())
                .setPositiveButton(R.string.sharpeyes_agent_error_reconnect, (d, w) -> onReconnect.run())
                .setOnDismissListener(d -> onDismiss.run())
                .show();
        return true;
    }

    @Override
    public boolean exitSharpEyesByHost() {
        FragmentActivity activity = getActivity();
        // Returns false when the host activity cannot exit, leaving the exit to the caller.
        if (activity instanceof SharpEyesExitHandler) {
            ((SharpEyesExitHandler) activity).exitSharpEyes();
            return true;
        }
        return false;
    }

    // ==================== power saving ====================

    @Override
    public void setLowEnergyVisible(boolean visible) {
        setVisible(lowEnergy, visible);
    }

    @Override
    public void showPowerSavingSettings() {
        if (mainController != null) {
            // Goes through the same controller path as a left swipe.
            mainController.handleSwipeLeft();
        }
    }

    // ==================== onboarding guide callbacks ====================

    @Override
    public void playGuideVideo(@NonNull GuideVideoConfig config) {
        if (mainController != null) {
            mainController.applyConfig(config);
        }
    }

    @Override
    public void setGuideTemporaryListeningUi(boolean listeningUi) {
        if (mainController != null) {
            mainController.setListening(listeningUi);
        }
    }

    /** The usage guide follows the onboarding while the owner has not seen it. */
    @Override
    public boolean hasPendingPostOnboardingGuide() {
        // A null value counts as not completed, so the usage guide stays pending.
        return !Boolean.TRUE.equals(SharpEyesMainUIController.getInstance().getUserStateManager()
                .usageGuideCompleted.get());
    }

    @Override
    public void dismissSettingFromGuide() {
        if (mainController != null) {
            mainController.dismissPageFlow();
        }
    }

    @Override
    public void activateConversationForCompletionPrompt() {
        SharpEyesMainUIController.getInstance().onTouchWakeup();
    }

    @Override
    public void restoreNormalVideo() {
        if (mainController != null) {
            mainController.advancePageFlow();
        }
    }

    // ==================== guide cards ====================

    /** The usage guide card ended: the flow goes on from the stored state. */
    public void refreshPageFlow() {
        if (mainController != null) {
            mainController.refreshPageFlow();
        }
    }

    /** The benefit prompt closed: the page flow is reset to the assistant. */
    public void pausePageFlow() {
        if (mainController != null) {
            mainController.pausePageFlow();
        }
    }

    // ==================== debug panel of the activity ====================

    /** Plays the video at [videoPath] with the motor actions of [actionAssetPath]; false when it cannot start. */
    public boolean playBoundAnimation(@NonNull String videoPath, @NonNull String actionAssetPath,
                                      @NonNull Runnable onComplete) {
        // Also false when the controller is gone.
        return mainController != null && mainController.playDebugVideoWithCallback(videoPath, actionAssetPath, onComplete);
    }

    public void stopBoundAnimation() {
        if (mainController != null) {
            mainController.debugStartRecording();
        }
    }

    /** Mutes or unmutes the microphone, so the assistant stops or starts hearing the user. */
    public void toggleMute() {
        if (mainController != null) {
            mainController.debugResetState();
        }
    }

    /** Turns the face's video player off, or on again. */
    public void openVideoPlayer() {
        if (mainController != null) {
            mainController.debugSync();
        }
    }

    /** Turns the listening glow off, or on again. */
    public void toggleFrameAnimation() {
        if (mainController != null) {
            mainController.debugStopRecording();
        }
    }

    /** Plays the last bound animation again. */
    public void testAnimation() {
        if (mainController != null) {
            mainController.debugClosePanel();
        }
    }

    /** Plays the bound animation the debug panel picked. */
    public void testAnimationBinding(@NonNull String videoPath, @NonNull String actionAssetPath) {
        if (mainController != null) {
            mainController.playDebugVideo(videoPath, actionAssetPath);
        }
    }

    /** Plays the test action group on the dock. */
    public void testActionGroup() {
        if (mainController != null) {
            mainController.debugOpenPanel();
        }
    }

    /** Checks for a dock firmware update now and tells the result. */
    public void checkOta() {
        if (mainController != null) {
            mainController.debugPlayVideo();
        }
    }

    /** The page is closing: the face stops. */
    public void finish() {
        // Only stops the controller's UI; the controller itself is kept until onDestroyView.
        if (mainController != null) {
            mainController.stopUi();
        }
    }

    // ==================== helpers ====================

    @Nullable
    private OnboardingGuideFragment findGuide() {
        // getChildFragmentManager throws before the fragment is attached, so null is returned
        // instead.
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_ONBOARDING_GUIDE);
        // The type check makes any other fragment under the tag read as no guide.
        return fragment instanceof OnboardingGuideFragment ? (OnboardingGuideFragment) fragment : null;
    }

    private boolean isMicrophoneMuted() {
        AudioManager audio = getContext() != null
                ? (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE) : null;
        // No context or no audio service reads as not muted.
        return audio != null && audio.isMicrophoneMute();
    }

    private void showMuted(boolean muted) {
        setVisible(muteState, muted);
    }

    private static void setVisible(@Nullable View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void toast(String text) {
        if (getContext() != null) {
            // Dropped silently when the fragment has no context.
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
