package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * The edition of an org's subscription shown as a tag: its code (1 trial, 200-299 standard,
 * 300-399 professional) and display name.
 */
public class BenefitResultObject implements Serializable {
    private static final long serialVersionUID = -3120764412298561904L;

    public int bizVersion;
    public String bizVersionName;
}
