package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * Where a minutes task came from: the source's id and name (a group, a meeting, ...).
 */
public class SourceInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sourceId;
    public String name;
}
