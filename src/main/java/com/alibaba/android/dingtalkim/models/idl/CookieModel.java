package com.alibaba.android.dingtalkim.models.idl;

/** One cookie (name and value) sent along with a link. */
public class CookieModel {
    public String name;
    public String value;
}
