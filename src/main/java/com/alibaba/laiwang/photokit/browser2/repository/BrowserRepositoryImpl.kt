package com.alibaba.laiwang.photokit.browser2.repository

import androidx.lifecycle.ViewModel
import com.alibaba.laiwang.photokit.browser.PhotoFetcherResult
import com.alibaba.laiwang.photokit.browser.PhotoObject
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageService

/**
 * Where the picture browser's pictures and their messages come from: the pictures handed over in
 * the intent, or those a fetcher loads; the messages from the IM client's store by id (a chat
 * picture's id is its message's id). It lives as long as the page's activity.
 */
class BrowserRepositoryImpl : ViewModel() {
    private val messages = HashMap<Long, Message>()

    /** Loads the fetcher's pictures; the callback hears an empty list when it fails. */
    fun loadPhotos(fetcher: PhotoObjectsFetcher, callback: (List<PhotoObject>) -> Unit) {
        fetcher.fetchPhotoObjects(object : Callback<PhotoFetcherResult> {
            override fun onSuccess(result: PhotoFetcherResult?) {
                callback(result?.objects?.filterNotNull() ?: emptyList())
            }

            override fun onException(code: String?, reason: String?) {
                callback(emptyList())
            }

            override fun onProgress(data: PhotoFetcherResult?, progress: Int) {
            }
        })
    }

    /** The message of the id, from this repository's cache or the IM store; null when unknown. */
    fun getMessage(messageId: Long, callback: (Message?) -> Unit) {
        messages[messageId]?.let {
            callback(it)
            return
        }
        val service = IMEngine.getIMService(MessageService::class.java)
        if (service == null || messageId <= 0) {
            callback(null)
            return
        }
        service.listMessageByIds(listOf(messageId), object : Callback<List<Message>> {
            override fun onSuccess(result: List<Message>?) {
                val message = result?.firstOrNull()
                if (message != null) {
                    messages[messageId] = message
                }
                callback(message)
            }

            override fun onException(code: String?, reason: String?) {
                callback(null)
            }

            override fun onProgress(data: List<Message>?, progress: Int) {
            }
        })
    }

    /** Keeps the newer copies of changed messages. */
    fun updateMessages(changed: List<Message>) {
        for (message in changed) {
            if (messages.containsKey(message.messageId())) {
                messages[message.messageId()] = message
            }
        }
    }
}
