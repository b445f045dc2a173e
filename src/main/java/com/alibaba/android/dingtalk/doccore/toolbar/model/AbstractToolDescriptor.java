package com.alibaba.android.dingtalk.doccore.toolbar.model;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToolbarType;

/**
 * Describes one entry of the document editor's toolbar: which toolbar it sits in
 * (setToolbarType), the style keys it reacts to (getStyleKeys()), its state among the current
 * states of the selection (getState(), from the map styleStates), the panel it opens
 * (getPanelClass()), its icon (getIcon()) and whether it shows as selected (isSelected()).
 */
public abstract class AbstractToolDescriptor {
    /** The current states of the selection's styles, by key (0 when a key is not set). */
    public final Map<String, Integer> styleStates = new HashMap<>();
    private ToolbarType toolbarType = ToolbarType.TypeMain;

    public abstract int getState();

    public abstract String[] getStyleKeys();

    public abstract Class<?> getPanelClass();

    public abstract ToolbarIcon getIcon();

    public abstract boolean isSelected();

    /** Puts the entry into the given toolbar. */
    public void setToolbarType(ToolbarType type) {
        this.toolbarType = type;
    }

    public ToolbarType getToolbarType() {
        return toolbarType;
    }
}
