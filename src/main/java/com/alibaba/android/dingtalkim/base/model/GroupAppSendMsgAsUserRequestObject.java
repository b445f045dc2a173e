package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A message a group app sends in the user's name.
 */
public class GroupAppSendMsgAsUserRequestObject implements Serializable {
}
