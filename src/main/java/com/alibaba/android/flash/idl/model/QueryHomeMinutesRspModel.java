package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** A page of the minutes under a home tab, and whether more follow. */
public class QueryHomeMinutesRspModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<PortalTaskModel> taskList;
    public Boolean hasMore;
    public Long nextCursor;
}
