/*
 * Renders a header bar that shows the selected session category as a title with a down arrow, and
 * opens a dropdown popup of categories when the title area is tapped. setCategories rebuilds the
 * category list, stores the selection and listener, and refreshes the title and any open
 * management popup. showPopup builds one of two contents: a GlobalCategoryPopupView when category
 * management is enabled, or a plain column of rows otherwise. It shows that content as a dropdown
 * under the header, dims the activity with an overlay and turns the arrow up. Every dismissal path
 * funnels into the same reset of popupWindow, popupView, the overlay and the arrow, guarded so
 * that a stale window cannot clear a newer one.
 */
package com.alibaba.android.dingtalkim.session.v7.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.DensityUtils;
import unnamed.SessionTabItem;
import unnamed.WindowMetricsProvider;

public class GlobalCategoryHeaderView extends LinearLayout {

    // All, unread, direct messages, groups
    public static final long[] DEFAULT_CATEGORY_IDS = new long[]{
            0L,
            10L,
            2L,
            3L
    };

    /**
     * Tappable area holding the title and arrow; its click opens the popup, and updateTitle keeps
     * its content description equal to the visible title.
     */
    public final LinearLayout selectorLayout;
    public final TextView titleView;
    public final DtIconFontTextView arrowView;

    /**
     * Cleared and refilled by setCategories; neither fill path adds null items, so code reading
     * this list need not check for them.
     */
    public final List<SessionTabItem> categories = new ArrayList<>();

    /**
     * May hold an id that is not in categories; updateTitle then falls back to the "all" string.
     */
    public long selectedCategoryId = 0L;
    /**
     * Read when setCategories and showPopup run, so it must be set before setCategories for its
     * filtering to apply; changing it later does not refilter the current list.
     */
    public boolean categoryManagementEnabled;

    @Nullable
    public OnCategorySelectedListener categorySelectedListener;

    @Nullable
    public OnMenuActionListener menuActionListener;

    /**
     * Holds the popup that showPopup made current; dismissPopup and the dismiss listener clear it
     * only while it still refers to that same window.
     */
    @Nullable
    public PopupWindow popupWindow;

    /**
     * Set only for the management popup and null for legacy content, which makes setCategories and
     * updatePopupSize skip the in-place update.
     */
    @Nullable
    public GlobalCategoryPopupView popupView;

    /**
     * Recorded together with overlayParent by addOverlay, so removeOverlay detaches the overlay
     * from the exact parent it was added to.
     */
    @Nullable
    public View overlayView;

    @Nullable
    public ViewGroup overlayParent;

    /**
     * Kept as a field so refreshPopup and onDetachedFromWindow can cancel a pending post; the
     * attached check stops a post that runs after detach from opening a popup.
     */
    public final Runnable showPopupRunnable = () -> {
        if (isAttachedToWindow()) {
            showPopup();
        }
    };

    /**
     * The header height comes from computeHeaderHeight. The first title max width uses the full
     * screen width because the view has no size yet; onSizeChanged later replaces it with the real
     * width.
     */
    public GlobalCategoryHeaderView(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(16), 0, dp(16), 0);
        setMinimumHeight(computeHeaderHeight(context));
        setBackgroundColor(ContextCompat.getColor(context, R.color.ui_common_fg_color));

