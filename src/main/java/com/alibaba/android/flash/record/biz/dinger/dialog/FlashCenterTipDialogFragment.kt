/*
 * Shows a centred tip dialog, 297dp wide, in one of two modes. In single-button mode, a "never
 * remind" toggle and a confirm button are shown, and confirming while the toggle is checked stores
 * true under prefKey. Dual-button mode replaces that area with left and right buttons when both
 * button text ids are non-zero. The show helpers put title, message, key and ids in the arguments
 * bundle, and onCreate reads them back. Callbacks live only in fields, so an instance re-created
 * from saved state has none, and its buttons only dismiss.
 */
package com.alibaba.android.flash.record.biz.dinger.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import unnamed.R
import unnamed.DensityUtils
import unnamed.PreferenceUtils2

/**
 * 通用的居中提示弹窗，支持标题、正文内容和不再提示选项
 */
class FlashCenterTipDialogFragment : AppCompatDialogFragment() {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    /**
     * Null or empty means checking "never remind" writes nothing.
     */
    private var prefKey: String? = null
    /**
     * The show helpers set callbacks as fields. Title, message, key and button ids go into the
     * arguments bundle.
     */
    private var onConfirm: (() -> Unit?)? = null
    /**
     * Starts unchecked on every instance; flipped by taps on the never-tip row and not kept in the
     * bundle.
     */
    private var neverCheck: Boolean = false
    /** 点击左侧按钮的回调 (显示双按钮时使用) */
    private var onNegative: (() -> Unit?)? = null
    /** 左侧按钮文本资源 ID (显示双按钮时使用) */
    private var negativeTextRes = 0
    /** 右侧按钮文本资源 ID (显示双按钮时使用) */
    private var positiveTextRes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments everything stays null or 0: empty texts and single-button mode.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            // A resource id of 0 counts as absent; a non-zero id overrides the plain string, e.g.
            // showWithResources stores no ARG_TITLE, so title is null and then becomes
            // getString(titleRes).
            val titleRes = it.getInt(ARG_TITLE_RES, 0)
            if (titleRes != 0) {
                title = getString(titleRes)
            }
            val messageRes = it.getInt(ARG_MESSAGE_RES, 0)
            if (messageRes != 0) {
                message = getString(messageRes)
            }
            prefKey = it.getString(ARG_PREF_KEY)
            // Both default to 0, which keeps single-button mode.
            negativeTextRes = it.getInt(ARG_NEGATIVE_TEXT_RES, 0)
            positiveTextRes = it.getInt(ARG_POSITIVE_TEXT_RES, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_flash_center_tip, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Fixed 297dp width converted to pixels; height follows the content.
            val width = DensityUtils.dp2px(this.context, 297f)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setDimAmount(0.4f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_tip_title)?.apply {
            text = title
        }

        view.findViewById<TextView>(R.id.tv_tip_message)?.apply {
            text = message
        }

        val tvNeverCheck = view.findViewById<IconFontTextView>(R.id.tv_never_check)
        // Renders the initial unchecked state before any tap.
        updateNeverCheckView(tvNeverCheck, neverCheck)
        view.findViewById<View>(R.id.layout_never_tip)?.setOnClickListener {
            neverCheck = !neverCheck
            updateNeverCheckView(tvNeverCheck, neverCheck)
        }

        view.findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            // The preference is written only on confirm, never on toggle, and only true is
            // written, so unchecking cannot clear an earlier true.
            if (neverCheck && !prefKey.isNullOrEmpty()) {
                PreferenceUtils2.putUserBooleanDefault(prefKey!!, true)
            }
            // The callback runs before the dialog is dismissed.
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }

        // 双按钮场景：同时隐藏单按钮底部区域，避免出现两套操作区
        if (negativeTextRes != 0 && positiveTextRes != 0) {
            // If only one of the two ids is non-zero, this block is skipped and the single-button
            // layout stays.
            view.findViewById<View>(R.id.layout_never_tip)?.visibility = View.GONE
            view.findViewById<View>(R.id.tv_confirm)?.visibility = View.GONE
            view.findViewById<View>(R.id.layout_dual_buttons)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_negative)?.apply {
                // Uses the setText overload that takes a string resource id.
                setText(negativeTextRes)
                setOnClickListener {
                    // Left button: negative callback, then dismiss.
                    onNegative?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            view.findViewById<TextView>(R.id.tv_positive)?.apply {
                setText(positiveTextRes)
                setOnClickListener {
                    // Right button reuses onConfirm but skips the preference write, since the
                    // never-tip row is hidden in this mode.
                    onConfirm?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun updateNeverCheckView(view: IconFontTextView?, isChecked: Boolean) {
        // A layout without the toggle view makes this a no-op.
        view ?: return
        // Checked draws a filled icon glyph in blue with no background; unchecked clears the glyph
        // and shows the empty-circle drawable.
        if (isChecked) {
            view.background = null
            view.text = getString(R.string.ding_icons_CheckCircle_L_filled)
            view.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.ui_common_blue1_color
            ))
        } else {
            view.text = ""
            view.setBackgroundResource(R.drawable.bg_flash_circle_unchecked)
        }
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_PREF_KEY = "arg_pref_key"
        private const val ARG_TITLE_RES = "arg_title_res"
        private const val ARG_MESSAGE_RES = "arg_message_res"
        private const val ARG_NEGATIVE_TEXT_RES = "arg_negative_text_res"
        private const val ARG_POSITIVE_TEXT_RES = "arg_positive_text_res"

        /**
         * 展示提示弹窗
         * @param prefKey 勾选"不再提示"后写入的偏好 Key，非空时自动管理
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            message: String,
            prefKey: String? = null,
            onConfirm: (() -> Unit?)? = null
        ) {
            // Single-button mode: only strings and an optional key go into the bundle; a null
            // prefKey is stored as null.
            FlashCenterTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_PREF_KEY, prefKey)
                }
                this.onConfirm = onConfirm
            }.show(fragmentManager, "FlashCenterTipDialogFragment")
        }

        /**
         * 展示双按钮提示弹窗，左按钮触发 onNegative，右按钮触发 onConfirm
         */
        @JvmStatic
        fun showWithResources(
            fragmentManager: FragmentManager,
            titleRes: Int,
            messageRes: Int,
            negativeTextRes: Int,
            positiveTextRes: Int,
            onNegative: (() -> Unit?)? = null,
            onConfirm: (() -> Unit?)? = null
        ) {
            // Dual-button mode: ids go into the bundle and also into the fields; onCreate then
            // reassigns the same ids from the bundle. No prefKey is stored.
            FlashCenterTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE_RES, titleRes)
                    putInt(ARG_MESSAGE_RES, messageRes)
                    putInt(ARG_NEGATIVE_TEXT_RES, negativeTextRes)
                    putInt(ARG_POSITIVE_TEXT_RES, positiveTextRes)
                }
                this.negativeTextRes = negativeTextRes
                this.positiveTextRes = positiveTextRes
                this.onNegative = onNegative
                this.onConfirm = onConfirm
            }.show(fragmentManager, "FlashCenterTipDialogFragment")
        }
    }
}
