/*
 * Stand-in for the IM client library's join-request review model (outside code, not served by
 * any registry): the request a group owner or admin is asked to approve.
 */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public class AuditJoinGroupStatusModel implements Serializable {
}
