/*
 * Builds a list row entirely in code: the constructor creates every child view and ties them
 * together by IDs into constraints, and the setters then show, hide, resize or round them. The
 * content, badge and action area are chained between the avatar and the row's end, each linked to
 * its neighbours. The content is squeezed or stretched, while the badge and action area keep their
 * natural widths unless the action area is given a weight. Sizing goes through overridable hooks:
 * refreshStyle asks getAvatarDimension, which asks getAvatarSizeByRank, which asks getIconSize, so
 * a subclass overriding the last one changes them all.
 */
package com.alibaba.android.dingtalkbase.dingui.grouplist;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.dingui.rds.DtAdsView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import unnamed.AvatarConstants;
import unnamed.R;

/**
 * One row of a business list (settings, contacts home), laid out in a constraint layout: from
 * start to end the avatar (an image, or an icon glyph beside it), the content (title and info
 * line), the ad badge and the action area (action text and arrow). The content and action share
 * the width by their weights. Subclasses may size the avatar by its rank and restyle the badge.
 */
public class DtBizListItemView extends ConstraintLayout {
    public static final int ACTION_TYPE_NONE = 0;
    public static final int ACTION_TYPE_ARROW = 1;
    /** The action text followed by an arrow. */
    public static final int ACTION_TYPE_TEXT = 2;

    public static final int COMMON_IMAGE_TYPE_NONE = 0;
    public static final int COMMON_IMAGE_TYPE_ICON = 1;
    public static final int COMMON_IMAGE_TYPE_DRAWABLE = 2;

    public static final int CORNER_MODE_NONE = 0;
    public static final int CORNER_MODE_TOP = 1;
    public static final int CORNER_MODE_BOTTOM = 2;
    public static final int CORNER_MODE_ALL = 3;

    private final RelativeLayout avatarLayout;
    private final ImageView commonImageView;
    private final FrameLayout iftAvatarContainer;
    private final DtIconFontTextView iftAvatarView;
    private final LinearLayout contentView;
    private final TextView titleMain;
    private final TextView infoTextView;
    private final DtAdsView adsView;
    private final LinearLayout actionContainer;
    private final TextView actionTitle;
    private final TextView rightArrow;
    /**
     * Read by the outline provider each time the outline is computed, not captured when the
     * provider is set.
     */
    private int cornerMode = CORNER_MODE_NONE;

    public DtBizListItemView(Context context) {
        this(context, null);
    }

    public DtBizListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtBizListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and turned into pixels by dp(); at density 3, 56 dp becomes 168
        // px.
        setMinHeight(dp(56));
        setPadding(dp(16), 0, 0, 0);

