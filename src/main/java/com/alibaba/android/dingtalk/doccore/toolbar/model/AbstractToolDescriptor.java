package com.alibaba.android.dingtalk.doccore.toolbar.model;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToolbarType;

/**
 * Describes one entry of the document editor's toolbar: which toolbar it sits in (i), the style
 * keys it reacts to (c()), its state among the current states of the selection (b(), from the
 * map c), the panel it opens (d()), its icon (e()) and whether it shows as selected (g()).
 */
public abstract class AbstractToolDescriptor {
    /** The current states of the selection's styles, by key (0 when a key is not set). */
    public final Map<String, Integer> c = new HashMap<>();
    private ToolbarType toolbarType = ToolbarType.TypeMain;

    public abstract int b();

    public abstract String[] c();

    public abstract Class<?> d();

    public abstract ToolbarIcon e();

    public abstract boolean g();

    /** Puts the entry into the given toolbar. */
    public void i(ToolbarType type) {
        this.toolbarType = type;
    }

    public ToolbarType getToolbarType() {
        return toolbarType;
    }
}
