package com.alibaba.android.dingtalkim.onebox;

/**
 * Told of events of the one-box items that a BaseOneBoxViewHolder shows.
 */
public interface OneBoxListener {
}
