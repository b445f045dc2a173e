/*
 * Drives a parallax profile header and the toolbar drawn over it. bind stores the activity, the
 * scroll view and the header image, then sizes the header from the screen width. When a listener
 * is given, each scroll position becomes a toolbar alpha or a toolbar status. A feature flag read
 * once in the constructor picks one of two layouts; with it on, a gradient view follows the scroll
 * and is recolored from the header bitmap, and layout listeners recompute the scroll range and
 * gradient height. Update methods return early until the views they need are bound.
 */
package com.alibaba.android.user.profile.namecard.v5.scroll;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.user.profile.namecard.v5.utils.imagecolor.DTImageColorAnalyzer;
import com.alibaba.android.user.profile.namecard.v5.utils.imagecolor.DTImageColorTone;
import com.alibaba.android.user.profile.namecard.v5.view.NameCardView;

import unnamed.DTImageColorResult;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.FeatureFlags3;
import unnamed.MainHandler;
import unnamed.ResourceUtils;

public class DtParallaxScrollDelegate {
    /**
     * NORMAL is reported at scroll position zero or above it, COLLAPSED once the scroll reaches
     * scrollThreshold; positions in between leave the status unchanged.
     */
    public enum ToolBarStatus {
        NORMAL,
        COLLAPSED
    }

    /**
     * Callbacks fired from the scroll listener installed in bind and from applyColorFromDrawable.
     */
    public interface OnParallaxScrollListener {
        /**
         * Receives the toolbar color with an alpha that grows with the scroll, only while the
         * scroll is strictly between zero and scrollThreshold.
         */
        void onScrollToTop(int backgroundColor);

        /**
         * Receives the primary text color chosen for the cover, first from the theme and then from
         * the analyzed header image.
         */
        void onCoverTextColorChanged(int toolbarTextColor);

        /**
         * Fired on every scroll event at or past either end of the threshold range, not only when
         * the status changes.
         */
        void onToolBarStatusChanged(ToolBarStatus status);
    }

    /**
     * Scroll distance in pixels at which the toolbar counts as collapsed; if it is zero or less
     * the alpha branch in bind is never reached, so no division by zero occurs.
     */
    public final int scrollThreshold;
    public final int toolBarColor;
    public final boolean enabled;

    public DtParallaxScrollDelegate(int toolbarScrollToTopThreshold, int toolBarColor) {
        this.scrollThreshold = toolbarScrollToTopThreshold;
        // Only the RGB part is kept; the alpha is computed from the scroll position.
        this.toolBarColor = 0x00FFFFFF & toolBarColor;
        // Read once, so the layout mode cannot change for the life of this delegate.
        this.enabled = FeatureFlags3.isProfileV9Enabled();
    }

    /**
     * Updated only by the scroll listener, so it stays NORMAL if bind got no listener.
     */
    public ToolBarStatus toolBarStatus = ToolBarStatus.NORMAL;

    public View headerGradient;
    public View detailContainer;
    public View detailBackground;
    public NameCardView nameCardView;

    public OnParallaxScrollListener scrollListener;
    public DingtalkBaseActivity activity;
    public ImageView header;
    public DtParallaxScrollView scrollView;

    /**
     * Reused buffers for getLocationInWindow, so each layout pass allocates no arrays.
     */
    public final int[] headerLocation = new int[2];
    public final int[] detailLocation = new int[2];
    /**
     * Zero until updateHeaderOffset has measured it; setHeaderTranslation does nothing while it is
     * zero or negative.
     */
    public int gradientHeight;
    /**
     * Set by updateHeaderLayout and passed on by updateScrollRange, even in the flag-on mode where
     * the content gets no top padding.
     */
    public int contentPaddingTop;

