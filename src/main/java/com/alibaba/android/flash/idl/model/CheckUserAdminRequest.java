package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * Wire request asking whether the user administers an organization.
 */
public class CheckUserAdminRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long orgId;
}
