/*
 * Runs the onboarding overlay above a parent fragment. OnboardingGuideManager holds the current
 * phase and reports each change to onPhaseChanged, which stops the old audio and builds the UI for
 * the new phase: a halo with a looping hand animation, a text card, settings intro cards with
 * video, a conversation prompt and a completion prompt. Button clicks, background taps, finished
 * audio or video, and agent status updates feed back into the manager through advance, goPrevious
 * or skip calls. An incrementing request id drops callbacks from replaced videos. A parent that
 * implements SharpEyesUnifiedMainFragmentCallback, and a sibling SharpEyesSettingEndFragment, are
 * driven when they are present.
 */
package com.alibaba.android.sharpeyes.fragment.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.sharpeyes.dialog.CommonConfirmDialog;
import com.alibaba.android.sharpeyes.fragment.BaseFragment;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSettingEndFragment;
import com.alibaba.android.sharpeyes.manager.ModeStateManager;
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager;
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import kotlin.Pair;

import unnamed.R;
import unnamed.GuideAudio;
import unnamed.GuideVideoConfig;
import unnamed.SeLogger;
import unnamed.SettingsIntroPage;
import unnamed.VideoUriResolver;

/**
 * 新手引导页面：按阶段切换引导界面并播放对应的引导音频。
 * 切换阶段时会停止当前的引导音频。
 */
