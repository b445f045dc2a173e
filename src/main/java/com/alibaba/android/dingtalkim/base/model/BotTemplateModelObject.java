package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A chat-bot template: the bot shared by every group that installs it (globalBotUid).
 */
public class BotTemplateModelObject implements Serializable {
    public long globalBotUid;
}
