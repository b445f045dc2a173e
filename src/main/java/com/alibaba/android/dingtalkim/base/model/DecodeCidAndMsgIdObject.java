package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A conversation id and message id decoded from their encrypted form, with the user they were
 * encrypted for.
 */
public class DecodeCidAndMsgIdObject implements Serializable {
    public String cid;
    public long msgId;
    /** The user id as the server wrote it; may be empty. */
    public String uid;
}
