package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** The recording of a live broadcast, as a chat message carries it. */
public class LiveRecordDo implements Serializable {
    public String title;
}
