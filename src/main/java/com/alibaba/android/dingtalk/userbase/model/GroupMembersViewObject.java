package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A group member as a member list shows them.
 */
public class GroupMembersViewObject implements Serializable {
}
