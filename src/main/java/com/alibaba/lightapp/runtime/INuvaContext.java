package com.alibaba.lightapp.runtime;

import java.util.List;

/**
 * A part of the page runtime that the page's script bridge (nuva) works with: the object that
 * answers the bridge, and the navigation messages passed between pages.
 */
public interface INuvaContext {
    Object getNuvaProvider();

    /** Leaves the message for the bars of the nav ids. */
    void postMessage(List<String> navIds, NavMessageQueue.Message message);

    void consumeMessage(long id);

    /** Hands the waiting messages of this bar on. */
    void triggerMessage();

    /** This bar's nav id; null when it has none. */
    String getCurrentNavId();

    /** The waiting messages of the key; null when none. */
    List<NavMessageQueue.Message> fetchMessage(String key);
}
