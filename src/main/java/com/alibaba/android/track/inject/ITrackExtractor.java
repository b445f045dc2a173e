package com.alibaba.android.track.inject;

import android.os.Bundle;

/** A page that hands its tracking facts to the statistics that record it. */
public interface ITrackExtractor {
    Bundle getTrackInfo();
}
