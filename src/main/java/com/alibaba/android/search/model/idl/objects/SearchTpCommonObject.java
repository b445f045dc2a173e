package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * The content of a plain templated search result: its item type code, title, description and
 * link.
 */
public class SearchTpCommonObject implements Serializable {
    private static final long serialVersionUID = -1877013654299521170L;

    public int type;
    public String title;
    public String desc;
    public String url;
}
