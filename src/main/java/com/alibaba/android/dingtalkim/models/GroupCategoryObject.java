package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * A kind of group that can be created (type e.g. "internalGroup", "externalGroup", "orgSelfGroup",
 * "individuGroup"), its name and the explanation shown before creating it.
 */
public class GroupCategoryObject implements Serializable {
    public String type;
    public String name;
    public String descDetailForCreate;
}
