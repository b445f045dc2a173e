package com.dingtalk.nest.wave_card;

import java.util.ArrayList;
import java.util.HashMap;

/** Told by the card core when cards, their summaries or their events change. */
public interface WaveCardModelChangeListener {
    void cardInfoChanged(ArrayList<WaveCardChangeModel> changes, HashMap<String, String> extLogInfo);

    void cardSummaryChanged(ArrayList<WaveCardSummaryChangeModel> changes, HashMap<String, String> extLogInfo);

    void cardEventChanged(ArrayList<WaveCardEventInfo> events, HashMap<String, String> extLogInfo);
}
