/*
 * Hosts one QuickMailComposeFragment in a draggable bottom sheet with a 10 dp top offset, and
 * closes without an exit animation. onCreate copies the launch intent's extras into a new Bundle
 * that becomes the fragment's arguments. A fragment already restored into the container is kept
 * instead of adding a second one. Each override first asks InstrumentAPI whether the companion's
 * surgeon handles its key; if so, the call is forwarded there and the normal body is skipped.
 */
package com.alibaba.alimei.mail.activity

import android.os.Bundle

import com.alibaba.alimei.mail.fragment.QuickMailComposeFragment
import com.alibaba.android.dingtalkui.bottomsheet.BottomSheetInitParam
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

import unnamed.R

class QuickMailComposeActivity : MailBaseActivity() {
    /**
     * Holds the live fragment, whether restored or new; it stays null when surgeon dispatch takes
     * over onCreate.
     */
    private var fragment: QuickMailComposeFragment? = null

    override fun initBottomSheetParam(): BottomSheetInitParam {
        val surgeon = `$surgeonFlag`
        return if (InstrumentAPI.support(surgeon, "-1975002569")) {
            surgeon!!.`surgeon$dispatch`("-1975002569", arrayOf<Any?>(this)) as BottomSheetInitParam
        } else BottomSheetInitParam.Builder(this).setDraggable(true).setTopOffsetDp(10).build()
    }

    override fun finish() {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1358827216")) {
            surgeon!!.`surgeon$dispatch`("-1358827216", arrayOf<Any?>(this))
            return
        }
        super.finish()
        // Passing 0 for both the enter and exit animation removes the closing transition.
        this.overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "-1264884148")) {
            surgeon!!.`surgeon$dispatch`("-1264884148", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.cmail_base_container)
        val args = Bundle()
        val launchIntent = this.getIntent()
        if (launchIntent != null) {
            launchIntent.extras?.let { args.putAll(it) }
        }

        // After recreation the FragmentManager has already re-attached the old fragment here, so
        // it is reused with its saved arguments and the freshly built args are dropped.
        val restored = this.supportFragmentManager.findFragmentById(R.id.cmail_container) as? QuickMailComposeFragment
        if (restored != null) {
            this.fragment = restored
            return
        }

        val composeFragment = QuickMailComposeFragment()
        composeFragment.arguments = args
        this.fragment = composeFragment
        // A new fragment is built only when none was restored into the container.
        this.supportFragmentManager.beginTransaction().replace(R.id.cmail_container, composeFragment)
            .commitAllowingStateLoss()
    }

    companion object {
        // Surgeon dispatch target; null unless a patch is installed.
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
