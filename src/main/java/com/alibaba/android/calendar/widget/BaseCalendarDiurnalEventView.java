package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DiurnalViewEvent;
import unnamed.MergedEvent;

/**
 * A cell of the day view: one event, a merged block of events, or the events that did not fit.
 * The day view sets its paddings and height; a tap on the cell lists its events.
 */
public abstract class BaseCalendarDiurnalEventView extends FrameLayout {

    public BaseCalendarDiurnalEventView(@NonNull Context context, @NonNull DiurnalViewEvent viewEvent) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreEventList();
            }
        });
    }

    /** Lists the events of this cell. */
    public abstract void showMoreEventList();

    /** Applies the paddings of the cell's text after they changed. */
    public abstract void refreshPadding();

    public abstract void onDragStart();

    public abstract void onDragEnd();

    public abstract void onDragCancel();

    public abstract int getDraggingAnchorRadius();

    public abstract void setDraggingAnchorRadius(int draggingAnchorRadius);

    public abstract void setShowDraggingAnchors(boolean show);

    public abstract ICalendarViewEvent getEvent();

    @Nullable
    public abstract MergedEvent getMergeEvent();

    public abstract DiurnalViewEvent getViewEvent();

    public abstract int getShowHeight();

    public abstract void setShowHeight(int height);

    public abstract void setLeftPadding(int leftPadding);

    public abstract void setRightPadding(int rightPadding);

    public abstract void setTopPadding(int padding);

    public abstract void setTitleEllipsize(TextUtils.TruncateAt ellipsize);
}
