/*
 * Configures the phone-style bottom-sheet dialog that hosts a FillInfoPanel. It gives
 * AbstractBottomSheetDialogContainerFragment the theme, background drawable and colour, dialog
 * style, cancelability and panel instance. Each override first checks InstrumentAPI.support for
 * its key on the companion's ISurgeon; if supported, it returns the dispatched result cast to its
 * type, and otherwise the local default. It mirrors the tablet container, but adds theme and
 * background-colour resources and leaves the width to the base.
 */
package com.alibaba.android.user.pwd

import android.app.Dialog
import android.os.Bundle
import com.alibaba.android.user.views.AbstractBottomSheetDialogContainerFragment
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import unnamed.R

class FillInfoPanelPhoneContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-965118820")) {
            return surgeon!!.`surgeon$dispatch`("-965118820", arrayOf<Any?>(this, savedInstanceState)) as Dialog
        }
        // The base creates the bottom-sheet dialog; apply only stops outside touches from
        // dismissing it and hands back the same instance.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun getBackgroundResId(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1851911507")) {
            return surgeon!!.`surgeon$dispatch`("-1851911507", arrayOf<Any?>(this)) as Int
        }
        return R.drawable.bg_user_ui_phone_bottom_sheet_gray_v2
    }

    /**
     * A style resource, unlike the drawable from getBackgroundResId and the colour from
     * getBackgroundColorResId.
     */
    override fun getThemeResId(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-2114925737")) {
            return surgeon!!.`surgeon$dispatch`("-2114925737", arrayOf<Any?>(this)) as Int
        }
        return R.style.UserCommonBgBottomSheetDialog
    }


    override fun getDialogStyle(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1586615069")) {
            return surgeon!!.`surgeon$dispatch`("-1586615069", arrayOf<Any?>(this)) as Int
        }
        return 1
    }

    override fun getBackgroundColorResId(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1825571159")) {
            return surgeon!!.`surgeon$dispatch`("-1825571159", arrayOf<Any?>(this)) as Int
        }
        return R.color.ui_common_bg_color
    }

    /**
     * Returns true, while onCreateDialog separately disables dismissal on outside touches.
     */
    override fun isPanelCancelable(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "379529168")) {
            return surgeon!!.`surgeon$dispatch`("379529168", arrayOf<Any?>(this)) as Boolean
        }
        return true
    }

    /**
     * A new FillInfoPanel is built on each call, the same type the tablet container returns.
     */
    override fun createPanel(): FillInfoPanel {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1137255978")) {
            return surgeon!!.`surgeon$dispatch`("-1137255978", arrayOf<Any?>(this)) as FillInfoPanel
        }
        return FillInfoPanel()
    }

    companion object {
        @Transient private var `$surgeonFlag`: ISurgeon? = null
    }
}
