/*
 * Shows a "+N" tile for a day's diurnal column, where N is the size of the view event's
 * more-events list, drawn over a rounded background, and opens the day's more-event list dialog
 * through showMoreEventList. The host sets showHeight and the left and right insets, which only
 * take effect at the next onDraw because the setters do not invalidate. Drag hooks, anchor radius,
 * title ellipsize and top padding are accepted but ignored, and getMergeEvent reports no merged
 * event.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.calendar.widget.dialog.CalendarMoreEventListDialogFragment;

import unnamed.AvatarConstants;
import unnamed.DiurnalViewEvent;
import unnamed.MergedEvent;
import unnamed.R;
import unnamed.ResourceUtils;

public class CalendarDiurnalMoreEventView extends BaseCalendarDiurnalEventView {

    @NonNull
    public final DiurnalViewEvent viewEvent;

    @NonNull
    public final TextView moreCountView;

    @NonNull
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    public final RectF backgroundRect = new RectF();

    /**
     * Height the host gives the tile; onDraw ends the background BLANK_HEIGHT above it, and
     * getShowHeight returns it unchanged.
     */
    public int showHeight;

    /**
     * Horizontal insets for the background rectangle only; the count text is positioned by
     * refreshPadding instead.
     */
    public int leftPadding;

    public int rightPadding;

    public CalendarDiurnalMoreEventView(@NonNull Context context, @NonNull DiurnalViewEvent viewEvent) {
        super(context, viewEvent);
        this.viewEvent = viewEvent;

        // The view adds a child, so it is a ViewGroup, and those skip onDraw by default; without
        // this the rounded background would never be painted.
        setWillNotDraw(false);

        moreCountView = new TextView(context);
        // All-day rows are short strips, so the count sits at the start and is centred vertically;
        // timed blocks put it at the top, centred across.
        moreCountView.setGravity(viewEvent.getEvent().isAllDay() ? Gravity.START | Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        moreCountView.setIncludeFontPadding(false);
        moreCountView.setSingleLine(true);
        // The count is fixed at construction, so a changed more-events list needs a new view.
        moreCountView.setText("+" + viewEvent.getMoreEvents().size());
        moreCountView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color));
        moreCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AvatarConstants.CONTENT_TEXT_SIZE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(moreCountView, layoutParams);
    }

    @Override
    public void showMoreEventList() {
        CalendarMoreEventListDialogFragment.showForDay(getContext(), viewEvent.getMoreEvents(), viewEvent.getDay());
    }

    @Override
    public void refreshPadding() {
        // Follows the same all-day split as the constructor's gravity: all-day reuses the text
        // size as a left inset, while timed blocks also get top padding.
        if (viewEvent.getEvent().isAllDay()) {
            moreCountView.setPadding(AvatarConstants.CONTENT_TEXT_SIZE, 0, AvatarConstants.CAN_NOT_DRAG_TEXT_PADDING, 0);
        } else {
            moreCountView.setPadding(AvatarConstants.CAN_NOT_DRAG_TEXT_PADDING, AvatarConstants.TEXT_PADDING_TOP, AvatarConstants.CAN_NOT_DRAG_TEXT_PADDING, 0);
        }
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The background is drawn here, before the children are dispatched, so the count text
        // lands on top of it.
        super.onDraw(canvas);
        // The colour is looked up on every draw rather than once at construction.
        linePaint.setColor(ResourceUtils.getColor(R.color.ui_common_line_hard_color));
        linePaint.setStyle(Paint.Style.FILL);
        backgroundRect.set(leftPadding, 0, getWidth() - rightPadding, showHeight - AvatarConstants.BLANK_HEIGHT);
        canvas.drawRoundRect(backgroundRect, AvatarConstants.BACKGROUND_RADIUS, AvatarConstants.BACKGROUND_RADIUS, linePaint);
    }

    @Override
    public void onDragStart() {
        //no op
    }

    @Override
    public void onDragEnd() {
        //no op
    }

    @Override
    public void onDragCancel() {
        //no op
    }

    @Override
    public int getDraggingAnchorRadius() {
        // No drag anchors are drawn for this tile, so the radius is always zero.
        return 0;
    }

    @Override
    public ICalendarViewEvent getEvent() {
        return viewEvent.getEvent();
    }

    @Nullable
    @Override
    public MergedEvent getMergeEvent() {
        return null;
    }

    @Override
    public int getShowHeight() {
        return showHeight;
    }

    @Override
    public DiurnalViewEvent getViewEvent() {
        return viewEvent;
    }

    @Override
    public void setDraggingAnchorRadius(int draggingAnchorRadius) {
        //no op
    }

    @Override
    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    @Override
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    @Override
    public void setShowDraggingAnchors(boolean show) {
        //no op
    }

    @Override
    public void setShowHeight(int height) {
        this.showHeight = height;
    }

    @Override
    public void setTitleEllipsize(TextUtils.TruncateAt ellipsize) {
        //no op
    }

    @Override
    public void setTopPadding(int padding) {
        //no op
    }
}