        selectorLayout = new LinearLayout(context);
        selectorLayout.setOrientation(HORIZONTAL);
        selectorLayout.setGravity(Gravity.CENTER_VERTICAL);
        selectorLayout.setClickable(true);
        selectorLayout.setFocusable(true);
        addView(selectorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        selectorLayout.addView(titleView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // The arrow is 8 dp wide with an 8 dp start margin; updateTitleMaxWidth reserves exactly
        // these 16 dp, so both places must change together.
        arrowView = new DtIconFontTextView(context);
        arrowView.setGravity(Gravity.CENTER);
        arrowView.setIncludeFontPadding(false);
        arrowView.setText(R.string.ding_icons_LabelDownArrow_L_filled);
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        arrowView.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level3_base_color));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(8), dp(16));
        arrowParams.setMarginStart(dp(8));
        selectorLayout.addView(arrowView, arrowParams);

        updateTitleMaxWidth(getResources().getDisplayMetrics().widthPixels);
        // With no categories yet, this shows the "all" fallback title.
        updateTitle();

        selectorLayout.setOnClickListener(v -> showPopup());
    }

    public void setOnMenuActionListener(@Nullable OnMenuActionListener listener) {
        this.menuActionListener = listener;
    }

    public void setCategoryManagementEnabled(boolean enabled) {
        categoryManagementEnabled = enabled;
    }

    /**
     * Builds the list from newCategories. With management on, every non-null item is kept in the
     * given order, duplicates included. With it off, each default id picks its first match. For
     * example, input ids [3, 5, 0, 10] give [0, 10, 3]: id 5 is dropped and the missing id 2 is
     * skipped. A null list leaves categories empty.
     */
    public void setCategories(@Nullable List<SessionTabItem> newCategories, long selectedCategoryId,
                              @Nullable OnCategorySelectedListener listener) {
        categories.clear();
        if (newCategories != null) {
            if (categoryManagementEnabled) {
                for (SessionTabItem category : newCategories) {
                    if (category != null) {
                        categories.add(category);
                    }
                }
            } else {
                for (long categoryId : DEFAULT_CATEGORY_IDS) {
                    SessionTabItem category = findCategory(newCategories, categoryId);
                    if (category != null) {
                        categories.add(category);
                    }
                }
            }
        }
        this.selectedCategoryId = selectedCategoryId;
        this.categorySelectedListener = listener;
        updateTitle();

        // Only the management popup is updated in place and resized; legacy content keeps its rows
        // until the popup is rebuilt by refreshPopup or reopened.
        GlobalCategoryPopupView currentPopupView = popupView;
        if (currentPopupView != null) {
            currentPopupView.updateCategories(categories, selectedCategoryId);
            updatePopupSize();
        }
    }

    /**
     * Works on a snapshot because dismiss() fires the dismiss listener, which already clears the
     * fields; the identity check then skips a second reset. If the popup was not showing, for
     * example after a failed show, the reset happens here. It also runs when no popup exists,
     * removing any overlay and animating the arrow back.
     */
    public void dismissPopup() {
        PopupWindow currentPopup = popupWindow;
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        if (popupWindow == currentPopup) {
            popupWindow = null;
            popupView = null;
            removeOverlay();
            rotateArrow(false);
        }
    }

    /**
     * Reads the showing state before dismissPopup clears the field. Any pending show is cancelled
     * so only one repost remains, and the reopen is posted, so the rebuild uses the current
     * categories and window bounds.
     */
    public void refreshPopup() {
        PopupWindow currentPopup = popupWindow;
        boolean shouldShow = currentPopup != null && currentPopup.isShowing();
        removeCallbacks(showPopupRunnable);
        dismissPopup();
        if (shouldShow) {
            post(showPopupRunnable);
        }
    }

    /**
     * Replaces the screen-width estimate from the constructor with the header's laid-out width.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTitleMaxWidth(w);
    }

    /**
     * The pending show is cancelled first so it cannot reopen the popup. The arrow is then snapped
     * to 0, because the animation started by dismissPopup is cancelled here.
     */
    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(showPopupRunnable);
        dismissPopup();
        arrowView.animate().cancel();
        arrowView.setRotation(0);
        super.onDetachedFromWindow();
    }

    /**
     * Returns early when legacy mode has zero or one category, leaving nothing to choose, or when
     * a popup is already showing; the management popup opens even with an empty list. The width,
     * height and horizontal offset differ between the two modes.
     */
    public final void showPopup() {
        PopupWindow currentPopup = popupWindow;
        if ((!categoryManagementEnabled && categories.size() <= 1) || (currentPopup != null && currentPopup.isShowing())) {
            return;
        }

        View popupContent;
        int popupWidth;
        int popupHeight;
        int horizontalOffset;
        if (categoryManagementEnabled) {
            GlobalCategoryPopupView newPopupView = createPopupView();
            popupContent = newPopupView;
            popupWidth = getPopupWidth();
            popupHeight = newPopupView.measureHeight(popupWidth, getMaxPopupHeight());
            horizontalOffset = dp(16);
            popupView = newPopupView;
        } else {
            popupContent = createLegacyPopupContent();
            popupWidth = getLegacyPopupWidth();
            popupHeight = measureViewHeight(popupContent, popupWidth);
            horizontalOffset = dp(12);
            popupView = null;
        }
        // Focusable, so the popup takes key focus. The transparent window background leaves only
        // the content's own rounded background visible.
        PopupWindow newPopupWindow = new PopupWindow(popupContent, popupWidth, popupHeight, true);
        newPopupWindow.setTouchable(true);
        newPopupWindow.setOutsideTouchable(true);
        newPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        newPopupWindow.setElevation(dp(8));
        // Compares against this window, so a late dismissal of an older popup leaves a newer one's
        // state untouched.
        newPopupWindow.setOnDismissListener(() -> {
            if (popupWindow == newPopupWindow) {
                popupWindow = null;
                popupView = null;
                removeOverlay();
                rotateArrow(false);
            }
        });
        // Assigned before showing, so that dismissPopup in the catch block finds this window and
        // resets the fields and overlay.
        popupWindow = newPopupWindow;

        // Anchors below the header, offset from its start edge. The overlay is added only after a
        // successful show, and any failure leaves no popup, overlay or turned arrow behind.
        try {
            newPopupWindow.showAsDropDown(this, horizontalOffset, 0, Gravity.START);
            addOverlay();
            rotateArrow(true);
        } catch (Throwable throwable) {
            dismissPopup();
        }
    }

    /**
     * Only the management popup can be resized, and only while it is showing; its height is
     * measured again for the current width and the 70% height cap.
     */
    public final void updatePopupSize() {
        PopupWindow currentPopup = popupWindow;
        GlobalCategoryPopupView currentPopupView = popupView;
        if (currentPopup == null || currentPopupView == null || !currentPopup.isShowing()) {
            return;
        }
        int popupWidth = getPopupWidth();
        int popupHeight = currentPopupView.measureHeight(popupWidth, getMaxPopupHeight());
        currentPopup.update(popupWidth, popupHeight);
    }

    /**
     * Window width minus 16 dp on each side, capped at 214 dp and never below 1. At density 2, a
     * 360 px window gives min(428, 296) = 296 px; a 1080 px window gives 428 px.
     */
    private int getPopupWidth() {
        int availableWidth = getWindowBounds().width() - dp(32);
        return Math.max(1, Math.min(dp(214), availableWidth));
    }

    /**
     * Caps the popup at 70% of the window height, so a 2000 px window allows 1400 px; the floor of
     * 1 keeps the cap positive.
     */
    private int getMaxPopupHeight() {
        int availableHeight = Math.round(getWindowBounds().height() * 0.7f);
        return Math.max(1, availableHeight);
    }

    /**
     * Tries three sources in order: the current window metrics for the activity, then the decor
     * view size once it is laid out, then the display metrics. Sources reporting zero or negative
     * size, or throwing, fall through to the next. A new Rect is returned each time.
     */
    @NonNull
    private Rect getWindowBounds() {
        Activity activity = DensityUtils.findActivity(getContext());
        if (activity != null) {
            try {
                Rect bounds = WindowMetricsProvider.getCalculator().computeCurrentWindowMetrics(activity).getBounds();
                if (bounds.width() > 0 && bounds.height() > 0) {
                    return new Rect(bounds);
                }
            } catch (Throwable ignored) {
            }
        }
        Window window = activity == null ? null : activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (decorView != null && decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            return new Rect(0, 0, decorView.getWidth(), decorView.getHeight());
        }
        return new Rect(
                0,
                0,
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * One row per category in list order, with a 4 dp gap above every row except the first, inside
     * a padded, rounded and outlined card.
     */
    @NonNull
    public final View createLegacyPopupContent() {
        Context context = getContext();
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setPadding(dp(6), dp(6), dp(6), dp(6));

        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.im_global_category_popup_bg_color));
        background.setCornerRadius(dp(16));
        background.setStroke(dp(1), ContextCompat.getColor(context, R.color.ui_common_line_light_color));
        contentLayout.setBackground(background);

        for (int index = 0; index < categories.size(); index++) {
            SessionTabItem category = categories.get(index);
            View pageView = createCategoryRow(category);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            if (index > 0) {
                params.topMargin = dp(4);
            }
            contentLayout.addView(pageView, params);
        }
        return contentLayout;
    }

    /**
     * Selection is decided once, by comparing the category id with selectedCategoryId when the row
     * is built. The title takes all remaining width through weight 1 and wraps to at most two
     * lines. A badge is added only for non-empty badge text.
     */
    @NonNull
    public final View createCategoryRow(@NonNull SessionTabItem category) {
        Context context = getContext();
        boolean selected = category.getId() == selectedCategoryId;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(36));
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        row.setClickable(true);
        row.setFocusable(true);
        row.setBackground(createRowBackground(context, selected));

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(getCategoryTitle(category));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(ContextCompat.getColor(context,
                selected ? R.color.ui_common_blue1_color : R.color.ui_common_level1_base_color));
        titleView.setTypeface(selected
                ? Typeface.create("sans-serif-medium", Typeface.NORMAL)
                : Typeface.create("sans-serif", Typeface.NORMAL));
        row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        String badgeText = category.getBadgeText();
        if (!TextUtils.isEmpty(badgeText)) {
            TextView badgeView = new TextView(context);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setIncludeFontPadding(false);
            // The badge is at least 16 dp tall, or one 10 sp line if that is taller. Its min width
            // equals that height and its corner radius is half of it, so a single character shows
            // as a circle and longer text as a pill.
            int badgeHeight = Math.max(dp(16), measureTextHeight(context, 10, Typeface.create("sans-serif-medium", Typeface.NORMAL)));
            badgeView.setMinWidth(badgeHeight);
            badgeView.setMinHeight(badgeHeight);
            badgeView.setPadding(dp(4), 0, dp(4), 0);
            badgeView.setText(badgeText);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badgeView.setTextColor(ContextCompat.getColor(context, R.color.ui_common_white1_color));
            badgeView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setColor(ContextCompat.getColor(context, R.color.im_global_category_badge_color));
            badgeBackground.setCornerRadius(badgeHeight / 2f);
            badgeView.setBackground(badgeBackground);
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            badgeParams.setMarginStart(dp(8));
            row.addView(badgeView, badgeParams);
        }

        row.setContentDescription(getCategoryTitle(category));
        row.setOnClickListener(v -> selectCategory(category));
        return row;
    }

    /**
     * A StateListDrawable uses the first entry whose states match, so the pressed, hovered and
     * focused tints must come before the empty-state entry, which matches everything. The selected
     * blue tint shows only when no interaction state applies.
     */
    @NonNull
    public final Drawable createRowBackground(@NonNull Context context, boolean selected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedBackground(context, R.color.ui_common_overlay_hover_color));
        stateListDrawable.addState(new int[]{android.R.attr.state_hovered}, createRoundedBackground(context, R.color.ui_common_overlay_hover_color));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createRoundedBackground(context, R.color.ui_common_overlay_hover_color));
        stateListDrawable.addState(new int[]{}, createRoundedBackground(context, selected
                ? R.color.ui_common_blue3_color
                : android.R.color.transparent));
        return stateListDrawable;
    }

    @NonNull
    public final Drawable createRoundedBackground(@NonNull Context context, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    /**
     * The popup's callbacks route back into selectCategory, performManageSections and
     * performAddSection, so every path closes the popup before notifying listeners.
     */
    @NonNull
    public final GlobalCategoryPopupView createPopupView() {
        GlobalCategoryPopupView createdPopupView = new GlobalCategoryPopupView(
                getContext(),
                categoryManagementEnabled,
                new GlobalCategoryPopupView.Listener() {
                    @Override
                    public void onCategorySelected(@NonNull SessionTabItem category) {
                        selectCategory(category);
                    }

                    @Override
                    public void onManageSections() {
                        performManageSections();
                    }

                    @Override
                    public void onAddSection() {
                        performAddSection();
                    }
                });
        createdPopupView.updateCategories(categories, selectedCategoryId);
        return createdPopupView;
    }

    /**
     * Measures at the exact popup width with unbounded height; the floor of 1 keeps the
     * PopupWindow height above zero for empty content.
     */
    public final int measureViewHeight(@NonNull View contentView, int measuredWidth) {
        contentView.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, contentView.getMeasuredHeight());
    }

    /**
     * Dismisses first, so the listener runs with the popup, overlay and arrow already reset.
     */
    public final void performAddSection() {
        dismissPopup();
        OnMenuActionListener listener = menuActionListener;
        if (listener != null) {
            listener.onAddSection();
        }
    }

    /**
     * Title and selection change before the popup closes and the listener is told. The category is
     * not checked against the list, so a category outside it still becomes selected, and
     * updateTitle then shows the "all" fallback.
     */
    public final void selectCategory(@NonNull SessionTabItem category) {
        selectedCategoryId = category.getId();
        updateTitle();
        dismissPopup();
        OnCategorySelectedListener listener = categorySelectedListener;
        if (listener != null) {
            listener.onCategorySelected(category);
        }
    }

    public final void performManageSections() {
        dismissPopup();
        OnMenuActionListener listener = menuActionListener;
        if (listener != null) {
            listener.onManageSections();
        }
    }

    /**
     * Looks up the selected id in the current list; when it is absent, including when the list is
     * empty, the "all" string is shown.
     */
    public final void updateTitle() {
        SessionTabItem selected = findCategory(categories, selectedCategoryId);
        String title = selected == null
                ? getContext().getString(R.string.dt_overseas_category_all)
                : getCategoryTitle(selected);
        titleView.setText(title);
        selectorLayout.setContentDescription(title);
    }

    /**
     * Widths of zero or less keep the previous limit. For example, at density 2, a 1080 px header
     * minus 32 px padding on each side minus the 32 px arrow reserve allows 984 px of title.
     */
    public final void updateTitleMaxWidth(int headerWidth) {
        if (headerWidth <= 0) {
            return;
        }
        int arrowReserved = dp(8) + dp(8);
        int titleMaxWidth = headerWidth - getPaddingLeft() - getPaddingRight() - arrowReserved;
        titleView.setMaxWidth(Math.max(1, titleMaxWidth));
    }

    /**
     * Ids 0, 10, 2, 3 and 11 get localized resource strings; any other id shows the item's own
     * title. Id 11 is not among the defaults, so it can appear only with management on.
     */
    @NonNull
    public final String getCategoryTitle(@NonNull SessionTabItem category) {
        long categoryId = category.getId();
        if (categoryId == 0L) {
            return getContext().getString(R.string.dt_overseas_category_all);
        }
        if (categoryId == 10L) {
            return getContext().getString(R.string.chat_item_unread_tips);
        }
        if (categoryId == 2L) {
            return getContext().getString(R.string.dt_overseas_category_direct_messages);
        }
        if (categoryId == 3L) {
            return getContext().getString(R.string.dt_overseas_category_groups);
        }
        if (categoryId == 11L) {
            return getContext().getString(R.string.dt_overseas_category_mentions);
        }
        return category.getTitle();
    }

    /**
     * Cancelling first lets a reversal during the 200 ms animation start from the arrow's current
     * angle instead of jumping.
     */
    public final void rotateArrow(boolean expanded) {
        arrowView.animate().cancel();
        arrowView.animate()
                .rotation(expanded ? 180 : 0)
                .setDuration(200)
                .start();
    }

    /**
     * Returns the first non-null item with the id, so duplicates after it are ignored; returns
     * null when none matches or the list is empty.
     */
    @Nullable
    public static SessionTabItem findCategory(@NonNull List<SessionTabItem> categories, long categoryId) {
        for (SessionTabItem category : categories) {
            if (category != null && category.getId() == categoryId) {
                return category;
            }
        }
        return null;
    }

    /**
     * Any earlier overlay is removed first, so at most one exists. Without an activity or a
     * ViewGroup decor view, no overlay is added. The clickable dimming layer covers the activity
     * content, takes taps that would reach views below and dismisses the popup. It is hidden from
     * accessibility services.
     */
    public final void addOverlay() {
        removeOverlay();
        Activity activity = DensityUtils.findActivity(getContext());
        Window window = activity == null ? null : activity.getWindow();
        View decorView = window == null ? null : window.getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) decorView;
        View overlay = new View(getContext());
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setAlpha(0.3f);
        overlay.setClickable(true);
        overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        overlay.setOnClickListener(v -> dismissPopup());
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlayParent = parent;
        overlayView = overlay;
    }

    /**
     * The view is removed only if it is still attached to the recorded parent, but both fields are
     * always cleared, so repeated calls do nothing.
     */
    public final void removeOverlay() {
        View overlay = overlayView;
        ViewGroup parent = overlayParent;
        if (overlay != null && parent != null && overlay.getParent() == parent) {
            parent.removeView(overlay);
        }
        overlayView = null;
        overlayParent = null;
    }

    /**
     * Half the screen width, limited by the shorter screen side, which only matters when height is
     * under half the width; a 1080 x 2340 display gives 540 px. It uses display metrics, not the
     * window bounds used by the management popup.
     */
    private int getLegacyPopupWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int min = Math.min(screenWidth, screenHeight);
        return Math.max(1, Math.min(screenWidth / 2, min));
    }

    /**
     * One 20 sp title line plus 20 dp, but never under 48 dp. At density 3, an 80 px line gives
     * max(144, 140) = 144 px.
     */
    public static int computeHeaderHeight(@NonNull Context context) {
        int titlePx = measureTextHeight(context, 20, Typeface.create("sans-serif-medium", Typeface.NORMAL));
        return Math.max(dpToPx(context, 48), titlePx + dpToPx(context, 20));
    }

    /**
     * Uses the font's top-to-bottom extent, which is taller than ascent plus descent, at the sp
     * size scaled for the current font settings; a null typeface leaves the paint's default font.
     */
    public static int measureTextHeight(@NonNull Context context, int textSizeSp, @Nullable Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSizeSp,
                context.getResources().getDisplayMetrics()));
        paint.setTypeface(typeface);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return Math.max(1, metrics.bottom - metrics.top);
    }

    /**
     * Static so computeHeaderHeight can run before the view's own context is available.
     */
    public static int dpToPx(@NonNull Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public final int dp(int dp) {
        return dpToPx(getContext(), dp);
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(@NonNull SessionTabItem category);
    }

    public interface OnMenuActionListener {
        void onManageSections();

        void onAddSection();
    }
}
