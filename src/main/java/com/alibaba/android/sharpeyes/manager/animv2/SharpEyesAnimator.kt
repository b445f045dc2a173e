package com.alibaba.android.sharpeyes.manager.animv2

/** Something that plays a part of the assistant's face on the video view. */
interface SharpEyesAnimator {

    /** Told when an animator starts showing its videos and when it stopped. */
    interface StatusListener {
        fun onStart(animator: SharpEyesAnimator)
        fun onStop(animator: SharpEyesAnimator)
    }
}
