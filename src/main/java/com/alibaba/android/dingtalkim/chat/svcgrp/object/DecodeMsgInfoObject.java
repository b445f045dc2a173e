package com.alibaba.android.dingtalkim.chat.svcgrp.object;

import java.io.Serializable;

/**
 * A message link decoded by the server: the conversation id, the message id and the sender's uid
 * that an encoded share link stood for.
 */
public class DecodeMsgInfoObject implements Serializable {
    public String cid;
    public long msgId;
    public String uid;
}
