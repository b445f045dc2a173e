package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A picture message being marked up (drawn on).
 */
public class MessageMarkModel implements Serializable {
}
