package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R
import unnamed.UserMsgViewModel

/**
 * A card sent by a third-party service (a mail, for instance): a coloured header with the
 * service's label and the item's title, the content, the number of attached files and the
 * author with the time. Tapping the card runs the listener of [createClickListener]; the card
 * may add an action row through its action stub.
 */
abstract class UserThirdPartyRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {

    var headerLabelView: TextView? = null
    var headerTitleView: TextView? = null
    var contentTextView: TextView? = null
    var fileCountView: TextView? = null
    var authorView: TextView? = null
    var dateView: TextView? = null
    private var actionStub: ViewStub? = null

    override fun bindItemViews(view: View) {
        super.bindItemViews(view)
        val root = bubbleView ?: view
        headerLabelView = root.findViewById(R.id.third_party_header_label)
        headerTitleView = root.findViewById(R.id.third_party_header_title)
        contentTextView = root.findViewById(R.id.third_party_content)
        fileCountView = root.findViewById(R.id.third_party_file_count)
        authorView = root.findViewById(R.id.third_party_author)
        dateView = root.findViewById(R.id.third_party_date)
        actionStub = root.findViewById(R.id.third_party_action_stub)
    }

    /** What a tap on the card does; the base opens nothing. */
    open fun createClickListener(activity: Activity?, message: Message?): View.OnClickListener {
        return View.OnClickListener { }
    }

    override fun bindViewModel(viewModel: UserMsgViewModel) {
        super.bindViewModel(viewModel)
        (bubbleView ?: itemView).setOnClickListener(createClickListener(activity, viewModel.getMessage()))
    }

    /** The header: the item's title, the service's label and the header's colour ("#AARRGGBB"). */
    fun bindHeader(title: String?, label: String?, color: String?) {
        headerTitleView?.text = title ?: ""
        headerLabelView?.text = label ?: ""
        val parsed = try {
            if (TextUtils.isEmpty(color)) null else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (parsed != null) {
            headerLabelView?.setTextColor(parsed)
        }
    }

    fun bindContent(content: String?) {
        contentTextView?.text = content ?: ""
        contentTextView?.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    /** The number of attached files; none hides the line. */
    fun bindFileCount(count: Int) {
        val view = fileCountView ?: return
        if (count <= 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = view.resources.getQuantityString(R.plurals.third_party_file_count, count, count)
        }
    }

    /** The author and the time (ms) of the item; no time leaves the date empty. */
    fun bindAuthor(author: String?, date: Long) {
        authorView?.text = author ?: ""
        dateView?.text = if (date > 0L) DateFormat.getDateFormat(itemView.context).format(date) else ""
    }

    /** The stub the card's action row is inflated into (once), or null when the layout has none. */
    fun getActionStub(): ViewStub? = actionStub
}
