/*
 * Fetches the account's invisible watermark through the mail API. On success it stores the model
 * in the inherited mWaterMarkModel field and notifies observers; on failure it only logs.
 */
package com.alibaba.alimei.sdk.displayer

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import unnamed.AppContextHolder2
import unnamed.InvisibleWaterMarkModel
import unnamed.MailLogger

class InvisibleWaterMarkDisplayer(accountName: String?) : AbsInvisibleWaterMarkDisplayer(accountName) {
    override fun executeLoad() {
        AppContextHolder2.getMailApi(accountName).getInvisibleWaterMark(object : SDKListener<InvisibleWaterMarkModel?> {
            override fun onSuccess(data: InvisibleWaterMarkModel?) {
                // A null result becomes a default model, so waterMarkModel is non-null after any
                // successful load.
                mWaterMarkModel = data ?: InvisibleWaterMarkModel()
                notifyDataChanged()
            }

            override fun onException(exception: AlimeiSdkException?) {
                MailLogger.logTaggedDebug("InvisibleWaterMarkDisplayer", "[executeLoad] getInvisibleWaterMark exception: $exception")
            }
        })
    }
}
