package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A message another module sends as a whole model: the conversation and the message as the
 * JSON of a {@link DtMessageModel}.
 */
public class SendMessageParam implements Serializable {
    public String cid;
    public String messageModel;
}
