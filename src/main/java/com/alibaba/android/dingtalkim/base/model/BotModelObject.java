package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A chat bot as the IM server describes it: its name, icon (media id), and what it does.
 */
public class BotModelObject implements Serializable {
    public long uid;
    public String name;
    public String icon;
    /** One line about what the bot does, shown under its name. */
    public String brief;
    /** The template the bot was made from; its global bot uid opens the bot's profile. */
    public BotTemplateModelObject botTemplateModelObject;
}
