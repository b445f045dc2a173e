package com.alibaba.android.ding.base.objects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DingObservers;

/**
 * A ding (urgent notice) as the signed-in user sees it: its id, the user's part in it (sender,
 * receiver or both) and whether the user has confirmed it. Views that show the ding listen for
 * changes of the confirmation.
 */
public class ObjectDing {
    private String dingId;
    private Identity identity;
    private volatile ConfirmationStatus confirmationStatus = ConfirmationStatus.Unconfirmed;
    private final List<DingObservers.ConfirmationCallback<ConfirmationStatus>> confirmationListeners =
            new CopyOnWriteArrayList<>();

    public ObjectDing() {
    }

    public ObjectDing(String dingId, Identity identity) {
        this.dingId = dingId;
        this.identity = identity;
    }

    public String getDingId() {
        return dingId;
    }

    /** The signed-in user's part in the ding; null when unknown. */
    public Identity getIdentity() {
        return identity;
    }

    public ConfirmationStatus getConfirmationStatus() {
        return confirmationStatus;
    }

    /** Records a new confirmation state and tells the listeners when it changed. */
    public void setConfirmationStatus(ConfirmationStatus status) {
        if (status == null || status == confirmationStatus) {
            return;
        }
        confirmationStatus = status;
        for (DingObservers.ConfirmationCallback<ConfirmationStatus> listener : confirmationListeners) {
            listener.onStatusChanged(status);
        }
    }

    public void addConfirmationListener(DingObservers.ConfirmationCallback<ConfirmationStatus> listener) {
        if (listener != null && !confirmationListeners.contains(listener)) {
            confirmationListeners.add(listener);
        }
    }

    public void removeConfirmationListener(DingObservers.ConfirmationCallback<ConfirmationStatus> listener) {
        confirmationListeners.remove(listener);
    }

    /** The signed-in user's part in a ding. */
    public enum Identity {
        Sender,
        Receiver,
        /** The user sent the ding and is one of its receivers too. */
        Both
    }

    /** Whether the signed-in user has confirmed the ding. */
    public enum ConfirmationStatus {
        Unconfirmed,
        Confirmed
    }
}
