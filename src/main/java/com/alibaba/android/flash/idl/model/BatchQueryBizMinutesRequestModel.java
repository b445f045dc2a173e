package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/**
 * Asks for the minutes of some business objects (bizIdList) of the given business types, or of
 * the given tasks (taskUuids), with or without their full-text summaries.
 */
public class BatchQueryBizMinutesRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Integer> bizType;
    public List<String> bizIdList;
    public List<String> taskUuids;
    public Boolean needFullTextSummary;
}
