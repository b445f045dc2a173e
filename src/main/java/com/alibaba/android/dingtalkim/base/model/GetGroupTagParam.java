package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Which group tags to load, handed to the group-tag providers.
 */
public class GetGroupTagParam implements Serializable {
}
