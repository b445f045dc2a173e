package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** Asks for a page of the minutes under a home tab, from the given sources ("all" for every one). */
public class QueryHomeMinutesReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tabId;
    public List<String> source;
    public Long cursor;
    public Integer size;
}
