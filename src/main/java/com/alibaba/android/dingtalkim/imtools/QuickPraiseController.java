/*
 * Runs a chat praise ("like") button and turns touches on it into praise messages. When the style
 * picker switch is off, or no listener or bar anchor is usable, a press starts a legacy grow
 * animation. The icon's scale when the finger lifts picks a small, medium or large praise.
 * Otherwise a held press opens a long-press overlay: the user slides across emotion styles and
 * dwells on one to size it. Both paths end in sendPraise, which builds a QuickPraiseEmotionDetail
 * and hands it to the listener; handleSendDone later restores the button. The praise config comes
 * from ImEmotionManager, filtered per conversation, with a locally built fallback. A one-time
 * upgrade guide uses requestSeq and pendingKey so late Lottie or icon loads are dropped.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkim.base.praise.IQuickPraiseController;
import com.alibaba.android.dingtalkim.imtools.quickpraise.QuickPraiseGestureStateMachine;
import com.alibaba.android.dingtalkim.lifecycle.SimpleLifeCycleObserver;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.mgr.emotion.SimpleImEmotionListener;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseEmotionPlayback;
import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseLongPressOverlay;
import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseUpgradeGuideView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.QuickPraiseOverlayController;
import unnamed.ControlTracker;
import unnamed.ImageInfo;
import unnamed.EmotionReactionBuilder;
import unnamed.ViewBackgroundHelper;
import unnamed.ConfigDefaults;
import unnamed.EmotionItem;
import unnamed.JsonUtils;
import unnamed.ChatMsgContext;
import unnamed.R;
import unnamed.HashUtils;
import unnamed.MessageUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ConfigStore;
import unnamed.MainHandler;
import unnamed.ChatConfig2;
import unnamed.EmotionInfo;
import unnamed.LikeEmotionResult;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.ImageOptionsFactory;
import com.airbnb.lottie.LottieComposition;

/**************************************************************************
 * 类作用 : 快捷点赞控制器，控制快捷点赞按钮的展示
 *************************************************************************/
public class QuickPraiseController implements IQuickPraiseController, IChatMsgHost {

    /**
     * Bottom-area container ids that findTopAnchor checks, along with praiseBarAnchor, to find the
     * highest visible view on screen; the animated icon is then kept just above that view.
     */
    public static final int[] containerIds = new int[] {
        R.id.bottom_extra_layout,
        R.id.input_pilot_layout,
        R.id.display_time_container,
        R.id.im_agent_task_slot,
        R.id.rl_toolbar_container,
        R.id.native_menu_bar_layout,
        R.id.ai_summary_layout
    };

    /**
     * Preference flag that blocks the upgrade guide once set. It is set on a picker-mode
     * ACTION_DOWN, when the guide is shown, when there is no usable first item, and after the
     * first completed send.
     */
    private static final String SP_KEY_PRAISE_GUIDE_SHOWN = "dt_im_quick_praise_guide_shown_v1";
    /**
     * Set the first time the long-press overlay is really on screen with the slide hint, so later
     * overlays get the normal anchor gap and no hint text.
     */
    private static final String SP_KEY_PRAISE_SLIDE_GUIDE_SHOWN = "dt_im_quick_like_slide_guide_shown_v1";
    /**
     * 动画持续时间
     */
    private static final int ANIMATION_DURATION = 3000;

    public final String TAG = "QuickPraiseController";
    /**
     * Read by toggleQuickGuide with a default of true and cleared the first time the bubble is
     * shown, so the bubble opens at most once per install through that path.
     */
    public final String SP_KEY_SHOW_QUICK_PRAISE_GUIDE = "pref_key_show_quick_guide";

    /**
     * runRotationAnimation creates rotateAnimator only when it is null. hideButton cancels and
     * nulls all three animators, so the next long press starts a fresh animation from scale 0.
     */
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    public ValueAnimator rotateAnimator;
    /**
     * Extra Y translation added under the animated translation when preserveAnimationPlacement is
     * on. positionButton sets it, and adjustAnchorOffset recomputes it from the anchor view on
     * each frame.
     */
    public float translationOffset;
    /**
     * Built lazily by startGesture on the first quick-bar gesture and kept between gestures;
     * releaseResources drops it.
     */
    @Nullable public QuickPraiseGestureStateMachine gestureMachine;
    /**
     * Recomputed on every positionButton call; true only with window layout and a viewport
     * provider that asks to keep placement.
     */
    public boolean preserveAnimationPlacement;
    /**
     * Snapshot of the styles for the current quick-bar gesture. It is set in startGesture and
     * nulled whenever the gesture ends or resets, so getItemAt and updateHighlight see null
     * between gestures.
     */
    @Nullable public List<EmotionItem> praiseItems;
    /**
     * 是否正在发送
     */
    public boolean sending;
    /**
     * Wall-clock time of the legacy ACTION_DOWN, or 0 when no press is being timed.
     * completeGesture treats a press of at most 200 ms as a tap; sendPraise and hideButton reset
     * it.
     */
    public long touchDownTime;
    /**
     * Screen rectangle of the button, captured in prepareLongPress. isTouchNear uses it to decide
     * whether a finger is still close enough to drive the overlay.
     */
    public float anchorLeft;
    public float anchorTop;
    public float anchorRight;
    public float anchorBottom;
    /**
     * 发送动画时间触发点
     */
    public long sendStartTime;
    /**
     * 点赞配置
     */
    @Nullable public LikeEmotionResult praiseConfig;
    /**
     * 点赞表情
     */
    @Nullable public EmotionInfo praiseEmotion;
    /**
     * Style id that last got haptic feedback; repeated moves over the same style do not vibrate
     * again. Cleared when the selection leaves all targets or the gesture is cancelled.
     */
    @Nullable public String highlightedKey;
    /**
     * Value returned by the state machine's startGesture and passed back to confirmTapHold to
     * judge how long the finger has been held.
     */
    public long gestureStartTime;
    /**
     * True between a listener.onAnimatingStart call and its matching end. handleAnimating and
     * endGesture clear it before sending the end, so the end is sent once per start.
     */
    public boolean touching;
    /**
     * Parent that was asked not to intercept touches; allowParentIntercept gives interception back
     * and clears this, so each request is undone once.
     */
    @Nullable public ViewParent disallowedParent;
    /**
     * Starts false; disableEmotionUpdates sets it after the first completed send, and checks it so
     * its preference write happens once per controller.
     */
    public boolean dragSupported;
    /**
     * Guards registerWindowListeners and unregisterWindowListeners so the focus and attach
     * listeners are added at most once and removed only when added.
     */
    public boolean windowListenersRegistered;
    public IQuickPraiseController.QuickPraiseListener listener;
    public PraiseBelongOrgManager belongOrgManager;
    public boolean richInputEnabled;
    public Conversation conversation;
    @Nullable public InputViewportMotionStateProvider viewportProvider;
    public ChatConfig2 iconRequestGate;
    @Nullable public QuickPraiseLongPressOverlay longPressOverlay;
    @Nullable public QuickPraiseUpgradeGuideView upgradeGuideView;
    /**
     * True while an upgrade-guide request is in flight; isCurrentRequest fails when it is false,
     * so clearing it drops every pending callback.
     */
    public boolean fallbackActive;
    /**
     * Bumped whenever a guide request starts, moves to the icon stage, times out or is dismissed;
     * callbacks carrying an older number are ignored.
     */
    public int requestSeq;
    /**
     * Key of the item the current guide request is for, built by itemKeyOf; compared in
     * isCurrentRequest together with requestSeq.
     */
    @Nullable public String pendingKey;
    @Nullable public QuickPraiseEmotionPlayback.LottieLoadHandle lottieHandle;
    /**
     * Timeout posted on the button by scheduleFallback; at most one is pending because
     * scheduleFallback cancels the previous one first.
     */
    @Nullable public Runnable fallbackRunnable;
    /**
     * Topmost bottom view from findTopAnchor, kept only while preserveAnimationPlacement is on;
     * adjustAnchorOffset measures against it each frame.
     */
    @Nullable public View anchorView;
    /**
     * Owner and observer set by observeLifecycle, which only runs when the picker is enabled;
     * canShowGuide requires this owner to be at least RESUMED.
     */
    @Nullable public LifecycleOwner lifecycleOwner;
    @Nullable public LifecycleObserver lifecycleObserver;

    /**
     * Posted on the button by scheduleGuideCheck so the guide check runs after pending layout;
     * dismissGuide removes it so a paused screen never shows the guide.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            tryShowGuide();
        }
    };

    /**
     * Reused coordinate buffers. locationBuffer is shared by findTopAnchor and adjustAnchorOffset,
     * so its contents are only meaningful right after the call that filled it.
     */
    public final int[] locationBuffer = new int[2];
    public final int[] parentLocation = new int[2];
    /**
     * False while the current touch sequence is being swallowed because a send was in progress at
     * ACTION_DOWN. Only an UP or CANCEL (markTouchEnded) or clearCancelled sets it back. A blocked
     * press stays blocked until the finger lifts, even if the send finishes first.
     */
    public boolean touchEnded = true;
    /**
     * 图标缩放状态，0为小图标，1为中图标，2为大图标
     */
    public int scaleBucket = 0;
    @NonNull
    public final EmotionReactionBuilder praiseListBuilder = new EmotionReactionBuilder();
    public final int[] buttonLocation = new int[2];
    public final int[] anchorLocation = new int[2];
    public final int[] rootLocation = new int[2];
    /**
     * Last raw touch point, NaN until the first DOWN, MOVE or UP is seen. finishGesture replays it
     * so the final position is applied before release.
     */
    public float touchX = Float.NaN;
    public float touchY = Float.NaN;
    /**
     * Decides which handler gets the rest of a touch sequence. onTouch sets it on each
     * ACTION_DOWN; gesture ends set it to CONSUMED so trailing events are swallowed.
     */
    @NonNull public StylePickerTouchOwner touchOwner = StylePickerTouchOwner.NONE;

