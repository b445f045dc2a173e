package com.alibaba.dingtalk.dock.ota;

/**
 * Decides, after an install, whether the versions the dock reports show the update took: a fresh
 * answer without a mismatch succeeds; before the deadline anything else waits for the next
 * answer; after it, a mismatch fails as such and no answer fails as no response.
 */
public final class OtaBleVersionVerifyPolicy {

    /** The decision. */
    public enum Result {
        SUCCESS,
        WAIT,
        FAIL_MISMATCH,
        FAIL_NO_RESPONSE
    }

    private OtaBleVersionVerifyPolicy() {
    }

    public static Result evaluate(boolean hasResponse, String mismatch, long now, long deadline) {
        if (hasResponse && mismatch == null) {
            return Result.SUCCESS;
        }
        if (now < deadline) {
            return Result.WAIT;
        }
        return mismatch != null ? Result.FAIL_MISMATCH : Result.FAIL_NO_RESPONSE;
    }
}
