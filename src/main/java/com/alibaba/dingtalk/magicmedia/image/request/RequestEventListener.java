package com.alibaba.dingtalk.magicmedia.image.request;

/**
 * Told about the progress of image requests it is registered for.
 */
public interface RequestEventListener {
}
