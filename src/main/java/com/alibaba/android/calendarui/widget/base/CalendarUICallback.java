package com.alibaba.android.calendarui.widget.base;

/**
 * Answers an asynchronous request of the calendar views, once, with the result or the failure.
 *
 * @param <T> the result
 */
public interface CalendarUICallback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);
}
