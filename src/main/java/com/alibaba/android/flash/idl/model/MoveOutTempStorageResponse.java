package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/**
 * Wire answer of moving a minutes task out of temporary storage into the organization's space.
 */
public class MoveOutTempStorageResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
