/*
 * Configures the tablet-style centred dialog that hosts a FillInfoPanel. The
 * AbstractDialogContainerFragment base asks these overrides for the width, dialog style,
 * background, cancelability and the panel to show. Each override first offers its call to the
 * companion's ISurgeon through InstrumentAPI.support, and returns that result cast to its type
 * when supported; otherwise it runs the local default below.
 */
package com.alibaba.android.user.pwd

import android.app.Dialog
import android.os.Bundle
import com.alibaba.android.user.views.AbstractDialogContainerFragment
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.math.min
import unnamed.DensityUtils
import unnamed.R

class FillInfoPanelPadContainerFragment : AbstractDialogContainerFragment() {
    /**
     * The width is half of the smaller screen side minus a 96dp margin. For example, a 1080x2340
     * px screen at density 3 gives min(540, 1170) - 288 = 252 px. A negative result, as on very
     * small screens, falls back to -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    override fun getWidth(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1361402324")) {
            return surgeon!!.`surgeon$dispatch`("-1361402324", arrayOf<Any?>(this)) as Int
        }
        val expect = min(DensityUtils.getScreenWidth(context) / 2, DensityUtils.getScreenHeight(context) / 2) - DensityUtils.dp2px(context, 96f)
        return if (expect >= 0) expect else -2
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1872483775")) {
            return surgeon!!.`surgeon$dispatch`("-1872483775", arrayOf<Any?>(this, savedInstanceState)) as Dialog
        }
        // The base class builds the dialog; apply only turns off dismissal on outside touches and
        // returns that same dialog.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun createPanel(): FillInfoPanel {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-639783471")) {
            return surgeon!!.`surgeon$dispatch`("-639783471", arrayOf<Any?>(this)) as FillInfoPanel
        }
        return FillInfoPanel()
    }

    override fun getDialogStyle(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1143871048")) {
            return surgeon!!.`surgeon$dispatch`("1143871048", arrayOf<Any?>(this)) as Int
        }
        return 1
    }

    /**
     * Returns true, while onCreateDialog separately switches off dismissal on outside touches.
     */
    override fun isPanelCancelable(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1499191691")) {
            return surgeon!!.`surgeon$dispatch`("-1499191691", arrayOf<Any?>(this)) as Boolean
        }
        return true
    }

    override fun getBackgroundResId(): Int {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "829161990")) {
            return surgeon!!.`surgeon$dispatch`("829161990", arrayOf<Any?>(this)) as Int
        }
        return R.drawable.bg_user_ui_pad_dialog_gray_v2
    }

    companion object {
        /**
         * Shared by all instances; every override reads it before running its default body.
         */
        @Transient private var `$surgeonFlag`: ISurgeon? = null
    }
}
