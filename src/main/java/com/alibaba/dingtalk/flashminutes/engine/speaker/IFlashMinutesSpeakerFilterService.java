package com.alibaba.dingtalk.flashminutes.engine.speaker;

import java.util.List;

/**
 * The speakers the user chose to see in a minutes session, by user id and by speaker id; null or
 * empty when no choice was made.
 */
public interface IFlashMinutesSpeakerFilterService {
    List<String> getSpeakerUidList();

    List<String> getSpeakerIdList();
}
