package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * The owner of a minutes task: user id and name.
 */
public class FlashUserInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public Long uid;
    public String name;
}
