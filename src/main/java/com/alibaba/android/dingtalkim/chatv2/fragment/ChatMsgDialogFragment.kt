/*
 * Floating chat dialog that builds its page synchronously from the config passed in and adds the
 * page view to an inflated root. The window is sized to the screen minus fixed margins and can be
 * dragged by a handle view. Unlike the base fragment, there is no generation check because the
 * page is created and attached in one step. The same switch decides whether the page is released
 * with the view or with the fragment.
 */
package com.alibaba.android.dingtalkim.chatv2.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage
import unnamed.AvatarConstants
import unnamed.ChatConfig
import unnamed.ChatFeatureSwitches
import unnamed.ChatPageFactory
import unnamed.R
import unnamed.Logger

class ChatMsgDialogFragment(private val config: ChatConfig?) : AppCompatDialogFragment() {

    /**
     * The fragment manager re-creates a shown dialog through this when its activity is re-created.
     * The chat config is not kept, so such a dialog closes.
     */
    constructor() : this(null)

    companion object {
    }

    /**
     * Created in onViewCreated; stays null when config is missing.
     */
    private var page: ChatMsgPage? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the drag handle moves the dialog, and outside taps do not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout define the visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            page?.release()
        }
    }

    override fun onDestroyView() {
        if (ChatFeatureSwitches.isChatV2PageLifecycleReleaseFixEnabled()) {
            page?.release()
            page = null
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Margins apply on both sides; for example, a 1080-pixel-wide screen with a 40-pixel
        // margin gives a 1000-pixel-wide dialog.
        val w = AvatarConstants.horizontalMargin
        val h = AvatarConstants.verticalMargin
        dialog?.window?.setLayout(
                resources.displayMetrics.widthPixels - 2 * w,
                resources.displayMetrics.heightPixels - 2 * h
        )
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // A dialog restored through the no-argument constructor has no config and is dismissed at
        // once.
        if (config == null) {
            dismissAllowingStateLoss()
            return
        }
        val rv = root as ViewGroup
        val activity = getActivity() as DingtalkBaseActivity
        page = ChatPageFactory(activity).createPage(config)
        page!!.init()
        val pageView = page!!.view
        // The page stays assigned even without a view, so it is still released on teardown.
        if (pageView == null) {
            Logger.e("ChatMsgDialogFragment","create page success no page view")
            return
        }
        rv.addView(pageView)
        root.findViewById<View>(R.id.chat_msg_draggable_dialog_dragger).setOnTouchListener(object : View.OnTouchListener {
            // Last raw touch position, updated on each move so deltas are incremental.
            var downX = 0f
            var downY = 0f
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val x = event.rawX
                val y = event.rawY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = x
                        downY = y
                    }
                    // For example, a down at y 500 and a move to 530 shift lp.y by 30; the next
                    // move is measured from 530.
                    MotionEvent.ACTION_MOVE -> {
                        val dx = x - downX
                        val dy = y - downY
                        val window = dialog?.window ?: return true
                        val lp = window.attributes
                        // toInt truncates, so fractional sub-pixel deltas are dropped on each
                        // move.
                        lp.x += dx.toInt()
                        lp.y += dy.toInt()
                        window.attributes = lp
                        downX = x
                        downY = y
                    }
                }
                // Consuming every event keeps the gesture on the handle after the down.
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val root = inflater.inflate(R.layout.layout_chat_msg_draggable_dialog_fragment, container, false)
        return root
    }
}
