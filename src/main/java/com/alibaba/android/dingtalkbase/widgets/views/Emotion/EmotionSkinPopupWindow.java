/*
 * Shows a small popup above a touched emoji cell that offers either the emoji alone or a row of
 * its variants (the item's subItems). Horizontal finger movement highlights a variant, and on
 * release the choice is written back to the item, recorded in EmotionSkinManager and passed to the
 * click listener. The popup has two placement paths. showWithListMode and showWithPreview place
 * the window itself at the anchor. After applyStyle, canAcceptTarget and showPreviewPopup instead
 * place the content by margins inside a full-width transparent container. In list mode, the
 * highlighted variant gets a preview image that may be decoded in the background; loadGeneration
 * discards stale decodes. Most methods first ask InstrumentAPI.support with a string key; when it
 * answers true, they pass the receiver and arguments to ISurgeon.surgeon$dispatch and skip their
 * own body.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionGridItem;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.OnEmotionClickListener;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AbTestFlags;
import unnamed.AnimatedDrawableController;
import unnamed.AppLogger;
import unnamed.CollectionUtils4;
import unnamed.DensityUtils;
import unnamed.DeviceProfileChecker;
import unnamed.R;
import unnamed.EmojiFeatureGate;
import unnamed.EmotionItemBase;
import unnamed.EmotionParamsBuilder;
import unnamed.EmotionSkinManager;
import unnamed.EmotionTypeResolver;
import unnamed.ImageUrlUtils;
import unnamed.LocalEmotionItem;

public class EmotionSkinPopupWindow extends EmotionPanelPreviewPopupWindow {
    /**
     * Dispatcher consulted at the top of most methods. When InstrumentAPI.support reports a
     * handler for a method's key, that method's body does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Screen y of the visible content's top edge, which isOutsideVertically measures against. In
     * standalone placement this is the window's y. In preview placement it is the window y plus
     * the content's top margin.
     */
    public int popupY;
    public int popupWidth;
    public int popupHeight;
    /**
     * Width used for the left/right room checks and for pinning the popup in indexAt. It holds the
     * screen width in standalone placement and the root view width in preview placement.
     */
    public int containerWidth;
    /**
     * Screen x of the root view's left edge. It converts screen coordinates to root-relative ones
     * and feeds the legacy-device adjustments.
     */
    public int rootOffsetX;
    /**
     * Last x at which indexAt accepted a move. 0 means no touch has been seen yet, and reset
     * restores it to 0.
     */
    public float lastTouchX;
    /**
     * In list mode this is an index into itemViews and itemList. Otherwise fillItems stores an
     * index into currentItem.subItems here.
     */
    public int selectedIndex;
    /**
     * True when the current item has no subItems, so the single-emoji layout is used. Comparing it
     * with the new item decides whether contentView can be reused.
     */
    public boolean singleMode;
    /**
     * Set by applyHorizontalRule: whether the popup fits to the right of the anchor's centre.
     * indexAt reads it together with roomOnLeft.
     */
    public boolean roomOnRight;
    /**
     * Window content while preview mode is active. It is created by applyStyle and dropped by
     * reset; canAcceptTarget refuses to work while it is null.
     */
    public FrameLayout previewContainer;
    /**
     * Image view currently showing a preview. applyDecodedImage only accepts a decode that targets
     * this same view.
     */
    public ImageView previewImageView;
    /**
     * True when each variant in the row is backed by itemList and the highlighted one gets a live
     * preview image.
     */
    public boolean listMode;
    /**
     * Running animated preview, if any. invalidateLoads releases it before any newer load starts.
     */
    public AnimatedDrawableController animatedDrawable;
    // Incremented to discard the results of pending asynchronous preview decodes.
    public volatile int loadGeneration;
    /**
     * Window width from the last successful showPreviewPopup. A mismatch forces update() instead
     * of a plain relayout, and 0 forces one on the next show.
     */
    public int lastWindowWidth;
    /**
     * Window height from the last successful showPreviewPopup. applyStyle seeds it with the
     * tallest layout height, and it only grows until reset.
     */
    public int lastWindowHeight;
    public Context context;
    public View contentView;
    public OnEmotionClickListener clickListener;
    public EmotionGridItem currentItem;
    /**
     * Held weakly so the popup does not keep a detached grid cell alive. Readers must handle a
     * cleared reference.
     */
    public WeakReference<View> anchorRef;
    public int popupX;
    public String tag = "EmotionSkin";
    /**
     * One image view per non-null subItem, in row order. Separator views are not included.
     */
    public List<ImageView> itemViews = new ArrayList();
    /**
     * Filled only in list mode, in the same order as itemViews, so an index selects both the view
     * and its item.
     */
    public final List<EmotionGridItem> itemList = new ArrayList();
    /**
     * Lazily set to 80 dp in pixels on first use. 0 means not computed yet.
     */
    public int verticalSlop = 0;
    public boolean roomOnLeft = false;
    /**
     * Cached result of DeviceProfileChecker; null until adjustForDecor or adjustTouchX first runs.
     */
    public Boolean legacyDevice = null;
    /**
     * Read once when the popup is constructed. It enables dismissing single-emoji popups on cancel
     * or when the finger leaves the anchor.
     */
    public final boolean newStyleEnabled = AbTestFlags.isChatMenuNewStyleEnabled();
    /**
     * Set by applyStyle. Style 2 selects the v2 layouts, 34 dp items and a 22 dp offset, while
     * style 1 forces the dark background.
     */
    public int previewStyle = 0;
    /**
     * Index of the item whose preview is shown, or -1 for none. clearPreview uses it to restore
     * that item's static image.
     */
    public int previewIndex = -1;
    /**
     * Sentinel that never equals a real window y, so the next preview show counts as a changed
     * window.
     */
    public int lastWindowY = Integer.MIN_VALUE;

    public EmotionSkinPopupWindow(Context context) {
        super(context);
        init(context);
    }

    public EmotionSkinPopupWindow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public EmotionSkinPopupWindow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * The window takes no focus and no touches, so events reach this class only when a caller
     * feeds them to onTouch. The transparent drawable and the -2 (WRAP_CONTENT) size let the
     * inflated layout define the shape. Input method mode 2 is INPUT_METHOD_NOT_NEEDED and soft
     * input mode 48 is SOFT_INPUT_ADJUST_NOTHING, so the keyboard neither covers nor resizes the
     * popup.
     */
    public final void init(Context context) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1535482244")) {
            this.context = context;
            setFocusable(false);
            setTouchable(false);
            setOutsideTouchable(false);
            setBackgroundDrawable(new ColorDrawable(0));
            setWidth(-2);
            setHeight(-2);
            setInputMethodMode(2);
            setSoftInputMode(48);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, context};
        iSurgeon.surgeon$dispatch("1535482244", objArr);
    }

    public void setOnEmotionClickListener(OnEmotionClickListener onEmotionClickListener) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1395161869")) {
            this.clickListener = onEmotionClickListener;
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, onEmotionClickListener};
        iSurgeon.surgeon$dispatch("1395161869", objArr);
    }

    public boolean isVisible() {
        if (InstrumentAPI.support(this.$surgeonFlag, "2063081368")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            return ((Boolean) iSurgeon.surgeon$dispatch("2063081368", objArr)).booleanValue();
        }
        return isShowing();
    }

    /**
     * Standalone show with the theme background and no list mode.
     */
    public EmotionSkinPopupWindow showWithItem(View view, EmotionGridItem emotionGridItem) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1514098773")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("1514098773", objArr);
        }
        return showWithListMode(view, emotionGridItem, false, false);
    }

    /**
     * Same as showWithItem, except that forceDark picks the dark background even under a light
     * theme.
     */
    public EmotionSkinPopupWindow showWithFlag(View view, EmotionGridItem emotionGridItem, boolean forceDark) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1777088631")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem, Boolean.valueOf(forceDark)};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-1777088631", objArr);
        }
        return showWithListMode(view, emotionGridItem, forceDark, false);
    }

    /**
     * List mode is requested only when the inherited isPreviewAllowed permits previews.
     * showWithListMode further limits it to items that have variants.
     */
    public EmotionSkinPopupWindow showForPreview(View view, EmotionGridItem emotionGridItem) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-726216122")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-726216122", objArr);
        }
        return showWithListMode(view, emotionGridItem, false, isPreviewAllowed());
    }

    /**
     * Standalone placement: it fills the content, measures it, centres it horizontally on the
     * anchor and shows the window at screen coordinates. It returns null, showing nothing, when
     * the view or item is null. Otherwise it returns this, even when the pointer rule fails and
     * nothing is shown.
     */
    public final EmotionSkinPopupWindow showWithListMode(View view, EmotionGridItem emotionGridItem, boolean forceDark, boolean listModeRequested) {
        int layoutRes;
        if (InstrumentAPI.support(this.$surgeonFlag, "-724683051")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem, Boolean.valueOf(forceDark), Boolean.valueOf(listModeRequested)};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-724683051", objArr);
        } else if (view == null || emotionGridItem == null) {
            return null;
        } else {
            // Drops any earlier preview and pending decode before the item and mode fields are
            // overwritten.
            if (isPreviewAllowed()) {
                clearPreview(false);
            }
            this.anchorRef = new WeakReference<>(view);
            this.currentItem = emotionGridItem;
            boolean isEmpty = CollectionUtils4.isEmpty(emotionGridItem.subItems);
            if (isPreviewAllowed()) {
                // When previews are not allowed, listMode and itemList keep their earlier values.
                this.listMode = listModeRequested && !isEmpty;
                this.itemList.clear();
            }
            // Inflates only on the first show or when switching between the single and the variant
            // layout. Otherwise the existing view is refilled in place.
            if (isEmpty != this.singleMode || this.contentView == null) {
                this.singleMode = isEmpty;
                if (isEmpty) {
                    layoutRes = R.layout.popup_emotion_single_selector;
                } else {
                    layoutRes = R.layout.popup_emotion_skin_selector;
                }
                this.contentView = View.inflate(this.context, layoutRes, null);
            }
            View backgroundView = null;
            View pointerView = null;
            if (this.singleMode) {
                ImageView imageView = (ImageView) this.contentView.findViewById(R.id.emoji_item);
                backgroundView = this.contentView.findViewById(R.id.root_view);
                // Builds the image request parameters from the item's extra data with the
                // CUSTOM_EMOTION type.
                Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, this.currentItem.extra, null);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                loadSingleImage(imageView, this.currentItem, imageMagician, build);
            } else {
                LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_item_list);
                backgroundView = linearLayout;
                pointerView = this.contentView.findViewById(R.id.iv_touch_back);
                fillItemsDefault(linearLayout, this.currentItem);
            }
            setContentView(this.contentView);
            applyBackground(backgroundView, pointerView, forceDark, this.singleMode);
            try {
                // Measuring with 0, 0 uses UNSPECIFIED specs to get the layout's natural size. A
                // failure is only logged, and the measured sizes are read anyway.
                this.contentView.measure(0, 0);
            } catch (Throwable th) {
                AppLogger.error("dingtalkbase", this.tag, StringUtils.concat("skin popup measure error", th.getMessage()));
            }
            this.popupHeight = this.contentView.getMeasuredHeight();
            this.popupWidth = this.contentView.getMeasuredWidth();
            this.containerWidth = DensityUtils.screenWidth(this.context);
            int[] anchorLocation = new int[2];
            int[] rootLocation = new int[2];
            view.getLocationOnScreen(anchorLocation);
            View findRootView = findRootView(view);
            findRootView.getLocationOnScreen(rootLocation);
            this.rootOffsetX = rootLocation[0];
            int width = view.getWidth();
            // On legacy devices the anchor x is shifted by the root offset, and the same shifted
            // value is passed to applyHorizontalRule.
            int adjustForDecor = adjustForDecor(anchorLocation[0]);
            // Centres the content on the anchor. For example, anchor x 100, width 60 and content
            // width 200 give 100 + 30 - 100 = 30.
            this.popupX = (adjustForDecor + (width / 2)) - (this.popupWidth / 2);
            // Places the content so its bottom sits 25 dp below the anchor's vertical centre. At
            // density 3 (75 px), anchor y 500, height 60 and content height 120 give 500 + 30 - 45
            // = 485, so the bottom is at 605.
            this.popupY = (anchorLocation[1] + (view.getHeight() / 2)) - (this.popupHeight - DensityUtils.dp2px(this.context, 25.0f));
            // The single layout has no pointer and always shows. The variant row is not shown when
            // neither side of the anchor has room for it.
            if (!this.singleMode && !applyHorizontalRule(pointerView, adjustForDecor, this.popupX, this.popupWidth, width)) {
                AppLogger.error("dingtalkbase", this.tag, "skin popup showAtLocation error");
            } else {
                showAtLocation(findRootView, 0, this.popupX, this.popupY);
                DensityUtils.vibrate(null, 30L);
                // Previews the variant that fillItems preselected so the larger image is visible
                // straight away.
                if (this.listMode && isShowing()) {
                    showPreviewAt(this.selectedIndex);
                }
            }
            return this;
        }
    }

    /**
     * Standalone placement with the v2 layouts. It always runs in non-list mode and uses the 22 dp
     * offset in showAnchored. Like showWithListMode it returns null only for null arguments.
     */
    public EmotionSkinPopupWindow showWithPreview(ImageView imageView, EmotionGridItem emotionGridItem) {
        int layoutRes;
        if (InstrumentAPI.support(this.$surgeonFlag, "94239249")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("94239249", objArr);
        } else if (imageView == null || emotionGridItem == null) {
            return null;
        } else {
            // Clears preview state here rather than honouring a requested list mode, so itemList
            // stays empty for this path.
            if (isPreviewAllowed()) {
                clearPreview(false);
                this.listMode = false;
                this.itemList.clear();
            }
            this.anchorRef = new WeakReference<>(imageView);
            this.currentItem = emotionGridItem;
            boolean isEmpty = CollectionUtils4.isEmpty(emotionGridItem.subItems);
            if (isEmpty != this.singleMode || this.contentView == null) {
                this.singleMode = isEmpty;
                if (isEmpty) {
                    layoutRes = R.layout.popup_emotion_single_selector_v2;
                } else {
                    layoutRes = R.layout.popup_emotion_skin_selector_v2;
                }
                this.contentView = View.inflate(this.context, layoutRes, null);
            }
            bindContent();
            setContentView(this.contentView);
            showAnchored(imageView);
            return this;
        }
    }

    @Override
    @Nullable
    public EmotionGridItem getSelectedSkinModel() {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1001246490")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            return (EmotionGridItem) iSurgeon.surgeon$dispatch("-1001246490", objArr);
        }
        return selectItem(this.selectedIndex, false);
    }

    @Override
    public void dismiss() {
        // State is cleared before the window closes, so a later show starts from a blank selection
        // and geometry.
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1434183449")) {
            reset();
            super.dismiss();
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this};
        iSurgeon.surgeon$dispatch("-1434183449", objArr);
    }

    @Override
    public boolean canAcceptTarget(@NonNull EmotionPanelPreviewPopupWindow.PreviewTarget previewTarget, boolean skinLocked) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1966591064")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, previewTarget, Boolean.valueOf(skinLocked)};
            return ((Boolean) iSurgeon.surgeon$dispatch("1966591064", objArr)).booleanValue();
        } else if (!isPreviewAllowed() || this.previewContainer == null) {
            return false;
        } else {
            // A fresh variant row starts without a preview, at index 0, and with no touch history,
            // so the first move is measured from scratch.
            if (skinLocked) {
                clearPreview(false);
                this.selectedIndex = 0;
                this.lastTouchX = 0.0f;
            }
            this.listMode = skinLocked;
            View anchorView = previewTarget.getAnchorView();
            EmotionGridItem itemModel = previewTarget.getItemModel();
            this.anchorRef = new WeakReference<>(anchorView);
            this.currentItem = itemModel;
            boolean wasSingleMode = this.singleMode;
            this.singleMode = true ^ skinLocked;
            boolean v2Style = this.previewStyle == 2;
            // The list layout is always inflated afresh. Single content reuses the existing view
            // when it already holds single content.
            boolean reinflate = skinLocked || this.contentView == null || !wasSingleMode;
            ImageView imageView = null;
            if (reinflate) {
                // The layout is chosen by two flags: skinLocked picks the variant row over the
                // single emoji, and style 2 picks the v2 form of either.
                this.contentView = View.inflate(this.context, skinLocked ? v2Style ? R.layout.popup_emotion_skin_selector_v2 : R.layout.popup_emotion_skin_selector : v2Style ? R.layout.popup_emotion_single_selector_v2 : R.layout.popup_emotion_single_selector, null);
            }
            if (skinLocked) {
                LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_item_list);
                View findViewById = this.contentView.findViewById(R.id.iv_touch_back);
                if (linearLayout == null || findViewById == null) {
                    return false;
                }
                // fillItems fills itemList only because listMode was set just above. An empty
                // itemList means the target had no usable variants.
                fillItems(linearLayout, itemModel, v2Style ? 2 : 1);
                if (this.itemList.isEmpty()) {
                    return false;
                }
                // v2 layouts receive no background from applyBackground. Otherwise previewStyle 1
                // forces the dark drawables.
                if (!v2Style) {
                    applyBackground(linearLayout, findViewById, this.previewStyle == 1, false);
                }
            } else {
                imageView = (ImageView) this.contentView.findViewById(R.id.emoji_item);
                if (imageView == null) {
                    return false;
                }
                if (!v2Style) {
                    applyBackground(this.contentView.findViewById(R.id.root_view), null, this.previewStyle == 1, true);
                }
            }
            // A newly inflated view replaces the container's only child and wraps its content.
            // showPreviewPopup then positions it through these layout params.
            if (reinflate) {
                this.previewContainer.removeAllViews();
                FrameLayout frameLayout = this.previewContainer;
                frameLayout.addView(this.contentView, -2, -2);
            }
            // 22 dp is the bottom offset below the anchor centre for v2, and 25 dp is used
            // otherwise.
            if (!showPreviewPopup(anchorView, v2Style ? 22 : 25)) {
                return false;
            }
            // The variant row previews the preselected variant, while the single layout previews
            // the target item directly in its image view.
            if (skinLocked) {
                showPreviewAt(this.selectedIndex);
            } else {
                showPreviewImage(imageView, itemModel);
            }
            return true;
        }
    }

    @Override
    public void resetView() {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1624331245")) {
            reset();
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this};
        iSurgeon.surgeon$dispatch("-1624331245", objArr);
    }

    @Override
    public void applyStyle(int style) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1363594136")) {
            this.contentView = null;
            this.previewStyle = style;
            this.lastWindowWidth = 0;
            this.lastWindowHeight = measureContentHeight(style == 2);
            this.lastWindowY = Integer.MIN_VALUE;
            this.previewContainer = new FrameLayout(this.context);
            this.previewContainer.setBackgroundColor(0);
            this.previewContainer.setClipChildren(false);
            this.previewContainer.setClipToPadding(false);
            setContentView(this.previewContainer);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(style)};
        iSurgeon.surgeon$dispatch("1363594136", objArr);
    }

    /**
     * Drives the popup from touches forwarded by the caller. It returns false only for a null
     * event or a hidden window. While an inherited target is active, the event goes to
     * handleTouchEvent; otherwise every event is consumed. Action 1 is ACTION_UP, 2 is ACTION_MOVE
     * and 3 is ACTION_CANCEL.
     */
    public boolean onTouch(MotionEvent motionEvent) {
        if (InstrumentAPI.support(this.$surgeonFlag, "883742200")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, motionEvent};
            return ((Boolean) iSurgeon.surgeon$dispatch("883742200", objArr)).booleanValue();
        } else if (motionEvent == null || !isShowing()) {
            return false;
        } else {
            if (hasActiveTarget()) {
                return handleTouchEvent(motionEvent);
            }
            // Any event far above or below the content closes the popup before the action is even
            // looked at.
            if (isOutsideVertically(motionEvent.getRawY())) {
                dismiss();
                return true;
            }
            int action = motionEvent.getAction();
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        // ACTION_DOWN and other actions are consumed without changing anything.
                        return true;
                    }
                    // Cancel dismisses only a single-emoji popup under the new style. A variant
                    // row stays open.
                    if (this.newStyleEnabled && this.singleMode) {
                        dismiss();
                        return true;
                    }
                    return true;
                } else if (!this.singleMode) {
                    moveSelection(motionEvent.getRawX());
                    return true;
                } else {
                    // In the new style, dragging more than 4 dp outside the anchor cell closes a
                    // single-emoji popup.
                    if (this.newStyleEnabled && isOutsideAnchor(motionEvent)) {
                        dismiss();
                    }
                    return true;
                }
            }
            // Releasing over a variant row commits the highlighted variant and notifies the
            // listener. The popup is always dismissed on release.
            if (!this.singleMode) {
                selectAndNotify(this.selectedIndex);
            }
            dismiss();
            return true;
        }
    }

    @Override
    public boolean isOutsideVertically(float rawY) {
        if (InstrumentAPI.support(this.$surgeonFlag, "808872220")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(rawY)};
            return ((Boolean) iSurgeon.surgeon$dispatch("808872220", objArr)).booleanValue();
        }
        if (this.verticalSlop == 0) {
            this.verticalSlop = DensityUtils.dp2px(this.context, 80.0f);
        }
        return rawY < ((float) (this.popupY - this.verticalSlop)) || rawY > ((float) ((this.popupY + this.popupHeight) + this.verticalSlop));
    }

    @Override
    public void moveSelection(float rawX) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "442543189")) {
            if (CollectionUtils4.isEmpty(this.itemViews)) {
                return;
            }
            int indexAt = indexAt(hasActiveTarget() ? rawX - this.rootOffsetX : adjustTouchX(rawX));
            if (indexAt == this.selectedIndex) {
                return;
            }
            for (int i = 0; i < this.itemViews.size(); i++) {
                ImageView imageView = this.itemViews.get(i);
                if (imageView != null) {
                    imageView.setSelected(i == indexAt);
                }
            }
            this.selectedIndex = indexAt;
            // In list mode the preview follows the highlight. showPreviewAt restores the previous
            // variant's static image first.
            if (this.listMode) {
                showPreviewAt(indexAt);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Float.valueOf(rawX)};
        iSurgeon.surgeon$dispatch("442543189", objArr);
    }

    /**
     * Returns the popup to its initial state. Preview teardown runs only if something from preview
     * mode exists. Dropping previewContainer means preview mode has to be entered again through
     * applyStyle, and the window size goes back to WRAP_CONTENT (-2). The anchor reference is
     * cleared rather than replaced, so selectItem and isOutsideAnchor find no view.
     */
    public final void reset() {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1971729091")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            iSurgeon.surgeon$dispatch("-1971729091", objArr);
            return;
        }
        if (this.previewContainer != null || this.listMode || this.previewImageView != null || this.animatedDrawable != null) {
            clearPreview(false);
            FrameLayout frameLayout = this.previewContainer;
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                this.previewContainer = null;
                this.contentView = null;
                setWidth(-2);
                setHeight(-2);
            }
            this.lastWindowWidth = 0;
            this.lastWindowHeight = 0;
            this.lastWindowY = Integer.MIN_VALUE;
            this.listMode = false;
            this.itemList.clear();
        }
        this.selectedIndex = 0;
        this.itemViews.clear();
        this.currentItem = null;
        this.popupX = 0;
        this.popupY = 0;
        this.popupWidth = 0;
        this.popupHeight = 0;
        this.rootOffsetX = 0;
        this.lastTouchX = 0.0f;
        this.roomOnRight = false;
        this.roomOnLeft = false;
        WeakReference<View> weakReference = this.anchorRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    /**
     * Preview placement: the window spans the root view's full width and is as tall as the tallest
     * content seen so far. The content is positioned inside it with left and top margins. It
     * returns false when the content measures to zero, the root cannot be found, the pointer rule
     * fails or the window call throws. Precondition: contentView is a child of previewContainer,
     * so its layout params are FrameLayout ones.
     */
    public final boolean showPreviewPopup(View anchorView, int offsetDp) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1413721746")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, anchorView, Integer.valueOf(offsetDp)};
            return ((Boolean) iSurgeon.surgeon$dispatch("1413721746", objArr)).booleanValue();
        }
        try {
            this.contentView.measure(0, 0);
        } catch (Throwable th) {
            logError("emotion preview popup measure error", th);
            return false;
        }
        this.popupHeight = this.contentView.getMeasuredHeight();
        this.popupWidth = this.contentView.getMeasuredWidth();
        if (this.popupWidth > 0 && this.popupHeight > 0) {
            View findRootView = findRootView(anchorView);
            if (findRootView == null) {
                return false;
            }
            int[] anchorLocation = new int[2];
            int[] rootLocation = new int[2];
            anchorView.getLocationOnScreen(anchorLocation);
            findRootView.getLocationOnScreen(rootLocation);
            this.rootOffsetX = rootLocation[0];
            int width = findRootView.getWidth();
            // A root that is not laid out yet reports width 0, so the screen width is used
            // instead.
            if (width <= 0) {
                width = DensityUtils.screenWidth(this.context);
            }
            // Taking the maximum keeps the window from shrinking when switching from taller to
            // shorter content within one preview session.
            int max = Math.max(this.lastWindowHeight, this.popupHeight);
            if (width > 0 && max > 0) {
                // Root-relative anchor x. The content is centred on the anchor and then clamped
                // inside the root: width 1080, content 600, anchor x 900 and width 120 give 900 +
                // 60 - 300 = 660, which is clamped to 480.
                int anchorX = anchorLocation[0] - this.rootOffsetX;
                int anchorWidth = anchorView.getWidth();
                int contentWidth = this.popupWidth;
                this.popupX = Math.max(0, Math.min((anchorWidth / 2) + anchorX - (contentWidth / 2), Math.max(0, width - contentWidth)));
                // windowY is the screen y of the window top. The window bottom sits offsetDp dp below the
                // anchor's vertical centre: 22 dp for style 2 and 25 dp otherwise.
                int windowY = (anchorLocation[1] + (anchorView.getHeight() / 2)) - (max - DensityUtils.dp2px(this.context, offsetDp));
                // Compared against the last applied geometry so that an unchanged window only
                // needs a relayout instead of update().
                boolean windowChanged = this.lastWindowWidth != width || this.lastWindowHeight != max || this.lastWindowY != windowY;
                // topMargin is the content's top margin inside the window. popupY then holds the
                // content's screen top, which isOutsideVertically relies on. For example, max 300
                // with popupHeight 180 gives a margin of 120.
                int topMargin = max - this.popupHeight;
                this.popupY = windowY + topMargin;
                this.containerWidth = width;
                if (!this.singleMode && !applyHorizontalRule(this.contentView.findViewById(R.id.iv_touch_back), anchorX, this.popupX, this.popupWidth, anchorView.getWidth())) {
                    return false;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
                // 51 is Gravity.TOP | Gravity.LEFT, so the margins measure from the container's
                // top-left corner.
                layoutParams.gravity = 51;
                layoutParams.leftMargin = this.popupX;
                layoutParams.topMargin = topMargin;
                this.contentView.setLayoutParams(layoutParams);
                try {
                    setWidth(width);
                    setHeight(max);
                    if (isShowing()) {
                        if (windowChanged) {
                            update(0, windowY, width, max);
                        } else {
                            this.previewContainer.requestLayout();
                            this.previewContainer.invalidate();
                        }
                    } else {
                        // The first show puts the window at x 0 because the window spans the whole
                        // root width and the content's own x lives in leftMargin.
                        showAtLocation(findRootView, 0, 0, windowY);
                        DensityUtils.vibrate(null, 30L);
                    }
                    // Recorded only after success, so a failed call leaves the previous geometry
                    // as the comparison base.
                    this.lastWindowWidth = width;
                    this.lastWindowHeight = max;
                    this.lastWindowY = windowY;
                    return true;
                } catch (Throwable th) {
                    logError("emotion preview popup location error", th);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Standalone placement for showWithPreview. It follows the same steps as the placement in
     * showWithListMode, but puts the content's bottom 22 dp below the anchor centre. Precondition:
     * contentView has been filled and set. The window is not shown when the variant row has no
     * room on either side.
     */
    public final void showAnchored(ImageView imageView) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1253374341")) {
            try {
                this.contentView.measure(0, 0);
            } catch (Throwable th) {
                AppLogger.error("dingtalkbase", this.tag, StringUtils.concat("skin popup measure error", th.getMessage()));
            }
            this.popupHeight = this.contentView.getMeasuredHeight();
            this.popupWidth = this.contentView.getMeasuredWidth();
            this.containerWidth = DensityUtils.screenWidth(this.context);
            int[] anchorLocation = new int[2];
            int[] rootLocation = new int[2];
            imageView.getLocationOnScreen(anchorLocation);
            View findRootView = findRootView(imageView);
            findRootView.getLocationOnScreen(rootLocation);
            this.rootOffsetX = rootLocation[0];
            int width = imageView.getWidth();
            int adjustForDecor = adjustForDecor(anchorLocation[0]);
            this.popupX = (adjustForDecor + (width / 2)) - (this.popupWidth / 2);
            this.popupY = (anchorLocation[1] + (imageView.getHeight() / 2)) - (this.popupHeight - DensityUtils.dp2px(this.context, 22.0f));
            View findViewById = this.contentView.findViewById(R.id.iv_touch_back);
            if (this.singleMode || applyHorizontalRule(findViewById, adjustForDecor, this.popupX, this.popupWidth, width)) {
                showAtLocation(findRootView, 0, this.popupX, this.popupY);
                DensityUtils.vibrate(null, 30L);
                return;
            }
            AppLogger.error("dingtalkbase", this.tag, "skin popup showAtLocation error");
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, imageView};
        iSurgeon.surgeon$dispatch("-1253374341", objArr);
    }

    /**
     * Fills the v2 content for currentItem, which must be non-null. A single emoji loads through
     * loadSingleImage, and variants fill the row with item style 2.
     */
    public final void bindContent() {
        if (InstrumentAPI.support(this.$surgeonFlag, "754028022")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            iSurgeon.surgeon$dispatch("754028022", objArr);
        } else if (this.singleMode) {
            ImageView imageView = (ImageView) this.contentView.findViewById(R.id.emoji_item);
            Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, this.currentItem.extra, null);
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            loadSingleImage(imageView, this.currentItem, imageMagician, build);
        } else {
            fillItems((LinearLayout) this.contentView.findViewById(R.id.layout_item_list), this.currentItem, 2);
        }
    }

    /**
     * Commits the variant at index as a user choice, including the listener callback.
     */
    public final void selectAndNotify(int index) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1013776448")) {
            selectItem(index, true);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(index)};
        iSurgeon.surgeon$dispatch("1013776448", objArr);
    }

    /**
     * Fills the row with the default item style 1 (38 dp).
     */
    public final void fillItemsDefault(LinearLayout linearLayout, EmotionGridItem emotionGridItem) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-993213707")) {
            fillItems(linearLayout, emotionGridItem, 1);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, linearLayout, emotionGridItem};
        iSurgeon.surgeon$dispatch("-993213707", objArr);
    }

    /**
     * Rebuilds the variant row for the item: one square view per non-null subItem with a 2 dp
     * right margin, plus a separator after the first one when there is more than one. Null
     * arguments or an item without subItems leave the row and lists untouched. The selected key
     * falls back to the item's own key when it has none.
     */
    public final void fillItems(LinearLayout linearLayout, EmotionGridItem emotionGridItem, int style) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-724824402")) {
            if (emotionGridItem != null && linearLayout != null && !CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                String selectedKey = TextUtils.isEmpty(emotionGridItem.selectedKey) ? emotionGridItem.key : emotionGridItem.selectedKey;
                int itemSize = itemSize(style);
                int dp2px = DensityUtils.dp2px(this.context, 2.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.rightMargin = dp2px;
                linearLayout.removeAllViews();
                this.itemViews.clear();
                this.itemList.clear();
                // List mode starts from index 0 so that the fallback below applies when no variant
                // matches.
                if (this.listMode) {
                    this.selectedIndex = 0;
                }
                boolean selectionFound = false;
                for (int i = 0; i < emotionGridItem.subItems.size(); i++) {
                    EmotionGridItem subItem = emotionGridItem.subItems.get(i);
                    if (subItem != null) {
                        View inflate = LayoutInflater.from(this.context).inflate(itemLayoutRes(style), null);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.emoji_item);
                        boolean equals = TextUtils.equals(selectedKey, subItem.key);
                        // In list mode only the first matching variant is selected and the index
                        // counts views. Otherwise every match is marked selected, and
                        // selectedIndex ends on the last matching subItems index.
                        if (this.listMode && selectionFound) {
                            equals = false;
                        }
                        if (equals) {
                            this.selectedIndex = this.listMode ? this.itemViews.size() : i;
                            if (this.listMode) {
                                selectionFound = true;
                            }
                        }
                        imageView.setSelected(equals);
                        Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, subItem.extra, null);
                        // List-mode views load plain paths and record the item for previews. Other
                        // views use the network-aware loader.
                        if (this.listMode) {
                            loadItemImage(imageView, subItem, imageMagician, build, false);
                            this.itemList.add(subItem);
                        } else {
                            loadEmotionImage(imageView, subItem, imageMagician, build);
                        }
                        this.itemViews.add(imageView);
                        linearLayout.addView(inflate, layoutParams);
                        // A 1 px by 20 dp separator follows the first variant. With subItems A, B
                        // and C, the row reads A, separator, B, C.
                        if (i == 0 && emotionGridItem.subItems.size() > 1) {
                            View view = new View(this.context);
                            view.setBackgroundColor(this.context.getResources().getColor(R.color.ui_common_level4_base_color));
                            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(1, DensityUtils.dp2px(this.context, 20.0f));
                            separatorParams.leftMargin = dp2px;
                            separatorParams.rightMargin = dp2px;
                            linearLayout.addView(view, separatorParams);
                        }
                    }
                }
                // Ensures list mode always has exactly one highlighted variant when the row is not
                // empty.
                if (this.listMode && !selectionFound && !this.itemViews.isEmpty()) {
                    this.selectedIndex = 0;
                    this.itemViews.get(0).setSelected(true);
                }
            }
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, linearLayout, emotionGridItem, Integer.valueOf(style)};
            iSurgeon.surgeon$dispatch("-724824402", objArr);
        }
    }

    /**
     * Maps a screen x to a variant index. The first call only seeds lastTouchX, so the first touch
     * keeps the current selection. Later moves of under 20 px from the last accepted x also keep
     * it. A missing item or one without variants gives 0.
     */
    public final int indexAt(float rawX) {
        int index = 0;
        if (InstrumentAPI.support(this.$surgeonFlag, "203378090")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(rawX)};
            return ((Integer) iSurgeon.surgeon$dispatch("203378090", objArr)).intValue();
        }
        if (this.lastTouchX == 0.0f) {
            this.lastTouchX = rawX;
        }
        // Ignore small movements to avoid jitter between neighbouring items.
        if (Math.abs(rawX - this.lastTouchX) < 20.0f) {
            return this.selectedIndex;
        }
        EmotionGridItem emotionGridItem = this.currentItem;
        if (emotionGridItem != null && !CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
            int count;
            if (this.listMode) {
                count = this.itemList.size();
            } else {
                count = this.currentItem.subItems.size();
            }
            if (count <= 0) {
                return 0;
            }
            this.lastTouchX = rawX;
            int popupLeft = this.popupX;
            // When only one side had room, the popup is taken to be pinned to that screen edge
            // instead of sitting at popupX. Room only on the left aligns it to the right edge, and
            // room only on the right puts it at 0.
            if (!(this.roomOnLeft && this.roomOnRight) && (this.roomOnLeft || this.roomOnRight)) {
                if (this.roomOnLeft) {
                    popupLeft = this.containerWidth - this.popupWidth;
                } else {
                    popupLeft = 0;
                }
            }
            float popupLeftEdge = popupLeft;
            // Each variant owns an equal slot, using integer division of the width. With left 100,
            // width 300 and 5 variants the slots are 60 px wide, so x 250 gives floor(150 / 60) =
            // 2. Touches left of the popup give 0, and touches right of it give the last index.
            if (rawX > popupLeftEdge && rawX < ((float) (popupLeft + this.popupWidth))) {
                return Math.min(Math.max(0, (int) Math.floor((rawX - popupLeftEdge) / (this.popupWidth / count))), count - 1);
            }
            if (rawX > ((float) (popupLeft + this.popupWidth))) {
                index = count - 1;
            }
        }
        return index;
    }

    /**
     * Cancels the current preview: pending decodes become stale, any animation is released, and
     * the preview view's image binding is cleared. With restoreImage, the previously previewed
     * list item gets its static image back. previewIndex is read before it is reset for that
     * purpose.
     */
    public final void clearPreview(boolean restoreImage) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1067646715")) {
            int lastIndex = this.previewIndex;
            invalidateLoads();
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (this.previewImageView != null) {
                imageMagician.setImageDrawable(this.previewImageView, null, null);
                this.previewImageView = null;
            }
            this.previewIndex = -1;
            if (restoreImage && lastIndex >= 0 && lastIndex < this.itemViews.size() && lastIndex < this.itemList.size()) {
                ImageView imageView = this.itemViews.get(lastIndex);
                EmotionGridItem emotionGridItem = this.itemList.get(lastIndex);
                loadItemImage(imageView, emotionGridItem, imageMagician, EmotionParamsBuilder.build("CUSTOM_EMOTION", null, emotionGridItem.extra, null), false);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Boolean.valueOf(restoreImage)};
        iSurgeon.surgeon$dispatch("1067646715", objArr);
    }

    /**
     * Previews itemList[index] in its own row view. Out-of-range indexes, a non-list mode or
     * disallowed previews do nothing. The earlier preview is restored before previewIndex moves.
     */
    public final void showPreviewAt(int index) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "927310639")) {
            if (isPreviewAllowed() && this.listMode && index >= 0 && index < this.itemViews.size() && index < this.itemList.size()) {
                clearPreview(true);
                ImageView imageView = this.itemViews.get(index);
                EmotionGridItem emotionGridItem = this.itemList.get(index);
                if (imageView != null && emotionGridItem != null) {
                    this.previewIndex = index;
                    showPreviewImage(imageView, emotionGridItem);
                    return;
                }
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(index)};
        iSurgeon.surgeon$dispatch("927310639", objArr);
    }

    /**
     * Loads a preview image into imageView. The animated path is taken only when the webp feature
     * is on, the device runs API 28 (P) or later, and the item's local path names an existing
     * file. Otherwise the image loads through loadImage at once. On the animated path the view is
     * cleared, and a background task decodes the file at the view's measured size.
     */
    public final void showPreviewImage(final ImageView imageView, final EmotionGridItem emotionGridItem) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1141105134")) {
            if (imageView == null || emotionGridItem == null) {
                return;
            }
            invalidateLoads();
            this.previewImageView = imageView;
            final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            final Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, emotionGridItem.extra, null);
            EmotionItemBase emotionItemBase = emotionGridItem.itemBase;
            final LocalEmotionItem localEmotionItem = emotionItemBase instanceof LocalEmotionItem ? (LocalEmotionItem) emotionItemBase : null;
            final String localPath = localEmotionItem == null ? null : localEmotionItem.getLocalPath();
            if (!EmojiFeatureGate.isChatEmojiWebpEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
                loadImage(imageView, emotionGridItem, imageMagician, build, localEmotionItem);
                return;
            }
            imageMagician.setImageDrawable(imageView, null, null);
            com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
            EmotionItemBase itemBase = emotionGridItem.itemBase;
            if (itemBase != null) {
                imageView.setContentDescription(itemBase.getTalkBackDescription());
            }
            // The generation and pending count are captured now and compared on the worker thread
            // and again on the UI thread. Any later invalidateLoads or a pending-count change
            // turns the result into a no-op.
            final int generation = this.loadGeneration;
            final int pendingCount = EmojiFeatureGate.getPendingCount();
            final int measuredWidth = imageView.getMeasuredWidth();
            final int measuredHeight = imageView.getMeasuredHeight();
            DensityUtils.getExecutor(this.tag).start(new Runnable() {
                public void run() {
                    EmotionSkinPopupWindow.this.decodeInBackground(generation, pendingCount, localPath, measuredWidth, measuredHeight, imageView, imageMagician, emotionGridItem, build, localEmotionItem);
                }
            });
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem};
            iSurgeon.surgeon$dispatch("1141105134", objArr);
        }
    }

    /**
     * Runs on the executor thread. It rechecks the captured values before decoding to skip work
     * whose result would be discarded, then posts the drawable to the view's thread.
     */
    private void decodeInBackground(final int generation, final int pendingCount, final String localPath, final int width, final int height, final ImageView imageView, final ImageMagician imageMagician, final EmotionGridItem emotionGridItem, final Map<String, String> map, final LocalEmotionItem localEmotionItem) {
        if (generation == this.loadGeneration && pendingCount == EmojiFeatureGate.getPendingCount() && EmojiFeatureGate.isChatEmojiWebpEnabled()) {
            final Drawable loadDrawable = AnimatedDrawableController.decodeFile(localPath, width, height);
            imageView.post(new Runnable() {
                public void run() {
                    EmotionSkinPopupWindow.this.applyDecodedImage(generation, pendingCount, imageView, loadDrawable, imageMagician, emotionGridItem, map, localEmotionItem);
                }
            });
        }
    }

    /**
     * Runs on the view's thread. The decoded drawable is applied only if no newer load began, the
     * feature is still on, this view is still the preview target and the window is showing. When
     * the controller cannot be created or its animation does not start, the static image loads
     * instead. A started controller is kept so invalidateLoads can release it.
     */
    private void applyDecodedImage(int generation, int pendingCount, ImageView imageView, Drawable drawable, ImageMagician imageMagician, EmotionGridItem emotionGridItem, Map<String, String> map, LocalEmotionItem localEmotionItem) {
        if (generation != this.loadGeneration || pendingCount != EmojiFeatureGate.getPendingCount() || !EmojiFeatureGate.isChatEmojiWebpEnabled() || this.previewImageView != imageView || !isShowing()) {
            return;
        }
        AnimatedDrawableController create = AnimatedDrawableController.create(drawable, imageView);
        if (create != null) {
            imageMagician.setImageDrawable(imageView, null, null);
            com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, create.getDrawableInstance());
            if (create.startAnimation()) {
                this.animatedDrawable = create;
                return;
            }
            create.release();
        }
        loadImage(imageView, emotionGridItem, imageMagician, map, localEmotionItem);
    }

    /**
     * Must run before any new preview load. The volatile increment is what background decodes
     * compare against. Releasing the old animation here stops it from continuing on a view that is
     * about to be reused.
     */
    public final void invalidateLoads() {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1441785787")) {
            this.loadGeneration++;
            AnimatedDrawableController animatedDrawableController = this.animatedDrawable;
            if (animatedDrawableController != null) {
                animatedDrawableController.release();
                this.animatedDrawable = null;
            }
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            iSurgeon.surgeon$dispatch("1441785787", objArr);
        }
    }

    /**
     * Static fallback for previews. Local items load their path directly. Other items use the
     * fallback path when the main path is empty, and the network-aware loader otherwise. For
     * resource-backed items, the image loader's binding on the view is cleared before a loader
     * sets the resource.
     */
    public final void loadImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map, LocalEmotionItem localEmotionItem) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-356850679")) {
            if (localEmotionItem != null) {
                loadItemImage(imageView, emotionGridItem, imageMagician, map, false);
            } else {
                if (emotionGridItem.resId > 0) {
                    imageMagician.setImageDrawable(imageView, null, null);
                }
                if (TextUtils.isEmpty(emotionGridItem.path) && !TextUtils.isEmpty(emotionGridItem.fallbackPath)) {
                    loadSingleImage(imageView, emotionGridItem, imageMagician, map);
                } else {
                    loadEmotionImage(imageView, emotionGridItem, imageMagician, map);
                }
            }
            EmotionItemBase emotionItemBase = emotionGridItem.itemBase;
            if (emotionItemBase != null) {
                imageView.setContentDescription(emotionItemBase.getTalkBackDescription());
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map, localEmotionItem};
        iSurgeon.surgeon$dispatch("-356850679", objArr);
    }

    /**
     * Loads a plain image. With viaEmotionLoader it delegates to loadEmotionImage. Otherwise a
     * positive resId wins, else the path goes through the image loader with the item's parameters;
     * a null loader leaves the view empty.
     */
    public final void loadItemImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map, boolean viaEmotionLoader) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1805319867")) {
            if (viaEmotionLoader) {
                loadEmotionImage(imageView, emotionGridItem, imageMagician, map);
                return;
            }
            if (imageView == null || emotionGridItem == null) {
                return;
            }
            if (emotionGridItem.resId > 0) {
                imageView.setImageResource(emotionGridItem.resId);
            } else {
                com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
                if (imageMagician == null) {
                    return;
                }
                imageMagician.setImageDrawable(imageView, emotionGridItem.path, null, map, null);
            }
            EmotionItemBase emotionItemBase = emotionGridItem.itemBase;
            if (emotionItemBase != null) {
                imageView.setContentDescription(emotionItemBase.getTalkBackDescription());
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map, Boolean.valueOf(viaEmotionLoader)};
        iSurgeon.surgeon$dispatch("-1805319867", objArr);
    }

    /**
     * A positive resId is set directly. Otherwise network URLs use the image loader's extended
     * overload and local paths the basic one. The view is emptied first so a recycled image does
     * not show while the load runs.
     */
    public final void loadEmotionImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "495951727")) {
            if (imageView != null && emotionGridItem != null) {
                if (emotionGridItem.resId > 0) {
                    imageView.setImageResource(emotionGridItem.resId);
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
                    if (ImageUrlUtils.isNetworkUrl(emotionGridItem.path)) {
                        imageMagician.setImageDrawable(imageView, emotionGridItem.path, null, 2, true, false, map, null);
                    } else {
                        imageMagician.setImageDrawable(imageView, emotionGridItem.path, null, map, null);
                    }
                }
                EmotionItemBase emotionItemBase = emotionGridItem.itemBase;
                if (emotionItemBase != null) {
                    imageView.setContentDescription(emotionItemBase.getTalkBackDescription());
                    return;
                }
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map};
        iSurgeon.surgeon$dispatch("495951727", objArr);
    }

    /**
     * Loads the item's fallbackPath rather than its path, passing 2 as the type when
     * EmotionTypeResolver resolves it to 2 and 0 otherwise. Unlike the other loaders, it sets no
     * content description.
     */
    public final void loadSingleImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1512272131")) {
            if (imageView != null && emotionGridItem != null) {
                if (emotionGridItem.resId > 0) {
                    imageView.setImageResource(emotionGridItem.resId);
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
                    int imageType = 0;
                    if (EmotionTypeResolver.resolve(emotionGridItem.fallbackPath) == 2) {
                        imageType = 2;
                    }
                    imageMagician.setImageDrawable(imageView, emotionGridItem.fallbackPath, null, imageType, true, false, map, null);
                }
            }
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map};
            iSurgeon.surgeon$dispatch("-1512272131", objArr);
        }
    }

    /**
     * Sets the drawables of the background view and the pointer view, skipping whichever is null.
     */
    public final void applyBackground(View backgroundView, View pointerView, boolean forceDark, boolean singleLayout) {
        int darkBackgroundRes;
        int backgroundRes;
        int pointerBackgroundRes;
        if (!InstrumentAPI.support(this.$surgeonFlag, "-884670526")) {
            boolean darkMode = ThemeHelper.isDarkMode();
            if (backgroundView != null) {
                if (singleLayout) {
                    darkBackgroundRes = R.drawable.emotion_single_back_dark;
                } else {
                    darkBackgroundRes = R.drawable.emotion_skin_back_dark;
                }
                if (singleLayout) {
                    backgroundRes = R.drawable.emotion_single_back_light;
                } else {
                    backgroundRes = R.drawable.emotion_skin_back_light;
                }
                // The dark background is used when the theme is dark or when forceDark forces it. singleLayout picks
                // the single-emoji shape over the skin-row shape.
                if (darkMode || forceDark) {
                    backgroundRes = darkBackgroundRes;
                }
                backgroundView.setBackgroundResource(backgroundRes);
            }
            // The pointer follows the same dark rule as the background but has one shape for both
            // layouts.
            if (pointerView != null) {
                if (darkMode || forceDark) {
                    pointerBackgroundRes = R.drawable.emotion_skin_touch_back_dark;
                } else {
                    pointerBackgroundRes = R.drawable.emotion_skin_touch_back_light;
                }
                pointerView.setBackgroundResource(pointerBackgroundRes);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, backgroundView, pointerView, Boolean.valueOf(forceDark), Boolean.valueOf(singleLayout)};
        iSurgeon.surgeon$dispatch("-884670526", objArr);
    }

    /**
     * Returns true when the touch lies more than 4 dp outside the anchor's screen bounds on either
     * axis. A collected anchor also counts as outside, which dismisses the popup in onTouch.
     */
    public final boolean isOutsideAnchor(MotionEvent motionEvent) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1779313446")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, motionEvent};
            return ((Boolean) iSurgeon.surgeon$dispatch("-1779313446", objArr)).booleanValue();
        }
        WeakReference<View> weakReference = this.anchorRef;
        View view = weakReference != null ? weakReference.get() : null;
        if (view == null) {
            return true;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int dp2px = DensityUtils.dp2px(this.context, 4.0f);
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        int anchorLeft = iArr[0];
        if (rawX < ((float) (anchorLeft - dp2px)) || rawX > ((float) ((anchorLeft + view.getWidth()) + dp2px))) {
            return true;
        }
        int anchorTop = iArr[1];
        return rawY < ((float) (anchorTop - dp2px)) || rawY > ((float) ((anchorTop + view.getHeight()) + dp2px));
    }

    /**
     * Only on legacy devices with a positive root offset, it makes an anchor x relative to the
     * root by subtracting rootOffsetX. The device check runs once and is cached.
     */
    public final int adjustForDecor(int x) {
        if (InstrumentAPI.support(this.$surgeonFlag, "788198794")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(x)};
            return ((Integer) iSurgeon.surgeon$dispatch("788198794", objArr)).intValue();
        }
        if (this.legacyDevice == null) {
            this.legacyDevice = DeviceProfileChecker.isLegacyDevice(this.context);
        }
        if (this.legacyDevice.booleanValue() && this.rootOffsetX > 0) {
            x -= this.rootOffsetX;
        }
        return x;
    }

    /**
     * Applies the same legacy shift to touch x, so touches line up with positions computed through
     * adjustForDecor.
     */
    public final float adjustTouchX(float rawX) {
        if (InstrumentAPI.support(this.$surgeonFlag, "788195908")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(rawX)};
            return ((Float) iSurgeon.surgeon$dispatch("788195908", objArr)).floatValue();
        }
        if (this.legacyDevice == null) {
            this.legacyDevice = DeviceProfileChecker.isLegacyDevice(this.context);
        }
        if (this.legacyDevice.booleanValue() && this.rootOffsetX > 0) {
            rawX -= (float) this.rootOffsetX;
        }
        return rawX;
    }

    /**
     * When the anchor sits inside another PopupWindow (its root is a PopupDecorView), the window
     * decor view of the host activity is used so this popup attaches to the activity window. The
     * activity comes from the context, or else from the lifecycle monitor's foreground top
     * activity. Otherwise, and as a fallback, the anchor's own root is used. It returns null only
     * for a null view.
     */
    public final View findRootView(View view) {
        Activity activity;
        if (InstrumentAPI.support(this.$surgeonFlag, "849388704")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view};
            return (View) iSurgeon.surgeon$dispatch("849388704", objArr);
        } else if (view == null) {
            return null;
        } else {
            if (TextUtils.equals(view.getRootView().getClass().getName(), "android.widget.PopupWindow$PopupDecorView")) {
                Context hostContext = this.context;
                if (hostContext instanceof Activity) {
                    activity = (Activity) hostContext;
                } else {
                    activity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
                }
                if (activity != null) {
                    return activity.getWindow().getDecorView();
                }
            }
            return view.getRootView();
        }
    }

    /**
     * Decides whether the popup fits on each side of the anchor's centre and aligns the pointer
     * accordingly. It returns false only when neither side has room, leaving the pointer
     * unchanged. Rule 14 is CENTER_HORIZONTAL, 9 is ALIGN_PARENT_LEFT and 11 is
     * ALIGN_PARENT_RIGHT, and adding a rule with subject 0 removes it. A null pointer always
     * passes without touching the room flags.
     */
    public final boolean applyHorizontalRule(View pointerView, int anchorX, int popupLeft, int contentWidth, int anchorWidth) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1469253369")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, pointerView, Integer.valueOf(anchorX), Integer.valueOf(popupLeft), Integer.valueOf(contentWidth), Integer.valueOf(anchorWidth)};
            return ((Boolean) iSurgeon.surgeon$dispatch("-1469253369", objArr)).booleanValue();
        }
        if (pointerView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 62.0f), DensityUtils.dp2px(this.context, 51.0f));
            }
            // Outside preview mode the room checks use the screen width. Preview mode keeps the
            // root width set by showPreviewPopup.
            if (this.previewContainer == null) {
                this.containerWidth = DensityUtils.screenWidth(this.context);
            }
            int spaceRight = this.containerWidth - anchorX;
            int halfAnchor = anchorWidth / 2;
            int halfPopup = contentWidth / 2;
            // With container 1080, anchor x 40, anchor width 120 and content 600: the right side
            // has 980 > 300, so there is room, but the centre 100 is not greater than 300, so the
            // left side has none.
            this.roomOnRight = spaceRight - halfAnchor > halfPopup;
            int anchorCenter = anchorX + halfAnchor;
            this.roomOnLeft = anchorCenter > halfPopup;
            layoutParams.addRule(14, 0);
            layoutParams.addRule(9, 0);
            layoutParams.addRule(11, 0);
            if (this.roomOnLeft && this.roomOnRight) {
                layoutParams.addRule(14);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else {
                if (!this.roomOnLeft && !this.roomOnRight) {
                    return false;
                }
                // Room only on the right pins the pointer to the left, with its left edge 30 dp
                // before the anchor centre relative to the popup's left. Continuing the example at
                // density 3 with popupLeft 0: 100 - 90 - 0 = 10.
                if (!this.roomOnLeft) {
                    layoutParams.addRule(9);
                    layoutParams.leftMargin = Math.max(0, anchorCenter - DensityUtils.dp2px(this.context, 30.0f) - Math.max(popupLeft, 0));
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.addRule(11);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = Math.max(0, this.containerWidth - anchorCenter - DensityUtils.dp2px(this.context, 30.0f));
                }
            }
            pointerView.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * Style 2 selects the v2 item layout, and any other style the default one.
     */
    public final int itemLayoutRes(int style) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1677971856")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(style)};
            return ((Integer) iSurgeon.surgeon$dispatch("1677971856", objArr)).intValue();
        } else if (style != 2) {
            return R.layout.popup_emotion_skin_selector_item;
        } else {
            return R.layout.popup_emotion_skin_selector_item_v2;
        }
    }

    /**
     * Side of a square variant view: 34 dp for style 2, 38 dp for any other style.
     */
    public final int itemSize(int style) {
        if (InstrumentAPI.support(this.$surgeonFlag, "387456118")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(style)};
            return ((Integer) iSurgeon.surgeon$dispatch("387456118", objArr)).intValue();
        } else if (style != 2) {
            return DensityUtils.dp2px(this.context, 38.0f);
        } else {
            return DensityUtils.dp2px(this.context, 34.0f);
        }
    }

    /**
     * Height that both content types fit into. It inflates the variant row with one sample item
     * and the single layout, measures each with UNSPECIFIED specs, and takes the larger. The
     * result is never below 93 dp for v2 or 106 dp otherwise, and that floor alone is returned if
     * inflating or measuring throws.
     */
    public final int measureContentHeight(boolean v2Style) {
        int style;
        int listLayoutRes;
        int singleLayoutRes;
        if (InstrumentAPI.support(this.$surgeonFlag, "1470791855")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Boolean.valueOf(v2Style)};
            return ((Integer) iSurgeon.surgeon$dispatch("1470791855", objArr)).intValue();
        }
        if (v2Style) {
            style = 2;
        } else {
            style = 1;
        }
        if (v2Style) {
            listLayoutRes = R.layout.popup_emotion_skin_selector_v2;
        } else {
            listLayoutRes = R.layout.popup_emotion_skin_selector;
        }
        if (v2Style) {
            singleLayoutRes = R.layout.popup_emotion_single_selector_v2;
        } else {
            singleLayoutRes = R.layout.popup_emotion_single_selector;
        }
        int dp2px = DensityUtils.dp2px(this.context, v2Style ? 93.0f : 106.0f);
        try {
            View listContent = View.inflate(this.context, listLayoutRes, null);
            LinearLayout linearLayout = (LinearLayout) listContent.findViewById(R.id.layout_item_list);
            if (linearLayout != null) {
                View sampleItem = LayoutInflater.from(this.context).inflate(itemLayoutRes(style), linearLayout, false);
                int itemSize = itemSize(style);
                linearLayout.addView(sampleItem, new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            listContent.measure(0, 0);
            View singleContent = View.inflate(this.context, singleLayoutRes, null);
            singleContent.measure(0, 0);
            return Math.max(dp2px, Math.max(listContent.getMeasuredHeight(), singleContent.getMeasuredHeight()));
        } catch (Throwable th) {
            logError("emotion preview window measure error", th);
            return dp2px;
        }
    }

    @Nullable
    public final EmotionGridItem selectItem(int index, boolean notify) {
        EmotionGridItem variant;
        if (InstrumentAPI.support(this.$surgeonFlag, "-593320440")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(index), Boolean.valueOf(notify)};
            return (EmotionGridItem) iSurgeon.surgeon$dispatch("-593320440", objArr);
        }
        EmotionGridItem emotionGridItem = this.currentItem;
        if (emotionGridItem == null || CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
            return null;
        }
        if (this.listMode) {
            if (index < 0 || index >= this.itemList.size()) {
                return null;
            }
            variant = this.itemList.get(index);
        } else {
            variant = this.currentItem.subItems.get(index);
        }
        if (variant == null) {
            return null;
        }
        DensityUtils.vibrate(null, 30L);
        EmotionGridItem parentItem = this.currentItem;
        parentItem.selectedKey = variant.key;
        // The copy is taken after selectedKey is set, so callers and the listener see the new
        // selection without sharing the live item.
        EmotionGridItem selectedCopy = parentItem.copy();
        EmotionSkinManager.getInstance().putSelection(this.currentItem.key, this.currentItem.selectedKey);
        WeakReference<View> weakReference = this.anchorRef;
        View view = weakReference != null ? weakReference.get() : null;
        if (view instanceof EmotionView) {
            ((EmotionView) view).setItem(this.currentItem);
        }
        if (notify && this.clickListener != null) {
            this.clickListener.onEmotionClick(selectedCopy);
        }
        return selectedCopy;
    }

    /**
     * Logs under this popup's tag, appending the throwable's message to the given text.
     */
    public final void logError(String message, Throwable th) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1160645983")) {
            AppLogger.error("dingtalkbase", this.tag, StringUtils.concat(message, th.getMessage()));
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, message, th};
        iSurgeon.surgeon$dispatch("1160645983", objArr);
    }
}
