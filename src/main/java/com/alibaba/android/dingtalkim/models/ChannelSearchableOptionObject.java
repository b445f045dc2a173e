package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * Whether a new channel group can be found by search, and the name of that choice.
 */
public class ChannelSearchableOptionObject implements Serializable {
    public boolean searchable;
    public String name;
}
