package com.alibaba.android.flash.record.behavior;

import com.alibaba.android.flash.record.IFlashRecordSession;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlashRecordBehaviorBase;

/**
 * How the record page shows a recording's transcript: sentence by sentence with its translation,
 * only the translation, or split screen (face to face), the rotation of the far half, and whether
 * only the transcript (no translation) is shown. The recording's "display_mode" parameter
 * ("split_screen") and "layout_type" parameter ("transcribe") give the start.
 */
public class FlashContentDisplayBehavior extends FlashRecordBehaviorBase {

    public enum DisplayMode {
        SENTENCE_COMPARE,
        TRANSLATE_ONLY,
        SPLIT_SCREEN
    }

    /** Hears the display mode change. */
    public interface DisplayModeChangeListener {
        void onDisplayModeChanged(DisplayMode displayMode);
    }

    private final CopyOnWriteArrayList<DisplayModeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private DisplayMode displayMode = DisplayMode.SENTENCE_COMPARE;
    private float contentRotation;
    private boolean transcribeOnly;

    @Override
    public void onCreate(IFlashRecordSession flashRecordSession) {
        super.onCreate(flashRecordSession);
        displayMode = initialDisplayMode();
    }

    public void addDisplayModeChangeListener(DisplayModeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDisplayModeChangeListener(DisplayModeChangeListener listener) {
        listeners.remove(listener);
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** Changes the mode; listeners hear only a real change. */
    public void setDisplayMode(DisplayMode mode) {
        if (mode == null || mode == displayMode) {
            return;
        }
        displayMode = mode;
        for (DisplayModeChangeListener listener : listeners) {
            listener.onDisplayModeChanged(mode);
        }
    }

    /** The page layout the recording asks for ("transcribe" for transcript only), or null. */
    public String getLayoutType() {
        return record().getParam("layout_type");
    }

    public boolean isTranscribeOnly() {
        return transcribeOnly;
    }

    public void setTranscribeOnly(boolean transcribeOnly) {
        this.transcribeOnly = transcribeOnly;
    }

    /** Back to the mode the recording started with, unrotated; listeners are not told. */
    public void resetDisplayState() {
        displayMode = initialDisplayMode();
        contentRotation = 0f;
    }

    /** The rotation of the far half in split screen, in degrees (0 or -180). */
    public float getContentRotation() {
        return contentRotation;
    }

    public void setContentRotation(float contentRotation) {
        this.contentRotation = contentRotation;
    }

    /**
     * Face-to-face translation shows split screen only: while it runs, the other modes cannot be
     * chosen.
     */
    public boolean isDisplayModeLocked() {
        FlashLanguageSettingBehavior language = record().getBehavior(FlashLanguageSettingBehavior.class);
        return language != null && language.getTranslateMode() == FlashLanguageSettingBehavior.TranslateMode.FACE_TO_FACE;
    }

    private DisplayMode initialDisplayMode() {
        return "split_screen".equals(record().getParam("display_mode")) ? DisplayMode.SPLIT_SCREEN : DisplayMode.SENTENCE_COMPARE;
    }
}
