package com.alibaba.android.dingtalkim.base.service;

/**
 * What other modules may ask the IM module about the gray (staged) release of their chat
 * features.
 */
public interface BizGrayService {
}
