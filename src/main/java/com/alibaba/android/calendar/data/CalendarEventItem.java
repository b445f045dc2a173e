package com.alibaba.android.calendar.data;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendar.widget.IDayEventDelegate;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * An event of the user's calendar as the sync delivers it: in which calendar folder it is, the
 * user's part in it (creator, executor or copied), what, when and where. An event with a detail
 * page opens it in the web view when tapped.
 */
public class CalendarEventItem implements ICalendarViewEvent {
    public static final int ROLE_CREATOR = 0;
    public static final int ROLE_EXECUTOR = 1;
    public static final int ROLE_CC = 2;

    private static final int DEFAULT_COLOR = 0xFF3296FA;

    public long eventId;
    public String folderId;
    public int role = ROLE_CREATOR;
    public String subject;
    public boolean allDay;
    public long startMillis;
    public long endMillis;
    public String location;
    public String meetingRoom;
    public int color = DEFAULT_COLOR;
    public boolean completed;
    public String detailUrl;

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public boolean isAllDay() {
        return allDay;
    }

    @Override
    public long getShowStartTimeMillis() {
        return startMillis;
    }

    @Override
    public long getShowEndTimeMillis() {
        return endMillis;
    }

    @Override
    public String getMeetingRoom() {
        return meetingRoom;
    }

    @Override
    public String getLocation() {
        return location;
    }

    /** The event's color, darkened for the title on the card. */
    @Override
    public int getCardStyleTitleColor() {
        return ColorUtils.blendARGB(color, Color.BLACK, 0.4f);
    }

    /** The event's color, lightened for the card. */
    @Override
    public int getCardStyleBodyColor() {
        return ColorUtils.blendARGB(color, Color.WHITE, 0.8f);
    }

    /** Full for events to come, half for events that are over. */
    @Override
    public int getCardStyleTitleAlphaInt() {
        return endMillis > 0 && endMillis < System.currentTimeMillis() ? 0x80 : 0xFF;
    }

    @Override
    public int getIndicatorColor() {
        return color;
    }

    @Override
    public boolean shouldShowStrikeThrough() {
        return completed;
    }

    @Override
    public IDayEventDelegate getDayEventDelegate() {
        if (TextUtils.isEmpty(detailUrl)) {
            return null;
        }
        return new IDayEventDelegate() {
            @Override
            public void navToDetail(Activity activity) {
                Bundle params = new Bundle();
                params.putString("url", detailUrl);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, params);
            }
        };
    }

    /** Whether any part of the event falls in [startMillis, endMillis). */
    public boolean overlaps(long rangeStart, long rangeEnd) {
        long end = Math.max(endMillis, startMillis + 1);
        return startMillis < rangeEnd && end > rangeStart;
    }
}
