package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of an at-mention: who is mentioned and the name shown.
 */
public class AtData implements IData {

    private String uid;

    private String name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
