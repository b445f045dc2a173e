package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * Wire answer: whether the user is an admin of the organization, and if not, the nick of an admin to ask.
 */
public class CheckUserAdminResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public Boolean isAdmin;
    public String adminNickName;
}
