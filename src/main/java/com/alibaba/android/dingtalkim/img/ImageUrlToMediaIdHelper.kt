package com.alibaba.android.dingtalkim.img

import android.content.Context
import unnamed.MainThreadHandler
import unnamed.ServiceLocator2

/**
 * Turns a picture's address into a media id of the app's media store. A media id ("@...") is one
 * already; a web or local picture has to be stored by the media server first, which cannot be
 * reached from this device, so it fails as an upload without a network does.
 */
class ImageUrlToMediaIdHelper {

    interface Callback {
        fun onSuccess(originUrl: String?, mediaId: String?)

        fun onFail(url: String?, errorCode: String?, errorMessage: String?)
    }

    fun convertToMediaId(context: Context?, url: String?, callback: Callback?) {
        if (callback == null) {
            return
        }
        if (url.isNullOrEmpty()) {
            callback.onFail(url, "-1", "url is empty")
            return
        }
        if (url.startsWith("@")) {
            callback.onSuccess(url, url)
            return
        }
        MainThreadHandler.getInstance().post {
            callback.onFail(url, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON)
        }
    }
}
