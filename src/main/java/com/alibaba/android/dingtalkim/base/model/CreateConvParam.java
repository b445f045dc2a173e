package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * What a new conversation is made of, handed to the helper that creates it.
 */
public class CreateConvParam implements Serializable {
}
