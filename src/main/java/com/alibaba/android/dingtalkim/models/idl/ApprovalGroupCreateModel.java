package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** Creates the group that discusses an approval: organisation, title, members and the approval's process instance. */
public class ApprovalGroupCreateModel {
    public Long orgId;
    public String title;
    public List<Long> uids;
    public String processInstanceId;
}
