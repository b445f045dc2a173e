package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * A member of an org as the org directory hands it out: the basic facts and the custom fields
 * the asking user may see.
 */
public class UserEmployeeInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public OrgEmployeeBaseObject employeeBaseObject;
    public List<OrgExtPropertyObject> visibleAdditional;
}
