package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * One title shown under a person's name on their card (a role or honour), with the page it opens.
 */
public class DingTitleEntryObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String url;
}
