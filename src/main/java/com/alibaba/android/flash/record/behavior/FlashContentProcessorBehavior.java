package com.alibaba.android.flash.record.behavior;

import com.alibaba.android.teleconf.sdk.idl.TranscribeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLogger;
import unnamed.FlashRecordBehaviorBase;

/**
 * Turns a recording's live transcript into the sentences the record page shows: each piece of a
 * sentence replaces the earlier piece of the same sentence, in the order sentences began. What is
 * shown follows the processing flags: transcript only (no translation) and whether the spoken text
 * is shown beside the translation. Listeners hear each change of the sentences.
 */
public class FlashContentProcessorBehavior extends FlashRecordBehaviorBase {
    private static final String TAG = "FlashContentProcessorBehavior";

    /** Hears the sentences change. */
    public interface ContentChangeListener {
        void onContentChanged(List<TranscribeResult> sentences);
    }

    private final LinkedHashMap<String, TranscribeResult> sentences = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<ContentChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean transcriptOnly = true;
    private boolean showSource = true;
    private boolean callSource;

    /** Sets what is shown: only the transcript, and the spoken text beside the translation. */
    public void updateProcessMode(boolean transcriptOnly, boolean showSource) {
        this.transcriptOnly = transcriptOnly;
        this.showSource = showSource;
        notifyChanged();
    }

    /** Sets the flags the recording's task runs with: transcription only, and a recorded call. */
    public void applyLanguageFlags(boolean transcription, boolean callSource) {
        this.transcriptOnly = transcription;
        this.callSource = callSource;
        notifyChanged();
    }

    public boolean isTranscriptOnly() {
        return transcriptOnly;
    }

    public boolean isShowSource() {
        return showSource;
    }

    public boolean isCallSource() {
        return callSource;
    }

    /** New pieces of the transcript; pieces without a sentence or text are dropped. */
    public void onTranscribeResults(List<TranscribeResult> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        synchronized (sentences) {
            for (TranscribeResult result : results) {
                if (result == null || result.sentenceId == null || result.text == null) {
                    continue;
                }
                sentences.put(result.sentenceId, result);
            }
        }
        notifyChanged();
    }

    /** The sentences so far, in the order they began. */
    public List<TranscribeResult> getSentences() {
        synchronized (sentences) {
            return Collections.unmodifiableList(new ArrayList<>(sentences.values()));
        }
    }

    /** Drops the transcript (a new file started). */
    public void clearTranscription() {
        synchronized (sentences) {
            sentences.clear();
        }
        notifyChanged();
    }

    /** The device's record mode changed: a sentence left unfinished by the switch stays as it is. */
    public void onRecordModeSwitched() {
        synchronized (sentences) {
            for (TranscribeResult result : sentences.values()) {
                result.finished = Boolean.TRUE;
            }
        }
        AppLogger.info(TAG, "[onRecordModeSwitched] sentences closed: " + sentences.size());
        notifyChanged();
    }

    public void addContentChangeListener(ContentChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeContentChangeListener(ContentChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        List<TranscribeResult> snapshot = getSentences();
        for (ContentChangeListener listener : listeners) {
            listener.onContentChanged(snapshot);
        }
    }
}
