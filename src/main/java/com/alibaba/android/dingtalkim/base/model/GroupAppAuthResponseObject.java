package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The answer to a group-app authorisation.
 */
public class GroupAppAuthResponseObject implements Serializable {
}
