/*
 * Wraps any content fragment in a dialog. show() copies the caller's arguments and adds the
 * content class name. The container builds a bare FrameLayout root and, on first creation only,
 * instantiates that class through the child fragment manager and adds it into the root. The dialog
 * window is sized and placed in onStart, and the content closes everything through
 * dismissDialogFragment.
 */
package com.alibaba.android.flash.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl

/**
 * A dialog that hosts a content fragment of the minutes screens: a bottom sheet on phones, a
 * centred card on pads ("ignore_pad" false), drawn on the "background_drawable_res" background.
 * The content fragment gets the same arguments and closes the dialog through
 * IDialogFragmentControl.
 */
class FlashCommonContainerFragment : AppCompatDialogFragment(), IDialogFragmentControl {

    /**
     * No title bar; theme 0 leaves the theme choice to the dialog fragment's default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        // This one id, generated once per process, is shared by every container. The content is
        // added into the root by this id, so the root must carry it.
        root.id = CONTENT_ID
        // A value of 0, or a missing argument, means no background. The window itself is made
        // transparent in onStart, so in that case nothing is drawn behind the content.
        val background = arguments?.getInt(ARG_BACKGROUND, 0) ?: 0
        if (background != 0) {
            root.setBackgroundResource(background)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation, the child fragment manager restores the content by itself; adding it
        // again would put a second copy in the root.
        if (savedInstanceState != null) {
            return
        }
        // Without a class name the dialog stays empty.
        val className = arguments?.getString(ARG_CONTENT_CLASS) ?: return
        val content = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        // The same Bundle is handed on, so the content sees the caller's keys and also
        // content_fragment_class.
        content.arguments = arguments
        // commitNow adds the content synchronously, so it is attached before onViewCreated
        // returns.
        childFragmentManager.beginTransaction().add(CONTENT_ID, content, className).commitNow()
    }

    override fun onStart() {
        super.onStart()
        // A missing flag counts as true, so the bottom sheet is the default.
        val bottomSheet = arguments?.getBoolean(ARG_IGNORE_PAD, true) ?: true
        // super.onStart has shown the dialog, so its window exists here. The dialog is null if the
        // fragment runs without one.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (bottomSheet) {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            } else {
                setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun dismissDialogFragment() {
        // Allowing state loss lets the content close the dialog even after the host has saved its
        // state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_CONTENT_CLASS = "content_fragment_class"
        private const val ARG_BACKGROUND = "background_drawable_res"
        private const val ARG_IGNORE_PAD = "ignore_pad"
        private val CONTENT_ID = View.generateViewId()

        /** Shows the content fragment class in a new container dialog, tagged with its name. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, contentClass: Class<out Fragment>, args: Bundle?) {
            val container = FlashCommonContainerFragment()
            // This is a copy, so the caller's Bundle is not changed by the added class name.
            val arguments = Bundle(args ?: Bundle())
            arguments.putString(ARG_CONTENT_CLASS, contentClass.name)
            container.arguments = arguments
            // The tag is the simple class name, so a lookup by that tag finds the container. The
            // content's tag in the child manager is the full class name.
            container.show(fragmentManager, contentClass.simpleName)
        }
    }
}
