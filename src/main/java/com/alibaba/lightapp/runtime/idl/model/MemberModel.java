package com.alibaba.lightapp.runtime.idl.model;

/**
 * An org member as the member service answers it: the user id behind a staff id.
 */
public class MemberModel {
    public long uid;
}
