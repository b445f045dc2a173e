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
import android.view.ViewGroup;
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
     * When InstrumentAPI.support reports a method's id, that method forwards its arguments to this
     * dispatcher and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    public int popupY;
    public int popupWidth;
    public int popupHeight;
    public int containerWidth;
    public int rootOffsetX;
    public float lastTouchX;
    public int selectedIndex;
    public boolean singleMode;
    public boolean roomOnRight;
    public FrameLayout previewContainer;
    public ImageView previewImageView;
    public boolean listMode;
    public AnimatedDrawableController animatedDrawable;
    // Incremented to discard the results of pending asynchronous preview decodes.
    public volatile int loadGeneration;
    public int lastWindowWidth;
    public int lastWindowHeight;
    public Context context;
    public View contentView;
    public OnEmotionClickListener clickListener;
    public EmotionGridItem currentItem;
    public WeakReference<View> anchorRef;
    public int popupX;
    public String tag = "EmotionSkin";
    public List<ImageView> itemViews = new ArrayList();
    public final List<EmotionGridItem> itemList = new ArrayList();
    public int verticalSlop = 0;
    public boolean roomOnLeft = false;
    /**
     * This stays null until adjustForDecor or adjustTouchX first runs, and is then cached.
     */
    public Boolean legacyDevice = null;
    public final boolean newStyleEnabled = AbTestFlags.isChatMenuNewStyleEnabled();
    public int previewStyle = 0;
    /**
     * A value of -1 means no list item is being previewed.
     */
    public int previewIndex = -1;
    public int lastWindowY = Integer.MIN_VALUE;

    public EmotionSkinPopupWindow(Context context2) {
        super(context2);
        init(context2);
    }

    public EmotionSkinPopupWindow(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        init(context2);
    }

    public EmotionSkinPopupWindow(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        init(context2);
    }

    public final void init(Context context2) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1535482244")) {
            this.context = context2;
            // The window takes neither focus nor touches. Gestures arrive through onTouch with raw
            // screen coordinates.
            setFocusable(false);
            setTouchable(false);
            setOutsideTouchable(false);
            setBackgroundDrawable(new ColorDrawable(0));
            setWidth(-2);
            setHeight(-2);
            // 2 is INPUT_METHOD_NOT_NEEDED and 48 is SOFT_INPUT_ADJUST_NOTHING, so showing this
            // window does not move or resize an open keyboard.
            setInputMethodMode(2);
            setSoftInputMode(48);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, context2};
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

    public EmotionSkinPopupWindow showWithItem(View view, EmotionGridItem emotionGridItem) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1514098773")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("1514098773", objArr);
        }
        return showWithListMode(view, emotionGridItem, false, false);
    }

    public EmotionSkinPopupWindow showWithFlag(View view, EmotionGridItem emotionGridItem, boolean z) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1777088631")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem, Boolean.valueOf(z)};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-1777088631", objArr);
        }
        return showWithListMode(view, emotionGridItem, z, false);
    }

    public EmotionSkinPopupWindow showForPreview(View view, EmotionGridItem emotionGridItem) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-726216122")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-726216122", objArr);
        }
        return showWithListMode(view, emotionGridItem, false, isPreviewAllowed());
    }

    public final EmotionSkinPopupWindow showWithListMode(View view, EmotionGridItem emotionGridItem, boolean z, boolean z2) {
        int i;
        if (InstrumentAPI.support(this.$surgeonFlag, "-724683051")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, emotionGridItem, Boolean.valueOf(z), Boolean.valueOf(z2)};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("-724683051", objArr);
        } else if (view == null || emotionGridItem == null) {
            return null;
        } else {
            if (isPreviewAllowed()) {
                clearPreview(false);
            }
            this.anchorRef = new WeakReference<>(view);
            this.currentItem = emotionGridItem;
            boolean isEmpty = CollectionUtils4.isEmpty(emotionGridItem.subItems);
            if (isPreviewAllowed()) {
                // List mode needs both the caller's request and at least one variant.
                this.listMode = z2 && !isEmpty;
                this.itemList.clear();
            }
            // The content view is re-inflated only when switching between single and multi
            // layouts, or when there is none yet. Otherwise the existing views are reused and
            // refilled.
            if (isEmpty != this.singleMode || this.contentView == null) {
                this.singleMode = isEmpty;
                if (isEmpty) {
                    i = R.layout.popup_emotion_single_selector;
                } else {
                    i = R.layout.popup_emotion_skin_selector;
                }
                this.contentView = View.inflate(this.context, i, null);
            }
            View view2 = null;
            View view3 = null;
            if (this.singleMode) {
                ImageView imageView = (ImageView) this.contentView.findViewById(R.id.emoji_item);
                view2 = this.contentView.findViewById(R.id.root_view);
                Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, this.currentItem.extra, null);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                loadSingleImage(imageView, this.currentItem, imageMagician, build);
            } else {
                LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_item_list);
                view2 = linearLayout;
                view3 = this.contentView.findViewById(R.id.iv_touch_back);
                fillItemsDefault(linearLayout, this.currentItem);
            }
            setContentView(this.contentView);
            applyBackground(view2, view3, z, this.singleMode);
            try {
                // Measuring with 0, 0 means UNSPECIFIED in both directions. If measuring fails,
                // the error is logged and the popup is still shown with whatever size was last
                // measured.
                this.contentView.measure(0, 0);
            } catch (Throwable th) {
                AppLogger.error("dingtalkbase", this.tag, StringUtils.concat("skin popup measure error", th.getMessage()));
            }
            this.popupHeight = this.contentView.getMeasuredHeight();
            this.popupWidth = this.contentView.getMeasuredWidth();
            this.containerWidth = DensityUtils.screenWidth(this.context);
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            view.getLocationOnScreen(iArr);
            View findRootView = findRootView(view);
            findRootView.getLocationOnScreen(iArr2);
            this.rootOffsetX = iArr2[0];
            int width = view.getWidth();
            int adjustForDecor = adjustForDecor(iArr[0]);
            // The popup is centred horizontally on the anchor. For example, an anchor at x=300
            // with width 100 and a popup 200 wide gives 300 + 50 - 100 = 250. No screen clamp is
            // applied here; applyHorizontalRule handles the edges.
            this.popupX = (adjustForDecor + (width / 2)) - (this.popupWidth / 2);
            // The popup is placed so its bottom edge sits 25 dp below the anchor's centre. For
            // example, an anchor at y=1000 with height 100 and a popup 150 high, at 2x density (50
            // px), gives 1000 + 50 - (150 - 50) = 950.
            this.popupY = (iArr[1] + (view.getHeight() / 2)) - (this.popupHeight - DensityUtils.dp2px(this.context, 25.0f));
            // In multi mode the popup is not shown when neither side has room for it, but this
            // still returns the window.
            if (!this.singleMode && !applyHorizontalRule(view3, adjustForDecor, this.popupX, this.popupWidth, width)) {
                AppLogger.error("dingtalkbase", this.tag, "skin popup showAtLocation error");
            } else {
                showAtLocation(findRootView, 0, this.popupX, this.popupY);
                DensityUtils.vibrate(null, 30L);
                // The preview starts only if the window actually appeared.
                if (this.listMode && isShowing()) {
                    showPreviewAt(this.selectedIndex);
                }
            }
            return this;
        }
    }

    public EmotionSkinPopupWindow showWithPreview(ImageView imageView, EmotionGridItem emotionGridItem) {
        int i;
        if (InstrumentAPI.support(this.$surgeonFlag, "94239249")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem};
            return (EmotionSkinPopupWindow) iSurgeon.surgeon$dispatch("94239249", objArr);
        } else if (imageView == null || emotionGridItem == null) {
            return null;
        } else {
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
                    i = R.layout.popup_emotion_single_selector_v2;
                } else {
                    i = R.layout.popup_emotion_skin_selector_v2;
                }
                this.contentView = View.inflate(this.context, i, null);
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
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1434183449")) {
            // reset() runs before the window is dismissed, so its state is cleared and any running
            // animation released first.
            reset();
            super.dismiss();
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this};
        iSurgeon.surgeon$dispatch("-1434183449", objArr);
    }

    @Override
    public boolean canAcceptTarget(@NonNull EmotionPanelPreviewPopupWindow.PreviewTarget previewTarget, boolean z) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1966591064")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, previewTarget, Boolean.valueOf(z)};
            return ((Boolean) iSurgeon.surgeon$dispatch("1966591064", objArr)).booleanValue();
        } else if (!isPreviewAllowed() || this.previewContainer == null) {
            return false;
        } else {
            if (z) {
                clearPreview(false);
                // Switching to list mode starts the selection at 0 and clears the touch anchor, so
                // the first move is measured from scratch.
                this.selectedIndex = 0;
                this.lastTouchX = 0.0f;
            }
            this.listMode = z;
            View anchorView = previewTarget.getAnchorView();
            EmotionGridItem itemModel = previewTarget.getItemModel();
            this.anchorRef = new WeakReference<>(anchorView);
            this.currentItem = itemModel;
            boolean z4 = this.singleMode;
            this.singleMode = true ^ z;
            boolean z2 = this.previewStyle == 2;
            // The list layout is always inflated afresh. Single content reuses the existing view
            // when it already holds single content.
            boolean z3 = z || this.contentView == null || !z4;
            ImageView imageView = null;
            if (z3) {
                this.contentView = View.inflate(this.context, z ? z2 ? R.layout.popup_emotion_skin_selector_v2 : R.layout.popup_emotion_skin_selector : z2 ? R.layout.popup_emotion_single_selector_v2 : R.layout.popup_emotion_single_selector, null);
            }
            if (z) {
                LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.layout_item_list);
                View findViewById = this.contentView.findViewById(R.id.iv_touch_back);
                if (linearLayout == null || findViewById == null) {
                    return false;
                }
                fillItems(linearLayout, itemModel, z2 ? 2 : 1);
                // The list is refused when no sub-item produced a view.
                if (this.itemList.isEmpty()) {
                    return false;
                }
                // Style 2 layouts keep their own background. Style 1 forces the dark variant.
                if (!z2) {
                    applyBackground(linearLayout, findViewById, this.previewStyle == 1, false);
                }
            } else {
                imageView = (ImageView) this.contentView.findViewById(R.id.emoji_item);
                if (imageView == null) {
                    return false;
                }
                if (!z2) {
                    applyBackground(this.contentView.findViewById(R.id.root_view), null, this.previewStyle == 1, true);
                }
            }
            if (z3) {
                this.previewContainer.removeAllViews();
                FrameLayout frameLayout = this.previewContainer;
                View view = this.contentView;
                frameLayout.addView(view, -2, -2);
            }
            // Style 2 places the window 22 dp below the anchor's centre and other styles 25 dp. A
            // false result leaves the target unaccepted.
            if (!showPreviewPopup(anchorView, z2 ? 22 : 25)) {
                return false;
            }
            if (z) {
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
    public void applyStyle(int i) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1363594136")) {
            this.contentView = null;
            this.previewStyle = i;
            this.lastWindowWidth = 0;
            // The window height is measured in advance from both layouts of the chosen style. This
            // keeps the preview window the same height whichever content it later hosts.
            this.lastWindowHeight = measureContentHeight(i == 2);
            this.lastWindowY = Integer.MIN_VALUE;
            // A new container is created on every style change. canAcceptTarget refuses targets
            // while previewContainer is null, so reset() disables preview until this runs again.
            this.previewContainer = new FrameLayout(this.context);
            this.previewContainer.setBackgroundColor(0);
            this.previewContainer.setClipChildren(false);
            this.previewContainer.setClipToPadding(false);
            setContentView(this.previewContainer);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(i)};
        iSurgeon.surgeon$dispatch("1363594136", objArr);
    }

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
            // A touch far above or below the popup dismisses it before the action is examined.
            if (isOutsideVertically(motionEvent.getRawY())) {
                dismiss();
                return true;
            }
            int action = motionEvent.getAction();
            // Action 1 is UP, 2 is MOVE and 3 is CANCEL. Any other action is consumed without
            // effect.
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        return true;
                    }
                    // CANCEL dismisses only a single-mode popup under the new style. Otherwise the
                    // popup stays shown.
                    if (this.newStyleEnabled && this.singleMode) {
                        dismiss();
                        return true;
                    }
                    return true;
                } else if (!this.singleMode) {
                    moveSelection(motionEvent.getRawX());
                    return true;
                } else {
                    // Under the new style, a single-mode popup is dismissed once the finger leaves
                    // the anchor by more than the 4 dp tolerance.
                    if (this.newStyleEnabled && isOutsideAnchor(motionEvent)) {
                        dismiss();
                    }
                    return true;
                }
            }
            // On UP in multi mode the highlighted variant is committed and the listener notified.
            // In single mode the window is only dismissed.
            if (!this.singleMode) {
                selectAndNotify(this.selectedIndex);
            }
            dismiss();
            return true;
        }
    }

    @Override
    public boolean isOutsideVertically(float f) {
        if (InstrumentAPI.support(this.$surgeonFlag, "808872220")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(f)};
            return ((Boolean) iSurgeon.surgeon$dispatch("808872220", objArr)).booleanValue();
        }
        if (this.verticalSlop == 0) {
            this.verticalSlop = DensityUtils.dp2px(this.context, 80.0f);
        }
        // The accepted band reaches verticalSlop beyond each edge. For example, popupY 900, height
        // 150 and an 80 dp slop of 160 px accept y from 740 to 1210.
        return f < ((float) (this.popupY - this.verticalSlop)) || f > ((float) ((this.popupY + this.popupHeight) + this.verticalSlop));
    }

    @Override
    public void moveSelection(float f) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "442543189")) {
            if (CollectionUtils4.isEmpty(this.itemViews)) {
                return;
            }
            // With an active preview target, the raw x is made relative to the root. Otherwise
            // adjustTouchX applies the legacy-device offset only.
            int indexAt = indexAt(hasActiveTarget() ? f - this.rootOffsetX : adjustTouchX(f));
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
            if (this.listMode) {
                showPreviewAt(indexAt);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Float.valueOf(f)};
        iSurgeon.surgeon$dispatch("442543189", objArr);
    }

    public final void reset() {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1971729091")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this};
            iSurgeon.surgeon$dispatch("-1971729091", objArr);
            return;
        }
        // Preview state is torn down only when some of it exists. Dropping previewContainer also
        // drops contentView and restores wrap-content window size, so the next show inflates fresh
        // content.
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
            // The reference object is cleared but stays non-null. Callers that read anchorRef
            // later get a null view.
            weakReference.clear();
        }
    }

    public final boolean showPreviewPopup(View view, int i) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1413721746")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, Integer.valueOf(i)};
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
            View findRootView = findRootView(view);
            if (findRootView == null) {
                return false;
            }
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            view.getLocationOnScreen(iArr);
            findRootView.getLocationOnScreen(iArr2);
            this.rootOffsetX = iArr2[0];
            int width = findRootView.getWidth();
            if (width <= 0) {
                width = DensityUtils.screenWidth(this.context);
            }
            // The window height never drops below lastWindowHeight. applyStyle seeds it with the
            // tallest possible content, so switching between single and list content inside one
            // window needs no resize. Content is bottom-aligned inside that height.
            int max = Math.max(this.lastWindowHeight, this.popupHeight);
            if (width > 0 && max > 0) {
                int i4 = iArr[0] - this.rootOffsetX;
                int width2 = view.getWidth();
                int i5 = this.popupWidth;
                // popupX is relative to the root view and clamped to [0, width - popupWidth]. For
                // example, with width 1080, popupWidth 400 and the anchor centred at x=1000, the
                // raw value 800 is clamped to 680.
                this.popupX = Math.max(0, Math.min((width2 / 2) + i4 - (i5 / 2), Math.max(0, width - i5)));
                // i6 is the screen y of the window top. The window bottom sits i dp below the
                // anchor's vertical centre: 22 dp for style 2 and 25 dp otherwise.
                int i6 = (iArr[1] + (view.getHeight() / 2)) - (max - DensityUtils.dp2px(this.context, i));
                // The window is moved with update() only when its width, height or y changed since
                // the last show. Otherwise the content is just laid out again at its new margins.
                // lastWindowY starts at Integer.MIN_VALUE, so the first comparison always counts
                // as a change.
                boolean z = this.lastWindowWidth != width || this.lastWindowHeight != max || this.lastWindowY != i6;
                // i7 is the content's top margin inside the window. popupY then holds the
                // content's screen top, which isOutsideVertically relies on. For example, max 300
                // with popupHeight 180 gives a margin of 120.
                int i7 = max - this.popupHeight;
                this.popupY = i6 + i7;
                this.containerWidth = width;
                if (!this.singleMode && !applyHorizontalRule(this.contentView.findViewById(R.id.iv_touch_back), i4, this.popupX, this.popupWidth, view.getWidth())) {
                    return false;
                }
                // This relies on contentView having been added to previewContainer, a FrameLayout,
                // before this call. Gravity 51 is TOP|LEFT, so the margins place the content
                // inside the full-width window.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
                layoutParams.gravity = 51;
                layoutParams.leftMargin = this.popupX;
                layoutParams.topMargin = i7;
                this.contentView.setLayoutParams(layoutParams);
                try {
                    setWidth(width);
                    setHeight(max);
                    if (isShowing()) {
                        if (z) {
                            update(0, i6, width, max);
                        } else {
                            this.previewContainer.requestLayout();
                            this.previewContainer.invalidate();
                        }
                    } else {
                        // The preview window spans the whole root width at x 0. The content's
                        // horizontal position comes only from leftMargin.
                        showAtLocation(findRootView, 0, 0, i6);
                        DensityUtils.vibrate(null, 30L);
                    }
                    this.lastWindowWidth = width;
                    this.lastWindowHeight = max;
                    this.lastWindowY = i6;
                    return true;
                } catch (Throwable th2) {
                    logError("emotion preview popup location error", th2);
                    return false;
                }
            }
        }
        return false;
    }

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
            int[] iArr = new int[2];
            int[] iArr2 = new int[2];
            imageView.getLocationOnScreen(iArr);
            View findRootView = findRootView(imageView);
            findRootView.getLocationOnScreen(iArr2);
            this.rootOffsetX = iArr2[0];
            int width = imageView.getWidth();
            int adjustForDecor = adjustForDecor(iArr[0]);
            this.popupX = (adjustForDecor + (width / 2)) - (this.popupWidth / 2);
            this.popupY = (iArr[1] + (imageView.getHeight() / 2)) - (this.popupHeight - DensityUtils.dp2px(this.context, 22.0f));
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

    public final void selectAndNotify(int i) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1013776448")) {
            selectItem(i, true);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(i)};
        iSurgeon.surgeon$dispatch("1013776448", objArr);
    }

    public final void fillItemsDefault(LinearLayout linearLayout, EmotionGridItem emotionGridItem) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-993213707")) {
            fillItems(linearLayout, emotionGridItem, 1);
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, linearLayout, emotionGridItem};
        iSurgeon.surgeon$dispatch("-993213707", objArr);
    }

    public final void fillItems(LinearLayout linearLayout, EmotionGridItem emotionGridItem, int i) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-724824402")) {
            if (emotionGridItem != null && linearLayout != null && !CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                // An empty selectedKey falls back to the item's own key when marking the selected
                // variant.
                String str = TextUtils.isEmpty(emotionGridItem.selectedKey) ? emotionGridItem.key : emotionGridItem.selectedKey;
                int itemSize = itemSize(i);
                int dp2px = DensityUtils.dp2px(this.context, 2.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.rightMargin = dp2px;
                linearLayout.removeAllViews();
                this.itemViews.clear();
                this.itemList.clear();
                if (this.listMode) {
                    this.selectedIndex = 0;
                }
                boolean z = false;
                for (int i2 = 0; i2 < emotionGridItem.subItems.size(); i2++) {
                    EmotionGridItem emotionGridItem2 = emotionGridItem.subItems.get(i2);
                    if (emotionGridItem2 != null) {
                        View inflate = LayoutInflater.from(this.context).inflate(itemLayoutRes(i), null);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.emoji_item);
                        // In list mode only the first match is selected. Its index counts added
                        // views, so null sub-items are skipped. Outside list mode the index is the
                        // raw subItems position.
                        boolean equals = TextUtils.equals(str, emotionGridItem2.key);
                        if (this.listMode && z) {
                            equals = false;
                        }
                        if (equals) {
                            this.selectedIndex = this.listMode ? this.itemViews.size() : i2;
                            if (this.listMode) {
                                z = true;
                            }
                        }
                        imageView.setSelected(equals);
                        Map<String, String> build = EmotionParamsBuilder.build("CUSTOM_EMOTION", null, emotionGridItem2.extra, null);
                        if (this.listMode) {
                            loadItemImage(imageView, emotionGridItem2, imageMagician, build, false);
                            this.itemList.add(emotionGridItem2);
                        } else {
                            loadEmotionImage(imageView, emotionGridItem2, imageMagician, build);
                        }
                        this.itemViews.add(imageView);
                        linearLayout.addView(inflate, layoutParams);
                        // A 1 px separator follows the first variant when there are more. It is
                        // added to the layout but not to itemViews, so item indexes do not count
                        // it.
                        if (i2 == 0 && emotionGridItem.subItems.size() > 1) {
                            View view = new View(this.context);
                            view.setBackgroundColor(this.context.getResources().getColor(R.color.ui_common_level4_base_color));
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(1, DensityUtils.dp2px(this.context, 20.0f));
                            layoutParams2.leftMargin = dp2px;
                            layoutParams2.rightMargin = dp2px;
                            linearLayout.addView(view, layoutParams2);
                        }
                    }
                }
                // If no variant matched in list mode, the first one is selected. This keeps
                // selectedIndex and the highlighted view in agreement.
                if (this.listMode && !z && !this.itemViews.isEmpty()) {
                    this.selectedIndex = 0;
                    this.itemViews.get(0).setSelected(true);
                }
            }
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, linearLayout, emotionGridItem, Integer.valueOf(i)};
            iSurgeon.surgeon$dispatch("-724824402", objArr);
        }
    }

    public final int indexAt(float f) {
        int i = 0;
        if (InstrumentAPI.support(this.$surgeonFlag, "203378090")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(f)};
            return ((Integer) iSurgeon.surgeon$dispatch("203378090", objArr)).intValue();
        }
        if (this.lastTouchX == 0.0f) {
            this.lastTouchX = f;
        }
        // Ignore small movements to avoid jitter between neighbouring items.
        if (Math.abs(f - this.lastTouchX) < 20.0f) {
            return this.selectedIndex;
        }
        EmotionGridItem emotionGridItem = this.currentItem;
        if (emotionGridItem != null && !CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
            int i2;
            if (this.listMode) {
                i2 = this.itemList.size();
            } else {
                i2 = this.currentItem.subItems.size();
            }
            if (i2 <= 0) {
                return 0;
            }
            // lastTouchX advances only once a move passes the 20 px threshold, so the threshold is
            // measured from the last accepted position. A value of 0 means unset.
            this.lastTouchX = f;
            int i3 = this.popupX;
            // When only one side has room, the popup is taken to sit against that screen edge.
            // Left room only means right-aligned at containerWidth - popupWidth; right room only
            // means x 0. Otherwise popupX is used.
            if (!(this.roomOnLeft && this.roomOnRight) && (this.roomOnLeft || this.roomOnRight)) {
                if (this.roomOnLeft) {
                    i3 = this.containerWidth - this.popupWidth;
                } else {
                    i3 = 0;
                }
            }
            float f3 = i3;
            if (f > f3 && f < ((float) (i3 + this.popupWidth))) {
                // The popup width is split into equal slots, one per item. For example, width 300
                // with 3 items gives slots of 100, so a touch 250 px in maps to index 2. Touches
                // left of the popup map to 0 and touches right of it map to the last index.
                return Math.min(Math.max(0, (int) Math.floor((f - f3) / (this.popupWidth / i2))), i2 - 1);
            }
            if (f > ((float) (i3 + this.popupWidth))) {
                i = i2 - 1;
            }
        }
        return i;
    }

    public final void clearPreview(boolean z) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1067646715")) {
            int i = this.previewIndex;
            // Bumping the generation discards pending decodes and releases any running animation
            // before the preview image is cleared.
            invalidateLoads();
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (this.previewImageView != null) {
                imageMagician.setImageDrawable(this.previewImageView, null, null);
                this.previewImageView = null;
            }
            this.previewIndex = -1;
            // previewIndex was captured before being reset. With true, the previously previewed
            // cell gets its static image back. The index must be valid in both itemViews and
            // itemList.
            if (z && i >= 0 && i < this.itemViews.size() && i < this.itemList.size()) {
                ImageView imageView = this.itemViews.get(i);
                EmotionGridItem emotionGridItem = this.itemList.get(i);
                loadItemImage(imageView, emotionGridItem, imageMagician, EmotionParamsBuilder.build("CUSTOM_EMOTION", null, emotionGridItem.extra, null), false);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Boolean.valueOf(z)};
        iSurgeon.surgeon$dispatch("1067646715", objArr);
    }

    public final void showPreviewAt(int i) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "927310639")) {
            // A preview is shown only in list mode, and only for an index valid in both itemViews
            // and itemList.
            if (isPreviewAllowed() && this.listMode && i >= 0 && i < this.itemViews.size() && i < this.itemList.size()) {
                clearPreview(true);
                ImageView imageView = this.itemViews.get(i);
                EmotionGridItem emotionGridItem = this.itemList.get(i);
                if (imageView != null && emotionGridItem != null) {
                    this.previewIndex = i;
                    showPreviewImage(imageView, emotionGridItem);
                    return;
                }
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, Integer.valueOf(i)};
        iSurgeon.surgeon$dispatch("927310639", objArr);
    }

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
            // The animated path needs all of these: the flag is on, API level 28 or higher, and a
            // local path that names an existing file. Anything else, including network items, goes
            // through loadImage.
            if (!EmojiFeatureGate.isChatEmojiWebpEnabled() || Build.VERSION.SDK_INT < 28 || TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
                loadImage(imageView, emotionGridItem, imageMagician, build, localEmotionItem);
                return;
            }
            // The image and any ImageMagician binding are cleared first, so a stale image is not
            // shown while the decode is pending. The content description is set here because the
            // async path does not go through loadImage.
            imageMagician.setImageDrawable(imageView, null, null);
            com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
            EmotionItemBase emotionItemBase2 = emotionGridItem.itemBase;
            if (emotionItemBase2 != null) {
                imageView.setContentDescription(emotionItemBase2.getTalkBackDescription());
            }
            // The generation, pending count and measured size are captured on the calling thread.
            // The background task compares against these snapshots and never reads the live view
            // size.
            final int i = this.loadGeneration;
            final int pendingCount = EmojiFeatureGate.getPendingCount();
            final int measuredWidth = imageView.getMeasuredWidth();
            final int measuredHeight = imageView.getMeasuredHeight();
            DensityUtils.getExecutor(this.tag).start(new Runnable() {
                public void run() {
                    EmotionSkinPopupWindow.this.decodeInBackground(i, pendingCount, localPath, measuredWidth, measuredHeight, imageView, imageMagician, emotionGridItem, build, localEmotionItem);
                }
            });
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem};
            iSurgeon.surgeon$dispatch("1141105134", objArr);
        }
    }

    private void decodeInBackground(final int i, final int i2, final String str, final int i3, final int i4, final ImageView imageView, final ImageMagician imageMagician, final EmotionGridItem emotionGridItem, final Map<String, String> map, final LocalEmotionItem localEmotionItem) {
        // Checked before decoding so work queued for a preview that has since been replaced or
        // cleared is skipped. The same three checks run again in applyDecodedImage because the
        // state can change while the decode runs.
        if (i == this.loadGeneration && i2 == EmojiFeatureGate.getPendingCount() && EmojiFeatureGate.isChatEmojiWebpEnabled()) {
            final Drawable loadDrawable = AnimatedDrawableController.decodeFile(str, i3, i4);
            imageView.post(new Runnable() {
                public void run() {
                    EmotionSkinPopupWindow.this.applyDecodedImage(i, i2, imageView, loadDrawable, imageMagician, emotionGridItem, map, localEmotionItem);
                }
            });
        }
    }

    private void applyDecodedImage(int i, int i2, ImageView imageView, Drawable drawable, ImageMagician imageMagician, EmotionGridItem emotionGridItem, Map<String, String> map, LocalEmotionItem localEmotionItem) {
        // Runs on the image view's thread after the background decode. The drawable is dropped
        // unless the generation and pending count still match what was captured, the flag is still
        // on, this view is still the preview target, and the window is still showing.
        if (i != this.loadGeneration || i2 != EmojiFeatureGate.getPendingCount() || !EmojiFeatureGate.isChatEmojiWebpEnabled() || this.previewImageView != imageView || !isShowing()) {
            return;
        }
        // If no controller can be created, or its animation does not start, the code falls back to
        // loadImage. A controller that fails to start is released, and animatedDrawable keeps only
        // one that is running.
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

    public final void loadImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map, LocalEmotionItem localEmotionItem) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-356850679")) {
            if (localEmotionItem != null) {
                loadItemImage(imageView, emotionGridItem, imageMagician, map, false);
            } else {
                // A resource image clears any ImageMagician binding first, so an earlier async
                // load cannot overwrite it.
                if (emotionGridItem.resId > 0) {
                    imageMagician.setImageDrawable(imageView, null, null);
                }
                // Items with no path but a fallback path load that through loadSingleImage.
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

    public final void loadItemImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map, boolean z) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1805319867")) {
            if (z) {
                loadEmotionImage(imageView, emotionGridItem, imageMagician, map);
                return;
            }
            if (imageView == null || emotionGridItem == null) {
                return;
            }
            // A positive resId takes precedence over path. Without an ImageMagician the view is
            // left empty and no content description is set.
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
        Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map, Boolean.valueOf(z)};
        iSurgeon.surgeon$dispatch("-1805319867", objArr);
    }

    public final void loadEmotionImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "495951727")) {
            if (imageView != null && emotionGridItem != null) {
                if (emotionGridItem.resId > 0) {
                    imageView.setImageResource(emotionGridItem.resId);
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
                    // Network URLs use the extended ImageMagician overload; local paths use the
                    // short one.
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

    public final void loadSingleImage(ImageView imageView, EmotionGridItem emotionGridItem, ImageMagician imageMagician, Map<String, String> map) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "-1512272131")) {
            if (imageView != null && emotionGridItem != null) {
                if (emotionGridItem.resId > 0) {
                    imageView.setImageResource(emotionGridItem.resId);
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(imageView, null);
                    int i = 0;
                    if (EmotionTypeResolver.resolve(emotionGridItem.fallbackPath) == 2) {
                        i = 2;
                    }
                    imageMagician.setImageDrawable(imageView, emotionGridItem.fallbackPath, null, i, true, false, map, null);
                }
            }
        } else {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, imageView, emotionGridItem, imageMagician, map};
            iSurgeon.surgeon$dispatch("-1512272131", objArr);
        }
    }

    public final void applyBackground(View view, View view2, boolean z, boolean z2) {
        int i;
        int i2;
        int i3;
        if (!InstrumentAPI.support(this.$surgeonFlag, "-884670526")) {
            boolean l = ThemeHelper.isDarkMode();
            if (view != null) {
                if (z2) {
                    i = R.drawable.emotion_single_back_dark;
                } else {
                    i = R.drawable.emotion_skin_back_dark;
                }
                if (z2) {
                    i2 = R.drawable.emotion_single_back_light;
                } else {
                    i2 = R.drawable.emotion_skin_back_light;
                }
                // The dark background is used when the theme is dark or when z forces it. z2 picks
                // the single-emoji shape over the skin-row shape.
                if (l || z) {
                    i2 = i;
                }
                view.setBackgroundResource(i2);
            }
            if (view2 != null) {
                if (l || z) {
                    i3 = R.drawable.emotion_skin_touch_back_dark;
                } else {
                    i3 = R.drawable.emotion_skin_touch_back_light;
                }
                view2.setBackgroundResource(i3);
                return;
            }
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, view, view2, Boolean.valueOf(z), Boolean.valueOf(z2)};
        iSurgeon.surgeon$dispatch("-884670526", objArr);
    }

    public final boolean isOutsideAnchor(MotionEvent motionEvent) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1779313446")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, motionEvent};
            return ((Boolean) iSurgeon.surgeon$dispatch("-1779313446", objArr)).booleanValue();
        }
        WeakReference<View> weakReference = this.anchorRef;
        View view = weakReference != null ? weakReference.get() : null;
        // A missing or collected anchor counts as outside, so the single popup is dismissed.
        if (view == null) {
            return true;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int dp2px = DensityUtils.dp2px(this.context, 4.0f);
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        int i = iArr[0];
        if (rawX < ((float) (i - dp2px)) || rawX > ((float) ((i + view.getWidth()) + dp2px))) {
            return true;
        }
        int i2 = iArr[1];
        return rawY < ((float) (i2 - dp2px)) || rawY > ((float) ((i2 + view.getHeight()) + dp2px));
    }

    public final int adjustForDecor(int i) {
        if (InstrumentAPI.support(this.$surgeonFlag, "788198794")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(i)};
            return ((Integer) iSurgeon.surgeon$dispatch("788198794", objArr)).intValue();
        }
        // The device check runs once and is cached. The subtraction needs rootOffsetX to be set
        // first, which is why callers store it before calling this.
        if (this.legacyDevice == null) {
            this.legacyDevice = DeviceProfileChecker.isLegacyDevice(this.context);
        }
        if (this.legacyDevice.booleanValue() && this.rootOffsetX > 0) {
            i -= this.rootOffsetX;
        }
        return i;
    }

    public final float adjustTouchX(float f) {
        if (InstrumentAPI.support(this.$surgeonFlag, "788195908")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Float.valueOf(f)};
            return ((Float) iSurgeon.surgeon$dispatch("788195908", objArr)).floatValue();
        }
        if (this.legacyDevice == null) {
            this.legacyDevice = DeviceProfileChecker.isLegacyDevice(this.context);
        }
        if (this.legacyDevice.booleanValue() && this.rootOffsetX > 0) {
            f -= (float) this.rootOffsetX;
        }
        return f;
    }

    public final View findRootView(View view) {
        Activity activity;
        if (InstrumentAPI.support(this.$surgeonFlag, "849388704")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view};
            return (View) iSurgeon.surgeon$dispatch("849388704", objArr);
        } else if (view == null) {
            return null;
        } else {
            // An anchor hosted inside another PopupWindow is matched by its root's class name. In
            // that case the activity's decor view is used as the parent instead. If no activity
            // can be found, the anchor's own root is returned.
            if (TextUtils.equals(view.getRootView().getClass().getName(), "android.widget.PopupWindow$PopupDecorView")) {
                Context context2 = this.context;
                if (context2 instanceof Activity) {
                    activity = (Activity) context2;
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

    public final boolean applyHorizontalRule(View view, int i, int i2, int i3, int i4) {
        if (InstrumentAPI.support(this.$surgeonFlag, "-1469253369")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)};
            return ((Boolean) iSurgeon.surgeon$dispatch("-1469253369", objArr)).booleanValue();
        }
        // With no pointer view, room is not measured and true is returned. In that case roomOnLeft
        // and roomOnRight keep their previous values.
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // If the pointer has no params yet, a default 62 by 51 dp size is used.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 62.0f), DensityUtils.dp2px(this.context, 51.0f));
            }
            // The preview path has already set containerWidth to the root width. Only the plain
            // popup path resets it to the screen width.
            if (this.previewContainer == null) {
                this.containerWidth = DensityUtils.screenWidth(this.context);
            }
            int i5 = this.containerWidth - i;
            int i6 = i4 / 2;
            int i7 = i3 / 2;
            // Room is judged from the anchor's centre. For example, with containerWidth 1080, an
            // anchor at x=1000 with width 80, and a popup 400 wide: right room is 1080 - 1000 - 40
            // = 40, which is not more than 200, while left room is 1040, which is. The pointer is
            // then aligned right.
            this.roomOnRight = i5 - i6 > i7;
            int i8 = i + i6;
            this.roomOnLeft = i8 > i7;
            // Rules accumulate on the LayoutParams object, so centre, align-left and align-right
            // (14, 9, 11) are cleared before exactly one is set.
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
                if (!this.roomOnLeft) {
                    layoutParams.addRule(9);
                    // The 30 dp offset moves the pointer's edge back from the anchor centre.
                    // Subtracting popupX turns the screen-relative centre into a position inside
                    // the popup.
                    layoutParams.leftMargin = Math.max(0, i8 - DensityUtils.dp2px(this.context, 30.0f) - Math.max(i2, 0));
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.addRule(11);
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = Math.max(0, this.containerWidth - i8 - DensityUtils.dp2px(this.context, 30.0f));
                }
            }
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    public final int itemLayoutRes(int i) {
        if (InstrumentAPI.support(this.$surgeonFlag, "1677971856")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(i)};
            return ((Integer) iSurgeon.surgeon$dispatch("1677971856", objArr)).intValue();
        } else if (i != 2) {
            return R.layout.popup_emotion_skin_selector_item;
        } else {
            return R.layout.popup_emotion_skin_selector_item_v2;
        }
    }

    public final int itemSize(int i) {
        if (InstrumentAPI.support(this.$surgeonFlag, "387456118")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(i)};
            return ((Integer) iSurgeon.surgeon$dispatch("387456118", objArr)).intValue();
        } else if (i != 2) {
            return DensityUtils.dp2px(this.context, 38.0f);
        } else {
            return DensityUtils.dp2px(this.context, 34.0f);
        }
    }

    public final int measureContentHeight(boolean z) {
        int i;
        int i2;
        int i3;
        if (InstrumentAPI.support(this.$surgeonFlag, "1470791855")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Boolean.valueOf(z)};
            return ((Integer) iSurgeon.surgeon$dispatch("1470791855", objArr)).intValue();
        }
        if (z) {
            i = 2;
        } else {
            i = 1;
        }
        if (z) {
            i2 = R.layout.popup_emotion_skin_selector_v2;
        } else {
            i2 = R.layout.popup_emotion_skin_selector;
        }
        if (z) {
            i3 = R.layout.popup_emotion_single_selector_v2;
        } else {
            i3 = R.layout.popup_emotion_single_selector;
        }
        // This is a minimum height: 93 dp for style 2 and 106 dp otherwise. It is also the result
        // if inflating or measuring fails.
        int dp2px = DensityUtils.dp2px(this.context, z ? 93.0f : 106.0f);
        try {
            View inflate = View.inflate(this.context, i2, null);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.layout_item_list);
            if (linearLayout != null) {
                // One sample item is added so the list layout measures at its real row height.
                View inflate2 = LayoutInflater.from(this.context).inflate(itemLayoutRes(i), (ViewGroup) linearLayout, false);
                int itemSize = itemSize(i);
                linearLayout.addView(inflate2, new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            inflate.measure(0, 0);
            View inflate3 = View.inflate(this.context, i3, null);
            inflate3.measure(0, 0);
            return Math.max(dp2px, Math.max(inflate.getMeasuredHeight(), inflate3.getMeasuredHeight()));
        } catch (Throwable th) {
            logError("emotion preview window measure error", th);
            return dp2px;
        }
    }

    @Nullable
    public final EmotionGridItem selectItem(int i, boolean z) {
        EmotionGridItem copy;
        if (InstrumentAPI.support(this.$surgeonFlag, "-593320440")) {
            ISurgeon iSurgeon = this.$surgeonFlag;
            Object[] objArr = {this, Integer.valueOf(i), Boolean.valueOf(z)};
            return (EmotionGridItem) iSurgeon.surgeon$dispatch("-593320440", objArr);
        }
        EmotionGridItem emotionGridItem = this.currentItem;
        if (emotionGridItem == null || CollectionUtils4.isEmpty(emotionGridItem.subItems)) {
            return null;
        }
        if (this.listMode) {
            if (i < 0 || i >= this.itemList.size()) {
                return null;
            }
            copy = this.itemList.get(i);
        } else {
            copy = this.currentItem.subItems.get(i);
        }
        if (copy == null) {
            return null;
        }
        // This vibration and the stored update also happen when called from getSelectedSkinModel,
        // which does not notify the listener.
        DensityUtils.vibrate(null, 30L);
        EmotionGridItem emotionGridItem2 = this.currentItem;
        // This sets selectedKey on currentItem itself before the copy is made. The copy and the
        // stored selection both carry the new key, and the listener receives the copy.
        emotionGridItem2.selectedKey = copy.key;
        EmotionGridItem copy2 = emotionGridItem2.copy();
        // The choice is stored under the parent item's key. A matching EmotionView anchor is also
        // updated to show it.
        EmotionSkinManager.getInstance().putSelection(this.currentItem.key, this.currentItem.selectedKey);
        WeakReference<View> weakReference = this.anchorRef;
        View view = weakReference != null ? weakReference.get() : null;
        if (view instanceof EmotionView) {
            ((EmotionView) view).setItem(this.currentItem);
        }
        if (z && this.clickListener != null) {
            this.clickListener.onEmotionClick(copy2);
        }
        return copy2;
    }

    public final void logError(String str, Throwable th) {
        if (!InstrumentAPI.support(this.$surgeonFlag, "1160645983")) {
            AppLogger.error("dingtalkbase", this.tag, StringUtils.concat(str, th.getMessage()));
            return;
        }
        ISurgeon iSurgeon = this.$surgeonFlag;
        Object[] objArr = {this, str, th};
        iSurgeon.surgeon$dispatch("1160645983", objArr);
    }
}
