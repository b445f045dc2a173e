/*
 * Shows a card, not a full-screen page, with the controller's latest busy status. The status is
 * read once when the view is created, so later changes appear only when the view is rebuilt.
 */
package com.alibaba.android.sharpeyes.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import unnamed.R

/** Shown over the main page while another task (a call, a recording) holds the device. */
class BusyModeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun isFullscreen(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val busy = SharpEyesMainUIController.getInstance().getLatestBusyStatus()
        view.findViewById<TextView>(R.id.sharpeyes_card_title).text =
            busy?.title?.takeIf { it.isNotEmpty() } ?: getString(R.string.sharpeyes_busy_title)
        view.findViewById<TextView>(R.id.sharpeyes_card_message).text = busy?.message.orEmpty()
    }
}
