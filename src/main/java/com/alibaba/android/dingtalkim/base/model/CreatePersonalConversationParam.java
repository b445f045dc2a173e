package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Starts a personal group: where it was started from (statistics) and the identity flag of the
 * page that started it.
 */
public class CreatePersonalConversationParam implements Serializable {
    public String statisticFrom;
    public String identifyFlag;
}
