package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** Sets the tabs of the minutes home page (their order), and whether the home refreshes after. */
public class UpdateHomeTabListReqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<MinutesHomePageTabModel> tabList;
    public Boolean needRefresh;
}
