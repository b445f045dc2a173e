/*
 * Header of a thread detail screen that holds a locate button, a close or back button, an expand
 * toggle and a slot for extra back views. Whether the screen is standalone, from host.config,
 * picks the icons, sizes and click actions used in onBind and close. When standalone, the toggle
 * switches the activity's bottom sheet between maximized and normal. The icon follows the sheet
 * state through refreshExpandState and setExpanded. When not standalone, unread handling is bound
 * through ChatUnreadUseCase instead. Views passed through IBackView go into backSuffixContainer.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalkim.IMBaseActivity
import com.alibaba.android.dingtalkim.activities.ConvThreadDetailActivity
import com.alibaba.android.dingtalkim.chat.unread.ChatUnreadUseCase
import com.alibaba.android.dingtalkim.onebox.IBackView
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.dingtalkui.bottomsheet.State

class ThreadDetailTopComponent(msgContext: ChatMsgContext) : BaseComponent(msgContext), IBackView {
    @JvmField
    var scaleView: TextView? = null

    @JvmField
    var backSuffixContainer: ViewGroup? = null

    companion object {
        /**
         * Sets the icon and its accessibility text together; a null view is ignored.
         */
        fun updateExpandIcon(textView: TextView?, isExpanded: Boolean) {
            textView ?: return
            if (isExpanded) {
                textView.setText(R.string.ding_icons_Collapse_L_outlined)
                textView.contentDescription = textView.context.getString(R.string.dt_im_thread_detail_collapse_sheet)
            } else {
                textView.setText(R.string.ding_icons_ExpandThere_L_outlined)
                textView.contentDescription = textView.context.getString(R.string.dt_im_thread_detail_expand_sheet)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.im_layout_thread_detail_header
    }

    override fun componentName(): String {
        return "ThreadDetailTopComponent"
    }

    override fun onBind() {
        super.onBind()
        val locateView = rootView.findViewById<View>(R.id.thread_detail_locate)
        // The locate button is hidden only in thread mode when the root message is unavailable.
        locateView.visibility = if (host.config.isThreadMode && MessageUtils.isUnavailable(conversation.convThread?.rootMsg)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        locateView.setOnClickListener {
            val isStandalone = host.config.isStandalone
            val openParentWhenClose = activity.intent?.getBooleanExtra(
                "bundle_key_thread_detail_locate_close_to_parent",
                false,
            ) ?: false
            // The anchor jump is tried only when the screen is standalone and the intent extra is
            // true. If either check fails, or the jump returns false, the parent thread is opened
            // instead.
            if (!isStandalone || !openParentWhenClose || !ConvThreadHelper.jumpToAnchorMessage(
                    activity,
                    conversation,
                    host.config.parentConversation(),
                )
            ) {
                ConvThreadHelper.openParentThread(
                    activity,
                    conversation,
                    host.config.parentConversation(),
                )
            }
        }

        backSuffixContainer = rootView.findViewById(R.id.thread_detail_back_suffix)
        // Despite its name, close() here only configures the close or back button, and it runs
        // once per bind.
        close()

        val scaleView = rootView.findViewById<TextView>(R.id.thread_detail_scale)
        scaleView.visibility = if (host.config.isStandalone) View.VISIBLE else View.GONE
        scaleView.setOnClickListener { toggleBottomSheet() }
        // Stored so setExpanded can update this icon. Until it is set, updateExpandIcon gets null
        // and returns without effect.
        this.scaleView = scaleView

        if (!host.config.isStandalone) {
            // Unread binding is skipped silently when the activity is not an IMBaseActivity.
            val activity = activity as? IMBaseActivity ?: return
            ChatUnreadUseCase().bind(
                host,
                activity,
                this,
                host.config.unreadScene(),
                host.config.sendLocked,
            )
        }
    }

    fun close() {
        val closeView = rootView.findViewById<TextView>(R.id.thread_detail_close)
        // Standalone shows a close icon that finishes the activity. Otherwise a back arrow calls
        // onBackPressed and gives the actions row an 8dp start margin.
        if (host.config.isStandalone) {
            closeView.setText(R.string.ding_icons_Close_L_outlined)
            closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.im_thread_detail_header_icon_size))
            closeView.setBackgroundResource(R.drawable.im_round_icon_bg)
            closeView.contentDescription = context.getString(R.string.dt_common_close)
            closeView.setOnClickListener { activity.finish() }
        } else {
            closeView.setText(R.string.ding_icons_LeftArrow_L_outlined)
            closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.im_conv_thread_details_header_icon_size))
            closeView.setBackgroundResource(R.drawable.im_bg_pressed_overlay_hover_corner6)
            closeView.contentDescription = context.getString(R.string.dt_common_back)
            closeView.setOnClickListener { activity.onBackPressed() }

            val layoutView =
                rootView.findViewById<View>(R.id.thread_detail_actions)
            // If the actions row has no margin layout params, the margin change is skipped.
            val layoutParams =
                (layoutView.layoutParams as? ViewGroup.MarginLayoutParams) ?: return
            layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.dp8)
            layoutView.setLayoutParams(layoutParams)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Width is forced to match parent. Missing params default to match parent by wrap content.
        rootView.layoutParams = (rootView.layoutParams ?: ViewGroup.LayoutParams(-1, -2)).apply {
            width = -1
        }
        refreshExpandState()
        // Posted so the header is adjusted after the current layout pass. This happens only inside
        // ConvThreadDetailActivity, where the sheet counts as expanded only in the MAX state.
        rootView.post {
            val current = activity
            val threadActivity = current as? ConvThreadDetailActivity ?: return@post
            val expanded = when ((current as? BaseUIActivity)?.bottomSheetStyle?.state) {
                State.MAX -> true
                else -> false
            }
            threadActivity.adjustHeaderLayout(expanded)
        }
    }

    fun refreshExpandState() {
        // A non-BaseUIActivity, a missing style or any state other than MAX counts as collapsed.
        val isExpanded = when ((activity as? BaseUIActivity)?.bottomSheetStyle?.state) {
            State.MAX -> true
            else -> false
        }
        setExpanded(isExpanded)
    }

    fun toggleBottomSheet() {
        val style = (activity as? BaseUIActivity)?.bottomSheetStyle ?: return
        // MAX goes back to normal; any other state maximizes. The icon is not updated here, so it
        // depends on refreshExpandState being called elsewhere.
        if (style.state == State.MAX) {
            style.normalize()
        } else {
            style.maximize()
        }
    }

    /**
     * Updates only the icon and leaves the bottom sheet as it is.
     */
    fun setExpanded(maxSize: Boolean) {
        updateExpandIcon(scaleView, maxSize)
    }

    override fun addBackSuffixView(view: View) {
        // Views build up until removeAllBackSuffixView. Before onBind sets the container, added
        // views are dropped.
        backSuffixContainer?.addView(view)
    }

    override fun removeAllBackSuffixView() {
        backSuffixContainer?.removeAllViews()
    }
}
