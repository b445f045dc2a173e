package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A coloured label put on a contact: its text and colour (ARGB).
 */
public class LabelObject implements Serializable {
    private static final long serialVersionUID = 4961873308254121583L;

    public String name;
    public int color;
}
