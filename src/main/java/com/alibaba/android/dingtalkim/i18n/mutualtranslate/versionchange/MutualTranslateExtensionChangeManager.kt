/*
 * Watches message extension changes from the IM MessageService and tells registered
 * DataUpdatedListeners which of two version checks changed for each message. Nothing flows until
 * registerMessageListener has run with MutualTranslateSwitch enabled. After that,
 * onExtensionChanged runs ChangeRequestChecker and CorrectionChecker on each non-null message and
 * posts the two booleans through MainThreadPoster. The posted work reaches notifyVersionUpdated
 * via the top-level dispatchVersionUpdated helper. notifyVersionUpdated fans out to the shared
 * listeners list, which addDataUpdatedListener and removeDataUpdatedListener maintain.
 */
package com.alibaba.android.dingtalkim.i18n.mutualtranslate.versionchange

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageChangeListener
import com.alibaba.wukong.im.MessageService
import kotlin.jvm.Transient
import unnamed.ChangeRequestChecker
import unnamed.CorrectionChecker
import unnamed.MainThreadPoster
import unnamed.MutualTranslateSwitch

object MutualTranslateExtensionChangeManager {

    /**
     * Each method first reads this field; when InstrumentAPI.support accepts it for that method's
     * key, the call goes to surgeon$dispatch and the rest of the body is skipped.
     */
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    // 监听器列表
    private val listeners = ArrayList<DataUpdatedListener>(1)

    // 消息扩展字段变更监听器
    private val messageListener = object : MessageChangeListener {

        override fun onExtensionChanged(messages: List<Message?>?) {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "-1756279422")) {
                surgeonFlag!!.`surgeon$dispatch`("-1756279422", arrayOf(this, messages))
                return
            }
            // A null list, or a null entry in it, is skipped; each message is checked and posted
            // on its own.
            messages?.forEach { message ->
                if (message == null) return@forEach
                // Both checks run on the calling thread before the post, so the posted block only
                // carries the two booleans.
                val newRequestVersion = ChangeRequestChecker(message).check()
                val newCorrectionVersion = CorrectionChecker(message).check()
                // One post per message, so listeners run later from the MainThreadPoster queue and
                // not from this callback's thread.
                MainThreadPoster.getInstance().post {
                    // 回调消息更新
                    postVersionUpdate(message, newRequestVersion, newCorrectionVersion)
                }
            }
        }

        private fun postVersionUpdate(
            message: Message,
            requestUpdated: Boolean,
            correctionUpdated: Boolean,
        ) {
            val surgeonFlag = `$surgeonFlag`
            if (InstrumentAPI.support(surgeonFlag, "-1810264576")) {
                surgeonFlag!!.`surgeon$dispatch`(
                    "-1810264576",
                    arrayOf(message, requestUpdated, correctionUpdated),
                )
                return
            }
            // Goes through the top-level dispatchVersionUpdated, which only forwards to
            // notifyVersionUpdated.
            dispatchVersionUpdated(
                manager = this@MutualTranslateExtensionChangeManager,
                message = message,
                requestUpdated = requestUpdated,
                correctionUpdated = correctionUpdated
            )
        }

    }

    // 注册一个消息变更监听器
    fun registerMessageListener() {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "1583567204")) {
            surgeonFlag!!.`surgeon$dispatch`("1583567204", arrayOf(this))
            return
        }
        // With the switch off nothing is registered, so no listener ever hears of extension
        // changes.
        if (MutualTranslateSwitch.instance.isEnabled) {
            val messageService = IMEngine.getIMService(MessageService::class.java)
            // Removing first means repeated calls leave exactly one registration of
            // messageListener, not several.
            messageService.removeMessageChangeListener(messageListener)
            IMEngine.getIMService(MessageService::class.java).addMessageChangeListener(messageListener)
        }
    }

    fun notifyVersionUpdated(
        message: Message,
        requestUpdated: Boolean,
        correctionUpdated: Boolean,
    ) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "1058404007")) {
            surgeonFlag!!.`surgeon$dispatch`(
                "1058404007",
                arrayOf(this, message, requestUpdated, correctionUpdated),
            )
            return
        }
        // Example: requestUpdated=true, correctionUpdated=false means each listener gets only
        // onRequestVersionUpdated; both false returns without touching listeners.
        if (!requestUpdated && !correctionUpdated) return
        // Listeners are called in registration order over the live list, so a callback must not
        // add or remove listeners while this loop runs.
        for (listener in listeners) {
            if (requestUpdated) listener.onRequestVersionUpdated(message)
            if (correctionUpdated) listener.onCorrectionVersionUpdated(message)
        }
    }

    /**
     * 添加数据更新监听器
     * @param listener 监听器
     */
    fun addDataUpdatedListener(listener: DataUpdatedListener) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "1455808699")) {
            surgeonFlag!!.`surgeon$dispatch`("1455808699", arrayOf(this, listener))
            return
        }
        // The same instance is stored at most once, so each listener receives each notification
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除数据更新监听器
     * @param listener 监听器
     */
    fun removeDataUpdatedListener(listener: DataUpdatedListener) {
        val surgeonFlag = `$surgeonFlag`
        if (InstrumentAPI.support(surgeonFlag, "-1141896876")) {
            surgeonFlag!!.`surgeon$dispatch`("-1141896876", arrayOf(this, listener))
            return
        }
        // Removing a listener that was never added is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * 数据更新监听器接口
     */
    interface DataUpdatedListener {
        /**
         * 处理消息更新
         * @param message 消息
         */
        fun onRequestVersionUpdated(message: Message)

        /**
         * 处理消息更新
         * @param message 消息
         */
        fun onCorrectionVersionUpdated(message: Message)
    }
}

private fun dispatchVersionUpdated(
    manager: MutualTranslateExtensionChangeManager,
    message: Message,
    requestUpdated: Boolean,
    correctionUpdated: Boolean,
) {
    manager.notifyVersionUpdated(
        message = message,
        requestUpdated = requestUpdated,
        correctionUpdated = correctionUpdated,
    )
}