public class OnboardingGuideFragment extends BaseFragment
        implements OnboardingGuideManager.OnPhaseChangeListener {

    /**
     * Main-thread handler for the delayed Phase1 reveal, arrow loop restarts, video fallback
     * timeouts and settings intro auto-advance. onDestroyView and onGuideCompleted drop all of its
     * pending posts at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Source of the current phase, page, step text, audio and highlight data. This fragment
     * registers as its listener in onViewCreated and unregisters in onDestroyView.
     */
    public final OnboardingGuideManager phaseManager = new OnboardingGuideManager();
    /**
     * Phases whose audio has already been started, so playCurrentPhaseAudio does not repeat it
     * when a phase is entered or refreshed again. Settings intro pages remove their phase before
     * playing, so revisiting a page plays its audio again.
     */
    public final Set<OnboardingGuideManager.Phase> playedPhases =
            new HashSet<OnboardingGuideManager.Phase>();

    /**
     * Created in onViewCreated, then released and nulled in onDestroyView. Each use checks for
     * null, so a late call after destroy does not reach a released player.
     */
    public OnboardingGuideAudioPlayer audioPlayer;

    public ImageView haloView;
    public ImageView arrowView;
    public AnimatorSet arrowAnimator;
    /**
     * True while the Phase1 hand animation should keep looping. resetArrow clears it before
     * cancelling the animator, because cancel also fires onAnimationEnd, and that listener would
     * otherwise post another loop.
     */
    public boolean arrowShown = false;

    public LinearLayout textLayout;
    public LinearLayout textContent;
    public View textIndicator;
    public TextView line1View;
    public TextView line2View;

    public TextView nextButton;
    public TextView skipButton;

    public View introMask;
    public FrameLayout introContainer;
    public View introCard;
    public ImageView targetArrow;
    public FrameLayout videoContainer;
    public ImageView videoFallback;
    public SharpEyesVideoView introVideo;
    public TextView introTitle;
    public TextView introContent;
    public TextView pageIndicator;
    public TextView previousButton;
    public TextView introNextButton;
    /**
     * View inside the sibling settings fragment that the current intro page points at;
     * updateArrowPosition aligns the target arrow with its vertical center. It is set in
     * attachHighlightTarget and cleared in detachHighlightTarget, which add and remove the shared
     * layout listener on it.
     */
    public View anchorView;

    public OnGuideCompleteListener guideCompleteListener;
    /**
     * Recomputed on each next-button click as whether the phase was CONVERSATION_GUIDE, cleared by
     * a confirmed skip, and passed to the complete listener as enterConversation.
     */
    public boolean conversationNextPressed = false;

    /**
     * Last status from onChangeAgentStatus, null until one arrives. enterCompletionPrompt replays
     * it, so a status that arrived before the completion phase still counts.
     */
    public String agentStatus;
    /**
     * Whether a listening status has been seen during the completion prompt. Once it is true, the
     * next status other than listening ends the prompt.
     */
    public boolean completionListening = false;

    /**
     * Phase whose audio onPause stopped outside the settings intro. onResume replays that audio
     * only if the manager is still in the same phase.
     */
    public OnboardingGuideManager.Phase pausedPhase;
    /**
     * Set when a settings intro page is paused, so onResume restarts its video and audio. It is
     * cleared on resume, phase change, intro reset and destroy.
     */
    public boolean resumePending = false;

    /**
     * Keeps per-page shown, audio-finished and video-finished marks for settings intro pages. The
     * booleans returned by markAudioFinished and markVideoFinished become the ready flag of
     * scheduleSettingsIntroAutoAdvance.
     */
    public final Companion stateTracker = new Companion();

    /**
     * The current video's pending fallback timeout, kept so it can be removed before another is
     * posted and when the video is released.
     */
    public Runnable pendingFallbackRunnable;
    /**
     * Video request counter. playSettingsIntroVideo and resetVideoState each increment it, and
     * callbacks that captured an older value fail isCurrentRequest. For example, if page two's
     * video ran as request 3 and page three then starts request 4, a late completion from request
     * 3 is ignored.
     */
    public int requestId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_onboarding_guide;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    // ---- 生命周期 ----

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SeLogger.log("OnboardingGuideFragment", "[onViewCreated]");
        // Views are bound before the click and touch listeners attach to them. The player exists
        // before any phase can request audio. The manager listener is registered before
        // startPhase1Intro, so later phase changes reach onPhaseChanged.
        bindViews(view);
        bindClickListeners();
        bindTouchListener(view);
        audioPlayer = new OnboardingGuideAudioPlayer(requireContext());
        phaseManager.setListener(this);
        startPhase1Intro(); // 初始化后直接进入 Phase1 引导
    }

    @Override public void onPause() {
        // Clears the settings fragment's mode override while the overlay is paused; for intro
        // pages, onResume restores it through updateSettingEndMode.
        clearSettingEndHighlight();
        // On a settings intro page, resume is driven by resumePending rather than pausedPhase.
        // resetVideoState invalidates the running video, so its callbacks cannot advance the page
        // while paused.
        if (phaseManager.isSettingsIntroActive()) {
            resumePending = true;
            pausedPhase = null;
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop("settings intro fragment paused");
            }
            resetVideoState();
            super.onPause();
            return;
        }
        // Only audio that is still playing is handled, so a clip that already finished is not
        // replayed on resume.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            OnboardingGuideManager.Phase phase = phaseManager.getCurrentPhase();
            // Pausing during the completion prompt ends the prompt and advances past it, instead
            // of resuming the prompt later.
            if (phase == OnboardingGuideManager.Phase.COMPLETION_PROMPT) {
                finishCompletionPrompt("fragment paused during completion prompt");
            } else if (phaseManager.getCurrentAudio() != null) {
                pausedPhase = phase;
                audioPlayer.stop("fragment paused");
            }
        }
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        OnboardingGuideManager.Phase phase;
        GuideAudio audio;
        // A non-null page means a settings intro phase is current. Its mode override and arrow
        // position are refreshed on every resume, and its media restart only if onPause
        // interrupted the page.
        SettingsIntroPage page = phaseManager.getCurrentPage();
        if (page != null) {
            updateSettingEndMode();
            scheduleArrowUpdate();
            if (resumePending) {
                resumePending = false;
                // Marks the page as shown again in the tracker before its video restarts. It then
                // clears the played mark, so playCurrentPhaseAudio starts the page audio again.
                stateTracker.markShown(page.getPhase());
                playSettingsIntroVideo(page);
                playedPhases.remove(page.getPhase());
                playCurrentPhaseAudio();
            }
            return;
        }

        // Outside the settings intro, any leftover resumePending is dropped, and pausedPhase is
        // consumed, so a second resume does not replay anything.
        resumePending = false;
        phase = pausedPhase;
        pausedPhase = null;
        // If the phase advanced while paused, nothing is replayed. playGuideAudio is called
        // directly because the phase is still in playedPhases, and playCurrentPhaseAudio would
        // skip it.
        if (phase != null && phase == phaseManager.getCurrentPhase()) {
            audio = phaseManager.getCurrentAudio();
            if (audio != null) {
                SeLogger.log("OnboardingGuideFragment",
                        "[onResume] restart audio, phase=" + phase);
                playGuideAudio(phase, audio);
            }
        }
    }

    @Override public void onDestroyView() {
        // Teardown stops everything that could call back into released views: audio, handler
        // posts, the manager listener, the video request, the arrow and the layout listeners.
        clearSettingEndHighlight();
        pausedPhase = null;
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
        phaseManager.setListener(null);
        resumePending = false;
        stateTracker.reset();
        resetVideoState();
        detachHighlightTarget();
        if (introContainer != null) {
            introContainer.removeCallbacks(arrowPositionUpdater);
            introContainer.removeOnLayoutChangeListener(layoutChangeListener);
        }
        // resetVideoState has already released the player, so nulling it makes later video calls
        // take the player-unavailable path.
        introVideo = null;
        // Tells the parent to leave the temporary listening UI that the conversation and
        // completion phases turned on.
        setGuideTemporaryListeningUi(false);
        fadeOutHalo();
        resetArrow();
        super.onDestroyView();
    }

    // ---- 初始化 ----

    public final void bindViews(View root) {
        // introVideo is not looked up here; replaceVideoView below swaps the inflated view for a
        // created one.
        haloView = root.findViewById(R.id.guide_halo_view);
        arrowView = root.findViewById(R.id.guide_arrow_view);
        textLayout = root.findViewById(R.id.guide_text_layout);
        textContent = root.findViewById(R.id.guide_text_content);
        textIndicator = root.findViewById(R.id.guide_text_indicator);
        line1View = root.findViewById(R.id.guide_text_line1);
        line2View = root.findViewById(R.id.guide_text_line2);
        nextButton = root.findViewById(R.id.guide_next_btn);
        skipButton = root.findViewById(R.id.guide_skip_btn);
        introMask = root.findViewById(R.id.guide_intro_mask);
        introContainer = root.findViewById(R.id.guide_intro_container);
        introCard = root.findViewById(R.id.guide_intro_card);
        targetArrow = root.findViewById(R.id.guide_intro_target_arrow);
        videoContainer = root.findViewById(R.id.guide_intro_video_container);
        videoFallback = root.findViewById(R.id.guide_intro_video_fallback);
        introTitle = root.findViewById(R.id.guide_intro_title);
        introContent = root.findViewById(R.id.guide_intro_content);
        pageIndicator = root.findViewById(R.id.guide_intro_page_indicator);
        previousButton = root.findViewById(R.id.guide_intro_previous_btn);
        introNextButton = root.findViewById(R.id.guide_intro_next_btn);
        // Colors depend on the current phase and skin, so they are applied as soon as the text
        // views exist, and again on each phase or skin change.
        applySkinColors();
        replaceVideoView(root);
        if (introContainer != null) {
            // Any relayout of the intro container reschedules alignment of the target arrow.
            introContainer.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public final void bindClickListeners() {
        skipButton.setOnClickListener(v -> onSkipClicked(v));
        nextButton.setOnClickListener(v -> onNextClicked(v));
        introNextButton.setOnClickListener(v -> onSettingsIntroNextClicked(v));
        previousButton.setOnClickListener(v -> onSettingsIntroPreviousClicked(v));
    }

    /** 给根视图绑定触摸监听，引导期间拦截按钮以外的触摸事件 */
    public final void bindTouchListener(View root) {
        // When onIntroTouch returns true, the root consumes the event, so it does not reach views
        // below the overlay.
        root.setOnTouchListener((v, event) -> onIntroTouch(v, event));
    }

    // ---- 事件处理 ----

    private void onSkipClicked(View v) {
        // During the settings intro, skip ends only the intro and shows no dialog. In other phases
        // the user must confirm skipping the whole guide.
        if (phaseManager.isSettingsIntroActive()) {
            SeLogger.log("OnboardingGuideFragment", "[onClick] skip settings intro");
            phaseManager.skipSettingsIntro();
            return;
        }
        SeLogger.log("OnboardingGuideFragment", "[onClick] skip");
        showSkipConfirmDialog();
    }

    private void onNextClicked(View v) {
        SeLogger.log("OnboardingGuideFragment",
                "[onClick] next, phase=" + phaseManager.getCurrentPhase());
        // Recorded before advancing, so onGuideCompleted can tell the listener whether the guide
        // ended from the conversation prompt's button.
        conversationNextPressed = phaseManager.getCurrentPhase()
                == OnboardingGuideManager.Phase.CONVERSATION_GUIDE;
        // From the conversation prompt, a pending post-onboarding guide on the parent takes
        // priority over the normal next phase.
        if (conversationNextPressed && hasPendingPostOnboardingGuide()) {
            phaseManager.advanceToPostOnboarding();
            return;
        }
        phaseManager.advance();
    }

    private void onSettingsIntroNextClicked(View v) {
        SeLogger.log("OnboardingGuideFragment",
                "[onClick] settings intro next, phase=" + phaseManager.getCurrentPhase());
        // The intro card's next button always calls plain advance; unlike the bottom button, it
        // never checks for a post-onboarding guide.
        phaseManager.advance();
    }

    private void onSettingsIntroPreviousClicked(View v) {
        SeLogger.log("OnboardingGuideFragment",
                "[onClick] settings intro previous, phase=" + phaseManager.getCurrentPhase());
        phaseManager.goPrevious();
    }

    /** Phase1 以外的阶段：拦截按钮以外的触摸；显示下一步按钮时点击空白处推进阶段 */
    private boolean onIntroTouch(View v, MotionEvent event) {
        // During Phase1 the root does not consume touches, so they go on to other views.
        if (phaseManager.isPhase1Active()) return false;
        // Touches on a visible button are left unconsumed, so that button's own click handling
        // runs.
        if (skipButton != null && skipButton.getVisibility() == View.VISIBLE
                && isTouchInside(skipButton, event)) return false;
        if (nextButton.getVisibility() == View.VISIBLE
                && isTouchInside(nextButton, event)) return false;
        if (introNextButton != null && introNextButton.getVisibility() == View.VISIBLE
                && isTouchInside(introNextButton, event)) return false;
        if (previousButton != null && previousButton.getVisibility() == View.VISIBLE
                && isTouchInside(previousButton, event)) return false;
        // Only ACTION_UP acts, so one tap advances at most once, while DOWN and MOVE are still
        // consumed. Intro pages ignore background taps. Other phases advance only while the next
        // button is visible, and otherwise wait for the audio to auto-advance.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (phaseManager.isSettingsIntroActive()) {
                SeLogger.log("OnboardingGuideFragment",
                        "[onTouch] settings intro background tap ignored");
            } else if (nextButton.getVisibility() == View.VISIBLE) {
                SeLogger.log("OnboardingGuideFragment",
                        "[onTouch] tap-anywhere advance, phase=" + phaseManager.getCurrentPhase());
                phaseManager.advance();
            } else {
                SeLogger.log("OnboardingGuideFragment",
                        "[onTouch] tap ignored, waiting auto advance");
            }
        }
        return true;
    }

    public final void showSkipConfirmDialog() {
        // The dialog needs a context, so a detached fragment shows nothing.
        if (getContext() == null) return;
        new CommonConfirmDialog.Builder(getContext())
                .setTitle("跳过新手引导教程")
                .setMessage("查看教程，请点击侧边栏设置-使用指南")
                .setNegativeButton("返回教程", null)
                .setPositiveButton("确认跳过", (d, w) -> onSkipConfirmed(d, w))
                .show();
    }

    private void onSkipConfirmed(DialogInterface d, int w) {
        // A confirmed skip never counts as choosing to enter the conversation, whatever the last
        // next click recorded.
        conversationNextPressed = false;
        phaseManager.skipAll();
    }

    // ---- 阶段切换 ----

    @Override
    public void onPhaseChanged(OnboardingGuideManager.Phase oldPhase,
                                OnboardingGuideManager.Phase newPhase) {
        SeLogger.log("OnboardingGuideFragment",
                "[onPhaseChanged] " + oldPhase + " -> " + newPhase);
        // The settings fragment's mode override from the previous phase is cleared; intro cards
        // set it again through updateSettingEndMode.
        clearSettingEndHighlight();
        // Leaving SETTINGS_PULL undoes any fixed text card width, such as the 560dp one from
        // showNextStepUi, so later phases size the card to its content.
        if (oldPhase == OnboardingGuideManager.Phase.SETTINGS_PULL) {
            FrameLayout.LayoutParams lp =
                    (FrameLayout.LayoutParams) textLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textLayout.setLayoutParams(lp);
        }
        // A pause or pending resume recorded for the old phase must not replay media in the new
        // one.
        pausedPhase = null;
        resumePending = false;
        if (audioPlayer != null) {
            audioPlayer.stop("phase changed: " + oldPhase + " -> " + newPhase);
        }
        // Reapplied here because the color of line one depends on whether the new phase is
        // SETTINGS_PULL.
        applySkinColors();
        playGuideVideoFromParent();
        // Phases with no case here, such as SETTINGS_PULL, get only the common steps above.
        switch (newPhase) {
            case SETTINGS_INTRO_WELCOME: enterSettingsIntroWelcome(); break; // 设置介绍引导
            case SETTINGS_INTRO_SYSTEM:
            case SETTINGS_INTRO_MODE:
            case SETTINGS_INTRO_MEMORY:
            case SETTINGS_INTRO_TASKS:
            case SETTINGS_INTRO_SCENE: enterSettingsIntroCard(); break;
            case CONVERSATION_GUIDE: enterConversationGuide(); break;
            case COMPLETION_PROMPT: enterCompletionPrompt(); break;
            default: break;
        }
    }

    // ---- 音频 ----

    public final void playGuideAudio(@NonNull OnboardingGuideManager.Phase phase,
                                     @NonNull GuideAudio audio) {
        // Without a player, the phase is treated at once as finished with an error, so an
        // auto-advancing phase still moves on.
        if (audioPlayer == null) {
            SeLogger.log("OnboardingGuideFragment", "[playGuideAudio] player unavailable, phase=" + phase);
            onGuideAudioFinished(phase, audio, true);
            return;
        }
        SeLogger.log("OnboardingGuideFragment",
                "[playGuideAudio] phase=" + phase + ", resId=" + audio.getResId());
        // Completion and error both go to onGuideAudioFinished with the phase captured at start,
        // which lets that method drop callbacks from a phase that is no longer current.
        audioPlayer.play(audio.getResId(), new OnboardingGuideAudioPlayer.Callback() {
            @Override public void onCompleted() {
                onGuideAudioFinished(phase, audio, false);
            }
            @Override public void onError(@NonNull Throwable error) {
                SeLogger.log("OnboardingGuideFragment",
                        "[playGuideAudio] error, phase=" + phase
                                + ", error=" + error.getMessage());
                onGuideAudioFinished(phase, audio, true);
            }
        });
    }

    /**
     * 防重播：同一阶段已播放过的音频直接跳过。
     * 播放前先标记为已播放。
     */
    public final boolean playCurrentPhaseAudio() {
        OnboardingGuideManager.Phase phase = phaseManager.getCurrentPhase();
        // Example: entering CONVERSATION_GUIDE twice plays its audio once; the second entry logs
        // "already played" and returns false.
        if (playedPhases.contains(phase)) {
            SeLogger.log("OnboardingGuideFragment",
                    "[playAudioOnceForCurrentPhase] already played, phase=" + phase);
            return false;
        }
        GuideAudio audio = phaseManager.getCurrentAudio();
        if (audio == null) {
            SeLogger.log("OnboardingGuideFragment",
                    "[playAudioOnceForCurrentPhase] no audio, phase=" + phase);
            return false;
        }
        // Marked before playGuideAudio, because a missing player reports completion synchronously,
        // and the set must already be updated by then.
        playedPhases.add(phase);
        playGuideAudio(phase, audio);
        return true;
    }

    public final void onGuideAudioFinished(@NonNull OnboardingGuideManager.Phase phase,
                                           @NonNull GuideAudio audio,
                                           boolean error) {
        // A completion or error that arrives after the phase has moved on is ignored, so it cannot
        // advance the new phase.
        if (phaseManager.getCurrentPhase() != phase) {
            SeLogger.log("OnboardingGuideFragment",
                    "[onGuideAudioFinished] ignore stale callback, phase=" + phase
                            + ", current=" + phaseManager.getCurrentPhase());
            return;
        }
        SeLogger.log("OnboardingGuideFragment",
                "[onGuideAudioFinished] phase=" + phase + ", failed=" + error
                        + ", autoAdvance=" + audio.isAutoAdvance());
        // On intro pages, audio alone never advances; the tracker combines this result with the
        // video result. A failed clip counts as finished too, since the error flag is only logged.
        if (phaseManager.isSettingsIntroActive()) {
            scheduleSettingsIntroAutoAdvance(phase, stateTracker.markAudioFinished(phase));
            return;
        }
        // Other phases advance on finished or failed audio only when the clip is marked
        // auto-advance; otherwise they wait for a tap or a button.
        if (audio.isAutoAdvance()) {
            phaseManager.advance();
        }
    }

    // ==================== Phase 1 ====================
    /**
     * 进入引导：显示半亮光晕 + 播放引导视频，2 秒后进入 Phase1 引导
     */
    public final void startPhase1Intro() {
        SeLogger.log("OnboardingGuideFragment", "[startPhase1] showing halo + scheduling arrow");
        // The halo starts dim at 0.45 alpha, and showPhase1Guide brightens it to full alpha after
        // 2000ms.
        showSideLight(false);
        playGuideVideoFromParent();
        // The delayed step checks isPhase1Active again, so leaving Phase1 within the first two
        // seconds cancels the reveal. onDestroyView also removes this post.
        handler.postDelayed(() -> showPhase1Guide(), 2000L);
    }

    /**
     * 引导进行中：光晕高亮 + 手势图标动画 + 提示文字与语音
     */
    private void showPhase1Guide() {
        if (!phaseManager.isPhase1Active()) return;
        SeLogger.log("OnboardingGuideFragment", "[startPhase1] intensifying halo + starting hand animation");
        showSideLight(true);
        showArrowGuide();
        showNextStepUi();
    }

    public final void showArrowGuide() {
        if (arrowView == null) return;
        // Reset first, so a repeated call does not leave an old animator running alongside the new
        // one.
        resetArrow();
        arrowShown = true;
        arrowView.setImageResource(getSideHandResId());
        arrowView.setVisibility(View.VISIBLE);
        startArrowAnimation();
    }

    /**
     * 手势图标：淡入 → 左移并旋转 → 淡出，循环播放
     */
    public final void startArrowAnimation() {
        // Checked on every loop, so the animation stops once the arrow is reset or Phase1 ends.
        if (arrowView == null || !arrowShown || !phaseManager.isPhase1Active()) return;
        // Start values are set explicitly because the previous cycle ended at alpha 0, shifted and
        // rotated.
        arrowView.animate().cancel();
        arrowView.setAlpha(0f);
        arrowView.setTranslationX(0);
        arrowView.setRotation(0f);

        // One cycle is a 300ms fade-in, 700ms moving 50dp left while rotating to -40 degrees, then
        // a 300ms fade-out: 1300ms in total. With the 250ms gap, a loop repeats every 1550ms. At
        // density 2 the shift is -100px.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(arrowView, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(300);

        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(arrowView, View.TRANSLATION_X, 0f, -dpToPx(50f));
        moveLeft.setDuration(700);
        ObjectAnimator rot = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 0f, -40f);
        rot.setDuration(700);
        AnimatorSet move = new AnimatorSet();
        move.playTogether(moveLeft, rot);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(arrowView, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(300);

        arrowAnimator = new AnimatorSet();
        arrowAnimator.playSequentially(fadeIn, move, fadeOut);
        arrowAnimator.addListener(new AnimatorListenerAdapter() {
            // Both the end callback and the delayed restart check state again, since resetArrow or
            // a phase change can happen during the 250ms gap.
            @Override public void onAnimationEnd(Animator animation) {
                if (arrowShown && phaseManager.isPhase1Active() && arrowView != null) {
                    handler.postDelayed(() -> {
                        if (arrowShown && phaseManager.isPhase1Active()) {
                            startArrowAnimation();
                        }
                    }, 250L);
                }
            }
        });
        arrowAnimator.start();
    }

    public final void resetArrow() {
        arrowShown = false;
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
            arrowAnimator = null;
        }
        // The animator is cancelled even without a view. The view's properties then return to the
        // values startArrowAnimation begins from, and the view is hidden.
        if (arrowView == null) return;
        arrowView.animate().cancel();
        arrowView.clearAnimation();
        arrowView.setAlpha(0f);
        arrowView.setTranslationX(0);
        arrowView.setRotation(0f);
        arrowView.setVisibility(View.GONE);
    }

    /**
     * 显示引导文字卡片并播放当前阶段音频
     */
    public final void showNextStepUi() {
        // Fixed 560dp wide card; onPhaseChanged restores wrap_content when leaving SETTINGS_PULL.
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) textLayout.getLayoutParams();
        lp.width = dpToPx(560f);
        textLayout.setLayoutParams(lp);
        bindStepText();
        textLayout.setVisibility(View.VISIBLE);
        // The next button stays hidden, so onIntroTouch ignores background taps until the audio
        // auto-advances.
        nextButton.setVisibility(View.GONE);
        if (introContainer != null) introContainer.setVisibility(View.GONE);
        playCurrentPhaseAudio();
    }

    public final void applyTextCardLayout() {
        if (textLayout == null || textContent == null || line1View == null) return;
        FrameLayout.LayoutParams textLp =
                (FrameLayout.LayoutParams) textLayout.getLayoutParams();
        // Anchors the card at the bottom center, 32dp above the edge, and removes any start margin
        // left by earlier phases.
        textLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        textLp.setMarginStart(0);
        textLp.bottomMargin = dpToPx(32f);
        textLayout.setLayoutParams(textLp);

        // The content width fits 20 CJK characters in line one's current paint, plus 13dp.
        // Example: a 30px character at density 2 gives ceil(600 + 26) = 626px.
        float chineseTextWidth = line1View.getPaint().measureText("中") * 20f;
        LinearLayout.LayoutParams contentLp =
                (LinearLayout.LayoutParams) textContent.getLayoutParams();
        contentLp.width = (int) Math.ceil(chineseTextWidth + dpToPx(13f));
        textContent.setLayoutParams(contentLp);

        if (textIndicator != null) {
            // The indicator bar is 5dp wide, matches the content height, and is inset 5dp at top
            // and bottom.
            LinearLayout.LayoutParams indLp =
                    new LinearLayout.LayoutParams(dpToPx(5f), ViewGroup.LayoutParams.MATCH_PARENT);
            indLp.topMargin = dpToPx(5f);
            indLp.bottomMargin = dpToPx(5f);
            textIndicator.setLayoutParams(indLp);
        }
    }

    public final void resetTextStyle() {
        // Reverts line one to white, regular weight and a single line. applySkinColors makes it
        // bold in the skin color, so the order of these calls decides the final look;
        // enterCompletionPrompt runs this one last.
        if (line1View != null) {
            line1View.setTextColor(Color.WHITE);
            line1View.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            line1View.setSingleLine(true);
        }
    }

    public final void bindStepText() {
        // A null pair leaves the previous text in place. An empty second line hides line two
        // instead of showing a blank row.
        Pair<String, String> text = phaseManager.getStepText();
        if (text != null) {
            line1View.setText(text.getFirst());
            line2View.setText(text.getSecond());
            line2View.setVisibility(text.getSecond().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Aligns the target arrow's center with the anchor's vertical center, measured relative to the
     * card in screen coordinates, and clamps it inside the card's 26dp padding. Example at density
     * 2: anchor center y=450, card top 200 and a 40px arrow give 450-200-20 = 230 (238 on
     * SETTINGS_INTRO_SYSTEM). The minimum is 52-20 = 32, and a 300px card caps the value at
     * 300-52-20 = 228.
     */
    public final void updateArrowPosition() {
        // Skipped until every view has a measured height, since zero heights would give
        // meaningless offsets.
        if (!phaseManager.isSettingsIntroActive() || anchorView == null
                || introCard == null || targetArrow == null
                || anchorView.getHeight() <= 0 || introCard.getHeight() <= 0
                || targetArrow.getHeight() <= 0) {
            return;
        }
        int[] anchorLocation = new int[2];
        int[] cardLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        introCard.getLocationOnScreen(cardLocation);
        float anchorCenterY = anchorLocation[1] + anchorView.getHeight() / 2f;
        int adjustment = phaseManager.getCurrentPhase()
                == OnboardingGuideManager.Phase.SETTINGS_INTRO_SYSTEM ? dpToPx(4f) : 0;
        int desiredTop = Math.round(anchorCenterY - cardLocation[1]
                - targetArrow.getHeight() / 2f) + adjustment;
        int halfArrow = targetArrow.getHeight() / 2;
        int cardPadding = dpToPx(26f);
        int minTop = Math.max(0, cardPadding - halfArrow);
        // maxTop never drops below minTop, so a card shorter than twice the padding pins the arrow
        // at minTop.
        int maxTop = Math.max(minTop,
                introCard.getHeight() - cardPadding - halfArrow);
        int clampedTop = Math.max(minTop, Math.min(desiredTop, maxTop));
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) targetArrow.getLayoutParams();
        // Writes only when the margin changes. setLayoutParams triggers a layout, the layout
        // listener reschedules this update, and this check ends that cycle.
        if (lp.topMargin != clampedTop) {
            lp.topMargin = clampedTop;
            targetArrow.setLayoutParams(lp);
        }
    }

    /**
     * Removing before posting collapses a burst of layout changes into one update on a later pass
     * of the message loop.
     */
    public final void scheduleArrowUpdate() {
        if (introContainer == null) return;
        introContainer.removeCallbacks(arrowPositionUpdater);
        introContainer.post(arrowPositionUpdater);
    }

    /**
     * Each page attaches a fresh anchor, and the old anchor's listener is removed first. If the
     * settings fragment, its view or the page's anchor is missing, no arrow alignment happens.
     */
    public final void attachHighlightTarget(@NonNull SettingsIntroPage page) {
        detachHighlightTarget();
        Fragment fragment = findSettingEndFragment();
        View root = fragment == null ? null : fragment.getView();
        if (root == null) return;
        anchorView = root.findViewById(page.getArrowAnchorViewId());
        if (anchorView == null) return;
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        scheduleArrowUpdate();
    }

    public final void detachHighlightTarget() {
        if (anchorView != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
            anchorView = null;
        }
    }

    /**
     * Interactive here means expanding the settings panel: intro pages expand it and the
     * conversation guide collapses it.
     */
    public final void setSettingEndInteractive(boolean interactive) {
        SharpEyesSettingEndFragment fragment =
                findSettingEndFragment();
        if (fragment != null) {
            fragment.setPanelExpanded(interactive);
        }
    }

    /**
     * Mode selection is disabled on the settings fragment before the manager is told;
     * onGuideCompleted turns it back on.
     */
    public void onSettingsPulled() {
        SharpEyesSettingEndFragment fragment = findSettingEndFragment();
        if (fragment != null) {
            fragment.setModeSelectable(false);
        }
        phaseManager.onSettingsPulled();
    }

    public final void clearSettingEndHighlight() {
        SharpEyesSettingEndFragment fragment = findSettingEndFragment();
        if (fragment != null) {
            fragment.setOverrideMode(null);
        }
    }

    /**
     * Only SETTINGS_INTRO_MODE forces NORMAL mode in the settings fragment; any other phase clears
     * the override.
     */
    public final void updateSettingEndMode() {
        SharpEyesSettingEndFragment fragment = findSettingEndFragment();
        if (fragment == null) return;
        fragment.setOverrideMode(phaseManager.getCurrentPhase()
                == OnboardingGuideManager.Phase.SETTINGS_INTRO_MODE
                ? ModeStateManager.AppMode.NORMAL : null);
    }

    /**
     * Returns the first SharpEyesSettingEndFragment among the parent's child fragments, or null
     * when there is no parent or no such child. Each caller handles null.
     */
    public final SharpEyesSettingEndFragment findSettingEndFragment() {
        Fragment parent = getParentFragment();
        if (parent == null) return null;
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SharpEyesSettingEndFragment) {
                return (SharpEyesSettingEndFragment) fragment;
            }
        }
        return null;
    }

    /** 设置介绍欢迎页 */
    public final void enterSettingsIntroWelcome() {
        SeLogger.log("OnboardingGuideFragment", "[enterSettingsIntroWelcome]");
        // Clears intro video, tracker and highlight state, then the Phase1 halo and arrow, before
        // showing the welcome text and expanding the settings panel.
        resetIntroState();
        fadeOutHalo();
        resetArrow();
        setSettingEndInteractive(true);
        bindStepText();
        textLayout.setVisibility(View.VISIBLE);
        if (introContainer != null) introContainer.setVisibility(View.GONE);
        playCurrentPhaseAudio();
        // Next stays hidden here, so onIntroTouch will not advance on a background tap.
        nextButton.setVisibility(View.GONE);
    }

    /** 对话引导 */
    public final void enterConversationGuide() {
        SeLogger.log("OnboardingGuideFragment", "[enterConversationGuide]");
        resetIntroState();
        SharpEyesSettingEndFragment settingEndFragment = findSettingEndFragment();
        if (settingEndFragment != null) {
            // The settings fragment's guide overlay, its panel and the parent's settings view are
            // all put away before the conversation prompt appears.
            settingEndFragment.hideGuideOverlay();
        }
        setSettingEndInteractive(false);
        hideSettingFromGuide();

        FrameLayout.LayoutParams textLp =
                (FrameLayout.LayoutParams) textLayout.getLayoutParams();
        textLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        textLp.setMarginStart(0);
        textLayout.setLayoutParams(textLp);
        // This width truncates instead of rounding as dpToPx does: at density 2.75, 440dp gives
        // 1210px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) textContent.getLayoutParams();
        lp.width = (int) (440f * density);
        textContent.setLayoutParams(lp);

        textLayout.setVisibility(View.VISIBLE);
        bindStepText();
        // Because the button is visible in this phase, background taps also advance through
        // onIntroTouch.
        nextButton.setText("立即开始");
        nextButton.setVisibility(View.VISIBLE);

        // Skip is hidden, so the guide can no longer be skipped from this prompt.
        if (skipButton != null) skipButton.setVisibility(View.GONE);

        playCurrentPhaseAudio();
        // The parent switches to its temporary listening UI; onGuideCompleted and onDestroyView
        // switch it back.
        setGuideTemporaryListeningUi(true);
    }

    /** 完成提示：文字卡片居底显示，根据智能体状态结束引导 */
    public final void enterCompletionPrompt() {
        SeLogger.log("OnboardingGuideFragment", "[enterCompletionPrompt]");
        resetIntroState();
        applyTextCardLayout();
        resetTextStyle();
        textLayout.setVisibility(View.VISIBLE);
        bindStepText();
        nextButton.setVisibility(View.GONE);
        if (skipButton != null) skipButton.setVisibility(View.GONE);
        setGuideTemporaryListeningUi(true);
        // Seeds the listening flag from the status seen before this phase began, then
        // handleAgentStatus replays that status. A stored thinking or responding ends the prompt
        // at once, right after its audio starts. A stored listening only sets the flag.
        completionListening = "listening".equals(this.agentStatus);
        playCurrentPhaseAudio();
        handleAgentStatus(this.agentStatus);
    }

    public final void enterSettingsIntroCard() {
        SeLogger.log("OnboardingGuideFragment",
                "[enterSettingsIntroCard] phase=" + phaseManager.getCurrentPhase());
        // Intro cards replace the bottom text card with the masked card container and a restyled
        // skip button.
        textLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        if (introMask != null) introMask.setVisibility(View.VISIBLE);
        if (introContainer != null) introContainer.setVisibility(View.VISIBLE);
        if (skipButton != null) {
            skipButton.setText("跳过");
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setTextColor(ContextCompat.getColor(
                    requireContext(), R.color.sharpeyes_onboarding_skip_text));
        }
        refreshSettingsIntroPage();
    }

    /**
     * Order matters: highlight and mode overrides come before the page is shown;
     * showSettingsIntroPage clears the page's played mark; only then does playCurrentPhaseAudio
     * start the page audio.
     */
    public final void refreshSettingsIntroPage() {
        SeLogger.log("OnboardingGuideFragment",
                "[updateSettingsIntroPage] phase=" + phaseManager.getCurrentPhase());
        SettingsIntroPage page = phaseManager.getCurrentPage();
        // No page means the phase is not a settings intro page, so nothing is shown.
        if (page == null) return;
        applyHighlightMode();
        updateSettingEndMode();
        showSettingsIntroPage(page, phaseManager.getStepIndex());
        playCurrentPhaseAudio();
        setSettingEndInteractive(true);
    }

    public final void applyHighlightMode() {
        SharpEyesSettingEndFragment fragment = findSettingEndFragment();
        if (fragment == null) return;
        // MASK_ONLY, MULTI_CUTOUT_NO_GLOW and TOP_BAR_REDRAW each map to one settings fragment
        // call. Other modes highlight a single view by id, with a soft glow only for
        // CUTOUT_WITH_SOFT_GLOW.
        HighlightMode mode = phaseManager.getHighlightMode();
        switch (mode) {
            case MASK_ONLY:
                fragment.showGuideOverlay();
                return;
            case MULTI_CUTOUT_NO_GLOW:
                fragment.highlightModeItems();
                return;
            case TOP_BAR_REDRAW:
                fragment.highlightEndViews();
                return;
            default:
                fragment.showGuideView();
                int id = phaseManager.getCurrentHighlightId();
                // Id 0 is not a valid resource id, so a page without a target gets only the
                // overlay.
                if (id == 0) {
                    fragment.showGuideOverlay();
                } else {
                    fragment.highlightView(
                            id, -1f, mode == HighlightMode.CUTOUT_WITH_SOFT_GLOW);
                }
        }
    }

    public void onChangeAgentStatus(@NonNull String status) {
        // Stored even outside the completion prompt, so enterCompletionPrompt can use it later.
        agentStatus = status;
        SeLogger.log("OnboardingGuideFragment",
                "[onChangeAgentStatus] status=" + status
                        + ", phase=" + phaseManager.getCurrentPhase()
                        + ", completionListeningObserved=" + completionListening);
        handleAgentStatus(status);
    }

    /**
     * 完成提示阶段：收到 listening 时只做记录；
     * 收到 thinking / responding，或此前已收到 listening 后再有状态变化时，结束完成提示
     */
    public final void handleAgentStatus(@Nullable String status) {
        // Examples: listening followed by idle ends the prompt on idle; thinking ends it at once;
        // idle with no earlier listening is ignored.
        if (phaseManager.getCurrentPhase() != OnboardingGuideManager.Phase.COMPLETION_PROMPT) return;
        if (status == null) return;

        if ("listening".equals(status)) {
            completionListening = true;
            return;
        }

        if ("thinking".equals(status) || "responding".equals(status) || completionListening) {
            finishCompletionPrompt("agent status changed to " + status);
        }
    }

    public final void finishCompletionPrompt(@NonNull String reason) {
        // The phase check makes this idempotent: once advance leaves COMPLETION_PROMPT, repeated
        // status updates or a pause do nothing.
        if (phaseManager.getCurrentPhase() != OnboardingGuideManager.Phase.COMPLETION_PROMPT)
            return;
        SeLogger.log("OnboardingGuideFragment", "[finishCompletionPrompt] reason=" + reason);
        if (audioPlayer != null) audioPlayer.stop(reason);
        phaseManager.advance();
    }

    @Override
    public void onGuideCompleted() {
        // Completion teardown stops audio, clears intro state and all handler posts, and returns
        // the settings fragment to normal use. It hands control back to the parent before
        // notifying the listener.
        SeLogger.log("OnboardingGuideFragment", "[onGuideCompleted]");
        pausedPhase = null;
        if (audioPlayer != null) audioPlayer.stop("guide completed");

        resetIntroState();
        handler.removeCallbacksAndMessages(null);

        SharpEyesSettingEndFragment endFragment = findSettingEndFragment();
        if (endFragment != null) {
            endFragment.hideGuideOverlay();
            endFragment.setPanelExpanded(false);
            endFragment.setModeSelectable(true);
        }

        Fragment parent = getParentFragment();
        // The parent restores its normal video, and later activates conversation, only when it
        // implements the callback interface.
        if (parent instanceof SharpEyesUnifiedMainFragmentCallback) {
            ((SharpEyesUnifiedMainFragmentCallback) parent).restoreNormalVideo();
        }
        setGuideTemporaryListeningUi(false);
        activateConversationForCompletionPrompt();
        // enterConversation is true only when the last next click happened in CONVERSATION_GUIDE
        // and no skip followed.
        if (guideCompleteListener != null) {
            guideCompleteListener.onGuideComplete(conversationNextPressed);
        } else {
            SeLogger.log("OnboardingGuideFragment",
                    "[onGuideCompleted] skip dispatch: listener is null");
        }
    }

    public final void playGuideVideoFromParent() {
        // Without a video config for the phase, the parent's video is left as it is.
        GuideVideoConfig videoConfig = phaseManager.getGuideVideoConfig();
        if (videoConfig == null) return;
        Fragment parent = getParentFragment();
        if (parent instanceof SharpEyesUnifiedMainFragmentCallback) {
            ((SharpEyesUnifiedMainFragmentCallback) parent).playGuideVideo(videoConfig);
        }
    }

    /** 引导完成后，通知主页面激活对话 */
    public final void activateConversationForCompletionPrompt() {
        Fragment parent = getParentFragment();
        if (parent instanceof SharpEyesUnifiedMainFragmentCallback) {
            ((SharpEyesUnifiedMainFragmentCallback) parent).activateConversationForCompletionPrompt();
        }
    }

    // ---- 其它 ----

    public interface SharpEyesUnifiedMainFragmentCallback {
        /**
         * Operations the parent fragment provides. Each call site checks instanceof first, so a
         * parent that does not implement this gets no video or UI changes, and
         * hasPendingPostOnboardingGuide reads as false.
         */
        void playGuideVideo(GuideVideoConfig config);
        void setGuideTemporaryListeningUi(boolean listeningUi);
        boolean hasPendingPostOnboardingGuide();
        void dismissSettingFromGuide();
        void activateConversationForCompletionPrompt();
        void restoreNormalVideo();
    }

    public void setGuideCompleteListener(OnGuideCompleteListener listener) {
        this.guideCompleteListener = listener;
    }

    public interface OnGuideCompleteListener {
        /**
         * Receives whether the guide ended after the next button was pressed in
         * CONVERSATION_GUIDE, as opposed to a skip or another ending.
         */
        void onGuideComplete(boolean enterConversation);
    }

    @Override
    public void onSkinChanged(@NonNull String skinId, @NonNull String displayName) {
        // A skin change reloads the halo image, the settings fragment's skin, the hand drawable
        // and the text colors. Halo brightness is inferred from alpha above 0.7, so a halo at 1.0
        // stays bright and one at 0.45 stays dim.
        if (getContext() == null) return;
        Context context = getHostContext();
        if (haloView != null && phaseManager.isPhase1Active()) {
            showSideLight(haloView.getAlpha() > 0.7f);
        }
        SharpEyesSettingEndFragment fragment = findSettingEndFragment();
        if (fragment != null) {
            fragment.applySkin(context);
        }

        if (arrowView != null) {
            arrowView.setImageResource(getSideHandResId());
        }
        applySkinColors();
    }

    /**
     * 动态应用当前皮肤的主色调到引导文字高亮与指示条
     */
    public final void applySkinColors() {
        // Line one uses the skin color except on SETTINGS_PULL, which uses a fixed color. The
        // indicator bar always gets the skin color, with 3dp rounded corners.
        int mainColor = getSkinColor();
        if (line1View != null) {
            boolean isGreyPage =
                    phaseManager.getCurrentPhase() == OnboardingGuideManager.Phase.SETTINGS_PULL;

            line1View.setTextColor(isGreyPage ? 0xE6FFFFFF : mainColor);
            line1View.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        if (textIndicator == null) return;
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(mainColor);
        bg.setCornerRadius(3f * density);
        textIndicator.setBackground(bg);
    }


    public final int getSkinColor() {
        // Two skin ids get their own ARGB colors; any other id falls back to the third.
        String skinId = SharpEyesSkinManager.INSTANCE.getCurrentSkinId();
        if ("wukong".equals(skinId)) {
            return 0xFFFD8B00;
        } else if ("qianwen".equals(skinId)) {
            return 0xFF59E692;
        } else {
            return 0xFF00A4FD;
        }
    }

    public final int getSideHandResId() {
        // Same skin-id mapping as getSkinColor, choosing the hand drawable instead.
        String skinId = SharpEyesSkinManager.INSTANCE.getCurrentSkinId();
        if ("wukong".equals(skinId)) {
            return R.drawable.sharpeyes_guide_side_hand_wukong;
        } else if ("qianwen".equals(skinId)) {
            return R.drawable.sharpeyes_guide_side_hand_qianwen;
        } else {
            return R.drawable.sharpeyes_guide_side_hand_lumi;
        }
    }

    public final void replaceVideoView(@NonNull View root) {
        // Swaps the inflated video view for one from SharpEyesVideoView.create at the same child
        // index, with the same id and layout params, starting invisible. When the view is missing
        // or has no ViewGroup parent, introVideo stays null, and intro pages take the
        // player-unavailable path.
        SharpEyesVideoView oldView = root.findViewById(R.id.guide_intro_video);
        if (oldView == null || !(oldView.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) oldView.getParent();
        int index = parent.indexOfChild(oldView);
        ViewGroup.LayoutParams lp = oldView.getLayoutParams();
        parent.removeView(oldView);
        introVideo = SharpEyesVideoView.create(requireContext());
        introVideo.setId(R.id.guide_intro_video);
        introVideo.setVisibility(View.INVISIBLE);
        parent.addView(introVideo, index, lp);
    }

    public final void playSettingsIntroVideo(@NonNull SettingsIntroPage page) {
        // Each call starts a new request and shows the fallback image until a frame renders. The
        // container is first sized for 960x544, then resized once the real size is known. With no
        // player or no resolved file, the video counts as finished at once, so the page can still
        // auto-advance on its audio.
        int currentRequestId = ++requestId;
        cancelFallbackRunnable();
        if (videoFallback != null) videoFallback.setVisibility(View.VISIBLE);
        scheduleVideoLayout(960, 544, currentRequestId);
        if (introVideo == null || getContext() == null) {
            onSettingsIntroVideoFinished(
                    page.getPhase(), currentRequestId, "player unavailable");
            return;
        }
        Uri uri = VideoUriResolver.resolveUri(requireContext(), page.getVideoName());
        if (uri == null) {
            releaseVideo();
            SeLogger.log("OnboardingGuideFragment",
                    "[playSettingsIntroVideo] use fallback, missing="
                            + page.getVideoName());
            onSettingsIntroVideoFinished(
                    page.getPhase(), currentRequestId, "video missing");
            return;
        }
        introVideo.setVisibility(View.VISIBLE);
        // Each listener captures this request id, so isCurrentRequest drops events from a video
        // that is replaced later.
        introVideo.setOnFirstFrameRenderedListener(() ->
                onVideoFirstFrame(currentRequestId));
        introVideo.setOnErrorListener((player, what, extra) ->
                onSettingsVideoError(currentRequestId, page, player, what, extra));
        introVideo.setOnCompletionListener(player ->
                onSettingsVideoCompleted(page, currentRequestId, player));
        introVideo.setOnPreparedListener(player ->
                onSettingsVideoPrepared(currentRequestId, player));
        // A failing setVideoURI is caught and treated like a finished video, so the page does not
        // wait on it.
        try {
            introVideo.setVideoURI(uri);
        } catch (RuntimeException error) {
            SeLogger.log("OnboardingGuideFragment", "[playSettingsIntroVideo] prepare failed, video="
                    + page.getVideoName() + ", error=" + error.getMessage());
            releaseVideo();
            onSettingsIntroVideoFinished(page.getPhase(), currentRequestId, "prepare error");
        }
    }

    private boolean onSettingsVideoError(int currentRequestId,
                                         SettingsIntroPage page,
                                         MediaPlayer player,
                                         int what,
                                         int extra) {
        // For the current request, the fallback image returns, the video hides and the video
        // counts as finished. The method returns true in every case.
        if (isCurrentRequest(currentRequestId)) {
            cancelFallbackRunnable();
            if (videoFallback != null) videoFallback.setVisibility(View.VISIBLE);
            if (introVideo != null) introVideo.setVisibility(View.INVISIBLE);
            SeLogger.log("OnboardingGuideFragment", "[playSettingsIntroVideo] failed, video="
                    + page.getVideoName() + ", what=" + what + ", extra=" + extra);
            onSettingsIntroVideoFinished(page.getPhase(), currentRequestId, "playback error");
        }
        return true;
    }

    private void onSettingsVideoPrepared(int currentRequestId, MediaPlayer player) {
        // Playback does not loop, so completion can fire. The container is resized to the real
        // video size, and a one-second fallback timeout is armed in case no first-frame callback
        // arrives.
        if (isCurrentRequest(currentRequestId) && introVideo != null) {
            player.setLooping(false);
            scheduleVideoLayout(
                    player.getVideoWidth(), player.getVideoHeight(), currentRequestId);
            introVideo.start();
            scheduleVideoFallback(currentRequestId);
        }
    }

    private void onVideoFirstFrame(int currentRequestId) {
        // Once the first frame renders, the timeout is no longer needed, and the fallback image is
        // hidden on the next animation frame.
        if (!isCurrentRequest(currentRequestId)) return;
        cancelFallbackRunnable();
        postHideVideoFallback(currentRequestId);
    }

    public final void scheduleVideoFallback(int currentRequestId) {
        cancelFallbackRunnable();
        pendingFallbackRunnable = () -> onVideoFallbackTimeout(currentRequestId);
        handler.postDelayed(pendingFallbackRunnable, 1000L);
    }

    private void onVideoFallbackTimeout(int currentRequestId) {
        // After 1000ms the fallback is hidden anyway if the video is playing; a stalled video
        // keeps its fallback image.
        pendingFallbackRunnable = null;
        if (isCurrentRequest(currentRequestId) && introVideo != null
                && introVideo.isPlaying()) {
            postHideVideoFallback(currentRequestId);
        }
    }

    public final void postHideVideoFallback(int currentRequestId) {
        // The view is captured and checked again later, so a replaced view or a newer request
        // leaves the fallback visible.
        ImageView fallback = videoFallback;
        if (fallback == null) return;
        fallback.postOnAnimation(() ->
                hideVideoFallback(currentRequestId, fallback));
    }

    private void hideVideoFallback(int currentRequestId, ImageView fallback) {
        if (isCurrentRequest(currentRequestId) && videoFallback == fallback) {
            fallback.setVisibility(View.INVISIBLE);
        }
    }

    private void onSettingsVideoCompleted(SettingsIntroPage page, int currentRequestId, MediaPlayer player) {
        // Completion feeds the same finished path as errors and missing files.
        onSettingsIntroVideoFinished(page.getPhase(), currentRequestId, "completed");
    }

    public final void onSettingsIntroVideoFinished(@NonNull OnboardingGuideManager.Phase phase,
                                                   int currentRequestId,
                                                   @NonNull String reason) {
        // The tracker's answer from markVideoFinished, not this call alone, decides whether the
        // page advances.
        if (!isCurrentRequest(currentRequestId)) return;
        SeLogger.log("OnboardingGuideFragment",
                "[onSettingsIntroVideoFinished] phase=" + phase + ", reason=" + reason);
        scheduleSettingsIntroAutoAdvance(phase, stateTracker.markVideoFinished(phase));
    }

    public final void scheduleSettingsIntroAutoAdvance(
            @NonNull OnboardingGuideManager.Phase phase, boolean ready) {
        if (!ready) return;
        // The advance is posted instead of run inline, so it happens after the current media
        // callback returns, and the target phase is checked again when it runs.
        handler.post(() -> onSettingsIntroAutoAdvance(phase));
    }

    private void onSettingsIntroAutoAdvance(OnboardingGuideManager.Phase phase) {
        // Dropped if the user has already moved to another page or phase.
        if (phaseManager.getCurrentPhase() != phase) return;
        SeLogger.log("OnboardingGuideFragment",
                "[scheduleSettingsIntroAutoAdvance] both media finished, phase=" + phase);
        phaseManager.advance();
    }

    public final void scheduleVideoLayout(int videoWidth, int videoHeight, int currentRequestId) {
        // The container, the view and the request id are captured and compared again after the
        // post, so a layout meant for a replaced video is not applied.
        FrameLayout container = videoContainer;
        SharpEyesVideoView video = introVideo;
        if (container == null || video == null) return;
        container.post(() ->
                applyIntroVideoLayout(
                        currentRequestId, container, video, videoWidth, videoHeight));
    }

    private void applyIntroVideoLayout(int currentRequestId,
                                       FrameLayout container,
                                       SharpEyesVideoView video,
                                       int videoWidth,
                                       int videoHeight) {
        if (!isCurrentRequest(currentRequestId)
                || videoContainer != container || introVideo != video) return;
        // Available width is the card's inner width, or the container's width when there is no
        // card. Before layout it is zero, and sizing is skipped.
        int availableWidth = introCard == null ? container.getWidth()
                : introCard.getWidth() - introCard.getPaddingLeft()
                - introCard.getPaddingRight();
        if (availableWidth <= 0) return;
        // CompensationCalculator turns the available width, the video size and a 176dp value into
        // a container width and height, plus a render height that is only logged here.
        CompensationCalculator.CompensationEstimate layout =
                CompensationCalculator.calculate(
                        availableWidth, videoWidth, videoHeight, dpToPx(176f));
        LinearLayout.LayoutParams containerLp =
                (LinearLayout.LayoutParams) container.getLayoutParams();
        // Params are written only when they change, to avoid needless relayout; the video view
        // itself always fills the container, centered.
        if (containerLp.width != layout.width || containerLp.height != layout.height) {
            containerLp.width = layout.width;
            containerLp.height = layout.height;
            containerLp.gravity = Gravity.CENTER_HORIZONTAL;
            container.setLayoutParams(containerLp);
        }
        FrameLayout.LayoutParams videoLp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        videoLp.gravity = Gravity.CENTER;
        video.setLayoutParams(videoLp);
        SeLogger.log("OnboardingGuideFragment", "[applyIntroVideoLayout] video="
                + videoWidth + "x" + videoHeight + ", availableWidth=" + availableWidth
                + ", container=" + layout.width + "x" + layout.height
                + ", render=" + layout.width + "x" + layout.renderHeight);
    }

    public final boolean isCurrentRequest(int currentRequestId) {
        // A request is current only if no newer request or reset has happened, the fragment is
        // still added and not detached, and a settings intro page is still active.
        return currentRequestId == requestId && isAdded() && !isDetached()
                && phaseManager.isSettingsIntroActive();
    }

    public final void showSettingsIntroPage(@NonNull SettingsIntroPage page, int stepIndex) {
        // Shows the page text and a 1-based counter: stepIndex 0 of 6 pages shows 1/6. The
        // previous button appears only when the manager has an earlier page. The video starts and
        // the anchor attaches here, and the page's played mark is cleared so its audio plays
        // again.
        stateTracker.markShown(page.getPhase());
        if (introTitle != null) introTitle.setText(page.getTitle());
        if (introContent != null) introContent.setText(page.getContent());
        if (pageIndicator != null) {
            int total = phaseManager.getPages().size();
            pageIndicator.setText((stepIndex + 1) + "/" + total);
        }
        if (previousButton != null) {
            previousButton.setVisibility(
                    phaseManager.hasPreviousPage() ? View.VISIBLE : View.GONE);
        }
        playSettingsIntroVideo(page);
        attachHighlightTarget(page);
        playedPhases.remove(page.getPhase());
    }

    public final void resetIntroState() {
        // Shared reset used when entering non-card phases and at completion. It clears the mode
        // override, the pending resume, the tracker, the video request and the anchor, and hides
        // the intro mask and card.
        clearSettingEndHighlight();
        resumePending = false;
        stateTracker.reset();
        resetVideoState();
        detachHighlightTarget();
        if (introMask != null) introMask.setVisibility(View.GONE);
        if (introContainer != null) introContainer.setVisibility(View.GONE);
    }

    public final void resetVideoState() {
        // The request id is incremented before release, which invalidates every pending callback
        // of the old video. The fallback image is shown, so the next page starts from it.
        requestId++;
        releaseVideo();
        if (videoFallback != null) videoFallback.setVisibility(View.VISIBLE);
    }

    public final void cancelFallbackRunnable() {
        if (pendingFallbackRunnable != null) {
            handler.removeCallbacks(pendingFallbackRunnable);
            pendingFallbackRunnable = null;
        }
    }

    public final void releaseVideo() {
        // Listeners are cleared before release, so no later callback from this player reaches the
        // fragment. The view is kept for the next playSettingsIntroVideo.
        cancelFallbackRunnable();
        if (introVideo == null) return;

        introVideo.setOnPreparedListener(null);
        introVideo.setOnErrorListener(null);
        introVideo.setOnCompletionListener(null);
        introVideo.setOnFirstFrameRenderedListener(null);
        introVideo.release();
        introVideo.setVisibility(View.INVISIBLE);
    }

    /**
     * A single shared runnable instance, so removeCallbacks in scheduleArrowUpdate and
     * onDestroyView can find the pending post.
     */
    public final Runnable arrowPositionUpdater = this::updateArrowPosition;

    /**
     * Attached to the intro container and the current anchor; a layout change of either
     * reschedules arrow alignment.
     */
    public final View.OnLayoutChangeListener layoutChangeListener =
            (v, l, t, r, b, oldLeft, oldTop, oldRight, oldBottom) -> scheduleArrowUpdate();

    public final boolean isTouchInside(View target, MotionEvent event) {
        // Compares raw screen coordinates with the view's on-screen bounds, edges included.
        // Example: a 100x40 view at (500, 900) contains a touch at (600, 940) but not one at (601,
        // 940).
        if (target == null) return false;
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        float rx = event.getRawX(), ry = event.getRawY();
        return rx >= loc[0] && rx <= loc[0] + target.getWidth()
                && ry >= loc[1] && ry <= loc[1] + target.getHeight();
    }

    public final boolean hasPendingPostOnboardingGuide() {
        Fragment parent = getParentFragment();
        // False when the parent does not implement the callback interface.
        return parent instanceof SharpEyesUnifiedMainFragmentCallback
                && ((SharpEyesUnifiedMainFragmentCallback) parent)
                .hasPendingPostOnboardingGuide();
    }

    public final void hideSettingFromGuide() {
        Fragment parent = getParentFragment();
        if (parent instanceof SharpEyesUnifiedMainFragmentCallback) {
            ((SharpEyesUnifiedMainFragmentCallback) parent).dismissSettingFromGuide();
        }
    }

    public final void setGuideTemporaryListeningUi(boolean active) {
        Fragment parent = getParentFragment();
        if (parent instanceof SharpEyesUnifiedMainFragmentCallback) {
            ((SharpEyesUnifiedMainFragmentCallback) parent).setGuideTemporaryListeningUi(active);
        }
    }

    @Nullable
    public final File findIconFile(String... fileNames) {
        // Tries each name in order in the current skin's icons folder, then repeats the search in
        // the default skin if the current skin is not the default. Example: with two names and
        // neither one in the current skin, the default skin's first match is returned. Returns
        // null with no context or no names.
        if (getContext() == null || fileNames == null || fileNames.length == 0) return null;
        String currentId = SharpEyesSkinManager.INSTANCE.getCurrentSkinId();
        for (String fileName : fileNames) {
            // Null or empty names are skipped rather than resolving to the icons folder itself.
            if (fileName == null || fileName.isEmpty()) continue;
            File file = new File(SharpEyesSkinManager.INSTANCE
                    .getSkinDir(requireContext(), currentId), "icons/" + fileName);
            if (isValidFile(file)) return file;
        }
        String defaultId = SharpEyesSkinManager.INSTANCE.getDefaultSkinId();
        if (!currentId.equals(defaultId)) {
            for (String fileName : fileNames) {
                if (fileName == null || fileName.isEmpty()) continue;
                File file = new File(SharpEyesSkinManager.INSTANCE
                        .getSkinDir(requireContext(), defaultId), "icons/" + fileName);
                if (isValidFile(file)) return file;
            }
        }
        return null;
    }

    public final boolean isValidFile(File file) {
        // A valid file exists, is a regular file and holds at least one byte.
        return file != null && file.exists() && file.isFile() && file.length() > 0L;
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 4dp gives 11px and 13dp gives 36px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void showSideLight(boolean bright) {
        if (haloView == null) return;
        // Both the bare name and the .png name are tried. When neither exists in either skin, the
        // halo is cleared and hidden.
        File file = findIconFile("sharpeyes_onboarding_side_light",
                "sharpeyes_onboarding_side_light.png");
        if (file == null) {
            haloView.setImageDrawable(null);
            haloView.setVisibility(View.GONE);
            SeLogger.log("OnboardingGuideFragment",
                    "[showSideLight] not found: sharpeyes_onboarding_side_light");
            return;
        }
        haloView.setImageURI(Uri.fromFile(file));
        haloView.setVisibility(View.VISIBLE);
        // Cancelling first makes a new brightness request replace a fade already in flight: 600ms
        // to alpha 1 when bright, and to 0.45 otherwise.
        haloView.animate().cancel();
        haloView.animate().alpha(bright ? 1f : 0.45f).setDuration(600).start();
    }

    public final void fadeOutHalo() {
        if (haloView == null) return;
        // Fades to 0 over 300ms and then hides the halo. A later showSideLight cancels this fade,
        // and the end action is skipped with it.
        haloView.animate().cancel();
        haloView.animate().alpha(0f).setDuration(300)
                .withEndAction(() -> hideHalo()).start();
    }

    private void hideHalo() {
        if (haloView != null) haloView.setVisibility(View.GONE);
    }
}
