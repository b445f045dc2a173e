package com.alibaba.android.dingtalkbase.models.dos.announce;

import java.io.Serializable;

/** A group announcement as a chat message carries it: the announcement's text. */
public class AnnounceMessageDo implements Serializable {
    public String text;
}
