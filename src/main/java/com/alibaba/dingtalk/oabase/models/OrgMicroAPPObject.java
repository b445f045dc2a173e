package com.alibaba.dingtalk.oabase.models;

/**
 * An organization's workplace: the organization (org id and corp id) and the home page of its
 * micro apps, either the one it customized or the default one.
 */
public class OrgMicroAPPObject {
    public long orgId;
    public String corpId;
    /** Whether the organization set its own workplace home page. */
    public boolean isCustomed;
    /** The URL of the workplace home page. */
    public String oaHomePage;
}
