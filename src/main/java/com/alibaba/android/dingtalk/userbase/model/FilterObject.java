package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * Narrows a contact search or listing: only these departments, and without these users.
 */
public class FilterObject implements Serializable {
    private static final long serialVersionUID = 2754436519026837761L;

    public List<Long> deptIds;
    public List<Long> excludeUids;
}
