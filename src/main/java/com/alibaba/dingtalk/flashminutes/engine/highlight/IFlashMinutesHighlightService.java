package com.alibaba.dingtalk.flashminutes.engine.highlight;

import java.util.List;

/**
 * The highlights marked in a minutes session, in the order they were marked; null when none are
 * known yet.
 */
public interface IFlashMinutesHighlightService {
    List<FlashMinutesHighlight> getHighlightData();
}
