package com.alibaba.android.dingtalkim.chat.member.model;

import java.util.List;

/**
 * The custom roles of one group, as a role query answers them.
 */
public class CustomGroupRoles {
    public List<CustomGroupRole> roles;
}
