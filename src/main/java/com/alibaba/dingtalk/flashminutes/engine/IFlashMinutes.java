package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.dingtalk.flashminutes.engine.highlight.IFlashMinutesHighlightService;
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService;
import com.alibaba.dingtalk.flashminutes.engine.translate.IFlashMinutesTranslateService;

/**
 * One open minutes session: what identifies it and the services working on it. A service is null
 * when the session does not use it.
 */
public interface IFlashMinutes {
    FlashMinutesUniqueInfo getUniqueInfo();

    IFlashMinutesTranslateService getTranslateSertvice();

    IFlashMinutesSpeakerFilterService getSpeakerFilterService();

    IFlashMinutesHighlightService getHighlightService();
}
