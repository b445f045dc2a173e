package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * A group chat found by search: its conversation, title, icon and size, and whether anyone may
 * join it (a public group).
 */
public class SearchGroupObject implements Serializable {
    private static final long serialVersionUID = -5219460135787236017L;

    public String cid;
    public String title;
    public String icon;
    public int memberCount;
    public boolean publicGroup;

    public boolean isPublicGroup() {
        return publicGroup;
    }
}
