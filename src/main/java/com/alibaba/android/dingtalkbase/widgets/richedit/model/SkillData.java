package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of a skill item: its id and name.
 */
public class SkillData implements IData {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
