package com.alibaba.android.dingtalkbase.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.GuideConfig;
import unnamed.GuideHollowConfig;

/**
 * A first-use guide laid over the whole page: the page is dimmed except a clear window around the
 * view the guide explains, and a card beside that view shows a picture, a title, the description
 * and the skip and go-on buttons.
 */
public class CommonGuideView extends FrameLayout {
    private final Activity activity;
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hollow = new RectF();
    private float hollowRadius;
    private int highlightColor = Color.TRANSPARENT;
    private PopupWindow.OnDismissListener dismissListener;

    private TextView titleView;
    private TextView descView;
    private ImageView desImageView;

    public CommonGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        coverPaint.setColor(0x99000000);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOverlayCover(int color) {
        coverPaint.setColor(color);
        invalidate();
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public ImageView getDesImageView() {
        return desImageView;
    }

    /**
     * Shows the guide for the anchor; false when it cannot (no laid-out anchor or the page is
     * closing).
     */
    public boolean show(View anchor, GuideConfig config, GuidePosition position, GuideHollowConfig hollowConfig,
            final OnGuideClickListener listener, PopupWindow.OnDismissListener onDismiss) {
        if (anchor == null || config == null || activity.isFinishing() || anchor.getWidth() <= 0
                || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return false;
        }
        this.dismissListener = onDismiss;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect target = new Rect();
        anchor.getGlobalVisibleRect(target);
        int[] decorLocation = new int[2];
        decor.getLocationOnScreen(decorLocation);
        int padding = hollowConfig == null ? 0 : hollowConfig.hollowPaddingTargetInPx();
        int offset = hollowConfig == null ? 0 : hollowConfig.hollowOffsetTargetInPx();
        hollowRadius = hollowConfig == null ? 0f : hollowConfig.hollowRadiusInPx();
        hollow.set(target.left - padding, target.top - padding + offset, target.right + padding,
                target.bottom + padding + offset);

        LinearLayout card = buildCard(getContext(), config, listener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = dp(16);
        params.leftMargin = margin;
        params.rightMargin = margin;
        if (position == GuidePosition.UP) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = Math.max(0, decor.getHeight() - (int) hollow.top + margin);
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = (int) hollow.bottom + margin;
        }
        addView(card, params);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(hollow, hollowRadius, hollowRadius, Path.Direction.CW);
        canvas.drawPath(path, coverPaint);
        if (highlightColor != Color.TRANSPARENT) {
            highlightPaint.setColor(highlightColor);
            canvas.drawRoundRect(hollow, hollowRadius, hollowRadius, highlightPaint);
        }
        super.onDraw(canvas);
    }

    private LinearLayout buildCard(Context context, GuideConfig config, final OnGuideClickListener listener) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        card.setBackground(background);

        if (config.getImageRes() != 0) {
            desImageView = new ImageView(context);
            desImageView.setImageResource(config.getImageRes());
            desImageView.setAdjustViewBounds(true);
            card.addView(desImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        titleView = text(context, config.title, 17, Color.BLACK);
        card.addView(titleView);
        String description = config.description;
        if (!TextUtils.isEmpty(config.getExtraDescription())) {
            description = description + "\n" + config.getExtraDescription();
        }
        descView = text(context, description, 14, Color.DKGRAY);
        card.addView(descView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = text(context, config.cancelText, 15, Color.GRAY);
        TextView next = text(context, config.nextText, 15, 0xFF0089FF);
        cancel.setPadding(padding, padding / 2, padding, padding / 2);
        next.setPadding(padding, padding / 2, 0, padding / 2);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            } else {
                dismiss();
            }
        });
        next.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNextClick();
            } else {
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(next);
        card.addView(buttons);
        return card;
    }

    private static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
