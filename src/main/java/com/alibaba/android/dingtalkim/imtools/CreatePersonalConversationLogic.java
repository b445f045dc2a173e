package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalkim.base.model.CreatePersonalConversationParam;

import java.io.Serializable;

/**
 * What the contact chooser does with the friends picked when it was opened to start a personal
 * group: it travels with the chooser request, carrying what the group was started with.
 */
public class CreatePersonalConversationLogic implements Serializable {
    private static final long serialVersionUID = 1L;

    public final CreatePersonalConversationParam param;

    public CreatePersonalConversationLogic(CreatePersonalConversationParam param) {
        this.param = param;
    }
}
