/*
 * A card that lists an agent's options as buttons under a question, with a skip button, filled by
 * bind before its view is created. Option buttons, skip, the timer and view destruction all call
 * answer. answer passes a value and a skipped flag to the result callback once, then removes the
 * fragment.
 */
package com.alibaba.android.sharpeyes.fragment.aiui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.fragment.tool.IHoldFragment
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import unnamed.AgentSelectOption
import unnamed.R

/**
 * The agent asks the user to choose: one button per option, and skip. The choice (once) goes to
 * the result callback with skipped false; skipping, closing or running out of time answers
 * skipped.
 */
class AgentSelectionRequestFragment : BaseFragment(), IHoldFragment {

    private var question: String = ""
    private var taskName: String = ""
    private var agentName: String? = null
    /**
     * One button is added per entry, in list order; with an empty list only skip is offered.
     */
    private var choices: List<AgentSelectOption> = emptyList()
    private var timeoutMs = 0L
    private var onResult: ((String, Boolean) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    internal fun bind(
        sessionId: String,
        toolCallId: String,
        question: String,
        taskName: String,
        options: List<AgentSelectOption>,
        agentName: String?,
        timeoutMs: Long,
        uiHandler: AgentUIHandler,
        onResult: (String, Boolean) -> Unit
    ) {
        this.question = question
        this.taskName = taskName
        this.choices = options
        this.agentName = agentName
        this.timeoutMs = timeoutMs
        this.onResult = onResult
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).text =
            taskName.ifEmpty { agentName.orEmpty() }
        view.findViewById<TextView>(R.id.sharpeyes_card_message).text = question
        val list = view.findViewById<LinearLayout>(R.id.sharpeyes_card_options)
        for (choice in choices) {
            list.addView(TextView(requireContext()).apply {
                text = choice.label
                // As Kotlin literals these ARGB values are Longs, so toInt turns them into the
                // signed colour ints the setters take.
                setTextColor(0xFFFFFFFF.toInt())
                setBackgroundColor(0xFF3A3D42.toInt())
                setPadding(24, 16, 24, 16)
                // Each button answers with its own option's value and skipped false.
                setOnClickListener { answer(choice.value, false) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = 8 })
        }
        view.findViewById<TextView>(R.id.sharpeyes_card_cancel).apply {
            setText(R.string.sharpeyes_agent_skip)
            visibility = View.VISIBLE
            // Skip sends an empty value with skipped true, the same answer as a timeout or
            // closing.
            setOnClickListener { answer("", true) }
        }
        if (timeoutMs > 0) handler.postDelayed({ answer("", true) }, timeoutMs)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // Closing without an answer counts as skipped; after an earlier answer onResult is null
        // and this does nothing.
        answer("", true)
        super.onDestroyView()
    }

    private fun answer(value: String, skipped: Boolean) {
        val callback = onResult ?: return
        // It is cleared before the call, so every later path, including the onDestroyView that the
        // removal triggers, returns early.
        onResult = null
        callback(value, skipped)
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
