/*
 * Stand-in for the IM client library's group member role model (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;
import java.util.List;

public class MemberRoleModel implements Serializable {
    /** The member's user id. */
    public Long openId;
    /** The member's role in the group (1 the owner). */
    public Integer role;
    public List<Long> roleIds;
}
