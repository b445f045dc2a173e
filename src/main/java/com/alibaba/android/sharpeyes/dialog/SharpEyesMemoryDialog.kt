/*
 * Hosts two child pages in a full-screen black dialog, an owner page and a photo page, switched
 * from a row of text tabs that also holds a close action. onCreateView builds the tab row above a
 * content frame that takes the remaining height. onViewCreated shows the owner page on a fresh
 * start. Each tab click replaces the frame's child through the child fragment manager and dims the
 * other tab. The two tab views are kept in fields only between onCreateView and onDestroyView.
 */
package com.alibaba.android.sharpeyes.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.sharpeyes.fragment.memory.SharpEyesPhotoFragment
import com.alibaba.android.sharpeyes.fragment.memory.SharpEyesUserFragment
import unnamed.R

/**
 * What the assistant remembers, full screen: the owner (face, voiceprint, nickname) and the
 * photos it took, one tab each, with a close action.
 */
class SharpEyesMemoryDialog : DialogFragment() {

    /**
     * Kept so showPage can dim the unselected tab; nulled in onDestroyView so the fragment drops
     * views it no longer shows.
     */
    private var ownerTab: TextView? = null
    private var photosTab: TextView? = null

    /**
     * Supplies only the full-screen black window; DialogFragment places the view returned by
     * onCreateView inside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (resources.displayMetrics.density * 16).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabs = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        ownerTab = tab(R.string.sharpeyes_memory_tab_owner, padding) { showPage(OWNER) }
        photosTab = tab(R.string.sharpeyes_memory_tab_photos, padding) { showPage(PHOTOS) }
        // Zero width with weight 1 splits the spare width equally between the two page tabs; the
        // close tab is added at its natural width.
        tabs.addView(ownerTab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        tabs.addView(photosTab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        tabs.addView(tab(R.string.sharpeyes_photo_preview_close, padding) { dismissAllowingStateLoss() })
        root.addView(tabs)
        // Height 0 with weight 1 gives the content frame all the height left under the tab row.
        root.addView(FrameLayout(context).apply { id = R.id.sharpeyes_memory_content },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the last page itself, so the owner
        // page is chosen only on a fresh start.
        if (savedInstanceState == null) showPage(OWNER)
    }

    private fun showPage(page: Int) {
        // Any value other than OWNER selects the photo page; a new fragment is created on every
        // tap, even on the tab already shown.
        val fragment: Fragment = if (page == OWNER) SharpEyesUserFragment() else SharpEyesPhotoFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.sharpeyes_memory_content, fragment)
            .commitAllowingStateLoss()
        // The selected tab is fully opaque and the other is at half opacity; for example, PHOTOS
        // gives the owner tab 0.5 and the photos tab 1.
        ownerTab?.alpha = if (page == OWNER) 1f else 0.5f
        photosTab?.alpha = if (page == PHOTOS) 1f else 0.5f
    }

    private fun tab(textRes: Int, padding: Int, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            setText(textRes)
            setTextColor(Color.WHITE)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick() }
        }

    override fun onDestroyView() {
        ownerTab = null
        photosTab = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "SharpEyesMemoryDialog"
        /**
         * Page keys passed to showPage; only OWNER is tested when choosing the fragment.
         */
        private const val OWNER = 0
        private const val PHOTOS = 1

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            SharpEyesMemoryDialog().show(fragmentManager, TAG)
        }
    }
}
