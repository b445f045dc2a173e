package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Turns a chat message into a DING (an urgent reminder).
 */
public class MsgToDingParam implements Serializable {
}