        avatarLayout = new RelativeLayout(context);
        avatarLayout.setId(View.generateViewId());
        commonImageView = new ImageView(context);
        // The fixed ID lets the icon container's END_OF rule place the glyph after the image's
        // slot.
        commonImageView.setId(R.id.img_avatar);
        commonImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dp(24), dp(24));
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageParams.rightMargin = dp(12);
        commonImageView.setVisibility(GONE);
        avatarLayout.addView(commonImageView, imageParams);
        iftAvatarContainer = new FrameLayout(context);
        iftAvatarView = new DtIconFontTextView(context);
        iftAvatarView.setGravity(Gravity.CENTER);
        iftAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        iftAvatarContainer.addView(iftAvatarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.END_OF, R.id.img_avatar);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iftAvatarContainer.setVisibility(GONE);
        avatarLayout.addView(iftAvatarContainer, iconParams);
        LayoutParams avatarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The avatar is pinned to the parent start and centred vertically; it is not part of the
        // chain that follows.
        avatarParams.startToStart = LayoutParams.PARENT_ID;
        avatarParams.topToTop = LayoutParams.PARENT_ID;
        avatarParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(avatarLayout, avatarParams);

        // The action area is built before the badge because the badge's end constraint needs the
        // action area's ID.
        actionContainer = new LinearLayout(context);
        actionContainer.setId(R.id.action_container);
        actionContainer.setOrientation(LinearLayout.HORIZONTAL);
        actionContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        actionTitle = new TextView(context);
        actionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionTitle.setSingleLine(true);
        actionTitle.setEllipsize(TextUtils.TruncateAt.END);
        actionTitle.setVisibility(GONE);
        actionContainer.addView(actionTitle);
        rightArrow = new TextView(context);
        rightArrow.setText("\u203A");
        rightArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        rightArrow.setPadding(dp(6), 0, 0, 0);
        actionContainer.addView(rightArrow);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.endToEnd = LayoutParams.PARENT_ID;
        actionParams.topToTop = LayoutParams.PARENT_ID;
        actionParams.bottomToBottom = LayoutParams.PARENT_ID;
        actionParams.setMarginEnd(dp(16));
        actionParams.rightMargin = dp(16);
        // With weight 0 and wrap width the action area keeps its natural width;
        // setActionLayoutWeight changes both.
        actionParams.horizontalWeight = 0f;
        addView(actionContainer, actionParams);

        adsView = new DtAdsView(context);
        adsView.setId(View.generateViewId());
        LayoutParams adsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adsParams.endToStart = actionContainer.getId();
        adsParams.topToTop = LayoutParams.PARENT_ID;
        adsParams.bottomToBottom = LayoutParams.PARENT_ID;
        addView(adsView, adsParams);

        contentView = new LinearLayout(context);
        contentView.setId(View.generateViewId());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(0, dp(12), 0, dp(12));
        titleMain = new TextView(context);
        titleMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleMain.setEllipsize(TextUtils.TruncateAt.END);
        contentView.addView(titleMain);
        infoTextView = new TextView(context);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        infoTextView.setVisibility(GONE);
        contentView.addView(infoTextView);
        // Width 0 means match constraints, so the content takes whatever width is left between
        // avatar and badge, and its weight counts when it shares with a weighted action area.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        contentParams.startToEnd = avatarLayout.getId();
        contentParams.endToStart = adsView.getId();
        contentParams.topToTop = LayoutParams.PARENT_ID;
        contentParams.bottomToBottom = LayoutParams.PARENT_ID;
        contentParams.horizontalWeight = 1f;
        addView(contentView, contentParams);
        ((LayoutParams) actionContainer.getLayoutParams()).startToEnd = adsView.getId();
        adsParams.startToEnd = contentView.getId();
        // Runs from the constructor, so an override runs before its subclass's own fields are
        // assigned and must not depend on them.
        applyAdsStyle();
    }

    /** The size of an avatar icon of the rank. */
    public float getIconSize(int rank) {
        // The same value for every rank here; overriding this also changes getAvatarSizeByRank and
        // the image size used by refreshStyle.
        return AvatarConstants.defaultSize;
    }

    /** The size of the avatar for its rank. */
    public float getAvatarSizeByRank(int rank) {
        return getIconSize(rank);
    }

    /** The size of an avatar of the type (COMMON_IMAGE_TYPE_*). */
    public float getAvatarDimension(int avatarType) {
        // The glyph type gets a fixed 24 dp in pixels; every other type, NONE included, gets the
        // rank-1 avatar size.
        return avatarType == COMMON_IMAGE_TYPE_ICON ? dp(24) : getAvatarSizeByRank(1);
    }

    /** Gives the badge its place beside the action area; subclasses restyle it. */
    public void applyAdsStyle() {
        // Only the end margin moves; the constraints set in the constructor stay.
        LayoutParams params = (LayoutParams) adsView.getLayoutParams();
        params.setMarginEnd(dp(4));
        adsView.setLayoutParams(params);
    }

    /** Re-applies the sizes of the avatar after a style change. */
    public void refreshStyle() {
        // A hidden image keeps its current size, so this must run again after the image is shown.
        if (commonImageView.getVisibility() == VISIBLE) {
            // Rounded because layout params take whole pixels.
            int size = Math.round(getAvatarDimension(COMMON_IMAGE_TYPE_DRAWABLE));
            ViewGroup.LayoutParams params = commonImageView.getLayoutParams();
            params.width = size;
            params.height = size;
            commonImageView.setLayoutParams(params);
        }
    }

    /** Which avatar shows: none, the icon glyph or the image (COMMON_IMAGE_TYPE_*). */
    public void setCommonImageType(int type) {
        // Values other than ICON and DRAWABLE, NONE included, hide both avatars.
        commonImageView.setVisibility(type == COMMON_IMAGE_TYPE_DRAWABLE ? VISIBLE : GONE);
        iftAvatarContainer.setVisibility(type == COMMON_IMAGE_TYPE_ICON ? VISIBLE : GONE);
    }

    public void setCommonImageDrawable(Drawable drawable) {
        commonImageView.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setTitleText(CharSequence title) {
        titleMain.setText(title);
    }

    public void setTitleMaxLines(int maxLines) {
        titleMain.setMaxLines(maxLines);
    }

    /** The text before the arrow; empty hides it. */
    public void setActionTitle(CharSequence text) {
        actionTitle.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either hides the text.
        actionTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** What the action area shows (ACTION_TYPE_*). */
    public void setActionType(int actionType) {
        // ARROW and TEXT show the arrow; only NONE hides it.
        rightArrow.setVisibility(actionType == ACTION_TYPE_NONE ? GONE : VISIBLE);
        // Only TEXT leaves the action text's visibility to setActionTitle, and a later
        // setActionTitle with text shows it again whatever the type, so setActionType must come
        // after it.
        if (actionType != ACTION_TYPE_TEXT) {
            actionTitle.setVisibility(GONE);
        }
    }

    public void setContentLayoutWeight(float weight) {
        // The content's width stays 0, so the new weight takes effect at once.
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.horizontalWeight = weight;
        contentView.setLayoutParams(params);
    }

    public void setActionLayoutWeight(float weight) {
        LayoutParams params = (LayoutParams) actionContainer.getLayoutParams();
        params.horizontalWeight = weight;
        // A constraint weight applies only at width 0 (match constraints); e.g. content weight 1
        // and action weight 1 split the free width evenly, while a weight of 0 or less returns the
        // action area to its natural width.
        params.width = weight > 0 ? 0 : LayoutParams.WRAP_CONTENT;
        actionContainer.setLayoutParams(params);
    }

    /** Which corners of the row are rounded (CORNER_MODE_*), for rows in a card. */
    public void setCornerMode(int mode) {
        cornerMode = mode;
        final float radius = dp(8);
        // Clipping is switched off, but any outline provider set earlier stays in place.
        if (mode == CORNER_MODE_NONE) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For BOTTOM the outline starts one radius above the view, so the rounded top
                // corners fall outside it and only the bottom ones show.
                int top = cornerMode == CORNER_MODE_BOTTOM ? -Math.round(radius) : 0;
                // For TOP the outline ends one radius below the view; e.g. height 168 px and
                // radius 24 px give a rect down to 192, hiding the bottom corners. Any mode other
                // than TOP or BOTTOM rounds all four corners.
                int bottom = view.getHeight() + (cornerMode == CORNER_MODE_TOP ? Math.round(radius) : 0);
                outline.setRoundRect(0, top, view.getWidth(), bottom, radius);
            }
        });
        setClipToOutline(true);
    }

    public View getContentView() {
        return contentView;
    }

    public ImageView getCommonImageView() {
        return commonImageView;
    }

    public View getIftAvatarContainer() {
        return iftAvatarContainer;
    }

    public DtIconFontTextView getIftAvatarView() {
        return iftAvatarView;
    }

    public TextView getTitleMain() {
        return titleMain;
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public DtAdsView getAdsView() {
        return adsView;
    }

    public TextView getActionTitle() {
        return actionTitle;
    }

    /** The action area (action text and arrow). */
    public View getActionView() {
        return actionContainer;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 2.75 gives 33 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
