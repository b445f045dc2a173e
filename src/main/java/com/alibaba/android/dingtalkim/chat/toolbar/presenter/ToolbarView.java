/*
 * Runs the horizontal toolbar above the chat input: a RecyclerView fed by ToolbarAdapter, a lazily
 * inflated sticky copy of the first showable item that is shown while the "more" item is not fully
 * visible, and blue tips (a text popup or an image) anchored to the first tip item. setToolbarData
 * stores the items. refreshItems then binds them and waits one layout pass before it checks the
 * sticky view, scrolls to the tip item and debounces showBlueTip by 300 ms; scrolling repeats the
 * check and dismisses tips. Visibility requests pass through resolveVisibility, so quick-praise
 * suppression can hold them and later restore them. With blurring enabled, ImmersiveManager
 * changes repaint a blurred sticky background.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarAdapter;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarImageTip;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarMoreStickyViewHolder;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarViewHolder;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.ToolbarBlueTipUtils;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.ToolbarImageTipImageLoader;
import com.alibaba.android.dingtalkim.immersive.ImmersiveManager;
import com.alibaba.android.dingtalkim.views.InterceptableRecyclerView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AddPanelConfig;
import unnamed.AvatarConstants;
import unnamed.BlueTipController;
import unnamed.BlurHelper;
import unnamed.BlurTask;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatMsgContext;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.Logger;
import unnamed.MainHandler2;
import unnamed.PageCallback;
import unnamed.ResourceUtils;
import unnamed.ToolbarInteractHandler;
import unnamed.ViewPaddingUtils;

// 聊天输入框上方的运营菜单
public class ToolbarView implements ToolbarContract.View, ViewTreeObserver.OnGlobalLayoutListener,
        ToolbarAdapter.OnItemClickListener, ImmersiveManager.ImmersiveModeListener{

    /**
     * Each method here other than the constructor and rethrow first asks InstrumentAPI.support
     * whether its string key is registered on this flag. When it is, the call and its arguments go
     * to surgeon$dispatch instead and the local body is skipped; methods with a result return the
     * dispatched value. Each anonymous class below holds its own flag and uses it the same way.
     */
    private static transient ISurgeon $surgeonFlag;

    // 是否支持背景模糊处理
    public final boolean blurEnabled = FeatureSwitch2.isImmersiveThemeEnabled();
    // 会话背景适配开关
    public final boolean chatBgAdaptive = AbTestFlags.isRichInputV2Enabled();
    // 吸顶背景模糊优化开关
    public final boolean stickyImmersiveEnabled = FeatureSwitches2.fixToolbarStickyImmersiveBg();
    // 吸顶模糊时是否保留吸顶内容
    public final boolean stickyContentKept = FeatureSwitches2.fixToolbarStickyTopicBubble();
    /**
     * Used as a pair only when stickyImmersiveEnabled. immersiveBgApplied marks that a blurred
     * bitmap is on the sticky view, and bgUpdating marks that a blur is running; either one makes
     * updateImmersiveStickyBg return early. resetStickyView and onImmersiveModeChanged clear both,
     * and the blur callbacks clear bgUpdating when they finish.
     */
    public boolean immersiveBgApplied;
    public boolean bgUpdating;

    public final Activity activity;

    /**
     * Either the passed rootView or the activity's native_menu_bar_layout. Its
     * im_v3_toolbar_motion_owner tag holds this instance from the constructor until onDestroy, and
     * the quick-praise methods act only while the tag still points here.
     */
    public final View toolbarContainer;
    /**
     * Inflated at most once, in showStickyView; the result is kept in stickyRootView.
     */
    public final ViewStub stickyStub;
    public final RecyclerView recyclerView;
    /**
     * Shared with the adapter. showStickyView sets its anchorRect to the sticky item's on-screen
     * rectangle, and hideStickyView sets it to null. While isReady() is true, setToolbarData parks
     * refreshItems in its pendingAction instead of running it.
     */
    public final BlueTipController blueTipController;

    /**
     * Set to true on the first scroll-state change and not set back to false anywhere in this
     * class. Only scroll callbacks that arrive before any state change re-arm the debounced tip
     * from onScrolled.
     */
    public boolean manualScroll; // 是否是手动触发滚动的
    public final ToolbarAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final ChatMsgContext chatParams;
    /**
     * Set by setToolbarData. refreshItems shows the toolbar only when this is true and otherwise
     * hides it with GONE, and showForInputMotion does nothing while it is false.
     */
    public boolean toolbarEnabled;
    /**
     * Per-plugin number objects, passed to the adapter together with items in refreshItems.
     */
    public Map<String, PluginNumberObject> pluginNumbers;

    /**
     * Null until showStickyView inflates the stub; hideStickyView, updateBackground,
     * resetStickyView and updateImmersiveSticky return early while it is null.
     */
    public View stickyRootView;
    /**
     * The item_layout inside the sticky root, found the first time showStickyView builds its view
     * holder; its global rectangle becomes the tip anchor.
     */
    public View stickyItemLayout;
    /**
     * Reused for every measurement. The same instance is handed to blueTipController.anchorRect,
     * so each later getGlobalVisibleRect call also updates what the controller holds.
     */
    public final Rect visibleRect = new Rect();
    @NonNull
    public final IToolbarInjector injector;
    /**
     * The image tip on screen. showImageTip sets it only when a cached drawable was available, and
     * clearBlueTips sets it back to null.
     */
    public ToolbarImageTip imageTip;
    public DDPopupWindowTips blueTipPopup; // 蓝条的弹出框
    public ToolbarItemObject blueTipItem; // 显示蓝条消息的item信息

    /**
     * Keeps the sticky view and the tips in step with horizontal scrolling of the list.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        private static transient ISurgeon $surgeonFlag;

        // Any scroll-state change marks scrolling as manual and dismisses the tips, because they
        // are anchored to item views that are about to move.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (InstrumentAPI.support($surgeonFlag, "1308201761")) {
                $surgeonFlag.surgeon$dispatch("1308201761", new Object[]{this, recyclerView, newState});
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            manualScroll = true;
            clearBlueTipsQuietly();
        }

        // Before any manual scroll, each scroll re-arms the debounced tip. Every scroll rechecks
        // whether the sticky copy is needed.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (InstrumentAPI.support($surgeonFlag, "-1662768162")) {
                $surgeonFlag.surgeon$dispatch("-1662768162", new Object[]{this, recyclerView, dx, dy});
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            Logger.debug("ToolbarView", "onScrolled, manualScroll:", manualScroll);
            if (!manualScroll) {
                delayShowBlueTip();
            }
            checkBlueTipVisibility();
        }
    };
    /**
     * -1 means there is no tip. showBlueTip returns early for any negative value, and
     * onGlobalLayout scrolls only for a non-negative one.
     */
    public int firstBlueTipPosition = -1; // 第一个需要展示蓝条的位置
    public final List<ToolbarItemObject> items = new ArrayList<>(); // 数据项
    /**
     * One shared instance, so delayShowBlueTip can cancel the earlier posting with removeCallbacks
     * before posting again, and onDestroy can cancel the pending one.
     */
    public final Runnable blueTipRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "-947239805")) {
                $surgeonFlag.surgeon$dispatch("-947239805", new Object[]{this});
                return;
            }
            if (!isActive()) {
                // activity 已失效
                return;
            }
            showBlueTip();
        }
    }; // 存储下 showBluTip 的 Runnable 用于取消定时
    /**
     * Created in showImageTip when still null, or replaced in setToolbarData by the loader that
     * preloaded the first tip's image. showImageTip therefore checks the cache of that same
     * loader.
     */
    public ToolbarImageTipImageLoader imageTipLoader;
    /**
     * The visibility to apply when quick-praise suppression ends. It is written by
     * beginQuickPraiseOverlaySuppression, resolveVisibility and showForInputMotion while
     * suppressed, and set back to GONE when suppression ends or onDestroy runs.
     */
    public int savedVisibility = View.GONE;
    /**
     * Pixel height chosen in the constructor and written into the container's layout params;
     * returned by getToolbarHeight.
     */
    public int toolbarHeight;
    /**
     * True from showForInputMotion until endInputMotion(true) or any cancelMotionAnimation call.
     * updateMotionProgress and endInputMotion do nothing while it is false, and
     * showToolbarViewAfterInput leaves display to the motion while it is true.
     */
    public boolean inputMotionShown;
    public ImmersiveManager immersiveManager;
    public ToolbarMoreStickyViewHolder stickyViewHolder;
    /**
     * The first item that ToolbarInteractHandler.isShowable accepts, found in setToolbarData.
     * While it is null, checkBlueTipVisibility hides the sticky view and showStickyView does
     * nothing.
     */
    public ToolbarItemObject stickyItem;
    /**
     * Looked up only when the immersive theme switch is on. updateBottomBgLayout does nothing
     * while it is null or its parent layout params are not RelativeLayout ones.
     */
    public View bottomBlurredBgView;
    public Conversation conversation;

    /**
     * Registered for the conversation id in setToolbarData when the guide switch is on. The
     * callback stops the guide animation on every toolbar view holder currently attached.
     */
    public final ToolbarBlueTipUtils.OnIMAgentGuideStopCallback imAgentGuideStopCallback = new ToolbarBlueTipUtils.OnIMAgentGuideStopCallback() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onStopIMAgentGuide() {
            if (InstrumentAPI.support($surgeonFlag, "863686919")) {
                $surgeonFlag.surgeon$dispatch("863686919", new Object[]{this});
                return;
            }
            stopAllIMAgentGuideAnimation();
        }
    };

    /**
     * True between a successful beginQuickPraiseOverlaySuppression and the matching end call or
     * onDestroy. While it is true the container is kept INVISIBLE, and requests that go through
     * resolveVisibility are stored in savedVisibility.
     */
    public boolean quickPraiseSuppressed;

    /**
     * Resolves the views inside rootView or, when rootView is null, from the activity. It then
     * fixes the container height, tags the container with this instance and wires a horizontal
     * LinearLayoutManager, the adapter, the item click listener and the scroll listener.
     */
    public ToolbarView(final ChatMsgContext params, Activity activity, View rootView, @NonNull IToolbarInjector injector) {
        this.chatParams = params;
        this.activity = activity;
        this.injector = injector;
        if (rootView != null) {
            this.toolbarContainer = rootView;
            stickyStub = rootView.findViewById(R.id.vs_menu_bar_sticky);
            recyclerView = rootView.findViewById(R.id.native_menu_bar);

            // Touch interception is enabled only on the rootView path, when the chat config asks
            // for it and the list really is an InterceptableRecyclerView.
            if (params != null && params.chatConfig.isInterceptEnabled() && recyclerView instanceof InterceptableRecyclerView) {
                ((InterceptableRecyclerView) recyclerView).setInterceptEnabled(true);
            }
        } else {
            this.toolbarContainer = activity.findViewById(R.id.native_menu_bar_layout);
            stickyStub = activity.findViewById(R.id.vs_menu_bar_sticky);
            recyclerView = activity.findViewById(R.id.native_menu_bar);
        }
        // The blurred bottom background is looked up from the activity even on the rootView path,
        // and only when the immersive theme switch is on.
        if (FeatureSwitch2.isImmersiveThemeEnabled()) {
            this.bottomBlurredBgView = activity.findViewById(R.id.bottom_blurred_bg_view);
        }
        // The container may have no layout params yet; a MATCH_PARENT by WRAP_CONTENT set is
        // created so that a height can be written.
        ViewGroup.LayoutParams layoutParams = toolbarContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With the V8 bubble flag, rich input takes the v8 dimension and both side paddings grow
        // by AvatarConstants.spacingHorizontal. Otherwise rich input takes the v2 dimension. Plain
        // input uses im_chat_toolbar_height in both cases.
        if (AbTestFlags.isUiV8BubbleEnabled()) {
            layoutParams.height =
                    ResourceUtils.getDimenPixel(activity, injector.isRichInputEnable() ? R.dimen.im_chat_toolbar_height_v8 : R.dimen.im_chat_toolbar_height);
            toolbarContainer.setPadding(toolbarContainer.getPaddingLeft() + AvatarConstants.spacingHorizontal, toolbarContainer.getPaddingTop(),
                    toolbarContainer.getPaddingRight() + AvatarConstants.spacingHorizontal, toolbarContainer.getPaddingBottom());
        } else {
            layoutParams.height =
                    ResourceUtils.getDimenPixel(activity, injector.isRichInputEnable() ? R.dimen.im_chat_toolbar_height_v2 : R.dimen.im_chat_toolbar_height);
        }
        toolbarHeight = layoutParams.height;
        // Ownership marker, read by the quick-praise begin and end methods and cleared in
        // onDestroy.
        toolbarContainer.setTag(R.id.im_v3_toolbar_motion_owner, this);
        // Horizontal and not reversed. showBlueTip, scrollToPosition and checkBlueTipVisibility
        // rely on this manager's visible-position queries.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        blueTipController = new BlueTipController();
        adapter = new ToolbarAdapter(activity, blueTipController);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Background path used by onImmersiveModeChanged when stickyImmersiveEnabled is off. When the
     * panel is not visible and there is no adaptive chat background to match, padding and
     * backgrounds return to the plain sticky drawable and the chat-colour gradient; in every other
     * case the sticky view is blurred again. Example: visible false, chatBgAdaptive true and
     * hasChatBg true still leads to a blur.
     */
    public final void updateBackground(boolean visible) {
        if (InstrumentAPI.support($surgeonFlag, "1131194513")) {
            $surgeonFlag.surgeon$dispatch("1131194513", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }

        if (stickyRootView == null || immersiveManager == null) {
            return;
        }

        if (!visible && (!chatBgAdaptive || !injector.hasChatBg())) {
            ViewPaddingUtils.clearPadding(stickyRootView);
            stickyItemLayout.setBackgroundResource(ChatBubbleDrawables.getStickyToolbarBg());
            setGradientBackground(getChatBgColor());
            return;
        }

        updateImmersiveStickyBg();
    }

    /**
     * Hides an inflated sticky view and drops the anchor rectangle that showStickyView gave the
     * controller.
     */
    public final void hideStickyView() {
        if (InstrumentAPI.support($surgeonFlag, "-1228140935")) {
            $surgeonFlag.surgeon$dispatch("-1228140935", new Object[]{this});
            return;
        }

        if (stickyRootView == null) {
            return;
        }

        stickyRootView.setVisibility(View.GONE);
        blueTipController.anchorRect = null;
    }

    /**
     * Dismisses both kinds of tip and forgets them. manual is passed to the dismiss helpers
     * together with the conversation. It is true only from onItemClick, when the user taps the
     * item whose tip is showing; every other caller goes through clearBlueTipsQuietly with false.
     */
    public final void clearBlueTips(boolean manual) {
        if (InstrumentAPI.support($surgeonFlag, "252084052")) {
            $surgeonFlag.surgeon$dispatch("252084052", new Object[]{this, Boolean.valueOf(manual)});
            return;
        }
        ToolbarBlueTipUtils.dismissImageTip(imageTip, conversation, manual);
        imageTip = null;
        ToolbarBlueTipUtils.dismissBlueTipPopup(blueTipPopup, conversation, manual);
        blueTipItem = null;
    }

    /**
     * Shows the image tip from a cached drawable when the loader has one. Otherwise it starts an
     * async load and returns. On success it calls showBlueTip again, which rechecks every guard
     * and recomputes the anchor instead of using this anchorView. A failed load is only logged, so
     * no tip appears.
     */
    public final void showImageTip(@NonNull final ToolbarItemObject item, View anchorView) {
        if (InstrumentAPI.support($surgeonFlag, "-1132161185")) {
            $surgeonFlag.surgeon$dispatch("-1132161185", new Object[]{this, item, anchorView});
            return;
        }
        final ToolbarImageTipImageLoader.ImageInfo preLoadInfo = ToolbarImageTipImageLoader.getImageInfo(activity, item);
        // Created here only when setToolbarData did not preload an image.
        if (imageTipLoader == null) {
            imageTipLoader = new ToolbarImageTipImageLoader();
        }
        Drawable drawable = imageTipLoader.getCachedDrawable(preLoadInfo.mediaUrl, preLoadInfo.mediaKey);
        //取不到drawable，异步拉取，异步拉取成功以后再做展示
        if (drawable == null) {
            imageTipLoader.loadDrawableAsync(preLoadInfo.mediaUrl, preLoadInfo.mediaKey, conversation, new ToolbarImageTipImageLoader.AsyncGetDrawableCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess() {
                    if (InstrumentAPI.support($surgeonFlag, "-288038327")) {
                        $surgeonFlag.surgeon$dispatch("-288038327", new Object[]{this});
                        return;
                    }
                    showBlueTip();
                }

                @Override
                public void onFail(String errorCode, String reason) {
                    if (InstrumentAPI.support($surgeonFlag, "-1133337004")) {
                        $surgeonFlag.surgeon$dispatch("-1133337004", new Object[]{this, errorCode, reason});
                        return;
                    }
                    Logger.error("ToolbarView", "innerShowImageTip drawable error code = " + errorCode + ",reason = " + reason);
                }
            });
            return;
        }
        // The shown tip and its item are kept so that clearBlueTips can dismiss the tip and
        // onItemClick can match taps against it.
        imageTipLoader.onDrawableShown(preLoadInfo.mediaUrl, preLoadInfo.mediaKey);
        imageTip = ToolbarBlueTipUtils.showImageTip(activity, conversation, firstBlueTipPosition, anchorView, item, preLoadInfo, drawable);
        blueTipItem = item;
    }

    /**
     * True when the view has a positive width and index 0 of the location pair that the helper
     * fills relative to stickyRootView is not negative. A null or zero-width view counts as off
     * screen.
     */
    public final boolean isViewOnScreen(View view) {
        if (InstrumentAPI.support($surgeonFlag, "-2056492200")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-2056492200", new Object[]{this, view});
        }
        if (view != null && view.getWidth() > 0) {
            int[] locations = new int[2];
            ViewPaddingUtils.getRelativeLocation(view, stickyRootView, locations);
            if (locations[0] >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the Boolean im_toolbar_item_more tag; a missing or non-Boolean tag means the view is
     * not the more item.
     */
    public final boolean isMoreItem(View view) {
        if (InstrumentAPI.support($surgeonFlag, "-201418660")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-201418660", new Object[]{this, view});
        }
        Object item = view.getTag(R.id.im_toolbar_item_more);
        if (item instanceof Boolean) {
            return (boolean) item;
        }
        return false;
    }

    /**
     * Adapter position stored in the view's im_toolbar_item_position tag, or -1 when the tag is
     * missing or not an Integer.
     */
    public final int getItemPosition(View view) {
        if (InstrumentAPI.support($surgeonFlag, "1108962398")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("1108962398", new Object[]{this, view});
        }
        Object item = view.getTag(R.id.im_toolbar_item_position);
        if (item instanceof Integer) {
            return (int) item;
        }
        return -1;
    }

    /**
     * Scrolls only when the target is at or beyond either visible edge, and aligns it to the start
     * with zero offset. Example: with positions 2 to 6 visible, 4 stays put, while 2 or 6 (edge
     * items that may be cut off) and 9 move to the left edge.
     */
    public final void scrollToPosition(int position) {
        if (InstrumentAPI.support($surgeonFlag, "-77248057")) {
            $surgeonFlag.surgeon$dispatch("-77248057", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        int firstItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        Logger.error("ToolbarView", "moveToPosition first:" + firstItemPos + ", last:" + lastItemPos + ", position:" + position);
        if (position <= firstItemPos || position >= lastItemPos) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Binds the current items. When the toolbar is enabled it also waits for the next layout pass
     * through a one-shot global-layout listener, which onGlobalLayout removes, so the tip and
     * sticky checks see laid-out children. A disabled toolbar is hidden with GONE.
     */
    public final void refreshItems() {
        if (InstrumentAPI.support($surgeonFlag, "1730384492")) {
            $surgeonFlag.surgeon$dispatch("1730384492", new Object[]{this});
            return;
        }
        adapter.setData(conversation, items, pluginNumbers);
        if (toolbarEnabled) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            showToolbarView();
        } else {
            hideToolbarView(false);
        }
    }

    /**
     * Prepares the container for the v3 input entrance, only when that motion is enabled, the
     * toolbar is enabled and the container is not already VISIBLE. It starts at progress 0
     * (transparent and pushed down by spacingVertical) and returns true, so the caller can drive
     * updateMotionProgress and endInputMotion. false means nothing changed.
     */
    public boolean showForInputMotion() {
        if (InstrumentAPI.support($surgeonFlag, "44267680")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("44267680", new Object[]{this});
        }
        if (!injector.isV3InputMotionEnabled() || !toolbarEnabled) {
            return false;
        }
        if (toolbarContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        // While quick praise hides the toolbar, the request is remembered as VISIBLE so the end of
        // suppression shows it, and no motion starts.
        if (this.quickPraiseSuppressed) {
            this.savedVisibility = View.VISIBLE;
            return false;
        }
        this.cancelMotionAnimation();
        this.inputMotionShown = true;
        this.toolbarContainer.setVisibility(View.VISIBLE);
        this.updateMotionProgress(0f);
        this.updateBottomBgLayout();
        return true;
    }

    /**
     * Aligns the top of the blurred bottom background to rl_bottom when the container is GONE, and
     * to the toolbar layout otherwise. An INVISIBLE toolbar still holds its space, so it counts as
     * present. addRule with the same verb replaces the previous anchor.
     */
    public final void updateBottomBgLayout() {
        if (InstrumentAPI.support($surgeonFlag, "1840009652")) {
            $surgeonFlag.surgeon$dispatch("1840009652", new Object[]{this});
            return;
        }
        if (bottomBlurredBgView == null || !(bottomBlurredBgView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        if (toolbarContainer.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBlurredBgView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_bottom);
            bottomBlurredBgView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBlurredBgView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.native_menu_bar_layout);
            bottomBlurredBgView.setLayoutParams(layoutParams);
        }
    }

    // 检查置顶的view是否可见
    public final void checkBlueTipVisibility() {
        if (InstrumentAPI.support($surgeonFlag, "-1843377272")) {
            $surgeonFlag.surgeon$dispatch("-1843377272", new Object[]{this});
            return;
        }
        if (stickyItem == null) {
            hideStickyView();
            return;
        }
        boolean visibleMoreView = false;
        View moreView = null;
        int itemPosition = -1;
        // Only attached children are scanned, so the more item is found only while it is at least
        // partly laid out; the first tagged child wins.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            if (isMoreItem(childView)) {
                visibleMoreView = true;
                moreView = childView;
                itemPosition = getItemPosition(childView);
                break;
            }
        }
        // Compared with the more item's position below. A more item that is only partly visible
        // does not match, so the sticky view is shown.
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // more 按钮已完全可见
        if (visibleMoreView && lastCompletelyVisibleItemPosition == itemPosition) {
            // With the more-view switch and blur both on, the sticky view is hidden only when the
            // more view is not on screen relative to the sticky root. With the switch on and blur
            // off it is hidden. With the switch off it is hidden only when blur is off, so a
            // blurred sticky view stays.
            if (ChatFeatureSwitches.isToolbarMoreViewFixEnabled()) {
                if (blurEnabled) {
                    // more 按钮不在吸顶区域内时隐藏吸顶按钮
                    if (!isViewOnScreen(moreView)) {
                        hideStickyView();
                    }
                } else {
                    hideStickyView();
                }
            } else {
                if (!blurEnabled) {
                    hideStickyView();
                }
            }
        } else {
            // The more item is absent or only partly visible, so the sticky copy is shown.
            showStickyView();
        }
    }

    /**
     * Chooses between a blurred and a plain sticky background. Without an ImmersiveManager it
     * resets to plain; immersive mode or an adaptive chat background leads to a blur; anything
     * else resets. Nothing happens before the sticky view and its holder exist.
     */
    public final void updateImmersiveSticky() {
        if (InstrumentAPI.support($surgeonFlag, "2110652193")) {
            $surgeonFlag.surgeon$dispatch("2110652193", new Object[]{this});
            return;
        }
        if (this.stickyRootView == null || this.stickyViewHolder == null) {
            return;
        }
        ImmersiveManager im = this.immersiveManager;
        if (im == null) {
            resetStickyView();
            return;
        }
        if (im.isImmersive()) {
            updateImmersiveStickyBg();
            return;
        }
        if (this.chatBgAdaptive && this.injector.hasChatBg()) {
            updateImmersiveStickyBg();
            return;
        }
        resetStickyView();
    }

    /**
     * Stops any container animation and restores full alpha and zero translation, so an
     * interrupted entrance cannot leave the toolbar faded or shifted. Clearing inputMotionShown
     * also turns later updateMotionProgress and endInputMotion calls into no-ops. Each visibility
     * change in this class runs this first.
     */
    public final void cancelMotionAnimation() {
        if (InstrumentAPI.support($surgeonFlag, "-1275503971")) {
            $surgeonFlag.surgeon$dispatch("-1275503971", new Object[]{this});
            return;
        }
        toolbarContainer.animate().cancel();
        inputMotionShown = false;
        toolbarContainer.setAlpha(1f);
        toolbarContainer.setTranslationY(0f);
    }

    /**
     * Filter for visibility requests. While suppressed, it stores the request and returns
     * INVISIBLE, which keeps the toolbar's space. Example: hideToolbarView(false) during
     * suppression saves GONE and leaves the container INVISIBLE; the end call then applies GONE.
     */
    public final int resolveVisibility(int target) {
        if (InstrumentAPI.support($surgeonFlag, "-334721114")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-334721114", new Object[]{this, target});
        }
        if (quickPraiseSuppressed) {
            savedVisibility = target;
            return View.INVISIBLE;
        }
        return target;
    }

    /**
     * Returns the sticky view to its plain look. Both blur flags and the root padding are cleared,
     * the item layout goes back to the sticky toolbar drawable and the gradient is recoloured from
     * the chat background. When a content layout exists, the holder's background is also reset for
     * the current sticky item.
     */
    public final void resetStickyView() {
        if (InstrumentAPI.support($surgeonFlag, "-390168606")) {
            $surgeonFlag.surgeon$dispatch("-390168606", new Object[]{this});
            return;
        }

        if (stickyRootView == null) {
            return;
        }

        immersiveBgApplied = false;
        bgUpdating = false;

        ViewPaddingUtils.clearPadding(stickyRootView);

        if (stickyItemLayout != null) {
            stickyItemLayout.setBackgroundResource(ChatBubbleDrawables.getStickyToolbarBg());
        }
        setGradientBackground(getChatBgColor());

        // The holder reset runs only when the inflated layout has a content_layout and a sticky
        // item is set.
        if (stickyRootView.findViewById(R.id.content_layout) != null) {
            if (stickyItem != null) {
                stickyViewHolder.resetBackground(stickyItem);
            }
        }
    }

    /**
     * A white chat background, which is also what getChatBgColor returns when none is set, uses
     * the legacy system background resource. Any other colour gets a gradient drawable built from
     * it. Any throwable from these calls leaves through rethrow unchanged.
     */
    public final void setGradientBackground(int color) {
        try {
            if (InstrumentAPI.support($surgeonFlag, "-964712154")) {
                $surgeonFlag.surgeon$dispatch("-964712154", new Object[]{this, Integer.valueOf(color)});
                return;
            }
            View gradientView = stickyRootView.findViewById(R.id.gradient);
            if (color != Color.WHITE) {
                com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(gradientView,
                        ChatBubbleDrawables.createGradientDrawable(color));
            } else {
                gradientView.setBackgroundResource(ChatBubbleDrawables.getSysBgLegacyRes());
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs a BlurTask for the sticky root, with a source made from the activity and the manager's
     * current state as config, and sets the resulting bitmap as the root's background. With
     * stickyImmersiveEnabled, it first clears the paddings on the gradient and item views, and on
     * the content layout unless stickyContentKept. It then skips the run while a blur is running
     * or already applied. Otherwise each call starts a new blur.
     */
    public final void updateImmersiveStickyBg() {
        if (InstrumentAPI.support($surgeonFlag, "14024947")) {
            $surgeonFlag.surgeon$dispatch("14024947", new Object[]{this});
            return;
        }
        final View stickyItemView = stickyViewHolder == null ? null : stickyViewHolder.itemView;
        final View contentLayoutView = stickyRootView.findViewById(R.id.content_layout);
        final View gradientView = stickyRootView.findViewById(R.id.gradient);

        if (stickyImmersiveEnabled) {
            ViewPaddingUtils.clearPadding(gradientView);
            ViewPaddingUtils.clearPadding(stickyItemView);
            if (!stickyContentKept) {
                ViewPaddingUtils.clearPadding(contentLayoutView);
            }

            if (immersiveBgApplied || bgUpdating) {
                return;
            }
            bgUpdating = true; // 吸顶模糊进行中，只模糊一次
        }

        BlurTask blurTask = new BlurTask(stickyRootView, BlurHelper.createSource(activity));
        blurTask.config = immersiveManager.getCurrentState();
        BlurHelper.blur(blurTask, new PageCallback<Bitmap>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Bitmap bitmap) {
                try {
                    if (InstrumentAPI.support($surgeonFlag, "-1778493080")) {
                        $surgeonFlag.surgeon$dispatch("-1778493080", new Object[]{this, bitmap});
                        return;
                    }
                    // Success ends the running blur whether or not a bitmap arrived.
                    if (stickyImmersiveEnabled) {
                        bgUpdating = false;
                    }
                    if (bitmap != null) {
                        // The bitmap is processed twice, first with true and spacingVertical, then
                        // with false and spacingHorizontal. Each result replaces the previous one
                        // before it is wrapped in a BitmapDrawable.
                        bitmap = BlurHelper.process(bitmap, true, AvatarConstants.spacingVertical);
                        bitmap = BlurHelper.process(bitmap, false, AvatarConstants.spacingHorizontal);

                        Drawable bgDrawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                        com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(stickyRootView,
                                bgDrawable);

                        ViewPaddingUtils.clearPadding(gradientView);
                        ViewPaddingUtils.clearPadding(stickyItemView);

                        if (stickyImmersiveEnabled) {
                            if (!stickyContentKept) {
                                ViewPaddingUtils.clearPadding(contentLayoutView);
                            }
                            // Marks the blur as done, so later updateImmersiveStickyBg calls
                            // return early until something clears the flag.
                            immersiveBgApplied = true;
                        }
                        return;
                    }

                    // A null bitmap leaves the background as it was. With stickyImmersiveEnabled,
                    // the paddings are cleared and the applied flag is set to false, so the next
                    // call can start a new blur.
                    if (stickyImmersiveEnabled) {
                        ViewPaddingUtils.clearPadding(stickyRootView);
                        ViewPaddingUtils.clearPadding(gradientView);
                        ViewPaddingUtils.clearPadding(stickyItemView);

                        if (!stickyContentKept) {
                            ViewPaddingUtils.clearPadding(contentLayoutView);
                        }
                        immersiveBgApplied = false;
                    }
                    Logger.error("ToolbarView", "updateImmersiveStickyViewBg bitmap is null");
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (InstrumentAPI.support($surgeonFlag, "-99380530")) {
                    $surgeonFlag.surgeon$dispatch("-99380530", new Object[]{this, code, reason});
                    return;
                }
                if (stickyImmersiveEnabled) {
                    bgUpdating = false;
                    immersiveBgApplied = false;
                }
            }
        }, "update_toolbar");
    }

    /**
     * Builds the sticky copy on first use and refreshes it on every call. It inflates the stub
     * once, makes it visible and creates the holder and its click listener when needed. It then
     * binds stickyItem, refreshes the immersive background when enabled and records the item
     * layout's screen rectangle as the tip anchor.
     */
    public final void showStickyView() {
        if (InstrumentAPI.support($surgeonFlag, "-1851928994")) {
            $surgeonFlag.surgeon$dispatch("-1851928994", new Object[]{this});
            return;
        }
        if (stickyItem == null) {
            return;
        }
        // lazy to inflate
        if (stickyRootView == null) {
            // ViewStub.inflate works only once, because the stub removes itself from its parent;
            // keeping the result prevents a second inflate.
            stickyRootView = stickyStub.inflate();
        }
        if (stickyRootView == null) {
            return;
        }

        stickyRootView.setVisibility(View.VISIBLE);

        // One-time setup of the holder: gradient colour, item layout lookup, a 28 dp content
        // height under V8, and a chat-colour background on the holder's view unless the chat
        // background is white.
        if (stickyViewHolder == null) {
            int chatBgColor = getChatBgColor();
            setGradientBackground(chatBgColor);
            stickyItemLayout = stickyRootView.findViewById(R.id.item_layout);
            if (AbTestFlags.isUiV8BubbleEnabled()) {
                View contentLayout = stickyRootView.findViewById(R.id.content_layout);
                if (contentLayout != null) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = DensityUtils.dp2px(contentLayout.getContext(), 28f);
                    }
                }
            }
            stickyViewHolder = new ToolbarMoreStickyViewHolder(adapter, stickyItemLayout);
            if (chatBgColor != Color.WHITE) {
                View orig = stickyViewHolder.itemView;
                orig.setBackgroundColor(chatBgColor);
            }
            stickyViewHolder.setOnMoreClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "-189988205")) {
                        $surgeonFlag.surgeon$dispatch("-189988205", new Object[]{this, v});
                        return;
                    }
                    // The adapter handles the click as it would for the in-list more item, and the
                    // sticky copy is rebound afterwards so it shows the item's current state.
                    adapter.onClick(v);
                    stickyViewHolder.bind(stickyItem);
                }
            });
        }
        stickyViewHolder.bind(stickyItem);

        if (stickyImmersiveEnabled) {
            updateImmersiveSticky();
        }

        // Posted so the rectangle is measured after the view that was just made visible has been
        // laid out.
        stickyRootView.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "-499902082")) {
                    $surgeonFlag.surgeon$dispatch("-499902082", new Object[]{this});
                    return;
                }
                stickyItemLayout.getGlobalVisibleRect(visibleRect);
                blueTipController.anchorRect = visibleRect;
            }
        });
    }

    /**
     * Shows at most one tip, for firstBlueTipPosition. It does so only when the container is
     * VISIBLE, live full screen is off, a tip position exists, no layout is in progress and the
     * item allows a tip.
     */
    public final void showBlueTip() {
        if (InstrumentAPI.support($surgeonFlag, "1687103739")) {
            $surgeonFlag.surgeon$dispatch("1687103739", new Object[]{this});
            return;
        }
        if (toolbarContainer.getVisibility() != View.VISIBLE) {
            Logger.error("ToolbarView", "toolbar view hide");
            return;
        }
        if (injector.isLiveFullScreen()) {
            Logger.error("ToolbarView", "live full screen");
            return;
        }
        if (firstBlueTipPosition < 0) {
            Logger.error("ToolbarView", "firstBlueTipPosition < 0");
            return;
        }

        if (recyclerView != null && recyclerView.isComputingLayout()) {
            Logger.error("ToolbarView", "isComputingLayout");
            return;
        }

        // 得到第一个蓝条的position，看是不是在屏幕内
        int firstItemPos = layoutManager.findFirstVisibleItemPosition();
        // Child index of the tip item among the attached children. Example: firstBlueTipPosition 5
        // with first visible 3 gives index 2, used only when at least 3 children are attached. If
        // the item has scrolled off (first visible 6, giving -1), no tip is shown.
        int position = firstBlueTipPosition - firstItemPos;
        ToolbarItemObject item = adapter.getItem(firstBlueTipPosition);
        if (!ToolbarBlueTipUtils.canShowBlueTip(item)) {
            Logger.error("ToolbarView", "cannot show blueTip");
            return;
        }
        Logger.error("ToolbarView", "showBlueTip position:" + position);
        if (position >= 0 && position < recyclerView.getChildCount()) {
            // The layout manager lookup is preferred; the computed child index is the fallback.
            View anchorView = layoutManager.findViewByPosition(firstBlueTipPosition);
            if (anchorView == null) {
                anchorView = recyclerView.getChildAt(position);
            }
            // Any tip already on screen is dismissed first, so only one tip is shown at a time.
            clearBlueTipsQuietly();

            // 配置了图片蓝条则显示图片蓝条，否则显示蓝条popupWindow
            if (TextUtils.isEmpty(item.tipsMediaId)) {
                blueTipPopup = ToolbarBlueTipUtils.showBlueTipPopup(activity, conversation, firstBlueTipPosition, anchorView, item);
                blueTipItem = item;
            } else {
                showImageTip(item, anchorView);
            }
        }
    }

    /**
     * Returns null for an empty list or when no item is showable.
     */
    public final ToolbarItemObject findFirstShowableItem() {
        if (InstrumentAPI.support($surgeonFlag, "-1587048391")) {
            return (ToolbarItemObject) $surgeonFlag.surgeon$dispatch("-1587048391", new Object[]{this});
        }
        for (ToolbarItemObject item : items) {
            if (ToolbarInteractHandler.isShowable(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Walks only the attached children; items scrolled out of view have no holder to stop.
     */
    public final void stopAllIMAgentGuideAnimation() {
        if (InstrumentAPI.support($surgeonFlag, "151355751")) {
            $surgeonFlag.surgeon$dispatch("151355751", new Object[]{this});
            return;
        }
        Logger.error("ToolbarView", "[chatToolbar] stopAllIMAgentGuideAnimation");
        if (recyclerView != null) {
            // 获取RecyclerView当前可见范围内的ViewHolder
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                if (viewHolder instanceof ToolbarViewHolder) {
                    ToolbarViewHolder toolbarViewHolder = (ToolbarViewHolder) viewHolder;
                    toolbarViewHolder.stopIMAgentGuideAnimation();
                }
            }
        }
    }

    /**
     * Dismissal not caused by the user, so manual is false.
     */
    public final void clearBlueTipsQuietly() {
        if (InstrumentAPI.support($surgeonFlag, "1255056256")) {
            $surgeonFlag.surgeon$dispatch("1255056256", new Object[]{this});
            return;
        }
        clearBlueTips(false);
    }

    /**
     * Debounce: each call cancels the pending run and posts a new one 300 ms later on the main
     * handler. Example: calls at 0, 100 and 250 ms run showBlueTip once, near 550 ms, and the
     * runnable first checks that the activity is alive.
     */
    public final void delayShowBlueTip() {
        if (InstrumentAPI.support($surgeonFlag, "-1619199216")) {
            $surgeonFlag.surgeon$dispatch("-1619199216", new Object[]{this});
            return;
        }
        Logger.error("ToolbarView", "delayShowBlueTip");
        MainHandler2.getHandler().removeCallbacks(blueTipRunnable);
        MainHandler2.getHandler().postDelayed(blueTipRunnable, 300L);
    }

    // 无会话背景色时返回 -1
    public final int getChatBgColor() {
        if (InstrumentAPI.support($surgeonFlag, "1529549869")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("1529549869", new Object[]{this});
        }
        // The configured colour value is resolved through ResourceUtils; without a config or a
        // colour the result is Color.WHITE.
        if (chatParams != null && chatParams.chatConfig.getBgColor() != null) {
            return ResourceUtils.getColor(activity, chatParams.chatConfig.getBgColor());
        }
        return Color.WHITE;
    }

    @Override
    public Activity getActivity() {
        if (InstrumentAPI.support($surgeonFlag, "-1268770380")) {
            return (Activity) $surgeonFlag.surgeon$dispatch("-1268770380", new Object[]{this});
        }
        return activity;
    }

    /**
     * Starts quick-praise suppression only when this instance still owns the container,
     * suppression is not already on and the container is VISIBLE. The container turns INVISIBLE,
     * keeping its space, the request is recorded as VISIBLE and tips are dismissed. Returns true
     * only when suppression started.
     */
    @Override
    public boolean beginQuickPraiseOverlaySuppression() {
        if (InstrumentAPI.support($surgeonFlag, "-1932106958")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1932106958", new Object[]{this});
        }
        if (this.toolbarContainer.getTag(R.id.im_v3_toolbar_motion_owner) != this) {
            return false;
        }
        if (this.quickPraiseSuppressed) {
            return false;
        }
        if (this.toolbarContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.cancelMotionAnimation();
        this.quickPraiseSuppressed = true;
        this.savedVisibility = View.VISIBLE;
        this.toolbarContainer.setVisibility(View.INVISIBLE);
        this.clearBlueTipsQuietly();
        this.updateBottomBgLayout();
        return true;
    }

    /**
     * Ends suppression by applying the saved request. VISIBLE shows the toolbar and schedules its
     * tip, INVISIBLE hides it while keeping space, and anything else hides it with GONE. The flags
     * are reset before the owner check, so an instance that no longer owns the container still
     * ends suppression without touching any views.
     */
    @Override
    public void endQuickPraiseOverlaySuppression() {
        if (InstrumentAPI.support($surgeonFlag, "1653486176")) {
            $surgeonFlag.surgeon$dispatch("1653486176", new Object[]{this});
            return;
        }
        if (!this.quickPraiseSuppressed) {
            return;
        }
        final int target = this.savedVisibility;
        this.quickPraiseSuppressed = false;
        this.savedVisibility = View.GONE;
        if (this.toolbarContainer.getTag(R.id.im_v3_toolbar_motion_owner) != this) {
            return;
        }
        if (target == View.VISIBLE) {
            this.showToolbarView();
        } else {
            this.hideToolbarView(target == View.INVISIBLE);
        }
    }

    /**
     * Hides the container, INVISIBLE when keepSpace and otherwise GONE, after filtering through
     * resolveVisibility. Tips are then dismissed and the bottom background realigned.
     */
    @Override
    public void hideToolbarView(boolean keepSpace) {
        if (InstrumentAPI.support($surgeonFlag, "1143688953")) {
            $surgeonFlag.surgeon$dispatch("1143688953", new Object[]{this, Boolean.valueOf(keepSpace)});
            return;
        }
        this.cancelMotionAnimation();
        final int target = keepSpace ? View.INVISIBLE : View.GONE;
        this.toolbarContainer.setVisibility(this.resolveVisibility(target));
        clearBlueTipsQuietly();
        this.updateBottomBgLayout();
    }

    /**
     * Stops motion and suppression, releases ownership of the container, removes the scroll
     * listener, cancels the pending tip and dismisses the tips. It detaches from ImmersiveManager
     * only when the chat-page switch checked below is on, and releases the tip helper's state for
     * the conversation.
     */
    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "1215793694")) {
            $surgeonFlag.surgeon$dispatch("1215793694", new Object[]{this});
            return;
        }
        this.cancelMotionAnimation();
        this.quickPraiseSuppressed = false;
        this.savedVisibility = View.GONE;
        this.toolbarContainer.setTag(R.id.im_v3_toolbar_motion_owner, null);
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        MainHandler2.getHandler().removeCallbacks(this.blueTipRunnable);
        this.clearBlueTipsQuietly();

        if (ChatFeatureSwitches.isChatPageLeakFixEnabled()) {
            if (this.immersiveManager != null) {
                this.immersiveManager.removeListener(this);
                this.immersiveManager = null;
            }
        }

        if (conversation != null) {
            ToolbarBlueTipUtils.release(conversation.conversationId());
        }
    }

    /**
     * Runs once after refreshItems. It checks the sticky view, scrolls when the tip item lies at
     * or past the last visible position, then debounces the tip. Example: tip at 8 and last
     * visible 5, so scrollToPosition(8) moves item 8 to the left edge and the tip appears about
     * 300 ms later.
     */
    @Override
    public void onGlobalLayout() {
        if (InstrumentAPI.support($surgeonFlag, "441067685")) {
            $surgeonFlag.surgeon$dispatch("441067685", new Object[]{this});
            return;
        }
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        checkBlueTipVisibility();
        int lastItemPos = layoutManager.findLastVisibleItemPosition();
        Logger.error("ToolbarView", "onGlobalLayout blueTipPosition:" + firstBlueTipPosition + ", lastVisibleItemPosition:" + lastItemPos);
        if (firstBlueTipPosition >= 0 && firstBlueTipPosition >= lastItemPos) {
            scrollToPosition(firstBlueTipPosition);
        }

        delayShowBlueTip();
    }

    // 更新顶部沉浸模式
    @Override
    public void onImmersiveModeChanged(AddPanelConfig config) {
        if (InstrumentAPI.support($surgeonFlag, "1134348123")) {
            $surgeonFlag.surgeon$dispatch("1134348123", new Object[]{this, config});
            return;
        }
        // With stickyImmersiveEnabled the flags are cleared so the new theme gets a fresh blur.
        // Otherwise the panel's visible flag picks a blurred or a plain background.
        if (this.stickyImmersiveEnabled) {
            this.immersiveBgApplied = false;
            this.bgUpdating = false;
            updateImmersiveSticky();
            return;
        }
        updateBackground(config.visible);
    }

    /**
     * Tapping the item whose tip is showing, matched by pluginId, dismisses the tip as a manual
     * action; other taps leave it.
     */
    @Override
    public void onItemClick(ToolbarItemObject toolbarItemObject) {
        if (InstrumentAPI.support($surgeonFlag, "1952295446")) {
            $surgeonFlag.surgeon$dispatch("1952295446", new Object[]{this, toolbarItemObject});
            return;
        }
        if (blueTipItem != null && toolbarItemObject != null && blueTipItem.pluginId == toolbarItemObject.pluginId) {
            clearBlueTips(true);
        }
    }

    /**
     * Replaces the toolbar content; null or empty input is ignored and leaves the previous state.
     * Otherwise it stores the conversation, numbers and enabled flag, dismisses tips, reloads
     * items, finds the tip position and sticky item and preloads the tip image. It then refreshes
     * now or through the controller's pendingAction, and finally hooks the immersive and guide
     * callbacks.
     */
    @Override
    public void setToolbarData(Conversation conversation, ToolbarObject toolbarObject, Map<String, PluginNumberObject> numberObjectMap, boolean enabled) {
        if (InstrumentAPI.support($surgeonFlag, "-236793095")) {
            $surgeonFlag.surgeon$dispatch("-236793095", new Object[]{this, conversation, toolbarObject, numberObjectMap, Boolean.valueOf(enabled)});
            return;
        }
        Logger.error("ToolbarView", "setToolbarData");
        if (conversation == null || toolbarObject == null || toolbarObject.mItems == null || toolbarObject.mItems.isEmpty()) {
            return;
        }
        this.conversation = conversation;
        this.pluginNumbers = numberObjectMap;
        this.toolbarEnabled = enabled;

        // clear data
        clearBlueTipsQuietly();
        items.clear();

        // add data
        List<ToolbarItemObject> itemObjects = ToolbarInteractHandler.extractItems(toolbarObject);
        if (itemObjects != null) {
            items.addAll(itemObjects);
        }

        // find firstBlueTipPosition
        firstBlueTipPosition = ToolbarBlueTipUtils.findFirstBlueTipPosition(items);

        ToolbarItemObject firstBlueTips = null;
        if (firstBlueTipPosition > 0 && firstBlueTipPosition < items.size()) {
            firstBlueTips = items.get(firstBlueTipPosition);
        }

        // preload menu blue tip image
        if (firstBlueTips != null && !TextUtils.isEmpty(firstBlueTips.tipsMediaId)) {
            ToolbarImageTipImageLoader.ImageInfo preLoadInfo = ToolbarImageTipImageLoader.getImageInfo(activity, firstBlueTips);
            ToolbarImageTipImageLoader imageTipImageLoader = new ToolbarImageTipImageLoader();
            imageTipImageLoader.preload(preLoadInfo.mediaUrl, preLoadInfo.mediaKey, this.conversation);
            imageTipLoader = imageTipImageLoader;
        }
        // find sticky item
        stickyItem = findFirstShowableItem();

        // While the controller is ready, binding the new items is deferred to its pendingAction;
        // otherwise the items are bound at once.
        if (!blueTipController.isReady()) {
            refreshItems();
        } else {
            blueTipController.pendingAction = new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "180156288")) {
                        $surgeonFlag.surgeon$dispatch("180156288", new Object[]{this});
                        return;
                    }
                    refreshItems();
                }
            };
        }

        // 添加沉浸式主题的监听
        if (this.blurEnabled) {
            if (activity instanceof DingtalkBaseActivity) {
                immersiveManager = ImmersiveManager.of((DingtalkBaseActivity) activity);
                immersiveManager.addListener(this);
                if (stickyImmersiveEnabled) {
                    updateImmersiveSticky();
                }
            }
        }

        // 注册 IM Agent 引导停止回调
        if (FeatureSwitch2.isToolbarXiaodingGuideEnabled()) {
            ToolbarBlueTipUtils.setIMAgentGuideStopCallback(conversation.conversationId(), imAgentGuideStopCallback);
        }
    }

    @Override
    public void setPresenter(ToolbarContract.Presenter presenter) {
        if (InstrumentAPI.support($surgeonFlag, "-368183657")) {
            $surgeonFlag.surgeon$dispatch("-368183657", new Object[]{this, presenter});
        }
    }

    /**
     * Shows the container without scheduling a tip, subject to suppression.
     */
    @Override
    public void showRootView() {
        if (InstrumentAPI.support($surgeonFlag, "1344854029")) {
            $surgeonFlag.surgeon$dispatch("1344854029", new Object[]{this});
            return;
        }
        this.cancelMotionAnimation();
        this.toolbarContainer.setVisibility(resolveVisibility(View.VISIBLE));
        this.updateBottomBgLayout();
    }

    /**
     * true schedules the debounced tip; false dismisses the tips.
     */
    @Override
    public void showToolbarTip(boolean show) {
        if (InstrumentAPI.support($surgeonFlag, "-1398340576")) {
            $surgeonFlag.surgeon$dispatch("-1398340576", new Object[]{this, Boolean.valueOf(show)});
            return;
        }
        if (show) {
            delayShowBlueTip();
        } else {
            clearBlueTipsQuietly();
        }
    }

    /**
     * Tips are scheduled only when the container really became VISIBLE. Under suppression it stays
     * INVISIBLE and the tips are dismissed instead.
     */
    @Override
    public void showToolbarView() {
        if (InstrumentAPI.support($surgeonFlag, "368813494")) {
            $surgeonFlag.surgeon$dispatch("368813494", new Object[]{this});
            return;
        }
        this.cancelMotionAnimation();
        final int visibility = this.resolveVisibility(View.VISIBLE);
        this.toolbarContainer.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            delayShowBlueTip();
        } else {
            clearBlueTipsQuietly();
        }
        this.updateBottomBgLayout();
    }

    /**
     * Without the v3 motion, the toolbar is hidden while keeping its space and shown again 50 ms
     * later if the activity is still alive. With the motion, a running entrance already handles
     * display, so only a toolbar that is not in motion is shown now.
     */
    @Override
    public void showToolbarViewAfterInput() {
        if (InstrumentAPI.support($surgeonFlag, "1951441480")) {
            $surgeonFlag.surgeon$dispatch("1951441480", new Object[]{this});
            return;
        }
        if (!this.injector.isV3InputMotionEnabled()) {
            this.hideToolbarView(true);
            MainHandler2.getHandler().postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "-1627298175")) {
                        $surgeonFlag.surgeon$dispatch("-1627298175", new Object[]{this});
                        return;
                    }
                    if (isActive()) {
                        showToolbarView();
                    }
                }
            }, 50L);
            return;
        }
        // 输入入场动画进行中时由动画负责显示
        if (inputMotionShown) {
            return;
        }
        showToolbarView();
    }

    @Override
    public void dismissLoading() {
        if (InstrumentAPI.support($surgeonFlag, "1294682047")) {
            $surgeonFlag.surgeon$dispatch("1294682047", new Object[]{this});
        }
    }

    /**
     * Page-level state the view reads: which toolbar height to use, whether the input motion
     * applies, whether live full screen blocks tips, and whether a chat background affects the
     * sticky view's look.
     */
    public interface IToolbarInjector {
        // 是否富强化输入框Chat
        boolean isRichInputEnable();

        // 是否开启了v3输入入场动画（仅富输入框）
        boolean isV3InputMotionEnabled();

        // 是否是直播全屏模式
        boolean isLiveFullScreen();

        // 是否设置了会话背景
        boolean hasChatBg();
    }

    /**
     * Activity liveness check that the delayed tip and show tasks run before doing anything.
     */
    @Override
    public boolean isActive() {
        if (InstrumentAPI.support($surgeonFlag, "-1226634619")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1226634619", new Object[]{this});
        }
        return DensityUtils.isAlive(activity);
    }

    @Override
    public boolean isRootViewVisible() {
        if (InstrumentAPI.support($surgeonFlag, "628948028")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("628948028", new Object[]{this});
        }
        return toolbarContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Passes a plugin's interaction status to the adapter, which owns the item views.
     */
    @Override
    public void onInteractToolbar(long pluginId, ToolbarInteractStatusEnum statusEnum) {
        if (InstrumentAPI.support($surgeonFlag, "-798839408")) {
            $surgeonFlag.surgeon$dispatch("-798839408", new Object[]{this, Long.valueOf(pluginId), statusEnum});
            return;
        }
        adapter.updateInteractStatus(pluginId, statusEnum);
    }

    /**
     * Colours only the container; the sticky view takes its colours from the chat background
     * instead.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (InstrumentAPI.support($surgeonFlag, "2111148901")) {
            $surgeonFlag.surgeon$dispatch("2111148901", new Object[]{this, Integer.valueOf(color)});
            return;
        }
        toolbarContainer.setBackgroundColor(color);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        if (InstrumentAPI.support($surgeonFlag, "-1461109182")) {
            $surgeonFlag.surgeon$dispatch("-1461109182", new Object[]{this, errorCode, errorMessage});
            return;
        }
        DensityUtils.showErrorToast(errorCode, errorMessage);
    }

    @Override
    public void showLoading() {
        if (InstrumentAPI.support($surgeonFlag, "1549226042")) {
            $surgeonFlag.surgeon$dispatch("1549226042", new Object[]{this});
        }
    }

    /**
     * 获取toolbar的高度
     */
    public int getToolbarHeight() {
        if (InstrumentAPI.support($surgeonFlag, "-535371687")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("-535371687", new Object[]{this});
        }
        return toolbarHeight;
    }

    /**
     * Maps motion progress onto the container. Progress is clamped to 0..1, alpha equals it, and
     * translationY is spacingVertical times what remains. Example: 0.25 gives alpha 0.25 and 0.75
     * of spacingVertical down; 1.5 clamps to 1, fully shown in place. Ignored when no motion is
     * running.
     */
    public void updateMotionProgress(float progress) {
        if (InstrumentAPI.support($surgeonFlag, "-736304790")) {
            $surgeonFlag.surgeon$dispatch("-736304790", new Object[]{this, Float.valueOf(progress)});
            return;
        }
        if (!this.inputMotionShown) {
            return;
        }
        final float clamped = Math.max(0f, Math.min(1f, progress));
        this.toolbarContainer.setAlpha(clamped);
        this.toolbarContainer.setTranslationY(AvatarConstants.spacingVertical * (1f - clamped));
    }

    /**
     * Finishes the entrance. When visible, it snaps to the end state and clears the motion flag.
     * Otherwise it cancels the motion, sets the container GONE directly without resolveVisibility,
     * and realigns the bottom background.
     */
    public void endInputMotion(boolean visible) {
        if (InstrumentAPI.support($surgeonFlag, "1624978916")) {
            $surgeonFlag.surgeon$dispatch("1624978916", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        if (!this.inputMotionShown) {
            return;
        }
        if (visible) {
            this.updateMotionProgress(1f);
            this.inputMotionShown = false;
        } else {
            this.cancelMotionAnimation();
            this.toolbarContainer.setVisibility(View.GONE);
            this.updateBottomBgLayout();
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler asks for no throws
        // clause, and erasure makes the cast a no-op, so the original throwable propagates. The
        // RuntimeException return type lets callers write throw rethrow(...), which tells the
        // compiler the branch ends there.
        throw (T) thrown;
    }

}
