/*
 * Shows a meeting call prepared by the call-conference handler and mirrors its state: the title
 * falls back to a default string, and the message counts the target users. A listener added with
 * the view redraws on title or state changes and removes the card once the state becomes IDLE.
 * Start asks the handler to confirm and leaves the card in place until that IDLE arrives. Cancel
 * cancels the call and removes the card at once.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.CallConfHandler
import unnamed.R

/**
 * The agent prepared a meeting call: its title and how many people it calls, to start or cancel.
 * The card closes when the call is no longer being prepared.
 */
class SharpEyesCallConfFragment : BaseFragment(), INeedConfirmCardFragment, IToolFragment {

    private var title: TextView? = null
    private var message: TextView? = null

    private val stateListener = object : CallConfHandler.CallConfStateListener {
        override fun onConfTitleChanged(title: String) = render()

        override fun onStateChanged(oldState: CallConfHandler.CallConfState, newState: CallConfHandler.CallConfState) {
            if (newState == CallConfHandler.CallConfState.IDLE) close() else render()
        }
    }

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.sharpeyes_card_title)
        message = view.findViewById(R.id.sharpeyes_card_message)
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            visibility = View.VISIBLE
            // The card is removed right after cancelCall, even when no handler is found.
            setOnClickListener { handler()?.cancelCall(); close() }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_call_start)
            visibility = View.VISIBLE
            setOnClickListener { handler()?.confirmCall() }
        }
        handler()?.addStateListener(stateListener)
        render()
    }

    override fun onDestroyView() {
        handler()?.removeStateListener(stateListener)
        title = null
        message = null
        super.onDestroyView()
    }

    override fun updateMessage(message: Bundle?) = render()

    private fun render() {
        val call = handler()
        // An empty or missing title, or no handler at all, shows the default title string.
        title?.text = call?.getConfTitle().orEmpty().ifEmpty { getString(R.string.sharpeyes_call_conf_title) }
        // The count is the size of the target list, or 0 without a handler or list: three target
        // uids give 3.
        message?.text = getString(R.string.sharpeyes_call_conf_message, call?.getTargetUids()?.size ?: 0)
    }

    private fun close() {
        // Removal is skipped when the fragment is not added, so a repeated close does nothing.
        // State loss is allowed, so a close after state saving does not throw.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun handler(): CallConfHandler? =
        SharpEyesSessionManager.getInstance().findService(CallConfHandler::class.java)
}
