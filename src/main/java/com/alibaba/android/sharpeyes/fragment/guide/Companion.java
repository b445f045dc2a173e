package com.alibaba.android.sharpeyes.fragment.guide;

/**
 * Tracks the settings intro page on screen: its audio and its video each report when they ended,
 * and the page may move on once both did, in either order.
 */
public class Companion {
    private OnboardingGuideManager.Phase shownPhase;
    private boolean audioFinished;
    private boolean videoFinished;

    /** The page of [phase] is shown now; nothing of it has ended yet. */
    public void markShown(OnboardingGuideManager.Phase phase) {
        shownPhase = phase;
        audioFinished = false;
        videoFinished = false;
    }

    /** The page's audio ended; true when its video ended too. */
    public boolean markAudioFinished(OnboardingGuideManager.Phase phase) {
        if (phase != shownPhase) {
            return false;
        }
        audioFinished = true;
        return videoFinished;
    }

    /** The page's video ended; true when its audio ended too. */
    public boolean markVideoFinished(OnboardingGuideManager.Phase phase) {
        if (phase != shownPhase) {
            return false;
        }
        videoFinished = true;
        return audioFinished;
    }

    public void reset() {
        shownPhase = null;
        audioFinished = false;
        videoFinished = false;
    }
}
