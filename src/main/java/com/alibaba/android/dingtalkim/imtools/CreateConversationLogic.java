package com.alibaba.android.dingtalkim.imtools;

import java.io.Serializable;

/**
 * What the contact chooser does with the people picked when it was opened to create a group:
 * it travels with the chooser's arguments, carrying what the creation was started with.
 */
public class CreateConversationLogic implements Serializable {
    private static final long serialVersionUID = 1L;

    public final CreateConversationLogicParams params;

    public CreateConversationLogic(CreateConversationLogicParams params) {
        this.params = params;
    }
}
