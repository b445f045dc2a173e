package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The org a recommended person mainly belongs to. */
public class RecommendUserOrgInfoObject implements Serializable {
    public String mainOrgName;
}
