package com.alibaba.android.dingtalkim.chatlist;

/**
 * Hears what a chat list's data does while it loads: a load starting, completing, failing or
 * being cancelled (mode tells the kind of load, extraData who started it, such as "jump"), and
 * the data changing around it (pos is the position the change points at, such as the message a
 * jump went to).
 */
public interface OnDataChangeListener {

    void onLoadStart(int mode, Object extraData);

    void onLoadComplete(int mode, Object extraData, boolean isSuccessed);

    void onLoadError(int mode, String errorCode, String errorReason, Object extraData);

    void beforeDataChange(int mode, Object extraData);

    void onDataChange(int mode, int pos, Object extraData);

    void onCancel(int mode, Object extraData);
}
