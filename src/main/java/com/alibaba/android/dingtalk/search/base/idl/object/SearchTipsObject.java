package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;

/**
 * A tip shown with search results: its text and the link it opens.
 */
public class SearchTipsObject implements Serializable {
    private static final long serialVersionUID = 1730461189528300473L;

    public String text;
    public String url;
}
