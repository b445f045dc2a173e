package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A request to pick an organisation, the partners of the user's organisations included.
 */
public class ChooseOrgReqObject implements Serializable {
}
