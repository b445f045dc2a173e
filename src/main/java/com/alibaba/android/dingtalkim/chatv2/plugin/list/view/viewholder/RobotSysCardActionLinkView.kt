/*
 * A text view for one link action of a robot system card. create builds it and binds an action; a
 * tap opens the bound URL through the main module, but only when the view's context is an Activity
 * and a URL is set.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.wukong.im.MessageContent
import unnamed.DensityUtils
import unnamed.I18nTextUtils

/**
 * A link action of a robot's system card: its text in the user's language, in the link colour;
 * a tap opens its URL.
 */
class RobotSysCardActionLinkView(context: Context) : AppCompatTextView(context) {

    /**
     * Set by bind and null until then, so a tap before binding does nothing.
     */
    private var url: String? = null

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.rgb(0x00, 0x89, 0xFF))
        val padding = DensityUtils.dp2px(context, 4f)
        setPadding(0, padding, 0, padding)
        // The URL is read when the tap happens, so a later bind on the same view changes where the
        // tap goes.
        setOnClickListener {
            val link = url
            val activity = context as? Activity
            // An empty URL, or a context that is not an Activity (such as an application context),
            // makes the tap do nothing.
            if (!link.isNullOrEmpty() && activity != null) {
                MainModuleInterface.getInstance().openUri(activity, Uri.parse(link), null)
            }
        }
    }

    fun bind(action: MessageContent.RobotMarkdownIconContent.SystemCardComponent) {
        text = I18nTextUtils.getLocalizedText(action.textI18n)
        url = action.url
    }

    /** Full width, one line under the previous child of the action container. */
    fun createLayoutParams(): LinearLayout.LayoutParams {
        // These params only take effect when the parent is a LinearLayout.
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        fun create(context: Context, action: MessageContent.RobotMarkdownIconContent.SystemCardComponent): RobotSysCardActionLinkView {
            return RobotSysCardActionLinkView(context).also { it.bind(action) }
        }
    }
}
