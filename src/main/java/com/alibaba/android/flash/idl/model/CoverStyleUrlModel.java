package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * The cover picture of a minutes task in the light and the dark look.
 */
public class CoverStyleUrlModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String lightUrl;
    public String darkUrl;
}
