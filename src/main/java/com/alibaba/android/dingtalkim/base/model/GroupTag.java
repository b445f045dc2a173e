package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A tag shown beside a group's name.
 */
public class GroupTag implements Serializable {
}
