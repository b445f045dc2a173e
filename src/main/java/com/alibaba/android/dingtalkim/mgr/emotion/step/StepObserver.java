package com.alibaba.android.dingtalkim.mgr.emotion.step;

import unnamed.ExtractStep;

/**
 * Told how a step of installing a package ended.
 */
public interface StepObserver {
    /** The step failed; isRollback tells whether what it had written was removed again. */
    void onStepError(ExtractStep step, boolean isRollback);

    void onStepSuccess(ExtractStep step);
}
