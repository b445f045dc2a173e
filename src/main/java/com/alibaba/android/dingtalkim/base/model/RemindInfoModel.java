package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A reminder posted into a conversation: the text it reminds of. */
public class RemindInfoModel implements Serializable {
    public String content;
}
