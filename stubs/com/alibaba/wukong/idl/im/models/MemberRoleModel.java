/*
 * Stand-in for the IM client library's group member role model (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public class MemberRoleModel implements Serializable {
}
