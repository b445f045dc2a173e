package com.alibaba.alimei.idl.model;

/** A mail receiver: the name to show and the mail address. */
public class ReceiverModel {
    public String name;
    public String email;

    public ReceiverModel() {
    }

    public ReceiverModel(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
