package com.alibaba.android.dingtalkim.models;

/**
 * Asks which group kinds and modes the create-group page offers for an organization and mode.
 */
public class GroupIntelligentEntranceReqObject {
    public long orgId;
    public String mode;
}
