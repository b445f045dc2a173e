package com.alibaba.android.dingtalkim.base.service;

/**
 * What other modules may do with the chat input panel.
 */
public interface BizInputService {
}
