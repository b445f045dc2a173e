package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** The answer to setting the home tabs. */
public class UpdateHomeTabListRspModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
