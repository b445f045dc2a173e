package com.alibaba.android.dingtalkim.base.markdown;

/**
 * Gives a markdown message's page the business data around the message (the list it sits in).
 */
public interface IMdBizProvider {
}
