package com.alibaba.alimei.idl.model;

/**
 * How the user's organisation wants its mail to log in, and whether it insists.
 */
public class OrgEmailLoginMode {
    public int loginMode;
    public boolean isForce;
}
