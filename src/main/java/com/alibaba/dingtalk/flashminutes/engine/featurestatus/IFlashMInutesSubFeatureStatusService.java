package com.alibaba.dingtalk.flashminutes.engine.featurestatus;

/**
 * The state of a recording's sub-features (intelligent meeting, intelligent chapters) and whether
 * the satisfaction survey (NPS) may pop up.
 */
public interface IFlashMInutesSubFeatureStatusService {

    boolean getCanPopupNps();

    /** Recomputes whether the survey may pop up from the two sub-feature states. */
    void setCanPopupNps();

    void setIntelligentChapterStatus(int intelligentChapterStatus);

    void setIntelligentMeetingStatus(int intelligentMeetingStatus);

    boolean showIntelligentChapterStatus();

    boolean showIntelligentMeetingStatus();
}
