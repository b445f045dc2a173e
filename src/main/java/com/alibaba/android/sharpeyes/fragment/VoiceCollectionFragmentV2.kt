package com.alibaba.android.sharpeyes.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.FireeyeConfigResponseModel
import unnamed.ErrorInfo
import unnamed.R
import unnamed.SeLogger
import unnamed.VoicePrintHelper

/**
 * First use: the owner reads a sentence aloud so the assistant learns their voice (the server
 * builds the voice print from the session). "I've read it" asks the server whether the print is
 * there; "Later" lets the first use go on and leaves the recording for later.
 */
class VoiceCollectionFragmentV2 : PreActiveFragment() {

    private var message: TextView? = null

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_voice_collect_title)
        message = view.findViewById<TextView>(R.id.sharpeyes_card_message).apply {
            setText(R.string.sharpeyes_voice_collect_message)
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            setText(R.string.sharpeyes_voice_collect_later)
            visibility = View.VISIBLE
            setOnClickListener { collectLater() }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_voice_collect_check)
            visibility = View.VISIBLE
            setOnClickListener { checkVoicePrint() }
        }
    }

    override fun onDestroyView() {
        message = null
        super.onDestroyView()
    }

    private fun collectLater() {
        SeLogger.i(TAG, "[collectLater]")
        SharpEyesMainUIController.getInstance().getUserStateManager().setVoiceCollectionPending(true)
    }

    private fun checkVoicePrint() {
        val sn = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager().getTargetSn()
        SharpEyesRpc.fetchFireeyeConfig(sn, object : DDCallback<FireeyeConfigResponseModel> {
            override fun onSuccess(data: FireeyeConfigResponseModel?) {
                setVoicePrintConfig(data)
                data?.voicePrintModel?.let { VoicePrintHelper.cacheModel(it) }
                if (isVoicePrintReady(data)) {
                    SharpEyesMainUIController.getInstance().getUserStateManager().setVoiceCollected(true)
                } else {
                    message?.setText(R.string.sharpeyes_voice_collect_not_ready)
                }
            }

            override fun onFail(error: ErrorInfo?) {
                SeLogger.i(TAG, "[checkVoicePrint] failed: $error")
                message?.setText(R.string.sharpeyes_voice_collect_failed)
            }
        })
    }

    companion object {
        private const val TAG = "VoiceCollectionFragment"
        /** Status of a voice print the server has built. */
        private const val STATUS_READY = 1

        /** The latest configuration the server sent, null before any arrived. */
        @Volatile
        private var voicePrintConfig: FireeyeConfigResponseModel? = null

        @JvmStatic
        fun setVoicePrintConfig(config: FireeyeConfigResponseModel?) {
            voicePrintConfig = config
        }

        /** Whether the configuration says the owner's voice print is built. */
        @JvmStatic
        fun isVoicePrintReady(config: FireeyeConfigResponseModel? = voicePrintConfig): Boolean =
            config?.voicePrintModel?.voicePrintStatus == STATUS_READY
    }
}
