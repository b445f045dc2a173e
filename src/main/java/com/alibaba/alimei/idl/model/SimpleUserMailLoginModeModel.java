package com.alibaba.alimei.idl.model;

/**
 * How the user's mail accounts log in, as the server says: the mode and whether it is forced.
 */
public class SimpleUserMailLoginModeModel {
    public int loginMode;
    public boolean force;
}
