/*
 * Receives the result of an image color analysis, which may be null.
 */
package com.alibaba.android.user.profile.namecard.v5.utils.imagecolor

import unnamed.DTImageColorResult

public interface DTImageColorCallback {
    fun onComplete(result: DTImageColorResult?)
}
