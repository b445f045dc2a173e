package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Content sent to a group's one-box (the card area over the chat).
 */
public class OneBoxParam implements Serializable {
}
