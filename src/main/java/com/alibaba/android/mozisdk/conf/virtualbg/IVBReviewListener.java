package com.alibaba.android.mozisdk.conf.virtualbg;

/** Told when the review of the user's own backgrounds removed a picture that did not pass it. */
public interface IVBReviewListener {
    void onInvalidImageFileDeleted();
}
