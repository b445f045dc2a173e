package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.FilterModel;

import java.io.Serializable;
import java.util.List;

/**
 * Narrows a contact search or listing: only these departments, and without these users.
 */
public class FilterObject implements Serializable {
    private static final long serialVersionUID = 2754436519026837761L;

    public List<Long> deptIds;
    public List<Long> excludeUids;

    /** The service model of the filter; null for null. */
    public static FilterModel toIdl(FilterObject filter) {
        if (filter == null) {
            return null;
        }
        FilterModel model = new FilterModel();
        model.deptIds = filter.deptIds;
        model.excludeUids = filter.excludeUids;
        return model;
    }
}
