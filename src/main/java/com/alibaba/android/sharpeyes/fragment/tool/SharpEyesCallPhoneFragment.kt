/*
 * Shows the contact name from its arguments. On Start it places a call to the contact's uid
 * through TelConfInterface with the current corp id, then removes itself. An update carrying a
 * bundle replaces the arguments and redraws; Cancel only removes the card.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.session.handler.CallPhoneHandler
import com.alibaba.dingtalk.telebase.TelConfInterface
import unnamed.CorpIdProvider
import unnamed.R

/** The agent wants to phone a contact (given in the arguments): call or cancel. */
class SharpEyesCallPhoneFragment : BaseFragment(), INeedConfirmCardFragment, IToolFragment {

    private var message: TextView? = null

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_call_phone_title)
        message = view.findViewById(R.id.sharpeyes_card_message)
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            visibility = View.VISIBLE
            setOnClickListener { close() }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_call_start)
            visibility = View.VISIBLE
            setOnClickListener { call() }
        }
        render()
    }

    override fun onDestroyView() {
        message = null
        super.onDestroyView()
    }

    override fun updateMessage(message: Bundle?) {
        // A null update keeps the current arguments and only redraws.
        if (message != null) arguments = message
        render()
    }

    private fun render() {
        message?.text = arguments?.getString(CallPhoneHandler.KEY_TARGET_NAME).orEmpty()
    }

    private fun call() {
        // Bundle.getLong gives 0 for a missing key, and null arguments also give 0; such a uid
        // skips the call.
        val uid = arguments?.getLong(CallPhoneHandler.KEY_TARGET_UID) ?: 0L
        if (uid > 0L) {
            TelConfInterface.getInstance().makeCall(requireActivity(), CorpIdProvider.getCorpId().toString(), uid)
        }
        // The card closes whether or not a call was placed.
        close()
    }

    private fun close() {
        // Skipped when not added; commitAllowingStateLoss keeps a late close from throwing.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
