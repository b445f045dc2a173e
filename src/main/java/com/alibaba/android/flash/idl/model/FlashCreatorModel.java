package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * The creator of a minutes task as the older field gives it: user id (text) and nick.
 */
public class FlashCreatorModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String nickName;
}
