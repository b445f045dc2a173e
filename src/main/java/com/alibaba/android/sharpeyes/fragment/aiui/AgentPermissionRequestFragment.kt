/*
 * A card that shows an agent's permission request with deny and allow buttons, filled by bind
 * before its view is created. The buttons, the timer posted when the view is made and the
 * destruction of the view all go through answer. answer calls the result callback at most once and
 * then removes the fragment.
 */
package com.alibaba.android.sharpeyes.fragment.aiui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.fragment.tool.IHoldFragment
import com.alibaba.android.sharpeyes.idl.sync.model.PermissionPushModel
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import unnamed.R

/**
 * The agent asks for permission before it runs a tool: allow or deny. The answer (once) goes to
 * the result callback; unanswered, the request is denied when its time is up.
 */
class AgentPermissionRequestFragment : BaseFragment(), IHoldFragment {

    private var model: PermissionPushModel? = null
    private var agentName: String? = null
    private var timeoutMs = 0L
    /**
     * Set by bind and cleared by the first answer; null means the request was already answered or
     * never bound.
     */
    private var onResult: ((String, Boolean) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    fun bind(
        model: PermissionPushModel,
        agentName: String?,
        timeoutMs: Long,
        uiHandler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        this.model = model
        this.agentName = agentName
        this.timeoutMs = timeoutMs
        // The view reads these fields only in onViewCreated, so values bound after it do not show
        // and no timeout is posted.
        this.onResult = onResult
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = model
        view.findViewById<TextView>(R.id.sharpeyes_card_title).text =
            agentName?.takeIf { it.isNotEmpty() } ?: getString(R.string.sharpeyes_agent_permission_title)
        view.findViewById<TextView>(R.id.sharpeyes_card_message).text =
            getString(R.string.sharpeyes_agent_permission_message, request?.taskName ?: request?.toolName.orEmpty())
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            setText(R.string.sharpeyes_agent_deny)
            visibility = View.VISIBLE
            setOnClickListener { answer(false) }
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_confirm).apply {
            setText(R.string.sharpeyes_agent_allow)
            visibility = View.VISIBLE
            setOnClickListener { answer(true) }
        }
        // A timeout of 0 or less posts no timer, so the request waits for a button or for the view
        // to be destroyed.
        if (timeoutMs > 0) handler.postDelayed({ answer(false) }, timeoutMs)
    }

    override fun onDestroyView() {
        // The pending timer is dropped first so it cannot fire once the view is gone.
        handler.removeCallbacksAndMessages(null)
        // Closed without an answer: the request is denied.
        answer(false)
        super.onDestroyView()
    }

    private fun answer(granted: Boolean) {
        val callback = onResult ?: return
        onResult = null
        // The callback gets the request's options string (empty when null) together with the
        // decision.
        callback(model?.options.orEmpty(), granted)
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
