package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/** The minutes found for a batch query, and those the user may no longer see (invalidItemList). */
public class BatchQueryBizMinutesResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<PortalTaskModel> itemList;
    public List<PortalTaskModel> invalidItemList;
}
