package com.alibaba.dingtalk.oabase.models;

/** The built-in micro apps the chat knows by kind: check-in, report, approval, company home. */
public enum MicroAppType {
    MicroAppTypeQianDao,
    MicroAppTypeRiZhi,
    MicroAppTypeShenPi,
    MicroAppTypeQiYeHome;

    /** The kind named by an app identity (OAInterface.getAppIdentity); null for any other app. */
    public static MicroAppType fromIdentity(String identity) {
        if (identity == null) {
            return null;
        }
        for (MicroAppType type : values()) {
            if (type.name().equals(identity)) {
                return type;
            }
        }
        return null;
    }
}
