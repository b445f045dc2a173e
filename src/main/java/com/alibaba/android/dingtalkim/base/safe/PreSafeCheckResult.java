package com.alibaba.android.dingtalkim.base.safe;

/**
 * Told what to do after the safety check before sending: go on, or stop.
 */
public interface PreSafeCheckResult {
    void onContinue();

    void onStop();
}
