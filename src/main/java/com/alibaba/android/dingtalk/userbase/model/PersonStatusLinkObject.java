package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A link inside a person's status: the text shown and the address it opens.
 */
public class PersonStatusLinkObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String url;
}
