package com.alibaba.android.sharpeyes.navigation

import android.os.Bundle
import java.util.UUID

/**
 * A page to open in portrait (the album picker) with its extras, and an id that a failure
 * broadcast names.
 */
class PortraitLaunchRequest private constructor(
    val extras: Bundle,
    val requestId: String = UUID.randomUUID().toString()
) {
    companion object {
        /** The album picker, with its picking options. */
        @JvmStatic
        fun album(extras: Bundle): PortraitLaunchRequest = PortraitLaunchRequest(Bundle(extras))
    }
}
