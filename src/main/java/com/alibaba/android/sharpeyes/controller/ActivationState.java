package com.alibaba.android.sharpeyes.controller;

/** Whether the user has activated the assistant on this phone. */
public final class ActivationState {
    private final boolean activated;

    public ActivationState(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}
