package com.alibaba.android.dingtalk.extension.action;

import java.io.Serializable;

/**
 * What a menu entry offered by a module shows: its title and icon.
 */
public class MenuObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public Iconfont iconfont;
}
