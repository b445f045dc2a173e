package com.alibaba.android.dingtalkim.base.service;

/**
 * What other modules may do with chat messages of their own business.
 */
public interface BizMessageService {
}
