package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The message a group app sent in the user's name.
 */
public class GroupAppSendMsgAsUserResponseObject implements Serializable {
}