    /**
     * Header size changes alter the scroll range, because updateScrollRange uses the header
     * height.
     */
    public final View.OnLayoutChangeListener headerLayoutListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View v,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                    updateScrollRange();
                }
            };

    /**
     * A detail container move changes both the scroll range and the gradient height, so both are
     * recomputed.
     */
    public final View.OnLayoutChangeListener detailLayoutListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View v,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                    updateScrollRange();
                    updateHeaderOffset();
                }
            };

    /**
     * Does nothing until bind has set the activity, header and scroll view.
     */
    public final void updateHeaderLayout() {
        if (activity == null || header == null || scrollView == null) {
            return;
        }
        // Posted rather than run inline, so the sizes are applied on the main thread after the
        // current call returns.
        MainHandler.getInstance()
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Header height is derived from the screen width with a fixed ratio.
                                int headerHeight =
                                        (int) (DensityUtils.getScreenWidth(activity) / 0.625f);
                                float headerHeightF = headerHeight;
                                // With height 1728 and a toolbar of 210, this is (int)(362.88 -
                                // 210) = 152.
                                int paddingTop =
                                        (int) (0.21f * headerHeightF - getToolBarHeight(activity));
                                contentPaddingTop = paddingTop;

                                View profileContent = activity.findViewById(R.id.view_profile_content);
                                // The flag-on layout places the content without top padding; the
                                // other layout pushes it down by paddingTop.
                                if (enabled) {
                                    profileContent.setPadding(
                                            profileContent.getPaddingLeft(),
                                            0,
                                            profileContent.getPaddingRight(),
                                            profileContent.getPaddingBottom());
                                } else {
                                    profileContent.setPadding(
                                            profileContent.getPaddingLeft(),
                                            paddingTop,
                                            profileContent.getPaddingRight(),
                                            profileContent.getPaddingBottom());
                                }
                                ViewGroup.MarginLayoutParams marginLayoutParams =
                                        (ViewGroup.MarginLayoutParams)
                                                header.getLayoutParams();
                                marginLayoutParams.height = headerHeight;
                                // Pulls the header up by about a quarter of its height; for 1728
                                // the product is -417.6 and the cast truncates to -417.
                                marginLayoutParams.topMargin =
                                        (int) (-headerHeight * 0.24166666f);
                                header.setLayoutParams(marginLayoutParams);
                                scrollView.setHeight(headerHeight);
                                // With the flag on the range comes from measured views, so it
                                // waits for real heights; otherwise it is derived from the header
                                // size alone.
                                if (enabled) {
                                    updateScrollRange();
                                } else {
                                    DtParallaxScrollView
                                            dtParallaxScrollView =
                                                    scrollView;
                                    // With the numbers above: 1728 - 152 - 417 - 210 = 949 pixels
                                    // of header scroll.
                                    dtParallaxScrollView.setScrollOffset(
                                            headerHeight
                                                    - paddingTop
                                                    - ((int) (0.24166666f * headerHeightF))
                                                    - getToolBarHeight(activity),
                                            paddingTop);
                                }
                                View
                                        gradientBg =
                                        activity.findViewById(
                                                R.id.view_profile_gradient_bg);
                                // The gradient background view is optional, so its margin is only
                                // adjusted when it is present.
                                if (gradientBg != null) {
                                    ViewGroup.MarginLayoutParams
                                            gradientLayoutParams =
                                            (ViewGroup.MarginLayoutParams)
                                                    gradientBg
                                                            .getLayoutParams();
                                    if (enabled) {
                                        gradientLayoutParams.topMargin = 0;
                                    } else {
                                        // For a 1728 height this is 201.
                                        gradientLayoutParams.topMargin =
                                                (int) (headerHeightF * 0.11666667f);
                                    }
                                    gradientBg.setLayoutParams(
                                            gradientLayoutParams);
                                }
                                // Runs last so the gradient is measured against the margins and
                                // padding just applied.
                                updateHeaderOffset();
                            }
                        });
    }

    /**
     * The scroll view applies its parallax as the translationY of its first child; without a child
     * there is no offset.
     */
    public final float getScrollTranslation() {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return 0.0f;
        }
        return scrollView.getChildAt(0).getTranslationY();
    }

    /**
     * Avoids reapplying the layout once the bound activity is no longer valid.
     */
    public void refreshIfAttached() {
        if (DensityUtils.isActivityValid(activity)) {
            updateHeaderLayout();
        }
    }

    public void bind(
            @NonNull DingtalkBaseActivity dingtalkBaseActivity,
            @NonNull DtParallaxScrollView dtParallaxScrollView,
            @NonNull ImageView imageView,
            @Nullable OnParallaxScrollListener onParallaxScrollListener) {
        // Kept before the flag check, since updateHeaderLayout and the scroll listener read these
        // fields in both modes.
        activity = dingtalkBaseActivity;
        scrollListener = onParallaxScrollListener;
        header = imageView;
        scrollView = dtParallaxScrollView;
        if (enabled) {
            // Removing before adding keeps a repeated bind from stacking duplicate listeners on
            // the same view.
            imageView.removeOnLayoutChangeListener(headerLayoutListener);
            this.header.addOnLayoutChangeListener(headerLayoutListener);
            headerGradient = dingtalkBaseActivity.findViewById(R.id.view_profile_header_gradient);
            detailContainer = dingtalkBaseActivity.findViewById(
                    R.id.view_profile_detail_container);
            detailBackground = dingtalkBaseActivity.findViewById(
                    R.id.view_profile_detail_background);
            nameCardView = dingtalkBaseActivity.findViewById(R.id.view_name_card);
            View view = detailContainer;
            // The detail container may be absent from the layout, in which case the gradient and
            // scroll range are never updated by layout.
            if (view != null) {
                view.removeOnLayoutChangeListener(detailLayoutListener);
                detailContainer.addOnLayoutChangeListener(detailLayoutListener);
            }
        }
        updateHeaderLayout();
        dtParallaxScrollView.setHeader(imageView);
        // Without a listener no scroll callback is set, so the gradient does not follow the scroll
        // and the status stays NORMAL.
        if (onParallaxScrollListener == null) {
            return;
        }
        dtParallaxScrollView.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(
                            NestedScrollView nestedScrollView,
                            int scrollX,
                            int scrollY,
                            int oldScrollX,
                            int oldScrollY) {

                        // Keeps the gradient aligned with the content on every scroll step, before
                        // the toolbar is updated.
                        setHeaderTranslation(getScrollTranslation());
                        if (scrollY <= 0) {
                            onParallaxScrollListener.onToolBarStatusChanged(
                                    ToolBarStatus.NORMAL);
                            toolBarStatus = ToolBarStatus.NORMAL;
                        } else if (scrollY < scrollThreshold) {
                            // Toolbar alpha grows with the scroll distance up to the threshold.
                            int alpha =
                                    ((scrollY * 255)
                                                    / scrollThreshold)
                                            << 24;
                            // The alpha is OR'ed onto toolBarColor, whose own alpha byte was
                            // cleared in the constructor.
                            onParallaxScrollListener.onScrollToTop(
                                    alpha | toolBarColor);
                        } else {
                            onParallaxScrollListener.onToolBarStatusChanged(
                                    ToolBarStatus.COLLAPSED);
                            toolBarStatus =
                                    ToolBarStatus.COLLAPSED;
                        }
                    }
                });
    }

    /**
     * First applies theme colors and hides the gradient, then, for a bitmap, analyzes its color
     * and replaces them with colors for the image's tone.
     */
    public void applyColorFromDrawable(@Nullable Drawable drawable, @Nullable String uniqueKey) throws Throwable {
        if (enabled && headerGradient != null) {
            // Hidden until a gradient built from the image is ready; if analysis yields nothing,
            // it stays hidden.
            headerGradient.setVisibility(View.INVISIBLE);
            headerGradient.setBackgroundResource(R.drawable.bg_profile_header_gradient_v9);
            if (nameCardView != null) {
                // Colors derived from the app theme, used until an image tone is known.
                final boolean isNightMode = ThemeHelper.isDarkMode();
                int titleColor = ThemeHelper.getColor(
                        activity, R.color.color_text_primary, isNightMode);
                int position = ThemeHelper.getColor(
                        activity,
                        isNightMode ? R.color.color_text_primary : R.color.color_text_secondary, isNightMode);

                nameCardView.setInfoTextColor(titleColor);
                if (scrollListener != null) {
                    scrollListener.onCoverTextColorChanged(titleColor);
                }
                nameCardView.setPersonStatusStyle(
                        titleColor,
                        position,
                        ResourceUtils.getColor(
                                isNightMode
                                        ? R.color.color_white_alpha_40
                                        : R.color.color_white_alpha_100), ResourceUtils.getColor(R.color.color_white_alpha_50), isNightMode);
                nameCardView.setOrgTextColor(position);
                nameCardView.setNameColor(position);
                nameCardView.setCoverDarkMode(isNightMode);
                nameCardView.setOrgTagDarkMode(isNightMode);
                nameCardView.setTagDarkMode(isNightMode);
                nameCardView.setTitleDarkMode(isNightMode);
                nameCardView.applyCoverDarkStyle(isNightMode);
            }
            // Only a BitmapDrawable exposes a bitmap to analyze; any other drawable keeps the
            // theme colors.
            if (drawable instanceof BitmapDrawable) {
                // Runs synchronously on the calling thread, with uniqueKey passed through to the
                // analyzer.
                DTImageColorResult build =
                        DTImageColorAnalyzer.analyze(
                                ((BitmapDrawable) drawable).getBitmap(),
                                uniqueKey);
                // Skip the result if the header image changed meanwhile.
                if (build != null
                        && header != null
                        && header.getDrawable() == drawable) {
                    int color = build.getColor();
                    if (nameCardView != null) {
                        // A dark image is treated like dark mode, so light text is picked over it.
                        boolean darkTone =
                                build.getTone()
                                        == DTImageColorTone.DARK;
                        int titleColor =
                                ThemeHelper.getColor(
                                        activity,
                                        R.color.color_text_primary,
                                        darkTone);
                        int position =
                                ThemeHelper.getColor(
                                        activity,
                                        darkTone
                                                ? R.color.color_text_primary
                                                : R.color.color_text_secondary,
                                        darkTone);
                        int statusColor = ThemeHelper.getColor(activity, darkTone ? R.color.color_white_alpha_40 : R.color.color_white_alpha_100, darkTone);
                        int modeColor = ThemeHelper.getColor(activity, R.color.color_white_alpha_50, darkTone);
                        nameCardView.setCoverDarkMode(darkTone);
                        nameCardView.setOrgTagDarkMode(darkTone);
                        nameCardView.setTagDarkMode(darkTone);
                        nameCardView.setTitleDarkMode(darkTone);
                        nameCardView.applyCoverDarkStyle(darkTone);
                        nameCardView.setInfoTextColor(titleColor);
                        if (scrollListener != null) {
                            scrollListener.onCoverTextColorChanged(titleColor);
                        }
                        nameCardView.setPersonStatusStyle(titleColor, position, statusColor, modeColor, darkTone);
                        nameCardView.setOrgTextColor(position);
                        nameCardView.setNameColor(position);
                    }
                    // The image color at full alpha for the first half of the stops, about 70
                    // percent at the middle stop (Math.round(178.5f) is 179) and fully transparent
                    // at the end.
                    int[] colors =
                            new int[]{
                                ColorUtils.setAlphaComponent(
                                        color, 255),
                                ColorUtils.setAlphaComponent(
                                        color, 255),
                                ColorUtils.setAlphaComponent(
                                        color, Math.round(178.5f)),
                                ColorUtils.setAlphaComponent(
                                        color, 0)
                            };
                    ShapeDrawable gradientDrawable =
                            new ShapeDrawable(new RectShape());
                    // Stop offsets matching the four colors: opaque from 0 to 0.25, 179 at 0.5,
                    // transparent at 1.
                    float[] position2 =
                            new float[] {
                                0.0f, 0.25f, 0.5f, 1.0f
                            };
                    gradientDrawable.setShaderFactory(
                            new ShapeDrawable
                                    .ShaderFactory() {
                                // Rebuilt for each new size, so the gradient always spans the
                                // view's current height.
                                @Override
                                public Shader
                                        resize(
                                                int width, int height) {
                                    // Gradient runs from the bottom (opaque) to the top (transparent).
                                    return new LinearGradient(0.0f, Math.max(1, height), 0.0f, 0.0f, colors, position2, Shader.TileMode.CLAMP);
                                }
                            });
                    headerGradient.setBackground(gradientDrawable);
                    headerGradient.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The gradient moves by the content translation minus the scroll; for example translation 40
     * and scroll 100 give -60.
     */
    public void setHeaderTranslation(float translation) {
        if (enabled
                && headerGradient != null
                && scrollView != null
                && gradientHeight > 0) {
            ViewGroup.LayoutParams layoutParams =
                    headerGradient.getLayoutParams();
            // Only a changed height is written, since setLayoutParams requests a new layout on
            // every call.
            if (layoutParams.height != gradientHeight) {
                layoutParams.height = gradientHeight;
                headerGradient.setLayoutParams(layoutParams);
            }
            headerGradient.setTranslationY(
                    translation - scrollView.getScrollY());
        }
    }

    /**
     * Measures how tall the gradient must be to reach from the header's top into the detail
     * container, then applies it with the current translation.
     */
    public final void updateHeaderOffset() {
        if (enabled
                && activity != null
                && headerGradient != null
                && detailContainer != null) {
            // Placed first so the detail background margin is current before positions are read.
            updateDetailBackground();
            headerGradient.getLocationInWindow(headerLocation);
            detailContainer.getLocationInWindow(detailLocation);
            // Combined offset of content translation and scroll, removed from the detail position
            // so the height does not vary with scrolling.
            int scrollOffset = Math.round(getScrollTranslation()) - scrollView.getScrollY();
            // The gradient's own translation, removed from its window position for the same
            // reason.
            int gradientTranslation =
                    Math.round(headerGradient.getTranslationY());
            int dimensionPixelSize = activity.getResources()
                    .getDimensionPixelSize(
                            R.dimen
                                    .profile_v9_header_gradient_corner_overlap);
            // Gradient reaches from its untranslated top down into the detail container.
            gradientHeight =
                    (detailLocation[1] - scrollOffset)
                            - (headerLocation[1] - gradientTranslation)
                            + dimensionPixelSize;
            // Applies the new height at once instead of waiting for the next scroll event.
            setHeaderTranslation(getScrollTranslation());
        }
    }

    /**
     * Starts the detail background one corner radius below the detail container's top, measured as
     * the profile content's top plus the container's top.
     */
    public final void updateDetailBackground() {
        if (detailBackground != null && detailContainer != null) {
            int topMargin =
                    activity
                            .findViewById(
                                    R.id
                                            .view_profile_content)
                            .getTop()
                            + detailContainer.getTop()
                            + activity.getResources()
                                    .getDimensionPixelSize(
                                                    R.dimen.profile_v9_detail_corner_radius);
            ViewGroup.LayoutParams layoutParams =
                    detailBackground.getLayoutParams();
            // Only a changed margin is written, which avoids a layout request on each pass.
            if (((ViewGroup.MarginLayoutParams) layoutParams).topMargin
                    != topMargin) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                        topMargin;
                detailBackground.setLayoutParams(layoutParams);
            }
            detailBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the first layout the heights are zero and nothing happens; the layout listeners call
     * again once views are measured.
     */
    public final void updateScrollRange() {
        if (enabled
                && activity != null
                && header != null
                && scrollView != null
                && detailContainer != null) {
            int height = header.getHeight();
            View decorView =
                    activity.getWindow().getDecorView();
            if (height > 0
                    && decorView.getHeight() > 0
                    && detailContainer.getHeight() > 0) {
                // The header counts for at most the window height, so a header taller than the
                // window cannot inflate the range.
                int min = Math.min(height, decorView.getHeight());
                int dimensionPixelSize =
                        activity
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen
                                                .profile_v9_detail_corner_radius);
                // Example: header 1728, window 2340, toolbar 210, detail top 600, corner radius 36
                // give 1728 - 210 - 600 - 36 = 882.
                int headerScrollRange =
                        (min - getToolBarHeight(activity))
                                - detailContainer.getTop()
                                - dimensionPixelSize;
                // Clamped at zero, so a detail container below the window's reach yields no header
                // scroll rather than a negative one.
                scrollView.setScrollOffset(
                        Math.max(0, headerScrollRange),
                        contentPaddingTop);
            }
        }
    }

    /**
     * Status bar height plus the theme's action bar size; for example 63 plus 56dp at density
     * 2.625 (147) gives 210.
     */
    public final int getToolBarHeight(@NonNull DingtalkBaseActivity activit) {
        int statusBarHeight = activit.getStatusBarHeight();
        TypedValue typedValue = new TypedValue();
        // If the theme does not define actionBarSize, only the status bar height is counted.
        return statusBarHeight
                + (activit.getTheme()
                                .resolveAttribute(
                                        android.R.attr.actionBarSize,
                                        typedValue,
                                        true)
                        ? TypedValue.complexToDimensionPixelSize(
                                typedValue.data,
                                activit.getResources()
                                        .getDisplayMetrics())
                        : 0);
    }

    /**
     * Reflects the last status set by the scroll listener, not the current scroll position.
     */
    public ToolBarStatus getToolBarStatus() {
        return toolBarStatus;
    }
}
