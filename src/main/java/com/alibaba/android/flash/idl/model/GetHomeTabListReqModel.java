package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** Asks for the tabs (labels) of the user's minutes home page. */
public class GetHomeTabListReqModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
