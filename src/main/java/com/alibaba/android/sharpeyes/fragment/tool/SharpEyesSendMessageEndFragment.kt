/*
 * Shows the message text the send-message handler holds and lets the user send or cancel it. A tap
 * never removes the card directly. Instead, the card registers a status observer and removes
 * itself when the handler reports any status other than QUERY, so the same status change closes it
 * wherever that change came from.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.SendMessageHandler
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.R

/**
 * The agent wrote a message and asks before sending it: the text, to send or cancel. The card
 * closes once the message was sent or cancelled (by tap or by voice).
 */
class SharpEyesSendMessageEndFragment : BaseFragment(), INeedConfirmCardFragment, IToolFragment {

    /**
     * QUERY is the only status that keeps the card; any other status closes it.
     */
    private val statusObserver = IObserver<SendMessageHandler.SendMessageStatus> { status ->
        if (status != SendMessageHandler.SendMessageStatus.QUERY) close()
    }

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sender = handler()
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_send_message_title)
        view.findViewById<TextView>(R.id.sharpeyes_card_message).text = sender?.pendingContent.orEmpty()
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The pending state is reset before CANCEL is reported, and reporting CANCEL is
                // what closes the card.
                handler()?.resetPendingState()
                handler()?.updateStatus(SendMessageHandler.SendMessageStatus.CANCEL)
            }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_send_message_send)
            visibility = View.VISIBLE
            setOnClickListener {
                val current = handler() ?: return@setOnClickListener
                // The target and text are read before resetPendingState runs, and sendMessage
                // receives those captured values.
                val uid = current.targetUid
                val content = current.pendingContent
                current.resetPendingState()
                current.sendMessage(uid, content)
            }
        }
        // Without a handler at this point no observer is registered, and the card stays until
        // something else removes it.
        sender?.regist(statusObserver)
    }

    override fun onDestroyView() {
        handler()?.unregist(statusObserver)
        super.onDestroyView()
    }

    private fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun handler(): SendMessageHandler? =
        SharpEyesSessionManager.getInstance().findService(SendMessageHandler::class.java)
}
