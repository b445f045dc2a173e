package com.alibaba.android.dingtalk.userbase.extensionpoint;

/** A node of the org tree (the org or one of its departments) picked by the user. */
public class OrgNodeObject {
}
