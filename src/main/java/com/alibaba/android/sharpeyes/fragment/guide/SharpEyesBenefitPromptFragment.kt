/*
 * A confirm card offering the benefit that comes with the dock, built through newInstance with the
 * dock's serial number in its arguments. Receive asks the server to grant the licence for that
 * serial number. Only a response with success exactly true closes the card. A false or null flag,
 * a null response or a failed call shows the failure text and leaves the card open for another
 * try. Closing is handed to the parent main fragment's page flow.
 */
package com.alibaba.android.sharpeyes.fragment.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.fragment.SharpEyesUnifiedMainFragment
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.ReceiveLicenceResponse
import unnamed.ErrorInfo
import unnamed.R
import unnamed.SeLogger

/**
 * The dock the owner connected comes with a benefit (a licence for the assistant): the owner
 * receives it for the dock's serial number, or leaves it for now. Either way the guide ends.
 */
class SharpEyesBenefitPromptFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView so a reply that arrives after the view is gone updates nothing.
     */
    private var message: TextView? = null

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_benefit_title)
        message = view.findViewById<TextView>(R.id.sharpeyes_card_message).apply {
            setText(R.string.sharpeyes_benefit_message)
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            setText(R.string.sharpeyes_benefit_later)
            visibility = View.VISIBLE
            setOnClickListener { close() }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_benefit_receive)
            visibility = View.VISIBLE
            setOnClickListener { receive() }
        }
    }

    override fun onDestroyView() {
        message = null
        super.onDestroyView()
    }

    private fun receive() {
        // A missing argument sends a null serial number.
        SharpEyesRpc.receiveLicence(arguments?.getString(ARG_SN), object : DDCallback<ReceiveLicenceResponse> {
            override fun onSuccess(data: ReceiveLicenceResponse?) {
                if (data?.success == true) {
                    close()
                } else {
                    message?.setText(R.string.sharpeyes_benefit_failed)
                }
            }

            override fun onFail(error: ErrorInfo?) {
                SeLogger.i(TAG, "[receive] failed: $error")
                message?.setText(R.string.sharpeyes_benefit_failed)
            }
        })
    }

    /**
     * Does nothing when the parent is not the unified main fragment, and then the card stays open.
     */
    private fun close() {
        (parentFragment as? SharpEyesUnifiedMainFragment)?.pausePageFlow()
    }

    companion object {
        private const val TAG = "SharpEyesBenefitPrompt"
        private const val ARG_SN = "sn"
        private const val ARG_LICENCE_MEDIA_ID = "licence_media_id"

        /**
         * The values go into the arguments Bundle so they survive the fragment being recreated by
         * the system.
         */
        @JvmStatic
        fun newInstance(sn: String?, licenceMediaId: String?): SharpEyesBenefitPromptFragment =
            SharpEyesBenefitPromptFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SN, sn)
                    putString(ARG_LICENCE_MEDIA_ID, licenceMediaId)
                }
            }
    }
}
