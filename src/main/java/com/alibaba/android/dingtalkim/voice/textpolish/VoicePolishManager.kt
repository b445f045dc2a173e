/*
 * Builds a gray, padded column of views in code: a header with the hint and a back action, a list
 * of suggestions, a loading line and a regenerate action. Delayed tasks on MainHandler show the
 * hint and fetch the conversation's polishing config, and the answer is parsed into a suggestion
 * that render rebuilds the list from. regenerate and onResultUpdated switch the loading state on
 * and off around a polish that the voice manager runs. dismiss cancels both tasks and stops a
 * pending answer from rendering. Taps only reach the listener; the panel never changes the text
 * itself.
 */
package com.alibaba.android.dingtalkim.voice.textpolish

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.wukong.im.Conversation
import unnamed.DataCallback
import unnamed.Logger
import unnamed.MainHandler
import unnamed.PolishSuggestion
import unnamed.R
import unnamed.TextPolishingApiImpl
import unnamed.TextPolishingResult

/**
 * The polish panel under a finished voice text: a hint that the text can be polished, the
 * suggestions of the user's polishing config for the conversation (each can be appended to the
 * text or put in its place), polishing again in the config's style, and a way back to the text.
 * What the user picks goes to the listener; the voice manager does the polishing itself.
 */
class VoicePolishManager(
    private val context: Context,
    private val conversation: Conversation,
    private val listener: OnActionListener
) {
    /**
     * The user's choices; each is called from a tap on the matching action view.
     */
    interface OnActionListener {
        fun onAppend(item: PolishSuggestion.Item)

        fun onBack()

        fun onRegenerate(nickName: String)

        fun onReplace(item: PolishSuggestion.Item)
    }

    private val panel = LinearLayout(context)
    private val hintView = TextView(context)
    private val itemsView = LinearLayout(context)
    private val loadingView = TextView(context)
    private val regenerateView = TextView(context)
    /**
     * The last parsed config. dismiss does not clear it, so a later render reuses it until a new
     * answer replaces it.
     */
    private var suggestion: PolishSuggestion? = null
    /**
     * While true, render shows only the loading line, with no items and no regenerate action.
     */
    private var loading = false

    /** Bumped by dismiss, so an answer asked for before it is dropped. */
    private var requestSerial = 0
    private val showHintTask = Runnable {
        hintView.visibility = View.VISIBLE
        panel.visibility = View.VISIBLE
    }
    private val prepareTask = Runnable { requestSuggestion() }

    init {
        // Twelve density-independent pixels; at density 3.0 this gives 36 px of padding on every
        // side.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        panel.orientation = LinearLayout.VERTICAL
        panel.setPadding(pad, pad, pad, pad)
        panel.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
        panel.visibility = View.GONE

        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        hintView.setText(R.string.dt_im_voice_polish_tooltip_hint)
        hintView.visibility = View.GONE
        header.addView(hintView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(actionView(R.string.dt_im_voice_polish_back) { listener.onBack() })
        panel.addView(header)

        itemsView.orientation = LinearLayout.VERTICAL
        panel.addView(itemsView)

        loadingView.setText(R.string.dt_im_voice_polish_loading)
        loadingView.visibility = View.GONE
        panel.addView(loadingView)

        regenerateView.setText(R.string.dt_im_voice_polish_regenerate)
        styleAction(regenerateView)
        // Does nothing until a suggestion with a nickName has arrived; render keeps this view
        // hidden in that case anyway.
        regenerateView.setOnClickListener {
            suggestion?.nickName?.let { listener.onRegenerate(it) }
        }
        regenerateView.visibility = View.GONE
        panel.addView(regenerateView)
    }

    fun getPanelView(): View = panel

    /** Shows the panel with its hint once the delay has passed. */
    fun showPolishHint(delay: Long) {
        // Removing the earlier post first means repeated calls restart the delay instead of
        // queuing several shows.
        MainHandler.get().removeCallbacks(showHintTask)
        MainHandler.get().postDelayed(showHintTask, delay)
    }

    /** Fetches the user's polishing config for the conversation once the delay has passed. */
    fun preparePolish(delay: Long) {
        // A call made before the earlier delay has run replaces that run, so it fetches only once.
        MainHandler.get().removeCallbacks(prepareTask)
        MainHandler.get().postDelayed(prepareTask, delay)
    }

    /** The voice manager is polishing again: the panel waits for the new result. */
    fun regenerate() {
        loading = true
        render()
    }

    /**
     * Only ends a loading state that regenerate began; otherwise the panel is left as it is.
     */
    fun onResultUpdated() {
        if (loading) {
            loading = false
            render()
        }
    }

    fun dismiss() {
        MainHandler.get().removeCallbacks(showHintTask)
        MainHandler.get().removeCallbacks(prepareTask)
        requestSerial++
        loading = false
        hintView.visibility = View.GONE
        panel.visibility = View.GONE
    }

    private fun requestSuggestion() {
        // Two preparePolish fetches with no dismiss between them share this serial, so both
        // answers render and the later one to arrive wins.
        val serial = requestSerial
        val callback = object : DataCallback<TextPolishingResult>() {
            override fun onDataReceived(data: TextPolishingResult?) {
                if (serial != requestSerial) {
                    return
                }
                suggestion = PolishSuggestion.parse(data?.content)
                render()
            }

            // A failed fetch is only logged: any earlier suggestion stays shown, and no retry is
            // made.
            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "getUserPolishingConfig exception, code:$code, reason:$reason")
            }
        }
        TextPolishingApiImpl.getInstance().getUserPolishingConfig(
            conversation.conversationId(),
            ListenerUtils.wrapApiListener(context, callback)
        )
    }

    private fun render() {
        // The whole list is rebuilt on each call, so it never keeps rows from an older suggestion.
        // render never makes the panel visible; only showHintTask does.
        itemsView.removeAllViews()
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        val current = suggestion
        regenerateView.visibility = if (!loading && current?.nickName != null) View.VISIBLE else View.GONE
        if (loading || current == null) {
            return
        }
        // Each item adds two children, its text and a row with append and replace actions, so
        // three items give six children.
        for (item in current.items) {
            val text = TextView(context)
            text.text = item.getText()
            text.setTextColor(ContextCompat.getColor(context, R.color.chat_item_text_color))
            itemsView.addView(text)
            val actions = LinearLayout(context)
            actions.orientation = LinearLayout.HORIZONTAL
            actions.addView(actionView(R.string.dt_im_voice_polish_append) { listener.onAppend(item) })
            actions.addView(actionView(R.string.dt_im_voice_polish_replace) { listener.onReplace(item) })
            itemsView.addView(actions)
        }
    }

    /**
     * A padded, link-coloured label whose click runs onClick, which here forwards to the listener.
     */
    private fun actionView(textRes: Int, onClick: () -> Unit): TextView {
        val view = TextView(context)
        view.setText(textRes)
        styleAction(view)
        view.setOnClickListener { onClick() }
        return view
    }

    private fun styleAction(view: TextView) {
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        view.setPadding(pad, pad, pad, pad)
        view.setTextColor(ContextCompat.getColor(context, R.color.color_text_link_default))
    }

    companion object {
        private const val TAG = "VoicePolishManager"
    }
}
