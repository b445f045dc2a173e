package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;

/**
 * The answer to an action on a home feed item: whether it worked and a message to show.
 */
public class ActionResultObject implements Serializable {
    private static final long serialVersionUID = 7603457926521037158L;

    public boolean isSuccess;
    public String message;
}
