package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager;

import unnamed.CollaborativeState;

/** The document shared in a meeting: its state, and listeners of its changes. */
public interface ICollaborativeManager {

    CollaborativeState getState();

    void addChangedListener(CollaborativeChangedListener listener);

    void removeChangedListener(CollaborativeChangedListener listener);

    /** Hears the shared document's state change. */
    interface CollaborativeChangedListener {
        void onColChanged(CollaborativeState previous, CollaborativeState current);
    }
}
