package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * Asks that an app may act in a group.
 */
public class GroupAppAuthRequestObject implements Serializable {
}
