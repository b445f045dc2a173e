package com.alibaba.android.dingtalkim.chat.input.richedit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType
import com.alibaba.android.dingtalkim.IMBaseActivity
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.R
import unnamed.RichEditResult

/**
 * The full-screen rich editor: a page with the editor's title, the text to write (it opens on the
 * param's markdown source, else on the text of its rich text) and send and cancel. Send hands what
 * was written to the opener's listener, and the page closes once the listener has sent it; cancel
 * and back hand it over as cancelled and close the page.
 */
class RichEditActivity : IMBaseActivity() {

    private var requestId = 0
    private var request: Request? = null
    private var editText: EditText? = null

    private class Request(val cid: String?, val param: RichEditParam, val listener: OnRichEditListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = intent.getIntExtra(EXTRA_REQUEST, 0)
        val current = requests[requestId]
        // A page brought back without its opener (its request ended with the process) has nothing
        // to hand the text to.
        if (current == null) {
            finish()
            return
        }
        request = current
        title = current.param.title
        val input = RichEditText(this)
        input.id = R.id.rich_edit_text
        input.gravity = Gravity.TOP or Gravity.START
        input.setHint(R.string.im_rich_edit_hint)
        input.setText(current.param.markdownSourceText ?: plainText(current.param.richText))
        input.setSelection(input.text?.length ?: 0)
        editText = input
        val cancel = Button(this)
        cancel.setText(R.string.dt_common_cancel)
        cancel.setOnClickListener { cancel() }
        val send = Button(this)
        send.setText(R.string.im_rich_edit_send)
        send.setOnClickListener {
            if (current.listener.onSend(result())) {
                finish()
            }
        }
        val actions = LinearLayout(this)
        actions.gravity = Gravity.END
        actions.setBackgroundColor(0xFFF2F3F5.toInt())
        actions.addView(cancel)
        actions.addView(send)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.setBackgroundColor(Color.WHITE)
        page.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        page.addView(actions, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(page)
    }

    override fun onBackPressed() {
        cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            requests.remove(requestId)
        }
    }

    private fun cancel() {
        request?.listener?.onCancel(result())
        finish()
    }

    private fun result(): RichEditResult {
        val text = editText?.text?.toString().orEmpty()
        return RichEditResult(text, request?.param?.markdownSourceText != null, null, null)
    }

    companion object {
        private const val EXTRA_REQUEST = "rich_edit_request"
        private val requests = HashMap<Int, Request>()
        private var nextRequest = 1

        /** Opens the editor for the conversation; the listener hears how it ends. */
        @JvmStatic
        fun start(activity: Activity, cid: String?, param: RichEditParam, listener: OnRichEditListener) {
            val id = nextRequest++
            requests[id] = Request(cid, param, listener)
            activity.startActivity(Intent(activity, RichEditActivity::class.java).putExtra(EXTRA_REQUEST, id))
        }

        /**
         * The text of a rich-text payload, {"version":..,"items":[..]} alone or inside a message
         * body's contents: its text items, with a line break for each new-line item. A text that
         * is not such a payload is taken as it is.
         */
        fun plainText(richText: String?): String {
            if (richText.isNullOrEmpty()) {
                return ""
            }
            val root = try {
                JSONTokener(richText).nextValue() as? JSONObject
            } catch (e: Exception) {
                null
            } ?: return richText
            val body = root.optJSONArray("contents")?.optJSONObject(0)?.optJSONObject("text") ?: root
            val items: JSONArray = body.optJSONArray("items") ?: return richText
            val out = StringBuilder()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                when (item.optString("type")) {
                    RichTextType.NewLine.value -> out.append('\n')
                    else -> out.append(item.optJSONObject("data")?.optString("text").orEmpty())
                }
            }
            return out.toString()
        }
    }
}
