package com.alibaba.android.search.model.idl.objects;

import java.io.Serializable;
import java.util.List;

/**
 * The long-press menu of a home feed item: a prompt above it and its actions.
 */
public class PressModelObject implements Serializable {
    private static final long serialVersionUID = 2078264719933540512L;

    public String title;
    public List<PressActionObject> pressActions;
}
