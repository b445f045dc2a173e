package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of one search filter: its code and display name.
 */
public class SearchFilterModel {
    public String code;
    public String name;

    @Override
    public String toString() {
        return "SearchFilterModel{code='" + code + "', name='" + name + "'}";
    }
}
