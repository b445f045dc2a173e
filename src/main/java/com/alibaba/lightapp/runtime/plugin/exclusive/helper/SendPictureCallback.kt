package com.alibaba.lightapp.runtime.plugin.exclusive.helper

import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.wukong.Callback

/**
 * Sends the image at [imagePath] to the conversation [cid], reporting the result to the given callback.
 */
internal class SendPictureCallback(
    private val cid: String,
    private val imagePath: String,
) : (Callback<Void?>) -> Unit {
    override fun invoke(callback: Callback<Void?>) {
        // The result goes to the callback passed to each invoke call, not to anything fixed at
        // construction.
        IMInterface.getInstance().sendPicture(cid, imagePath, null, callback)
    }
}
