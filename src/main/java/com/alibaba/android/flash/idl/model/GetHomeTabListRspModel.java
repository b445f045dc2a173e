package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** The tabs of the minutes home page and how many labels of their own the user may add. */
public class GetHomeTabListRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int maxUserTagCount;
    public List<MinutesHomePageTabModel> tabList;
}
