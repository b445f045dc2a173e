package com.alibaba.android.dingtalk.openapi.user.model;

import java.io.Serializable;

/**
 * What a settings row that a module adds shows: its title and the text on its right.
 */
public class SettingMenuObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String actionTitle;
}
