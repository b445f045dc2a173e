package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The organizations offered when creating a group.
 */
public class OrgOptionsForCreateResponseObject implements Serializable {
    public List<OrgOptionObject> orgOptions = new ArrayList<>();
}