    /**
     * Losing window focus in the middle of a gesture ends it at once without the hide animation,
     * so the overlay does not stay open over another window.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            if (!hasFocus) {
                endGestureQuietly();
            }
        }
    };

    /**
     * Detaching the button from its window ends any active gesture without animation; attaching
     * needs no work.
     */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            endGestureQuietly();
        }
    };

    /**
     * Feature switches read once when the controller is built; later switch changes do not reach
     * an existing controller.
     */
    public final boolean quickPraiseAnimationEnabled = FeatureSwitches.isQuickPraiseAnimationEnabled();
    public final boolean useWindowLayout = FeatureSwitches.isWindowLayoutEnabled();
    public final boolean storyEnabled = ChatFeatureSwitches.isStoryEnabled();

    /**
     * Async result of the belong-org filter. It is applied only when both conversations are
     * non-null and their ids match the current one, so a result that arrives after a conversation
     * switch is dropped.
     */
    public final PraiseBelongOrgManager.PraiseBelongOrgFilterListener belongOrgFilter = new PraiseBelongOrgManager.PraiseBelongOrgFilterListener() {
        @Override
        public void onFilter(LikeEmotionResult result, Conversation conversation) {
            if (conversation != null && QuickPraiseController.this.conversation != null && TextUtils.equals(conversation.conversationId(), QuickPraiseController.this.conversation.conversationId())) {
                setLikeResult(result);
            }
        }
    };

    /**
     * Both manager events re-resolve the praise config and icon. With the picker enabled they also
     * prewarm the style animations and queue a guide check, since the first style may have
     * changed.
     */
    public final ImEmotionManager.ImEmotionListener emotionListener = new SimpleImEmotionListener() {
        @Override
        public void onLoadFromLocalSucceed() {
            refreshGuideState();
            if (featureEnabled) {
                preloadEmotions();
                scheduleGuideCheck();
            }
        }

        @Override
        public void onQuickPraiseUpdated() {
            refreshGuideState();
            if (featureEnabled) {
                preloadEmotions();
                scheduleGuideCheck();
            }
        }
    };

    public ChatMsgContext host;
    public Activity activity;
    public View button;
    /**
     * View that owns the touch listener; it defaults to the button. setButtonVisibility and
     * setButtonEnabled keep both views in step when they differ.
     */
    @NonNull public final View touchTarget;
    public ImageView iconView;
    /**
     * The welfare layout passed in; setGuideTranslationY moves it upward with the grow animation
     * and back to 0 in hideButton.
     */
    @Nullable public View translatedView;
    /**
     * Picker switch captured once at construction. Guide, lifecycle and release logic all return
     * early when it is false.
     */
    public final boolean featureEnabled;
    /**
     * Wraps the welfare layout. prepareLongPress attaches the long-press overlay to it, dwellTick
     * adjusts it, and cancelGesture detaches it.
     */
    @NonNull public final QuickPraiseOverlayController overlayController;
    /**
     * View the long-press overlay is placed above. When it is null or not in the button's window,
     * startGesture falls back to the legacy press.
     */
    @Nullable public final View praiseBarAnchor;
    public View quickGuideView;
    public PressTouchHandler touchListener;
    /**
     * Window touch slop, used both for the legacy stay-inside check and for the overlay's
     * isTouchNear tolerance.
     */
    public int touchSlop;
    /**
     * Total upward travel of the grow animation in pixels, set from 135 dp; on a density-3 screen
     * that is 405 px.
     */
    public int animationDistance;
    public ImageMagician imageMagician;
    public LifecycleObserver destroyObserver;
    @NonNull public ImEmotionManager emotionManager;

    /**
     * Passes null for the praise bar anchor. isAttachedToSameRoot(null, button) is false, so
     * controllers built this way always take the legacy touch path.
     */
    public QuickPraiseController(
            ChatMsgContext chatContext,
            Activity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            View button,
            ImageView im,
            View welfareLayout,
            View quickGuideView,
            ImEmotionManager emotionManager) {
        this(chatContext, activity, lifecycleOwner, button, null, im, welfareLayout, quickGuideView, emotionManager);
    }

    /**
     * Passes null for the touch target, so the button itself receives the touches.
     */
    public QuickPraiseController(
            ChatMsgContext chatContext,
            Activity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            View button,
            @Nullable View praiseBarAnchor,
            ImageView im,
            View welfareLayout,
            View quickGuideView,
            ImEmotionManager emotionManager) {
        this(chatContext, activity, lifecycleOwner, button, null, praiseBarAnchor, im, welfareLayout, quickGuideView, emotionManager);
    }

    /**
     * Main constructor. Wires the touch listener, reads touch slop and the 135 dp travel, and
     * hooks destroy handling to a lifecycle. It then registers for emotion updates and seeds the
     * praise config from the manager. In picker mode it also prewarms, refreshes quick praise and
     * observes the owner's pause and resume.
     */
    public QuickPraiseController(
            ChatMsgContext chatContext,
            Activity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            View button,
            @Nullable View touchTarget,
            @Nullable View praiseBarAnchor,
            ImageView im,
            View welfareLayout,
            View quickGuideView,
            ImEmotionManager emotionManager) {
        // Activity, button and icon are required; a null in any of them fails construction with a
        // RuntimeException before any state is set up.
        if (activity == null || button == null || im == null) {
            throw new RuntimeException("QuickPraiseController params cannot be null, except GuideView");
        }

        host = chatContext;
        this.activity = activity;
        this.button = button;
        this.touchTarget = touchTarget != null ? touchTarget : button;
        this.iconView = im;
        this.translatedView = welfareLayout;
        this.featureEnabled = FeatureSwitches2.isStylePickerEnabled();
        this.overlayController = new QuickPraiseOverlayController(activity, chatContext, welfareLayout);
        this.praiseBarAnchor = praiseBarAnchor;
        this.quickGuideView = quickGuideView;
        int distance = DensityUtils.dp2px(this.iconView.getContext(), 135.0f);
        touchListener = new PressTouchHandler();
        this.touchTarget.setOnTouchListener(touchListener);

        // Window touch slop is larger than the normal view slop, so small finger drift on the
        // button does not cancel a legacy press.
        touchSlop = ViewConfiguration.get(this.activity).getScaledWindowTouchSlop();
        animationDistance = distance;

        // Tapping the bubble guide only hides it; nothing else is triggered.
        if (this.quickGuideView != null) {
            this.quickGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideQuickGuide();
                }
            });
        }

        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // With configured praise icons the button shows an image background, so any glyph text on
        // a TextView button is cleared first.
        if (FeatureSwitches2.isPraiseIconConfigEnabled() && (this.button instanceof TextView)) {
            ((TextView) this.button).setText("");
        }
        setButtonVisibility(View.VISIBLE);
        // A null manager falls back to the shared instance; every later call goes through the
        // emotionManager field assigned just below.
        if (emotionManager == null) {
            emotionManager = ImEmotionManager.getInstance();
        }
        // On destroy the observer drops the guide lifecycle hooks, releases picker resources and
        // unregisters the emotion listener. It reads the emotionManager field when it runs, so
        // assigning that field later is fine.
        destroyObserver = new SimpleLifeCycleObserver() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                unobserveLifecycle();
                releaseResources();
                QuickPraiseController.this.emotionManager.removeListener(emotionListener);
            }
        };
        // The lifecycle owner is preferred; otherwise the activity's own lifecycle is used when it
        // is a DingtalkBaseActivity. If neither applies, nothing is observed and destroy() must be
        // called to release.
        if (ChatFeatureSwitches.useLifecycleOwner() && lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(destroyObserver);
        } else if (ChatFeatureSwitches.observeActivityLifecycle() && this.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) this.activity).getLifecycle().addObserver(destroyObserver);
        }
        this.emotionManager = emotionManager;
        emotionManager.addListener(emotionListener);
        // The animated icon stays hidden until a legacy long press shows it.
        iconView.setVisibility(View.GONE);
        // Seeds the config from the manager. The value may be null, in which case getPraiseConfig
        // builds a local one on first use.
        setLikeResult(this.emotionManager.getLikeEmotionObject());
        if (featureEnabled) {
            preloadEmotions();
            this.emotionManager.refreshQuickPraise(false);
            observeLifecycle(lifecycleOwner);
        }
    }

    /**
     * Scene-group config wins when applyPraiseIcon succeeds; otherwise the manager's config is
     * taken. The belong-org filter then replaces it with its immediate return, and belongOrgFilter
     * may replace it again later.
     */
    public final void refreshGuideState() {
        if (!applyPraiseIcon()) {
            setLikeResult(emotionManager.getLikeEmotionObject());
        }
        if (belongOrgManager != null) {
            setLikeResult(belongOrgManager.filter(getPraiseConfig(),
                    ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(belongOrgFilter, PraiseBelongOrgManager.PraiseBelongOrgFilterListener.class, activity)));
        }
        // The icon is not reloaded while a press is held or a send is in flight, so the image
        // being animated or sent is not swapped mid-gesture.
        if (!touchListener.isPressed() && !sending) {
            refreshIcon();
        }
    }

    /**
     * Supplied by the input area. It tells positionButton and getImeBottomInset whether the icon
     * should stay anchored above the bottom bars instead of being placed at a fixed screen point.
     */
    public interface InputViewportMotionStateProvider {
        boolean shouldPreserveAnimationPlacement();
    }

    public View getButton() {
        return button;
    }

    /**
     * Maps a dwell or release value to a size index through the state machine's classify: LARGE
     * gives 2, MEDIUM gives 1, anything else gives 0. These match sendPraise's cases.
     */
    public static int sizeIndexOf(float value) {
        switch (QuickPraiseGestureStateMachine.Companion.classify(value)) {
            case LARGE:
                return 2;
            case MEDIUM:
                return 1;
            default:
                return 0;
        }
    }

    public static boolean isPraiseStoryEnabled() {
        return ContactInterface.getInstance().isSwitchOn("dt_im_chat_praise_story_enable");
    }

    /**
     * 拼接点赞故事页地址，未配置时按环境选择默认地址
     */
    public static String buildPraiseStoryUrl(String url, String uuid) {
        // Resolution order: no story switch or an empty uuid gives null. An empty url is replaced
        // by the cloud setting, trimmed. If that is still empty, an environment default is picked
        // for env type 1, 0 or any other. The uuid is then added as a query parameter.
        if (!isPraiseStoryEnabled()) {
            return null;
        }
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            url = CloudSettingMemCache.getInstance().getValue("dt_im", "quick_praise_default_url");
            if (url != null) {
                url = url.trim();
            }
            if (TextUtils.isEmpty(url)) {
                int envType = ContactInterface.getInstance().getEnvType();
                if (envType == 1) {
                    url = "https://pre-h5.app.example/praiseStory/index.html?dd_func_rt=true&dd_rt_type=1";
                } else if (envType == 0) {
                    url = "http://h5.internal.example/praiseStory/index.html?dd_func_rt=true&dd_rt_type=1";
                } else {
                    url = "https://h5.app.example/praiseStory/index.html?dd_func_rt=true&dd_rt_type=1";
                }
            }
        }
        return UrlUtil.addParam(url.trim(), "uuid", uuid);
    }

    /**
     * 1为普通图片，2为gif
     */
    public static int resolveImageType(String mediaId) {
        // Returns 2 only for a GIF and 1 otherwise, including an empty id. A media-id URI is a GIF
        // only when its parsed info says IMAGE_GIF. A plain URL is a GIF when it ends with .gif or
        // its last path segment does. For example "a.gif?x=1" has the segment "a.gif" and gives 2.
        if (TextUtils.isEmpty(mediaId)) {
            return 1;
        }
        if (MediaIdManagerWrapper.isMediaIdUri(mediaId)) {
            ImageInfo info = HashUtils.parseImageInfo(mediaId);
            if (info == null || info.getMediaType() != MediaType.IMAGE_GIF) {
                return 1;
            }
        } else {
            String lower = mediaId.toLowerCase();
            if (!lower.endsWith(".gif")) {
                Uri uri = Uri.parse(lower);
                if (uri.getLastPathSegment() == null || !uri.getLastPathSegment().endsWith(".gif")) {
                    return 1;
                }
            }
        }
        return 2;
    }

    public static boolean isAttachedToSameRoot(@Nullable View view, @NonNull View other) {
        // Fails on a null first view, when either view is detached, when the first view has not
        // been laid out (zero width or height), or when the two sit in different windows; only the
        // first argument may be null.
        return view != null && view.isAttachedToWindow() && other.isAttachedToWindow() && view.getWidth() > 0
                && view.getHeight() > 0 && view.getRootView() == other.getRootView();
    }

    public static boolean isViewShownIn(@Nullable View view, @NonNull View other) {
        // Adds to the same-root check that the view itself is VISIBLE and that it and all its
        // ancestors are shown.
        return isAttachedToSameRoot(view, other) && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static void putPraiseId(@NonNull QuickPraiseEmotionDetail detail,
                                   @NonNull EmotionInfo praise, boolean useSmallMediaId) {
        // Only custom praise, which asked for the small media id and has a praiseUuid, gets its
        // numeric praise id copied into the extension as pr_id; the extension map is created on
        // demand.
        if (useSmallMediaId && !TextUtils.isEmpty(praise.praiseUuid)) {
            if (detail.extension == null) {
                detail.extension = new HashMap<>();
            }
            detail.extension.put("pr_id", String.valueOf(praise.praiseId));
        }
    }

    /**
     * 获取按压倍率
     */
    public final int getScaleBucket() {
        // Buckets the icon's current scale: up to 0.33 gives 0, up to 0.67 gives 1, up to 1.0
        // gives 2. A scale of 0.5 gives 1. A null icon or a scale above 1 gives -1, which matches
        // none of sendPraise's cases.
        if (iconView != null) {
            float scaleX = iconView.getScaleX();
            if (scaleX <= 0.33f)
                return 0;
            if (scaleX <= 0.67f)
                return 1;
            if (scaleX <= 1.00f)
                return 2;
        }
        return -1;
    }

    /**
     * 按压倍率变化时，加载对应尺寸的图标
     */
    public final void loadScaledIcon(int index) {
        // Loads the size picked by the grow animation from the current emotion; an index of -1
        // falls through to the large id in resolveEmotionMediaId.
        String icon = getEmotionUrl(index);
        int gifType = 0;
        //此处区分图片链接是普通还是gif
        if (MediaIdManagerWrapper.isMediaIdUri(icon)) {
            ImageInfo info = HashUtils.parseImageInfo(icon);
            if (info != null && info.getMediaType() == MediaType.IMAGE_GIF) {
                gifType = 2;
            }
            icon = HashUtils.toHttpUrl(icon);
        } else {
            if (icon.toUpperCase().endsWith(".GIF")) {
                gifType = 2;
            }
        }
        imageMagician.setImageDrawable(iconView, icon, null, gifType, true,
                false, ImageOptionsFactory.create());
    }

    /**
     * Uses the config's selected emotion when it can be displayed; otherwise a locally built
     * emotion with only the three size ids, so callers never get null.
     */
    @NonNull
    public final EmotionInfo resolvePraiseEmotion() {
        EmotionInfo info = getPraiseConfig().getSelectedEmotion();
        if (info != null && info.isDisplayable()) {
            return info;
        }
        return defaultEmotion();
    }

    /**
     * Built-in emotion with only the small, medium and large media ids set. Having no praiseUuid,
     * it is never treated as custom praise.
     */
    @NonNull
    public final EmotionInfo fallbackEmotion() {
        EmotionInfo fallback = new EmotionInfo();
        fallback.smallMediaId = "@lQHPM5WdSAx3E_NqarCQHBGGhDO9rQVilZqrFaAA";
        fallback.mediumMediaId = "@lQHPD4GyGFTRMvPMkMyQsKhPd1n3jhQaBWKVmWn3bQA";
        fallback.largeMediaId = "@lQHPM3ysoO4kU_PNAQ7NAQ6wYHfV8T_sIX0FYpWaVy2WAA";
        return fallback;
    }

    /**
     * Rebuilt on every call from the manager's quick-praise value plus the resolved classic
     * emotion. An empty result sends startGesture to LEGACY_FALLBACK, and getFirstItem needs
     * exactly seven items.
     */
    @NonNull
    public final List<EmotionItem> getPraiseItems() {
        EmotionInfo info = resolvePraiseEmotion();
        return praiseListBuilder.buildReactionsWithClassic(emotionManager.getQuickPraiseValue(), info);
    }

    @Nullable
    public final EmotionItem getItemAt(int i) {
        // Bounds-checked, so the -1 a release gives when nothing is selected yields null and no
        // send.
        List<EmotionItem> list = praiseItems;
        if (list != null && i >= 0 && i < list.size()) {
            return praiseItems.get(i);
        }
        return null;
    }

    /**
     * Small praise always uses the small media id. Across the three builders emotionId runs 3, 2,
     * 1 for small, medium, large, packageId is always -10, and the thumbnail is always the small
     * id.
     */
    @NonNull
    public final QuickPraiseEmotionDetail buildSmallDetail(@NonNull EmotionInfo info, boolean useSmallMediaId) {
        QuickPraiseEmotionDetail detail = new QuickPraiseEmotionDetail();
        detail.emotionId = 3L;
        String mediaId = detail.emotionMediaId = info.smallMediaId;
        detail.packageId = -10L;
        detail.type = resolveImageType(mediaId);
        detail.praiseType = info.praiseType;
        detail.urlPrefix = info.urlPrefix;
        detail.praiseUuid = info.praiseUuid;
        detail.name = getPraiseName(info, useSmallMediaId);
        detail.thumbMediaId = info.smallMediaId;
        putMessageTail(detail, info, "smallMsgExtension");
        putPraiseId(detail, info, useSmallMediaId);
        return detail;
    }

    /**
     * For custom praise resolveEmotionMediaId still returns the small id, so the medium detail
     * differs from the small one only in emotionId and the extension key it reads.
     */
    @NonNull
    public final QuickPraiseEmotionDetail buildMediumDetail(@NonNull EmotionInfo info, boolean useSmallMediaId) {
        String mediaId = resolveEmotionMediaId(1, info, useSmallMediaId);
        QuickPraiseEmotionDetail detail = new QuickPraiseEmotionDetail();
        detail.emotionId = 2L;
        detail.emotionMediaId = mediaId;
        detail.packageId = -10L;
        detail.type = resolveImageType(mediaId);
        detail.praiseType = info.praiseType;
        detail.urlPrefix = info.urlPrefix;
        detail.praiseUuid = info.praiseUuid;
        detail.name = getPraiseName(info, useSmallMediaId);
        detail.thumbMediaId = info.smallMediaId;
        putMessageTail(detail, info, "mediumMsgExtension");
        putPraiseId(detail, info, useSmallMediaId);
        return detail;
    }

    /**
     * Same as the medium builder but with emotionId 1, the large media id for built-in praise, and
     * the largeMsgExtension key.
     */
    @NonNull
    public final QuickPraiseEmotionDetail buildLargeDetail(@NonNull EmotionInfo info, boolean useSmallMediaId) {
        String mediaId = resolveEmotionMediaId(2, info, useSmallMediaId);
        QuickPraiseEmotionDetail detail = new QuickPraiseEmotionDetail();
        detail.emotionId = 1L;
        detail.emotionMediaId = mediaId;
        detail.packageId = -10L;
        detail.type = resolveImageType(mediaId);
        detail.praiseType = info.praiseType;
        detail.urlPrefix = info.urlPrefix;
        detail.praiseUuid = info.praiseUuid;
        detail.name = getPraiseName(info, useSmallMediaId);
        detail.thumbMediaId = info.smallMediaId;
        putMessageTail(detail, info, "largeMsgExtension");
        putPraiseId(detail, info, useSmallMediaId);
        return detail;
    }

    /**
     * Custom praise uses the localized title and falls back to a fixed title when that is empty.
     * Built-in praise passes the raw name through, which may be null.
     */
    @NonNull
    public final String getPraiseName(@NonNull EmotionInfo info, boolean useSmallMediaId) {
        if (useSmallMediaId) {
            String name = info.getLocalizedTitle();
            return TextUtils.isEmpty(name) ? "\u8d5e" : name;
        }
        return info.name;
    }

    /**
     * 从点赞配置的扩展字段中解析消息尾巴
     */
    public final void putMessageTail(@NonNull QuickPraiseEmotionDetail detail, @NonNull EmotionInfo info, @NonNull String key) {
        // Only with configured praise icons. The extension value under the given key is a JSON
        // object, and only its MessageTail string is copied into the detail.
        if (FeatureSwitches2.isPraiseIconConfigEnabled()) {
            Map<String, String> extensions = info.extension;
            if (extensions != null) {
                String value = extensions.get(key);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // A malformed JSON value, or a MessageTail that is not a string (the cast fails),
                // is caught and logged, so the praise is still sent, just without a tail.
                try {
                    Map map = JsonUtils.parseObject(value, Map.class);
                    if (map == null) {
                        return;
                    }
                    String tail = (String) map.get("MessageTail");
                    if (TextUtils.isEmpty(tail)) {
                        return;
                    }
                    if (detail.extension == null) {
                        detail.extension = new HashMap<>();
                    }
                    detail.extension.put("MessageTail", tail);
                } catch (Exception e) {
                    Logger.warn(TAG, "parse quick praise message extension failed, key:", key);
                }
            }
        }
    }

    /**
     * The touch listener on touchTarget. Each sequence goes to the legacy press handler or the
     * quick-bar handler, depending on the owner chosen at ACTION_DOWN; the per-press flags live
     * here.
     */
    public class PressTouchHandler implements View.OnTouchListener {

        /**
         * Set by cancelPress when the finger strays or the press is treated as a tap; it
         * suppresses both the click and the send when the press ends.
         */
        public boolean gestureCancelled;
        /**
         * 是否正在触摸
         */
        public boolean pressed;
        /**
         * Set once the long-press action has run. A press that got that far never counts as a
         * click on release.
         */
        public boolean longPressFired;

        /**
         * Legacy long press: shows the icon, starts the grow animation and closes both guides.
         * Posted 100 ms after DOWN, or 500 ms with window layout.
         */
        public final Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressFired = true;
                showButton();
                runRotationAnimation();
                hideQuickGuide();
                dismissGuide();
            }
        };

        /**
         * Opens the overlay 150 ms after a quick-bar DOWN even if no MOVE arrives, but only when
         * the owner is still QUICK_BAR and the hold is confirmed.
         */
        public final Runnable quickBarRunnable = new Runnable() {
            @Override
            public void run() {
                if (touchOwner == StylePickerTouchOwner.QUICK_BAR && prepareLongPress(SystemClock.uptimeMillis())) {
                    longPressFired = true;
                }
            }
        };

        /**
         * Per-frame dwell update; dwellTick re-posts it with postOnAnimation while the overlay is
         * visible.
         */
        public final Runnable dwellRunnable = new Runnable() {
            @Override
            public void run() {
                dwellTick(SystemClock.uptimeMillis());
            }
        };

        public PressTouchHandler() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On every DOWN the owner is reset first. In picker mode the guide is dismissed and
            // marked shown, and the owner stays CONSUMED unless startGesture later picks a
            // handler.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (featureEnabled) {
                    dismissGuide();
                    touchOwner = StylePickerTouchOwner.CONSUMED;
                    ConfigStore.putBoolean(activity, SP_KEY_PRAISE_GUIDE_SHOWN, true);
                } else {
                    touchOwner = StylePickerTouchOwner.LEGACY;
                }
            }
            // Runs before the blocking checks, so the listener's animating start and end pair up
            // even for touches that are swallowed.
            handleAnimating(event);
            // A sequence that was blocked at DOWN stays blocked for all its events until it ends.
            if (!touchEnded) {
                markTouchEnded(event);
                return true;
            }

            // Touches during a send, or within 1000 ms of its start, are swallowed. A DOWN 400 ms
            // after a send began sets touchEnded false, and every event is dropped until that
            // finger lifts.
            if (sending || System.currentTimeMillis() - sendStartTime < 1000L) {
                touchEnded = false;
                markTouchEnded(event);
                return true;
            }
            if (ConfigDefaults.isDebug()) {
                Logger.info(TAG, "onTouch event:" + event.getActionMasked());
            }
            // CANCEL does not update the stored point, so finishGesture and moveGesture keep the
            // last real finger position.
            if (touchOwner != StylePickerTouchOwner.LEGACY) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                        || event.getActionMasked() == MotionEvent.ACTION_MOVE
                        || event.getActionMasked() == MotionEvent.ACTION_UP) {
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // startGesture runs only on DOWN; its choice holds for the rest of the
                    // sequence unless a gesture end overrides it with CONSUMED.
                    touchOwner = startGesture(event.getEventTime(), event.getRawX());
                }
                // QUICK_BAR and LEGACY_FALLBACK go to their handlers, and CONSUMED swallows the
                // event. Any other owner falls through to the legacy handler below.
                switch (touchOwner) {
                    case QUICK_BAR:
                        return handleQuickBarTouch(v, event);
                    case LEGACY_FALLBACK:
                        return handleLegacyTouch(v, event);
                    case CONSUMED:
                        return true;
                    default:
                        break;
                }
            }

            return handleLegacyTouch(v, event);
        }

        /**
         * Legacy press handler. The degraded case (LEGACY_FALLBACK: picker wanted but no styles)
         * runs the same press but aborts at the end, so the owner becomes CONSUMED and gesture
         * listeners are removed.
         */
        public final boolean handleLegacyTouch(View v, MotionEvent event) {
            boolean degraded = touchOwner == StylePickerTouchOwner.LEGACY_FALLBACK;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    longPressFired = false;
                    touchDownTime = System.currentTimeMillis();
                    //确保当前已经移除了所有延迟消息
                    MainHandler.getHandler().removeCallbacks(longPressRunnable);
                    // Long-press delay before the icon appears: 100 ms normally, 500 ms when
                    // window layout is on.
                    long delay = 100L;
                    if (FeatureSwitches.isWindowLayoutEnabled()) {
                        delay = 500L;
                    }
                    MainHandler.getHandler().postDelayed(longPressRunnable, delay);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Leaving the slop-expanded bounds cancels the press and hides the icon, which
                    // also stops the grow animation; lifting later neither clicks nor sends.
                    if (!isInsideSlop(v, event)) {
                        cancelPress();
                        hideButton();
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A degraded press that is cancelled marks itself cancelled first, so
                    // completeGesture only hides the icon and never sends, then aborts.
                    if (degraded) {
                        MainHandler.getHandler().removeCallbacks(longPressRunnable);
                        cancelPress();
                        completeGesture();
                        abortGesture();
                        break;
                    }
                    // Without the story switch a non-degraded CANCEL is handled exactly like UP
                    // and can still send; with it the press is marked cancelled first.
                    if (storyEnabled) {
                        cancelPress();
                    }
                    // 继续按抬手处理
                case MotionEvent.ACTION_UP:
                    // The long-press callback is dropped so an early lift cannot show the icon
                    // afterwards.
                    MainHandler.getHandler().removeCallbacks(longPressRunnable);
                    // Worked out before completeGesture, which may set gestureCancelled and later
                    // clear it; a short lift with no long press and no stray still clicks.
                    boolean click = !longPressFired && !gestureCancelled;
                    // In the degraded case a lift before the long press cancels the send, while
                    // the click computed above still goes through.
                    if (degraded && !longPressFired) {
                        cancelPress();
                    }
                    completeGesture();
                    if (degraded) {
                        abortGesture();
                    }

                    if (click && v != null) {
                        v.performClick();
                    }

                    break;

                default:
                    break;
            }

            return true;
        }

        /**
         * Quick-bar handler. DOWN starts the hold timer, MOVE may open the overlay and feeds it
         * positions, UP releases through the state machine, and CANCEL tears the gesture down with
         * animation. Every event is consumed.
         */
        public final boolean handleQuickBarTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a scrolling parent from taking over the vertical moves the overlay
                    // needs; cancelGesture gives interception back.
                    disallowParentIntercept();
                    pressed = true;
                    longPressFired = false;
                    MainHandler.getHandler().removeCallbacks(longPressRunnable);
                    MainHandler.getHandler().removeCallbacks(quickBarRunnable);
                    button.removeCallbacks(dwellRunnable);
                    // If the finger rests without moving, this 150 ms check can open the overlay
                    // on its own.
                    MainHandler.getHandler().postDelayed(quickBarRunnable, 150L);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move retries opening the overlay until the state machine confirms the
                    // hold.
                    if (prepareLongPress(event.getEventTime())) {
                        longPressFired = true;
                    }

                    // moveGesture does nothing until the overlay is visible, so early moves only
                    // serve the hold check.
                    moveGesture(event.getRawX(), event.getRawY(), event.getEventTime());
                    break;

                case MotionEvent.ACTION_UP:
                    MainHandler.getHandler().removeCallbacks(quickBarRunnable);
                    button.removeCallbacks(dwellRunnable);
                    // finishGesture may send or click; the owner then becomes CONSUMED so any
                    // trailing events are swallowed.
                    finishGesture(v, event.getEventTime());
                    touchOwner = StylePickerTouchOwner.CONSUMED;
                    pressed = false;
                    clearCancelled();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    MainHandler.getHandler().removeCallbacks(quickBarRunnable);
                    button.removeCallbacks(dwellRunnable);
                    // Ends the gesture with the animated overlay hide and without sending
                    // anything.
                    endGesture(true);
                    pressed = false;
                    clearCancelled();
                    break;

                default:
                    break;
            }

            return true;
        }

        public final void dwellTick(long now) {
            // Returns without re-posting once the owner changes or the overlay hides, which is
            // what ends the per-frame loop.
            if (touchOwner != StylePickerTouchOwner.QUICK_BAR) {
                return;
            }

            if (gestureMachine == null || longPressOverlay == null || longPressOverlay.getVisibility() != View.VISIBLE) {
                return;
            }

            // Dwell only advances while a style is selected. When the state machine reports it
            // entered the dwell stage, the selected emotion plays with the current progress;
            // otherwise playback is stopped with -1.
            int index = gestureMachine.getSelectedStyleIndex();
            if (index != -1) {
                boolean entered = gestureMachine.updateDwell(index, now);
                longPressOverlay.reselectLast(gestureMachine.getSelectionProgress(), gestureMachine.getDwellProgress());
                overlayController.adjustMoveViewTranslation();
                if (entered) {
                    longPressOverlay.playEmotion(index, gestureMachine.getDwellProgress());
                } else {
                    longPressOverlay.playEmotion(-1, 0f);
                }
            }

            button.postOnAnimation(dwellRunnable);
        }

        /**
         * Also sets touchEnded, so ending or resetting a press releases any swallowing started in
         * onTouch.
         */
        public final void clearCancelled() {
            gestureCancelled = false;
            touchEnded = true;
        }

        public final void completeGesture() {

            // A press of at most 200 ms counts as a tap: it is cancelled and the bubble guide
            // toggled. Down at 1000 ms and up at 1150 ms is 150 ms, so no praise is sent.
            if (touchDownTime > 0L && System.currentTimeMillis() - touchDownTime <= 200L) {
                cancelPress();
                toggleQuickGuide();
            }

            // An uncancelled press sends the size the animation reached with the current emotion
            // and returns. The icon stays up and the button disabled until handleSendDone.
            if (!gestureCancelled) {
                int index = getScaleBucket();
                sendPraise(index, getCurrentEmotion(), false);
                return;
            }
            clearCancelled();
            hideButton();
            pressed = false;
        }

        /**
         * Leaves the degraded press consumed, removes gesture callbacks and listeners without
         * animation, and clears the press flags.
         */
        public final void abortGesture() {
            touchOwner = StylePickerTouchOwner.CONSUMED;
            cancelGestureSilently();
            resetPressState();
        }

        public final boolean isInsideSlop(View v, MotionEvent event) {
            // Bounds grown by touchSlop on every side, with the point rounded. For a 100×40 view
            // and a slop of 16, x from -16 to 115 and y from -16 to 55 count as inside.
            return new Rect(0 - touchSlop, 0 - touchSlop, v.getWidth() + touchSlop, v.getHeight() + touchSlop)
                    .contains((int) (event.getX() + 0.5), (int) (event.getY() + 0.5));
        }

        public final void resetPressState() {
            pressed = false;
            longPressFired = false;
            clearCancelled();
        }

        public final void cancelPress() {
            gestureCancelled = true;
        }

        public boolean isPressed() {
            return pressed;
        }

    }

    /**
     * Scene-group praise icon. It returns true only when the conversation is a scene group with
     * its own config and default emotion, and the theme's icon id loads without an exception. The
     * scene config is stored even when a later step returns false.
     */
    public final boolean applyPraiseIcon() {
        if (useWindowLayout) {
            return false;
        }

        if (!ConversationUtils.isSceneGroup(conversation)) {
            return false;
        }

        LikeEmotionResult praise = emotionManager.getSceneGroupLikeEmotions(conversation);
        if (praise == null) {
            return false;
        }

        if (praise.getDefaultEmotion() == null) {
            return false;
        }

        setLikeResult(praise);

        refreshDefaultEmotion();
        // Dark mode takes the dark icon id. An empty id for the active theme ends the attempt, so
        // the caller falls back to the default icon.
        String iconMedId = ThemeHelper.isDarkMode()
                ? getCurrentEmotion().iconDarkModeMediaId : getCurrentEmotion().iconMediaId;
        if (TextUtils.isEmpty(iconMedId)) {
            Logger.warn(TAG, "icon is null, normal:", getCurrentEmotion().iconMediaId, ", dark:", getCurrentEmotion().iconDarkModeMediaId);
            return false;
        }

        try {
            String icMedId = MediaIdManagerWrapper.transferToHttpUrl(iconMedId);
            //需要更新大小
            ViewGroup.LayoutParams params = button.getLayoutParams();
            // Configured icons are forced to 28 dp square on the button.
            params.height = params.width = DensityUtils.dp2px(activity, 28.0f);
            button.setLayoutParams(params);
            imageMagician.setImageBackground(button, icMedId, null, 0, false, false, null);

            if (button instanceof TextView) {
                ((TextView) button).setText("");
            }

            EmotionInfo praiseEmotion = getCurrentEmotion();
            loadIcon(praiseEmotion, praiseEmotion.smallMediaId, true);
        } catch (Exception e) {
            Logger.warn(TAG, "get praise icon error, ", e.getMessage());

            return false;
        }

        return true;
    }

    /**
     * 刷新icon
     */
    public final void refreshIcon() {
        // The scene-group icon wins when it applies; otherwise the config's default emotion is
        // re-read, and either way the small image is loaded into the animated icon.
        if (!applyPraiseIcon()) {
            refreshDefaultEmotion();
        }
        EmotionInfo praiseEmotion = getCurrentEmotion();
        loadIcon(praiseEmotion, praiseEmotion.smallMediaId, true);
    }

    /**
     * 加载点赞小图
     */
    public final void loadIcon(final EmotionInfo resource, String iconId, boolean show) {
        // Built on first use and then asked for permission each time; a refused request skips the
        // whole load, including the preloads.
        if (iconRequestGate == null) {
            iconRequestGate = new ChatConfig2(this);
        }

        if (!iconRequestGate.tryAcquire()) {
            return;
        }

        int gifType = 0;
        String url = iconId;
        //此处区分图片链接是普通还是gif
        if (MediaIdManagerWrapper.isMediaIdUri(iconId)) {
            ImageInfo info = HashUtils.parseImageInfo(iconId);
            if (info != null && info.getMediaType() == MediaType.IMAGE_GIF) {
                gifType = 2;
            }
            url = HashUtils.toHttpUrl(iconId);
        } else {
            if (iconId.toUpperCase().endsWith(".GIF")) {
                gifType = 2;
            }
        }

        // show puts the image into the animated icon and records the load; otherwise the image is
        // only pre-downloaded into the praise cache.
        if (show) {
            MessageUtils.recordImageLoad(activity, "praise", null, 0, iconId);
            imageMagician.setImageDrawable(iconView, url, null, gifType, true,
                    false, ImageOptionsFactory.create());
        } else {
            imageMagician.preDownloadImage(url, "im-quick-praise", false, ImageOptionsFactory.create());
        }
        // All three sizes are pre-downloaded so the animation's size switches do not wait on the
        // network; empty ids are skipped.
        preloadImages(new ArrayList<String>(){{
            add(resource.smallMediaId);
            add(resource.mediumMediaId);
            add(resource.largeMediaId);
        }});
    }

    /**
     * Sets up the button when no scene-group icon applies. A configured icon id becomes a 28 dp
     * image background. Otherwise the small emotion is loaded, the button wraps its content with
     * no background, and a TextView gets the like glyph.
     */
    public final void updateIconView() {
        if (useWindowLayout) {
            return;
        }

        String iconId = praiseConfig != null ? praiseConfig.iconMediaId : "";
        if (FeatureSwitches2.isPraiseIconConfigEnabled() && !TextUtils.isEmpty(iconId)) {
            try {
                String icMedId = MediaIdManagerWrapper.transferToHttpUrl(iconId);
                ViewGroup.LayoutParams params = button.getLayoutParams();
                params.height = params.width = DensityUtils.dp2px(activity, 28.0f);
                button.setLayoutParams(params);
                imageMagician.setImageBackground(button, icMedId, null, 0, false, false, null);

                if (button instanceof TextView) {
                    ((TextView) button).setText("");
                }
            } catch (Exception e) {
                //ignore
            }
        } else {
            EmotionInfo praiseEmotion = getCurrentEmotion();
            loadIcon(praiseEmotion, praiseEmotion.smallMediaId, true);
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            button.setLayoutParams(params);

            if (FeatureSwitches2.isPraiseIconConfigEnabled()) {
                button.setBackground(null);
            } else {
                ViewBackgroundHelper.setBackground(button, null);
            }

            if (button instanceof TextView) {
                setLikeIcon((TextView) button);
            }
        }
    }

    public void setLikeIcon(@NonNull TextView buttonIcon) {
        // Picks the new or old like glyph string according to the icon switch.
        buttonIcon.setText(FeatureSwitches.useNewLikeIcon() ? R.string.ding_icons_Like_L_outlined : R.string.icon_likegood);
    }

    @NonNull
    public final EmotionInfo getCurrentEmotion() {
        // Re-reads the config default only when the cached emotion is missing or cannot be
        // displayed, and falls back to the built-in emotion after that, so the result is never
        // null.
        if (praiseEmotion == null || !praiseEmotion.isDisplayable()) {
            refreshDefaultEmotion();
        }

        if (praiseEmotion == null || !praiseEmotion.isDisplayable()) {
            praiseEmotion = fallbackEmotion();
        }

        return praiseEmotion;
    }

    public final void refreshDefaultEmotion() {
        // May set null when the config has no default; getCurrentEmotion covers that case.
        praiseEmotion = getPraiseConfig().getDefaultEmotion();
    }

    @NonNull
    public final EmotionInfo defaultEmotion() {
        EmotionInfo info = new EmotionInfo();
        info.smallMediaId = "@lQHPM5WdSAx3E_NqarCQHBGGhDO9rQVilZqrFaAA";
        info.mediumMediaId = "@lQHPD4GyGFTRMvPMkMyQsKhPd1n3jhQaBWKVmWn3bQA";
        info.largeMediaId = "@lQHPM3ysoO4kU_PNAQ7NAQ6wYHfV8T_sIX0FYpWaVy2WAA";
        return info;
    }

    public final String getEmotionUrl(int index) {
        // Built-in size lookup for the current emotion; custom-praise handling does not apply
        // here.
        return resolveEmotionMediaId(index, getCurrentEmotion(), false);
    }

    public final String resolveEmotionMediaId(int position, @NonNull EmotionInfo emotion,
                                              boolean useSmallMediaId) {
        // Custom praise always sends its small id whatever the size. Otherwise 0 is small, 1 is
        // medium, and anything else, including 2 and -1, is large.
        if (useSmallMediaId && !TextUtils.isEmpty(emotion.praiseUuid)) {
            return emotion.smallMediaId;
        }

        if (position == 0) {
            return emotion.smallMediaId;
        } else if (position == 1) {
            return emotion.mediumMediaId;
        }

        return emotion.largeMediaId;
    }

    /**
     * Keeps the icon's visual bottom still as it scales around its centre: half the unscaled part
     * of the height is added. With a height of 405 and a scale of 0.5 that is 101.25, plus the
     * anchor offset when placement is preserved.
     */
    public static float computeTranslation(float translationOffset, int height,
                                           float scaleVal, boolean preserveAnimationPlacement) {
        float padding = preserveAnimationPlacement ? translationOffset : 0f;
        return padding + height * (1f - scaleVal) * 0.5f;
    }

    public static float computeCenterX(int width, int left, int right,
                                       boolean anchorKnown) {
        // Midpoint of the anchor's span when known and non-empty, otherwise half the width; left 0
        // and right 1080 give 540.
        if (anchorKnown && right > left) {
            return left + (right - left) / 2f;
        }

        return width / 2f;
    }

    public static float computeCenterY(int height, int top, int bottom,
                                       int bottomPadding, boolean anchorKnown) {
        // One third of the way down the anchor, after removing the bottom padding. Top 100, bottom
        // 2200 and an IME of 900 give a safe bottom of 1300 and a centre of 100 + 1200/3 = 500. An
        // empty span uses a third of the given height.
        if (anchorKnown && bottom > top) {
            int safeBottom = Math.max(top, bottom - bottomPadding);
            return top + (safeBottom - top) / 3f;
        }

        return height / 3f;
    }

    public static float computeAnchorOffset(int positionY, int parentY,
                                            int iconTop, int iconHeight) {
        // Places the icon's bottom on the anchor's top, relative to its layout top in the parent.
        // Anchor y 1800, parent y 200, height 120 and top 50 give 1430.
        return (float) (positionY - parentY - iconHeight) - iconTop;
    }

    /**
     * 输入法可见时返回其底部高度
     */
    public final int getImeBottomInset(@NonNull View anchor) {
        // Non-zero only when the provider keeps placement, the platform has the insets API
        // (Android R and later) and the keyboard is visible; the result is the keyboard's bottom
        // inset.
        if (viewportProvider == null || !viewportProvider.shouldPreserveAnimationPlacement()) {
            return 0;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }

        WindowInsets insets = anchor.getRootWindowInsets();
        if (insets == null || !insets.isVisible(WindowInsets.Type.ime())) {
            return 0;
        }

        return insets.getInsets(WindowInsets.Type.ime()).bottom;
    }

    public final void positionButton() {
        // Before layout the icon has no size, so placement is retried on the next message loop
        // pass until both dimensions are non-zero.
        if (iconView.getWidth() == 0 || iconView.getHeight() == 0) {

            iconView.post(new Runnable() {
                @Override
                public void run() {
                    positionButton();
                }
            });

            return;
        }

        // Default centre is half the display width and a third of its height. With window layout
        // and a measured root view, the root's screen bounds are used instead, less the keyboard.
        int displayWidth = iconView.getResources().getDisplayMetrics().widthPixels;
        //获取手机屏幕的高度
        int displayHeight = iconView.getResources().getDisplayMetrics().heightPixels;
        float centerX = displayWidth / 2f;
        float centerY = displayHeight / 3f;
        preserveAnimationPlacement = useWindowLayout && viewportProvider != null && viewportProvider.shouldPreserveAnimationPlacement();
        View anchor = iconView.getRootView();

        if (useWindowLayout && anchor != null && anchor.getWidth() > 0 && anchor.getHeight() > 0) {
            int[] dstLocation = new int[2];
            anchor.getLocationOnScreen(dstLocation);

            final int left = dstLocation[0];
            final int top = dstLocation[1];
            final int right = left + anchor.getWidth();
            final int bottom = top + anchor.getHeight();

            centerX = computeCenterX(displayWidth, left, right, true);
            centerY = computeCenterY(displayHeight, top, bottom, getImeBottomInset(anchor), true);
        }

        // Screen centre converted to the parent's coordinates. Display 1080×2340, parent at (0,
        // 300) and a 120 px icon give x 480 and y 420. The centre-in-parent switch instead uses
        // half the parent's width.
        int[] parentOnScreen = new int[2];
        ((View) iconView.getParent()).getLocationOnScreen(parentOnScreen);
        if (FeatureSwitches2.centerIconInParent()) {
            centerX = ((View) iconView.getParent()).getWidth() / 2f;
        } else {
            centerX = centerX - parentOnScreen[0];
        }
        centerY = centerY - parentOnScreen[1];
        float x = centerX - iconView.getWidth() / 2f;
        final float y;
        y = centerY - iconView.getHeight() / 2f;
        iconView.setX(x);
        // Preserved placement works through translation instead of setY. The offset starts as the
        // distance from the layout top and is replaced by the anchor-based value when the anchor
        // is in the same window.
        if (preserveAnimationPlacement) {
            translationOffset = y - iconView.getTop();
            anchorView = findTopAnchor();
            adjustAnchorOffset();
            iconView.setTranslationY(translationOffset);
        } else {
            anchorView = null;
            translationOffset = 0f;
            iconView.setY(y);
        }
    }

    /**
     * 在点赞栏锚点与底部容器中找出屏幕上最靠上的可见 View
     */
    @Nullable
    public final View findTopAnchor() {
        // With no bar anchor there is nothing to compare. An anchor outside the icon's window is
        // returned as is and measured no further.
        if (praiseBarAnchor == null) {
            return null;
        }

        if (!isAttachedToSameRoot(praiseBarAnchor, iconView)) {
            return praiseBarAnchor;
        }

        praiseBarAnchor.getLocationOnScreen(locationBuffer);
        int topPosition = locationBuffer[1];
        View topView = praiseBarAnchor;
        View root = praiseBarAnchor.getRootView();
        int[] containerIds = QuickPraiseController.containerIds;
        // Smaller screen y means higher up; the highest visible container, or the anchor itself,
        // wins.
        for (int containerId : containerIds) {
            View candidate = root.findViewById(containerId);
            if (isViewShownIn(candidate, iconView)) {
                candidate.getLocationOnScreen(locationBuffer);

                if (locationBuffer[1] < topPosition) {
                    topPosition = locationBuffer[1];
                    topView = candidate;
                }
            }
        }

        return topView;
    }

    public final void adjustAnchorOffset() {
        ViewParent parent = iconView.getParent();
        // The offset is left unchanged when the anchor is missing, detached or in another window,
        // or when the icon has no View parent.
        if (parent instanceof View && isAttachedToSameRoot(anchorView, iconView)) {
            anchorView.getLocationOnScreen(locationBuffer);
            ((View) parent).getLocationOnScreen(parentLocation);
            translationOffset = computeAnchorOffset(locationBuffer[1],
                    parentLocation[1], iconView.getTop(), iconView.getHeight());
        }
    }

    public final void toggleQuickGuide() {
        // The bubble is never used when the animation switch is on. Otherwise a visible bubble is
        // hidden, and a hidden one is shown at most once through the preference.
        if (quickPraiseAnimationEnabled) {
            return;
        }

        if (quickGuideView == null) {
            return;
        }
        //气泡展示就隐藏起来
        if (quickGuideView.getVisibility() == View.VISIBLE) {
            quickGuideView.setVisibility(View.GONE);
        } else if (ConfigStore.getBoolean(activity, SP_KEY_SHOW_QUICK_PRAISE_GUIDE, true)) {
            ConfigStore.putBoolean(activity, SP_KEY_SHOW_QUICK_PRAISE_GUIDE, false);
            quickGuideView.setVisibility(View.VISIBLE);
            int location[] = new int[2];
            button.getLocationOnScreen(location);

            // Aligns the bubble's right edge with the button's: a 1080 px screen, a button at x
            // 960 and a width of 80 give a right margin of 40.
            int rightMargin = DensityUtils.getScreenWidth(activity) - location[0] - button.getWidth();

            ViewGroup.LayoutParams params = quickGuideView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(((ViewGroup.MarginLayoutParams) params).leftMargin, ((ViewGroup.MarginLayoutParams) params).topMargin, rightMargin, ((ViewGroup.MarginLayoutParams) params).bottomMargin);
            }
        }
    }

    public final void hideQuickGuide() {
        if (quickGuideView != null && quickGuideView.getVisibility() == View.VISIBLE) {
            quickGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setQuickPraiseListener(QuickPraiseListener listener) {
        this.listener = listener;
    }

    public void setButtonVisibility(int visibility) {
        button.setVisibility(visibility);

        if (touchTarget != button) {
            touchTarget.setVisibility(visibility);
        }
    }

    public void setConversation(Conversation conversation) {
        // Before switching, any guide request and active gesture are ended so nothing tied to the
        // old conversation survives.
        if (featureEnabled) {
            dismissGuide();
            endGestureQuietly();
        }
        this.conversation = conversation;

        // The belong-org manager is created once and then retargeted on later calls.
        if (this.belongOrgManager == null) {
            this.belongOrgManager = new PraiseBelongOrgManager(conversation);
        } else {
            this.belongOrgManager.updateConversation(conversation);
        }

        if (!applyPraiseIcon()) {
            updateIconView();
        }
        // The host's lifecycle owner is passed to the filter callback only under the
        // lifecycle-owner switch; otherwise null is passed.
        LifecycleOwner owner;
        if (ChatFeatureSwitches.useLifecycleOwner() && host != null) {
            owner = host.lifecycleOwner;
        } else {
            owner = null;
        }

        setLikeResult(belongOrgManager.filter(getPraiseConfig(),
                ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(belongOrgFilter, PraiseBelongOrgManager.PraiseBelongOrgFilterListener.class, activity, owner)));

        scheduleGuideCheck();
    }

    public void scheduleGuideCheck() {
        if (!featureEnabled) {
            return;
        }

        // Removing before posting merges several requests made in the same frame into one guide
        // check.
        button.removeCallbacks(refreshRunnable);
        button.post(refreshRunnable);
    }

    public void dismissGuide() {
        if (!featureEnabled) {
            return;
        }

        // Cancels the timeout and Lottie load and bumps requestSeq, so icon or Lottie callbacks
        // still in flight no longer match; a showing guide is dismissed too.
        button.removeCallbacks(refreshRunnable);
        cancelFallback();
        requestSeq++;
        fallbackActive = false;
        pendingKey = null;
        cancelLottie();
        QuickPraiseUpgradeGuideView current = upgradeGuideView;
        upgradeGuideView = null;
        if (current != null) {
            current.dismiss();
        }
    }

    public final void tryShowGuide() {
        if (!canShowGuide()) {
            return;
        }

        // When there is no usable first style the guide is marked shown, so it is not retried on
        // later checks.
        EmotionItem first = getFirstItem();
        if (first == null) {
            ConfigStore.putBoolean(activity, SP_KEY_PRAISE_GUIDE_SHOWN, true);
            return;
        }

        showGuide(first);
    }

    public final boolean canShowGuide() {
        // Every condition must hold. Its last check walks the view tree, so it also runs again
        // right before the guide view is created.
        LifecycleOwner current = lifecycleOwner;

        return current != null
                && current.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && featureEnabled
                && !ConfigStore.getBoolean(activity, SP_KEY_PRAISE_GUIDE_SHOWN, false)
                && !fallbackActive
                && upgradeGuideView == null
                && conversation != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && isButtonVisibleOnScreen();
    }

    public final void showUpgradeGuide(@Nullable LottieComposition composition, @Nullable Drawable drawable) {
        // Needs at least one of the Lottie composition or the drawable, a laid-out content view
        // and a lifecycle owner.
        if (canShowGuide() && (composition != null || drawable != null)) {
            View content = activity.findViewById(android.R.id.content);
            if (!(content instanceof ViewGroup)) {
                return;
            }

            ViewGroup group = (ViewGroup) content;
            if (group.getWidth() <= 0) {
                return;
            }

            LifecycleOwner owner = lifecycleOwner;
            if (owner == null) {
                return;
            }

            QuickPraiseUpgradeGuideView guideView = QuickPraiseUpgradeGuideView.create(group, button, owner, composition, drawable,
                    new QuickPraiseUpgradeGuideView.OnDismissListener() {
                        @Override
                        public void onDismiss(@NonNull QuickPraiseUpgradeGuideView view) {
                            if (upgradeGuideView == view) {
                                upgradeGuideView = null;
                            }
                        }
                    });
            // The shown flag is written only when the guide really appeared, so a failed attempt
            // can be retried.
            if (guideView != null && guideView.isShowing()) {
                upgradeGuideView = guideView;
                ConfigStore.putBoolean(activity, SP_KEY_PRAISE_GUIDE_SHOWN, true);
            }
        }
    }

    public final boolean isButtonVisibleOnScreen() {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return false;
        }

        // Requires the button to be attached, shown and laid out; then every view from the button
        // up to the content view must be VISIBLE with alpha above 0.
        if (!ViewCompat.isAttachedToWindow(button) || !button.isShown() || button.getWidth() <= 0 || button.getHeight() <= 0) {
            return false;
        }

        View current = button;
        while (current != null) {
            if (current.getVisibility() != View.VISIBLE || current.getAlpha() <= 0f) {
                return false;
            }

            if (current == content) {
                return true;
            }

            ViewParent parent = current.getParent();
            View next;
            if (parent instanceof View) {
                next = (View) parent;
            } else {
                next = null;
            }
            current = next;
        }
        // The walk reached the top without meeting the content view, so the button is not inside
        // it.
        return false;
    }

    public final void showGuide(@NonNull EmotionItem visible) {
        // Starts a new request number. Items without a Lottie URL go straight to the icon stage;
        // otherwise a 6000 ms timeout is armed and the Lottie load started, and its callback
        // carries this number.
        String key = itemKeyOf(visible);
        int seq = ++requestSeq;

        fallbackActive = true;
        pendingKey = key;

        if (TextUtils.isEmpty(visible.getLottieUrl())) {
            showGuideForItem(visible, seq, key);

            return;
        }

        scheduleLottieUpgrade(visible, seq, key);
        lottieHandle = QuickPraiseEmotionPlayback.load(activity.getApplicationContext(), visible.getLottieUrl(), new QuickPraiseController$LottieLoadCallback(this, seq, key, visible));
    }

    public final void scheduleLottieUpgrade(@NonNull final EmotionItem visible, final int seq, @NonNull final String key) {
        scheduleFallback(new Runnable() {
            @Override
            public void run() {
                // If the Lottie load has not finished within 6000 ms and the request is still
                // current, the guide falls back to the static icon.
                if (!isCurrentRequest(seq, key)) {
                    return;
                }

                Logger.info(TAG, "load quick praise upgrade guide lottie timeout, load fallback");
                showGuideForItem(visible, seq, key);
            }
        });
    }

    public final void showGuideForItem(@NonNull EmotionItem visible, int seq, @NonNull String key) {
        // A new number is taken before the icon stage. With showGuide at 5 and a timeout here, the
        // request moves to 6 and a late Lottie result carrying 5 is ignored.
        if (!isCurrentRequest(seq, key)) {
            return;
        }

        int next = ++requestSeq;
        cancelFallback();
        cancelLottie();
        scheduleUpgradeTimeout(next, key);
        loadUpgradeIcon(visible, next, key);
    }

    public final void scheduleUpgradeTimeout(final int seq, @NonNull final String key) {
        scheduleFallback(new Runnable() {
            @Override
            public void run() {
                // After a further 6000 ms with no icon loaded, the request is given up: the number
                // is bumped and the fallback state cleared without showing anything.
                if (!isCurrentRequest(seq, key)) {
                    return;
                }

                requestSeq++;
                clearFallback();
                Logger.info(TAG, "load quick praise upgrade guide fallback timeout");
            }
        });
    }

    public final void loadUpgradeIcon(@NonNull EmotionItem visible, int seq, @NonNull String key) {
        EmotionInfo emotion = visible.getEmotion();
        // A missing icon id, or one that turns into an empty URL, ends the request, but only if it
        // is still the current one.
        if (emotion == null || TextUtils.isEmpty(emotion.iconMediaId)) {
            if (isCurrentRequest(seq, key)) {
                clearFallback();
            }

            return;
        }

        String icon = emotion.iconMediaId;
        if (MediaIdManagerWrapper.isMediaIdUri(icon)) {
            icon = HashUtils.toHttpUrl(icon);
        }

        if (TextUtils.isEmpty(icon)) {
            if (isCurrentRequest(seq, key)) {
                clearFallback();
            }

            return;
        }

        // The icon callback carries the request number and key; its result is compared with
        // isCurrentRequest.
        imageMagician.loadImageDrawable(icon, 0, false, ImageOptionsFactory.create(), null,
                new QuickPraiseController$IconLoadCallback(this, seq, key));
    }

    public final void setButtonEnabled(boolean enabled) {
        // Disables both the button and a separate touch target so neither can start a new press
        // during a send.
        button.setEnabled(enabled);

        if (touchTarget != button) {
            touchTarget.setEnabled(enabled);
        }
    }

    public final void cancelFallback() {
        Runnable runnable = fallbackRunnable;
        if (runnable != null) {
            button.removeCallbacks(runnable);
            fallbackRunnable = null;
        }
    }

    /**
     * Ends the request without bumping requestSeq; isCurrentRequest fails anyway because
     * fallbackActive is now false.
     */
    public final void clearFallback() {
        cancelFallback();
        cancelLottie();
        fallbackActive = false;
        pendingKey = null;
    }

    public final void cancelLottie() {
        QuickPraiseEmotionPlayback.LottieLoadHandle handle = lottieHandle;
        if (handle != null) {
            handle.cancel();
            lottieHandle = null;
        }
    }

    public final void preloadEmotions() {
        if (!featureEnabled) {
            return;
        }

        // Warms the Lottie players for the styles without the classic entry that gestures add.
        List<EmotionItem> list = praiseListBuilder.buildReactions(emotionManager.getQuickPraiseValue());
        QuickPraiseEmotionPlayback.prewarm(activity.getApplicationContext(), list);
    }

    public final boolean isCurrentRequest(int seq, @NonNull String key) {
        // A callback is current only when both its number and its item key match and a request is
        // still active.
        return seq == requestSeq && fallbackActive && TextUtils.equals(pendingKey, key);
    }

    public final boolean isCurrentItem(@NonNull String key) {
        // True when the key still matches the first style now offered.
        EmotionItem first = getFirstItem();
        return first != null && TextUtils.equals(key, itemKeyOf(first));
    }

    @Nullable
    public final EmotionItem getFirstItem() {
        // The guide needs exactly seven styles. The first one must have an emotion and either a
        // Lottie URL or an icon id; otherwise there is no guide.
        List<EmotionItem> list = getPraiseItems();
        if (list.size() != 7) {
            return null;
        }

        EmotionItem item = list.get(0);
        EmotionInfo emotion = item.getEmotion();
        if (emotion == null || TextUtils.isEmpty(item.getLottieUrl()) && TextUtils.isEmpty(emotion.iconMediaId)) {
            return null;
        }

        return item;
    }

    @NonNull
    public final String itemKeyOf(@NonNull EmotionItem item) {
        EmotionInfo emotion = item.getEmotion();
        String iconMediaId = emotion == null ? null : emotion.iconMediaId;
        // Joined with pipes, with nulls written as the text null: style "s1", no Lottie URL and
        // icon "m" give "s1|null|m".
        return item.getStyleId() + "|" + item.getLottieUrl() + "|" + iconMediaId;
    }

    public final void scheduleFallback(@NonNull Runnable runnable) {
        // Only one timeout is pending at a time; each new one replaces the previous one and fires
        // 6000 ms later on the button.
        cancelFallback();
        fallbackRunnable = runnable;
        button.postDelayed(runnable, 6000L);
    }

    public final void preloadImages(@NotNull List<String> mediaIds) {
        // Empty ids are skipped; the rest are turned into HTTP URLs and pre-downloaded into the
        // praise cache.
        for (String mediaId : mediaIds) {
            if (TextUtils.isEmpty(mediaId)) {
                continue;
            }

            String icon = HashUtils.toHttpUrl(mediaId);
            imageMagician.preDownloadImage(icon, "im-quick-praise", false, ImageOptionsFactory.create());
        }
    }

    @NonNull
    public final LikeEmotionResult getPraiseConfig() {
        // Never returns null. A missing config gets a local one and asks the manager to refresh
        // emotions. An invalid config is replaced locally without that refresh.
        if (praiseConfig == null) {
            praiseConfig = createPraiseConfig();
            emotionManager.refreshEmotions(false);
        } else if (!praiseConfig.isValid()) {
            praiseConfig = createPraiseConfig();
        }
        return praiseConfig;
    }

    @NonNull
    public final LikeEmotionResult createPraiseConfig() {
        // Version 0 with the built-in emotion as the only entry.
        LikeEmotionResult config = new LikeEmotionResult();
        config.version = 0L;
        List<EmotionInfo> emotions = new ArrayList<>();
        emotions.add(fallbackEmotion());
        config.emotions = emotions;
        return config;
    }

    public final void setLikeResult(LikeEmotionResult result) {
        // Accepts null; the next getPraiseConfig call rebuilds a local config.
        praiseConfig = result;
    }

    public void setRichInputEnabled(boolean enabled) {
        richInputEnabled = enabled;
    }

    @Override
    public boolean isRichInputEnable() {
        return richInputEnabled;
    }

    @Override
    public boolean isSending() {
        return sending;
    }

    @Override
    public boolean isTouching() {
        return touching;
    }

    @Override
    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public void setViewportProvider(@Nullable InputViewportMotionStateProvider provider) {
        viewportProvider = provider;
    }

    public boolean isCustomStyle() {
        return false;
    }

    public final void observeLifecycle(@Nullable LifecycleOwner owner) {
        // Pausing drops any guide request, and resuming queues a new check; the owner is kept so
        // canShowGuide can test its state.
        if (owner == null) {
            return;
        }

        lifecycleOwner = owner;
        lifecycleObserver = new SimpleLifeCycleObserver() {
            @Override
            public void onPause() {
                super.onPause();
                dismissGuide();
            }

            @Override
            public void onResume() {
                super.onResume();
                scheduleGuideCheck();
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    public final void unobserveLifecycle() {
        // Dismisses the guide before removing the observer so no queued check can show it after
        // the owner goes away.
        dismissGuide();

        if (lifecycleOwner != null && lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        lifecycleObserver = null;
        lifecycleOwner = null;
    }

    public void hideAndDismiss() {
        // Closes both the bubble and the upgrade guide.
        hideQuickGuide();
        dismissGuide();
    }

    /**
     * 执行发送点赞
     */
    public final void sendPraise(int index, @NonNull EmotionInfo info, boolean useSmallMediaId) {
        // With rich input enabled, each send is also reported to the click tracker.
        if (isRichInputEnable()) {
            ControlTracker.getInstance().ctrlClicked("new_thumbs-up_Press");
        }

        // Marks the send before building the detail. The button stays disabled and touches are
        // swallowed until handleSendDone clears sending.
        sending = true;
        sendStartTime = System.currentTimeMillis();
        setButtonEnabled(false);
        touchDownTime = 0L;
        QuickPraiseEmotionDetail detail = null;
        // Indexes 0 to 2 pick a size. Any other index, such as the -1 from getScaleBucket, leaves
        // the detail null.
        switch (index) {
            case 0:
                detail = buildSmallDetail(info, useSmallMediaId);
                break;
            case 1:
                detail = buildMediumDetail(info, useSmallMediaId);
                break;
            case 2:
                detail = buildLargeDetail(info, useSmallMediaId);
                break;
            default:
                break;
        }

        // Without a listener the send is finished at once so the button does not stay disabled.
        if (listener != null) {
            //发送消息
            listener.onSendMessage(detail);
        } else {
            //标记发送结束
            handleSendDone();
        }
    }

    @Override
    public void handleSendDone() {
        // Does nothing unless a send is in flight, so resetController and destroy can call it
        // whether or not one was pending.
        if (!sending) {
            return;
        }

        //1. 恢复按钮状态并隐藏
        hideButton();
        // The button is hidden first, then re-enabled and the flag cleared, and the icon is
        // reloaded for the next press.
        setButtonEnabled(true);
        sending = false;

        //2.更新图标状态
        refreshIcon();

        // After the first completed send the guide is marked shown, once per controller.
        if (!dragSupported) {
            disableEmotionUpdates();
        }
    }

    @Override
    public void resetController() {
        // Drops any active gesture first, then finishes any pending send.
        endGestureQuietly();
        handleSendDone();
    }

    @Override
    public void destroy() {
        // Order matters: the guide hooks go first, then picker overlays, then any pending send,
        // then the emotion listener.
        unobserveLifecycle();
        releaseResources();
        handleSendDone();
        emotionManager.removeListener(emotionListener);
    }

    public final void cancelGestureSilently() {
        cancelGesture(false);
    }

    public final void endGestureQuietly() {
        endGesture(false);
    }

    public final void endGesture(boolean forceLegacy) {
        // Only an active gesture is ended: a degraded legacy press, or a quick-bar gesture whose
        // state machine is neither IDLE nor TERMINAL.
        if (!featureEnabled) {
            return;
        }

        boolean legacy = touchOwner == StylePickerTouchOwner.LEGACY_FALLBACK;
        boolean active = legacy;
        if (!legacy) {
            active = touchOwner == StylePickerTouchOwner.QUICK_BAR && gestureMachine != null &&
                    gestureMachine.getState() != QuickPraiseGestureStateMachine.State.IDLE &&
                    gestureMachine.getState() != QuickPraiseGestureStateMachine.State.TERMINAL;
        }

        if (!active) {
            return;
        }

        // CONSUMED makes onTouch swallow the rest of the sequence; the items are dropped and a
        // degraded press also hides the icon.
        touchOwner = StylePickerTouchOwner.CONSUMED;
        if (gestureMachine != null) {
            gestureMachine.cancel();
        }
        cancelGesture(forceLegacy);
        praiseItems = null;
        if (legacy) {
            hideButton();
        }

        if (touchListener != null) {
            touchListener.resetPressState();
        }

        // Sends the listener's animating end if a start is still open, so the start and end stay
        // paired after a forced end.
        if (active && touching) {
            touching = false;
            if (listener != null) {
                listener.onAnimatingEnd();
            }
        }
    }

    @NonNull
    public final StylePickerTouchOwner startGesture(long eventTime, float rawX) {
        // Clears anything left from an earlier gesture first. Without a listener, or with no bar
        // anchor in the button's window, it returns LEGACY.
        resetGestureState();
        if (listener == null || !isAttachedToSameRoot(praiseBarAnchor, button)) {
            return StylePickerTouchOwner.LEGACY;
        }

        List<EmotionItem> list = getPraiseItems();
        // No styles means a degraded legacy press. The window listeners are still registered so
        // losing focus or detaching ends it.
        if (list.isEmpty()) {
            registerWindowListeners();
            return StylePickerTouchOwner.LEGACY_FALLBACK;
        }

        if (gestureMachine == null) {
            // Thresholds come from dimension resources; the state machine is kept and reused for
            // later gestures.
            float maxY = activity.getResources().getDimension(R.dimen.im_quick_praise_long_press_movement_threshold);
            float decay = activity.getResources().getDimension(R.dimen.im_quick_praise_long_press_dwell_reset_distance);
            gestureMachine = new QuickPraiseGestureStateMachine(maxY, decay);
        }

        praiseItems = list;
        gestureStartTime = gestureMachine.startGesture(eventTime, list.size(), rawX);
        registerWindowListeners();

        return StylePickerTouchOwner.QUICK_BAR;
    }

    /**
     * 按下位置确定初始选中项
     */
    public final void updateInitialSelection(long eventTime) {
        // Sets where the selection starts when the overlay opens. A non-finite touch point does
        // nothing, a touch away from the button goes outside, and otherwise the style under the
        // finger's x is entered.
        if (gestureMachine == null || longPressOverlay == null) {
            return;
        }

        if (Float.isNaN(touchX) || Float.isInfinite(touchX) || Float.isNaN(touchY) || Float.isInfinite(touchY)) {
            return;
        }

        if (!longPressOverlay.isTouchNear(touchX, touchY, anchorLeft, anchorTop, anchorRight, anchorBottom, touchSlop)) {
            gestureMachine.moveOutside();
            return;
        }

        int index = longPressOverlay.indexAtRawX(touchX);
        if (index >= 0) {
            gestureMachine.enterStyle(index, touchX, eventTime);
        }
    }

    public final void moveGesture(float x, float y, long eventTime) {
        // Ignored until the overlay is visible, and for non-finite points.
        if (gestureMachine == null || longPressOverlay == null || longPressOverlay.getVisibility() != View.VISIBLE) {
            return;
        }

        if (Float.isNaN(x) || Float.isInfinite(x) || Float.isNaN(y) || Float.isInfinite(y)) {
            return;
        }

        QuickPraiseGestureStateMachine.MoveResult result;
        if (!longPressOverlay.isTouchNear(x, y, anchorLeft, anchorTop, anchorRight, anchorBottom, touchSlop)) {
            result = gestureMachine.moveOutside();
        } else {
            // Style lookup order: exact hit, then the column under x when the finger is inside the
            // bar or below its bottom edge. A point above the bar that hits no style is ignored.
            int index = longPressOverlay.indexAtRawPoint(x, y);
            if (index == -1) {
                if (longPressOverlay.isRawPointInBar(x, y)) {
                    index = longPressOverlay.indexAtRawX(x);
                } else if (y >= longPressOverlay.getBarRawBottom()) {
                    index = longPressOverlay.indexAtRawX(x);
                }
            }

            if (index < 0) {
                return;
            }

            result = gestureMachine.onMove(index, x, eventTime);
            longPressOverlay.selectAtTouch(gestureMachine.getSelectedStyleIndex(), gestureMachine.getSelectionProgress(), gestureMachine.getDwellProgress(), x);
        }

        // A new style stops playback and gives haptic feedback. Changing which outside target is
        // hit clears the selection and the highlight.
        if (result == QuickPraiseGestureStateMachine.MoveResult.SELECTION_CHANGED) {
            longPressOverlay.playEmotion(-1, 0f);
            updateHighlight(gestureMachine.getSelectedStyleIndex());
        } else if (result == QuickPraiseGestureStateMachine.MoveResult.OUTSIDE_TARGET_CHANGED) {
            longPressOverlay.playEmotion(-1, 0f);
            longPressOverlay.selectPosition(-1, 0f, 0f);
            highlightedKey = null;
        }
    }

    public final void finishGesture(@Nullable View v, long eventTime) {
        // Without a state machine there is nothing to release, so the gesture is only torn down.
        if (gestureMachine == null) {
            cancelGestureSilently();
            praiseItems = null;

            return;
        }

        // The overlay may open at this last moment, and the last point is applied before release
        // so the final position decides the result.
        prepareLongPress(eventTime);
        moveGesture(touchX, touchY, eventTime);
        QuickPraiseGestureStateMachine.TerminalResult result = gestureMachine.release(eventTime);
        // The item is fetched before cancelGesture and before the list is cleared. TAP clicks the
        // view, and SEND sends the style sized by its dwell progress.
        EmotionItem item = getItemAt(result.getStyleIndex());
        cancelGesture(true);
        switch (result.getAction()) {
            case TAP:
                if (v != null) {
                    v.performClick();
                }
                break;
            case SEND:
                if (item != null) {
                    sendFromItem(item, result.getDwellProgress());
                }
                break;
            default:
                break;
        }

        praiseItems = null;
    }

    /**
     * 长按达到阈值后展示样式选择浮层
     */
    public final boolean prepareLongPress(long eventTime) {
        // Runs only for a quick-bar gesture with a state machine and styles, and only once the
        // state machine confirms the hold.
        if (touchOwner != StylePickerTouchOwner.QUICK_BAR || gestureMachine == null || praiseItems == null) {
            return false;
        }

        if (!gestureMachine.confirmTapHold(gestureStartTime, eventTime)) {
            return false;
        }

        View content = activity.findViewById(android.R.id.content);
        // Without a content group, or with the bar anchor outside it, the gesture is ended quietly
        // and no overlay shows.
        if (!(content instanceof ViewGroup)) {
            endGestureQuietly();

            return false;
        }

        ViewGroup commandCompat = (ViewGroup) content;
        View anchor = praiseBarAnchor;
        if (!isAttachedToSameRoot(anchor, commandCompat)) {
            endGestureQuietly();

            return false;
        }

        if (longPressOverlay == null) {
            longPressOverlay = new QuickPraiseLongPressOverlay(activity);
        }

        button.getLocationOnScreen(buttonLocation);
        anchor.getLocationOnScreen(anchorLocation);
        commandCompat.getLocationOnScreen(rootLocation);

        anchorLeft = buttonLocation[0];
        anchorTop = buttonLocation[1];
        anchorRight = anchorLeft + button.getWidth();
        anchorBottom = anchorTop + button.getHeight();

        // The overlay is centred horizontally on the content view and placed above the bar
        // anchor's top. The gap is larger on the first, hinted showing.
        float anchorX = rootLocation[0] + commandCompat.getWidth() / 2f;
        boolean firstGuide = !ConfigStore.getBoolean(activity, SP_KEY_PRAISE_SLIDE_GUIDE_SHOWN, false);
        int anchorGapRes = firstGuide ? R.dimen.im_quick_praise_long_press_first_anchor_gap : R.dimen.im_quick_praise_long_press_anchor_gap;
        float anchorY = anchorLocation[1] - activity.getResources().getDimensionPixelSize(anchorGapRes);

        longPressOverlay.setHintText(firstGuide ? activity.getString(R.string.dt_im_quick_like_slide_guide) : null);
        longPressOverlay.setStyles(praiseItems);
        longPressOverlay.showAt(commandCompat, anchorX, anchorY);
        if (firstGuide && ViewCompat.isAttachedToWindow(longPressOverlay) && longPressOverlay.getVisibility() == View.VISIBLE) {
            ConfigStore.putBoolean(activity, SP_KEY_PRAISE_SLIDE_GUIDE_SHOWN, true);
        }
        overlayController.attach(longPressOverlay);

        updateInitialSelection(eventTime);
        final int selectedIndex = gestureMachine.getSelectedStyleIndex();
        longPressOverlay.selectPosition(selectedIndex, gestureMachine.getSelectionProgress(), gestureMachine.getDwellProgress());
        // Dwell starts only when the entrance animation ends, for the style that was selected when
        // the overlay opened.
        longPressOverlay.playEntrance(selectedIndex, new Runnable() {
            @Override
            public void run() {
                if (gestureMachine != null) {
                    gestureMachine.beginDwell(selectedIndex, SystemClock.uptimeMillis());
                }
            }
        });
        updateHighlight(gestureMachine.getSelectedStyleIndex());
        registerWindowListeners();
        hideQuickGuide();
        dismissGuide();
        // Restarts the per-frame dwell loop; removing it first keeps a single loop running.
        button.removeCallbacks(touchListener.dwellRunnable);
        button.postOnAnimation(touchListener.dwellRunnable);

        return true;
    }

    public final void sendFromItem(@NonNull EmotionItem item, float releaseValue) {
        EmotionInfo emotion = item.getEmotion();
        // Styles that cannot be displayed are skipped. Custom praise, marked by a praiseUuid,
        // sends its small id, with the size taken from the release value.
        if (emotion == null || !emotion.isDisplayable()) {
            return;
        }

        sendPraise(sizeIndexOf(releaseValue), emotion, !TextUtils.isEmpty(emotion.praiseUuid));
    }

    public final void resetGestureState() {
        // Used at every gesture start so state from an earlier gesture cannot leak into the new
        // one.
        if (gestureMachine != null) {
            gestureMachine.cancel();
        }
        cancelGestureSilently();
        praiseItems = null;
    }

    /**
     * 选中项变化时给出反馈
     */
    public final void updateHighlight(int index) {
        // Vibrates only when the selection moves to a different style id; out-of-range indexes are
        // ignored.
        List<EmotionItem> list = praiseItems;
        if (list != null && index >= 0 && index < list.size()) {
            String key = praiseItems.get(index).getStyleId();
            if (TextUtils.equals(highlightedKey, key)) {
                return;
            }
            highlightedKey = key;
            ConfigDefaults.performHapticFeedback(activity);
        }
    }

    public final void cancelGesture(boolean animate) {
        // Undoes all gesture side effects: parent interception, pending callbacks, the overlay and
        // its controller, window listeners and the highlight. touchOwner is left for the caller to
        // set.
        allowParentIntercept();
        if (touchListener != null) {
            MainHandler.getHandler().removeCallbacks(touchListener.longPressRunnable);
            MainHandler.getHandler().removeCallbacks(touchListener.quickBarRunnable);
            button.removeCallbacks(touchListener.dwellRunnable);
        }

        if (longPressOverlay != null) {
            if (animate) {
                longPressOverlay.hideAnimated(null);
            } else {
                longPressOverlay.hideImmediately();
            }
        }
        overlayController.detach(animate);
        unregisterWindowListeners();

        highlightedKey = null;
    }

    public final void handleAnimating(MotionEvent event) {
        // Does nothing without a listener. Every DOWN reports a start, and UP or CANCEL reports an
        // end only if a start is open.
        if (event == null || listener == null) {
            return;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = true;
            listener.onAnimatingStart();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (touching) {
                touching = false;
                listener.onAnimatingEnd();
            }
        }
    }

    public final void hideButton() {
        // Puts the welfare layout back and stops every animator; hiding the icon also ends the
        // grow animation's visible effect.
        setGuideTranslationY(0f);
        iconView.setVisibility(View.GONE);
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        hideAnimator = null;
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        showAnimator = null;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = null;
        touchDownTime = 0L;
    }

    public final void showButton() {
        // Repositions the icon only when rich input is on and either the animation switch or
        // window layout applies; otherwise it appears where it was laid out.
        iconView.setVisibility(View.VISIBLE);
        if (richInputEnabled && (quickPraiseAnimationEnabled || useWindowLayout)) {
            positionButton();
        }
    }

    public final void disableEmotionUpdates() {
        // Sets dragSupported once and marks the picker guide shown.
        if (dragSupported) {
            return;
        }
        dragSupported = true;
        ConfigStore.putBoolean(activity, SP_KEY_PRAISE_GUIDE_SHOWN, true);
    }

    public final void runRotationAnimation() {
        // Grows the icon from scale 0 to 1 linearly over 3000 ms. Bucket 1 starts near 1000 ms and
        // bucket 2 near 2010 ms, and each change reloads that size. With 405 px of travel at
        // progress 0.5, the icon is translated 101.25 px and the welfare layout -202.5 px.
        if (rotateAnimator == null) {
            final int translationPx = animationDistance;
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    //根据动画值设置缩放和平移
                    float animProgress = (Float) animation.getAnimatedValue();
                    //表情状态
                    int bucket = getScaleBucket();
                    //如果大小发生变化，就刷新表情
                    if (bucket != scaleBucket) {
                        scaleBucket = bucket;
                        loadScaledIcon(scaleBucket);
                    }
                    // The welfare layout rises by the full travel times progress, while the icon's
                    // own offset shrinks to 0; rotation is held at 0 on every frame.
                    float translationY = -translationPx * animProgress;
                    if (preserveAnimationPlacement) {
                        adjustAnchorOffset();
                    }
                    //设置动画位移
                    iconView.setTranslationY(computeTranslation(translationOffset, translationPx, animProgress, preserveAnimationPlacement));
                    iconView.setScaleX(animProgress);
                    iconView.setScaleY(animProgress);
                    setGuideTranslationY(translationY);
                    iconView.setRotation(0f);
                }

            });

            rotateAnimator.setDuration(ANIMATION_DURATION);
            rotateAnimator.setTarget(iconView);
            rotateAnimator.start();
        }
    }

    public final void setGuideTranslationY(float translationY) {
        // Does nothing when no welfare layout was given.
        if (translatedView != null) {
            translatedView.setTranslationY(translationY);
        }
    }

    /**
     * 注销窗口监听
     */
    public final void unregisterWindowListeners() {
        // The focus listener is removed only if the decor's tree observer is still alive; the
        // attach listener is always removed and the flag cleared.
        if (!windowListenersRegistered) {
            return;
        }

        View decorView = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (decorView != null && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }

        button.removeOnAttachStateChangeListener(attachListener);
        windowListenersRegistered = false;
    }

    public final void registerWindowListeners() {
        // With no window or a dead tree observer nothing is registered and the flag stays false,
        // so a later call tries again.
        if (windowListenersRegistered) {
            return;
        }

        View decorView = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (decorView == null || !decorView.getViewTreeObserver().isAlive()) {
            return;
        }

        decorView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        button.addOnAttachStateChangeListener(attachListener);
        windowListenersRegistered = true;
    }

    public final void releaseResources() {
        // Picker mode only: ends any gesture, dismisses and releases the overlay, and drops the
        // state machine so it is rebuilt on the next gesture.
        if (!featureEnabled) {
            return;
        }

        endGestureQuietly();
        overlayController.dismiss();
        if (longPressOverlay != null) {
            longPressOverlay.release();
            longPressOverlay = null;
        }
        gestureMachine = null;
        touchOwner = StylePickerTouchOwner.NONE;
    }

    public final void allowParentIntercept() {
        // Gives interception back only to the parent that was asked, then forgets it.
        if (disallowedParent == null) {
            return;
        }

        disallowedParent.requestDisallowInterceptTouchEvent(false);
        disallowedParent = null;
    }

    public final void disallowParentIntercept() {
        // Releases any earlier request first, so at most one parent is held at a time.
        allowParentIntercept();
        ViewParent parent = button.getParent();
        if (parent == null) {
            return;
        }

        parent.requestDisallowInterceptTouchEvent(true);
        disallowedParent = parent;
    }

    public final void markTouchEnded(MotionEvent event) {
        // Only the end of a sequence lifts the swallowing started in onTouch.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchEnded = true;
        }
    }

    /**
     * Touch owners. NONE is the initial and released state; LEGACY means the picker is off or
     * unusable; QUICK_BAR is the overlay gesture; LEGACY_FALLBACK is a legacy press when there are
     * no styles; CONSUMED swallows the rest of the sequence.
     */
    public enum StylePickerTouchOwner {
        NONE, LEGACY, QUICK_BAR, LEGACY_FALLBACK, CONSUMED
    }

}
