package com.alibaba.alimei.sdk.model;

/**
 * A mail address with its display name (alias).
 */
public class AddressModel {
    public String alias;
    public String address;

    public AddressModel() {
    }

    public AddressModel(String alias, String address) {
        this.alias = alias;
        this.address = address;
    }

    @Override
    public String toString() {
        return alias == null || alias.isEmpty() ? String.valueOf(address) : alias + " <" + address + ">";
    }
}
