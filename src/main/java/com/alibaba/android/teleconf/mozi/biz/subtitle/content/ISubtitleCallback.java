/*
 * Callback for subtitle display-state changes and for items keyed by itemId being added,
 * reassigned to another speaker, or removed.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.content;

import unnamed.DisplayState;

public interface ISubtitleCallback {
    void onDisplayChanged(DisplayState display);

    void onAddItem(long itemId, String text, String speakerId);

    void onItemSpeakerChanged(long itemId, String text, String oldSpeakerId, String newSpeakerId);

    void onRemoveItem(long itemId, String speakerId);
}
