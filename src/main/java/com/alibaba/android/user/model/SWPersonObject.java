package com.alibaba.android.user.model;

import java.io.Serializable;

/**
 * The summary of a person's work archives: the page it opens, its title and the line under it.
 */
public class SWPersonObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mUrl;
    public String mTitle;
    public String mDesc;
}
