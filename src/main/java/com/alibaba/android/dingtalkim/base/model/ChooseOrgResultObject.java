package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The organisation picked on the choose-organisation page.
 */
public class ChooseOrgResultObject implements Serializable {
}
