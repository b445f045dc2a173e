package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the create-group page offers: the group kinds, the group modes and the link of the channel
 * discovery entry.
 */
public class GroupIntelligentEntranceObject implements Serializable {
    public List<GroupCategoryObject> categories;
    public ArrayList<GroupModeObject> modes;
    public String channelDiscoveryEntrance;

    public List<GroupCategoryObject> getCategories() {
        return categories;
    }

    public ArrayList<GroupModeObject> getModes() {
        return modes;
    }
}
