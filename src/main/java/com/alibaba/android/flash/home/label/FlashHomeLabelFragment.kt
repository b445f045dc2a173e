/*
 * Lists the home's tabs as rows of text in an AlertDialog. show copies the tabs and stores the
 * callback before the panel is shown. A tap on a row passes that tab's id to the callback and
 * closes the panel. The companion keeps only a weak reference to the open panel, so updateTabList
 * and onTagStatusChanged can rebuild its rows without keeping it alive. isBorderAnimating is just
 * a flag set by the companion's start and stop methods.
 */
package com.alibaba.android.flash.home.label

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.flash.idl.model.MinutesHomePageTabModel
import com.alibaba.android.mozisdk.utils.DDCallback
import java.lang.ref.WeakReference
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The labels (tabs) of the minutes home in one panel: the current one marked, a label being sorted
 * (status 1 or 2) marked as busy; a tap goes to that label. While some label is busy, the home's
 * label button shows a moving border.
 */
class FlashHomeLabelFragment : AppCompatDialogFragment() {
    /**
     * The list is a copy, but the tab objects in it are the caller's; render reads tabStatus from
     * them on each pass.
     */
    private var tabs: List<MinutesHomePageTabModel> = emptyList()
    private var currentTabId: String? = null
    private var maxUserTagCount = 0
    private var callback: DDCallback<String>? = null
    /**
     * This is null until onCreateDialog, so a render before then does nothing.
     */
    private var list: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && callback == null) {
            // The tabs and the callback are not kept across recreation; close the restored panel.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        list = content
        // Rows are built before the dialog is created, so they are there when it first shows.
        render()
        return AlertDialog.Builder(context)
            .setTitle(getString(R.string.dt_flash_home_label_title, maxUserTagCount))
            .setView(content)
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older panel's destroy from clearing the reference to a newer
        // panel.
        if (showing?.get() === this) {
            showing = null
        }
    }

    private fun render() {
        val content = list ?: return
        content.removeAllViews()
        val padding = DensityUtils.dpToPx(content.context, 16f)
        for (tab in tabs) {
            val row = TextView(content.context)
            // A null status counts as not busy.
            val busy = tab.tabStatus == 1 || tab.tabStatus == 2
            row.text = if (busy) getString(R.string.dt_flash_home_label_busy, tab.tabName) else tab.tabName
            row.setPadding(padding, padding, padding, padding)
            val selected = tab.tabId == currentTabId
            row.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            row.setTextColor(ResourceUtils.getColor(if (selected) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color))
            row.setOnClickListener {
                // The callback gets the tab's id, which may be null, before the panel closes.
                callback?.onSuccess(tab.tabId)
                dismissAllowingStateLoss()
            }
            content.addView(row)
        }
    }

    companion object {
        private const val TAG = "FlashHomeLabelFragment"
        private var showing: WeakReference<FlashHomeLabelFragment>? = null

        /** Whether the home's label button shows its moving border. */
        @JvmStatic
        var isBorderAnimating: Boolean = false
            private set

        @JvmStatic
        fun show(
            context: Context,
            anchor: View?,
            tabList: List<MinutesHomePageTabModel>,
            currentTabId: String,
            maxUserTagCount: Int,
            callback: DDCallback<String>
        ) {
            // A context that is not a FragmentActivity shows nothing.
            val activity = context as? FragmentActivity ?: return
            val manager = activity.supportFragmentManager
            // Once the state is saved, showing would commit a fragment transaction that throws, so
            // the request is dropped silently.
            if (manager.isStateSaved) {
                return
            }
            val panel = FlashHomeLabelFragment()
            panel.tabs = ArrayList(tabList)
            panel.currentTabId = currentTabId
            panel.maxUserTagCount = maxUserTagCount
            panel.callback = callback
            // The reference is set before show, so updates that come right away reach this panel.
            showing = WeakReference(panel)
            panel.show(manager, TAG)
        }

        /** The home's tabs changed: an open panel lists the new ones. */
        @JvmStatic
        fun updateTabList(tabList: List<MinutesHomePageTabModel>) {
            val panel = showing?.get() ?: return
            panel.tabs = ArrayList(tabList)
            panel.render()
        }

        /** A label's sorting status changed: an open panel shows it. */
        @JvmStatic
        fun onTagStatusChanged(tagId: String) {
            val panel = showing?.get() ?: return
            // The panel is rebuilt only if it lists that tag; other ids are ignored.
            if (panel.tabs.any { it.tabId == tagId }) {
                panel.render()
            }
        }

        @JvmStatic
        fun startBorderAnimation() {
            isBorderAnimating = true
        }

        @JvmStatic
        fun stopBorderAnimation() {
            isBorderAnimating = false
        }
    }
}
