package com.alibaba.alimei.restfulapi.data.contact;

/**
 * An extra field of a contact as the mail server's API takes it: its kind (flag), its type name
 * within the kind and its value.
 */
public class ContactItemExtend {
    private int flag;
    private String name;
    private String value;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
