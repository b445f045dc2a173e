package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Who is in a conversation, as the members request answers it.
 */
public class ConversationMembersInfo implements Serializable {
}
