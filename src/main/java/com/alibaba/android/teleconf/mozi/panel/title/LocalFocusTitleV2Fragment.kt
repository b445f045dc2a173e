/*
 * Title bar fragment for the local focus view, whose close and more buttons act on the conference
 * session taken when the view is created. The click handlers live in the companion object and
 * receive the fragment, reading its session, context and fragment managers at click time.
 */
package com.alibaba.android.teleconf.mozi.panel.title

import android.os.Bundle
import android.view.View
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer
import unnamed.FullScreenBackHelper
import unnamed.R
import unnamed.MemberActionConfig
import unnamed.MemberActionDialog

class LocalFocusTitleV2Fragment : DingtalkBaseFragment() {

    /**
     * Stays null until onViewCreated fetches the current session, and is passed as is to the
     * dialog and the back helper.
     */
    var session: IConfSession? = null

    override fun getLayoutId(): Int = R.layout.fragment_teleconf_running_title_local_focusing_v2

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        session = ConfEngine.getInstance().getCurrentSession()
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener { onCloseClicked(this, it) }
        view.findViewById<View>(R.id.btn_more)?.setOnClickListener { onMoreClicked(this, it) }
    }

    companion object {
        fun onMoreClicked(fragment: LocalFocusTitleV2Fragment, view: View) {
            // Shows member actions for the member on Screen1 of the large screen node selector;
            // that member is null when the selector or the node is missing.
            MemberActionDialog.show(
                fragment.context,
                fragment.fragmentManager,
                fragment.session,
                LargeScreenNodeSelector.getInstance(fragment.session)?.run {
                    getNode(LargeScreenNodeSelector.Screen.Screen1)
                }?.getMember(),
                MemberActionDialog.Options().apply {
                    actionConfig = MemberActionConfig.create(fragment.session, fragment.context)
                }
            )

        }
        fun onCloseClicked(fragment: LocalFocusTitleV2Fragment, view: View) {
            // Passes the parent fragment to the back helper only when it implements
            // IFullScreenConsumer, otherwise null.
            FullScreenBackHelper.doBack(fragment.session, fragment.parentFragment as? IFullScreenConsumer)
        }
    }
}
