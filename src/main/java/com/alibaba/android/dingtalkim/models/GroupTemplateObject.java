package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * A scene (purpose) a new group is set up for, by code and name.
 */
public class GroupTemplateObject implements Serializable {
    public String code;
    public String name;
}
