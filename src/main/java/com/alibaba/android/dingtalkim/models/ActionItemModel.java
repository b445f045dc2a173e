package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * One action of an IM bottom sheet, kept as the tag of its item view; {@link #mGroup} is the index
 * of the group the action belongs to (items of different groups get a wider gap between them).
 */
public class ActionItemModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int mGroup;
}
