package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * One row of a grouped settings list, built in code. From start to end: an optional check box
 * (selector), an optional avatar (an icon glyph or an image), the content (a title with an
 * optional subtitle, or a custom layout), and the action area (a badge, an action text, a custom
 * action view, a switch, a check box and an arrow). What the action area shows follows the
 * action type (ACTION_TYPE_*); the avatar follows the avatar type (AVATAR_TYPE_*). The row is a
 * ConstraintLayout: the content view (a RelativeLayout holding the titles) stretches from the
 * avatar to the action view (a ConstraintLayout whose parts sit against its end), so a caller may
 * lay the two out again with constraints of its own.
 */
public class DtCommonListItemView extends ConstraintLayout {
    public static final int ACTION_TYPE_NONE = 0;
    /** An arrow: the row opens another page. */
    public static final int ACTION_TYPE_ARROW = 1;
    /** The action text followed by an arrow. */
    public static final int ACTION_TYPE_TEXT = 2;
    /** A switch. */
    public static final int ACTION_TYPE_SWITCH = 3;

    public static final int AVATAR_TYPE_NONE = 0;
    /** An icon glyph, see {@link #getIftAvatarView()}. */
    public static final int AVATAR_TYPE_ICON_FONT = 1;
    /** An image, see {@link #getImgAvatarView()}. */
    public static final int AVATAR_TYPE_IMAGE = 2;

    /** One line, 52dp high. */
    public static final int ITEM_STYLE_NORMAL = 0;
    /** As high as the content needs, for a title with subtitle or tips. */
    public static final int ITEM_STYLE_AUTO_HEIGHT = 1;
    /** A settings row with room for an avatar, 56dp high. */
    public static final int ITEM_STYLE_SETTING = 2;

    public static final int CORNER_MODE_NONE = 0;
    public static final int CORNER_MODE_TOP = 1;
    public static final int CORNER_MODE_BOTTOM = 2;
    public static final int CORNER_MODE_ALL = 3;

    /** The content is the title and subtitle. */
    public static final int CONTENT_TYPE_TITLE = 0;
    /** The content is the layout given to {@link #setCustomView(int)}. */
    public static final int CONTENT_TYPE_CUSTOM = 1;

    public static final int SELECTOR_POSITION_NONE = 0;
    public static final int SELECTOR_POSITION_START = 1;
    public static final int SELECTOR_POSITION_END = 2;

    private final AppCompatCheckBox startSelectView;
    private final FrameLayout avatarLayout;
    private final ImageView imgAvatarView;
    private final DtIconFontTextView iftAvatarView;
    private final RelativeLayout contentLayout;
    private final LinearLayout titleLayout;
    private final TextView titleMain;
    private final TextView titleSub1;
    private final ConstraintLayout actionLayout;
    private final DtRedView redBubble;
    private final TextView actionTitle;
    private final FrameLayout actionViewLayout;
    private final DtSwitchView switchView;
    private final AppCompatCheckBox selectView;
    private final TextView rightArrow;

    private int actionType = ACTION_TYPE_ARROW;
    private int selectorPosition = SELECTOR_POSITION_NONE;
    private int cornerMode = CORNER_MODE_NONE;
    private float contentLayoutWeight = 1f;
    private float actionLayoutWeight;

