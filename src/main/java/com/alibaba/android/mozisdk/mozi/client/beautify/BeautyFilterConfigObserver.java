package com.alibaba.android.mozisdk.mozi.client.beautify;

import owt.conference.videoeffect.beautify.BeautyFilterOption;

/** Hears an option of the video effects change (the segmentation "Race" becoming ready, ...). */
public interface BeautyFilterConfigObserver {
    void onRaceConfigChange(BeautyFilterOption key, Object value);
}
