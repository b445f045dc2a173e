package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.IMBaseActivity;

/**
 * Base of the chat window activities.
 */
public abstract class ChatMsgBaseActivity extends IMBaseActivity {
}