    public DtCommonListItemView(Context context) {
        this(context, null);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(dp(16), 0, dp(16), 0);

        startSelectView = new AppCompatCheckBox(context);
        startSelectView.setId(View.generateViewId());
        LayoutParams selectParams = wrap();
        selectParams.startToStart = LayoutParams.PARENT_ID;
        centerVertically(selectParams);
        addView(startSelectView, selectParams);

        avatarLayout = new FrameLayout(context);
        avatarLayout.setId(View.generateViewId());
        imgAvatarView = new ImageView(context);
        imgAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarLayout.addView(imgAvatarView, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
        iftAvatarView = new DtIconFontTextView(context);
        iftAvatarView.setGravity(Gravity.CENTER);
        iftAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        avatarLayout.addView(iftAvatarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams avatarParams = wrap();
        avatarParams.startToEnd = startSelectView.getId();
        centerVertically(avatarParams);
        addView(avatarLayout, avatarParams);

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(View.generateViewId());
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setPadding(0, dp(12), 0, dp(12));
        titleMain = new TextView(context);
        titleMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleLayout.addView(titleMain);
        titleSub1 = new TextView(context);
        titleSub1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleSub1.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
                refreshTitles();
            }
        });
        titleLayout.addView(titleSub1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(titleLayout, titleParams);
        addView(contentLayout);

        actionLayout = new ConstraintLayout(context);
        actionLayout.setId(View.generateViewId());
        rightArrow = new TextView(context);
        rightArrow.setId(View.generateViewId());
        rightArrow.setText("\u203A");
        rightArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        rightArrow.setTextColor(Color.GRAY);
        LayoutParams arrowParams = wrap();
        arrowParams.endToEnd = LayoutParams.PARENT_ID;
        arrowParams.leftMargin = dp(4);
        centerVertically(arrowParams);
        actionLayout.addView(rightArrow, arrowParams);
        switchView = new DtSwitchView(context);
        switchView.setId(View.generateViewId());
        LayoutParams switchParams = wrap();
        switchParams.endToEnd = LayoutParams.PARENT_ID;
        centerVertically(switchParams);
        actionLayout.addView(switchView, switchParams);
        selectView = new AppCompatCheckBox(context);
        LayoutParams endSelectParams = wrap();
        endSelectParams.endToEnd = LayoutParams.PARENT_ID;
        centerVertically(endSelectParams);
        actionLayout.addView(selectView, endSelectParams);
        actionViewLayout = new FrameLayout(context);
        actionViewLayout.setId(View.generateViewId());
        LayoutParams actionViewParams = wrap();
        actionViewParams.endToStart = rightArrow.getId();
        centerVertically(actionViewParams);
        actionLayout.addView(actionViewLayout, actionViewParams);
        actionTitle = new TextView(context);
        actionTitle.setId(View.generateViewId());
        actionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        actionTitle.setTextColor(Color.GRAY);
        actionTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        actionTitle.setSingleLine(true);
        actionTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams actionTitleParams = wrap();
        actionTitleParams.startToStart = LayoutParams.PARENT_ID;
        actionTitleParams.endToStart = actionViewLayout.getId();
        actionTitleParams.horizontalBias = 1f;
        actionTitleParams.constrainedWidth = true;
        centerVertically(actionTitleParams);
        actionLayout.addView(actionTitle, actionTitleParams);
        redBubble = new DtRedView(context);
        LayoutParams redParams = wrap();
        redParams.endToStart = actionTitle.getId();
        redParams.rightMargin = dp(8);
        centerVertically(redParams);
        redBubble.setVisibility(GONE);
        actionLayout.addView(redBubble, redParams);
        addView(actionLayout);

        setItemStyle(ITEM_STYLE_NORMAL);
        setAvatarType(AVATAR_TYPE_NONE);
        refreshTitles();
        refreshWeights();
        refreshAction();
        setClickable(true);

        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, unnamed.R.styleable.DtCommonListItemView);
            setActionType(a.getInt(unnamed.R.styleable.DtCommonListItemView_dt_actionType, actionType));
            setSelectorPosition(a.getInt(unnamed.R.styleable.DtCommonListItemView_dt_selectorPosition, selectorPosition));
            CharSequence title = a.getText(unnamed.R.styleable.DtCommonListItemView_dt_title);
            if (title != null) {
                setTitleText(title);
            }
            a.recycle();
        }
    }

    /** The row is at least this tall (the constraint layout keeps its own minimum). */
    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        setMinHeight(minHeight);
    }

    /** The content: the titles, or the custom layout. */
    public RelativeLayout getContentView() {
        return contentLayout;
    }

    /** The action area at the row's end. */
    public ConstraintLayout getActionView() {
        return actionLayout;
    }

    public TextView getTitleMain() {
        return titleMain;
    }

    public TextView getTitleSub1() {
        return titleSub1;
    }

    public TextView getActionTitle() {
        return actionTitle;
    }

    public DtSwitchView getSwitch() {
        return switchView;
    }

    public DtRedView getRedBubble() {
        return redBubble;
    }

    /**
     * The check box of the selector, at the position set with {@link #setSelectorPosition(int)}.
     */
    public AppCompatCheckBox getSelectView() {
        return selectorPosition == SELECTOR_POSITION_START ? startSelectView : selectView;
    }

    public TextView getRightArrow() {
        return rightArrow;
    }

    public ImageView getImgAvatarView() {
        return imgAvatarView;
    }

    public DtIconFontTextView getIftAvatarView() {
        return iftAvatarView;
    }

    public void setTitleText(CharSequence title) {
        titleMain.setText(title);
        refreshTitles();
    }

    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setSubTitleText(CharSequence subTitle) {
        titleSub1.setText(subTitle);
        refreshTitles();
    }

    public void setActionTitle(CharSequence text) {
        actionTitle.setText(text);
    }

    /**
     * The row height: one of the ITEM_STYLE_* values.
     */
    public void setItemStyle(int itemStyle) {
        int minHeight;
        switch (itemStyle) {
            case ITEM_STYLE_AUTO_HEIGHT:
                minHeight = 0;
                break;
            case ITEM_STYLE_SETTING:
                minHeight = dp(56);
                break;
            default:
                minHeight = dp(52);
                break;
        }
        setMinimumHeight(minHeight);
    }

    /**
     * What the action area shows: one of the ACTION_TYPE_* values.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
        refreshAction();
    }

    /**
     * Which avatar shows: one of the AVATAR_TYPE_* values.
     */
    public void setAvatarType(int avatarType) {
        avatarLayout.setVisibility(avatarType == AVATAR_TYPE_NONE ? GONE : VISIBLE);
        iftAvatarView.setVisibility(avatarType == AVATAR_TYPE_ICON_FONT ? VISIBLE : GONE);
        imgAvatarView.setVisibility(avatarType == AVATAR_TYPE_IMAGE ? VISIBLE : GONE);
        refreshWeights();
    }

    public void setAvatarDrawable(Drawable drawable) {
        imgAvatarView.setImageDrawable(drawable);
    }

    public void setAvatarIcon(int drawableResId) {
        imgAvatarView.setImageResource(drawableResId);
    }

    /**
     * Which corners are rounded: one of the CORNER_MODE_* values. The row is clipped to them.
     */
    public void setCornerMode(int cornerMode) {
        this.cornerMode = cornerMode;
        if (cornerMode == CORNER_MODE_NONE) {
            setClipToOutline(false);
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        final float radius = dp(12);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                int r = Math.round(radius);
                if (DtCommonListItemView.this.cornerMode == CORNER_MODE_TOP) {
                    outline.setRoundRect(0, 0, w, h + r, radius);
                } else if (DtCommonListItemView.this.cornerMode == CORNER_MODE_BOTTOM) {
                    outline.setRoundRect(0, -r, w, h, radius);
                } else {
                    outline.setRoundRect(0, 0, w, h, radius);
                }
            }
        });
        setClipToOutline(true);
        invalidateOutline();
    }

    /**
     * What the content shows: one of the CONTENT_TYPE_* values.
     */
    public void setContentType(int contentType) {
        titleLayout.setVisibility(contentType == CONTENT_TYPE_CUSTOM ? GONE : VISIBLE);
        for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
            View child = contentLayout.getChildAt(i);
            if (child != titleLayout) {
                child.setVisibility(contentType == CONTENT_TYPE_CUSTOM ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Inflates the layout as the row's custom content, replacing an earlier one; its views can
     * then be found with findViewById on the row.
     */
    public void setCustomView(int layoutResId) {
        for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
            if (contentLayout.getChildAt(i) != titleLayout) {
                contentLayout.removeViewAt(i);
            }
        }
        View custom = LayoutInflater.from(getContext()).inflate(layoutResId, contentLayout, false);
        contentLayout.addView(custom);
        setContentType(CONTENT_TYPE_CUSTOM);
    }

    /**
     * A view shown in the action area before the switch, replacing an earlier one.
     */
    public void setActionView(View view) {
        actionViewLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            actionViewLayout.addView(view);
        }
        refreshAction();
    }

    /**
     * The share of the row's width the content takes, against the action area's share.
     */
    public void setContentLayoutWeight(float weight) {
        contentLayoutWeight = weight;
        refreshWeights();
    }

    /**
     * The share of the row's width the action area takes; 0 lets it take what it needs.
     */
    public void setActionLayoutWeight(float weight) {
        actionLayoutWeight = weight;
        refreshWeights();
    }

    /**
     * Where the selector's check box shows: one of the SELECTOR_POSITION_* values.
     */
    public void setSelectorPosition(int position) {
        selectorPosition = position;
        refreshAction();
    }

    public void setSelectorChecked(boolean checked) {
        getSelectView().setChecked(checked);
    }

    private void refreshTitles() {
        titleSub1.setVisibility(TextUtils.isEmpty(titleSub1.getText()) ? GONE : VISIBLE);
    }

    /** The content and the action view as a chain from the avatar to the row's end. */
    private void refreshWeights() {
        LayoutParams content = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.startToEnd = avatarLayout.getId();
        content.endToStart = actionLayout.getId();
        content.horizontalWeight = contentLayoutWeight > 0 ? contentLayoutWeight : 1f;
        centerVertically(content);
        if (avatarLayout.getVisibility() != GONE) {
            content.leftMargin = dp(12);
        }
        contentLayout.setLayoutParams(content);
        LayoutParams action = actionLayoutWeight > 0
                ? new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT) : wrap();
        action.startToEnd = contentLayout.getId();
        action.endToEnd = LayoutParams.PARENT_ID;
        action.horizontalWeight = actionLayoutWeight;
        centerVertically(action);
        actionLayout.setLayoutParams(action);
    }

    private void refreshAction() {
        startSelectView.setVisibility(selectorPosition == SELECTOR_POSITION_START ? VISIBLE : GONE);
        selectView.setVisibility(selectorPosition == SELECTOR_POSITION_END ? VISIBLE : GONE);
        switchView.setVisibility(actionType == ACTION_TYPE_SWITCH ? VISIBLE : GONE);
        rightArrow.setVisibility(actionType == ACTION_TYPE_ARROW || actionType == ACTION_TYPE_TEXT ? VISIBLE : GONE);
        actionViewLayout.setVisibility(actionViewLayout.getChildCount() > 0 ? VISIBLE : GONE);
        LayoutParams actionViewParams = (LayoutParams) actionViewLayout.getLayoutParams();
        actionViewParams.endToStart = actionType == ACTION_TYPE_SWITCH ? switchView.getId() : rightArrow.getId();
        actionViewLayout.setLayoutParams(actionViewParams);
    }

    private LayoutParams wrap() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void centerVertically(LayoutParams params) {
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
