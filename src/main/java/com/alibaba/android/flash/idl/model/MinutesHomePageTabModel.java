package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** A tab of the minutes home page as the server describes it. */
public class MinutesHomePageTabModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tabId;
    public String tabName;
    public Integer tabStatus;
    public Integer tabType;
    public Boolean useServerA1MergeV2;
}
