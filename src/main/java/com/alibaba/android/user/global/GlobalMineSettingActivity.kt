/*
 * Hosts the settings page. On first creation it places GlobalMineSettingFragment into the
 * container, and it adds a toolbar QR-code action that records a click and opens the user's QR
 * code. The toolbar and status bar share the common background color.
 */
package com.alibaba.android.user.global

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.user.UserBaseActivity
import unnamed.R
import unnamed.ControlTracker
import unnamed.IconDrawableUtil

/**
 * 设置页
 */
class GlobalMineSettingActivity : UserBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_mine_setting)
        mActionBar.setTitle("")
        applyToolbarStyle()
        // Added only on first creation. After recreation, the fragment manager restores the
        // existing fragment, so adding it again would duplicate it. commitNow attaches the
        // fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, GlobalMineSettingFragment(), FRAGMENT_TAG)
                .commitNow()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item ID is matched in onOptionsItemSelected, and the item is always shown as a
        // toolbar action.
        menu.add(0, MENU_ITEM_QR_CODE, 0, R.string.qr_code_card_title).apply {
            setIcon(IconDrawableUtil.getIconDrawable(R.string.ding_icons_QRcode_L_outlined))
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == MENU_ITEM_QR_CODE) {
            ControlTracker.getInstance().ctrlClicked("mine_QRcode")
            ContactInterface.getInstance().showMyQrCode(this)
            true
        } else {
            // Any other item goes to the base activity's handling.
            super.onOptionsItemSelected(item)
        }
    }

    fun applyToolbarStyle() {
        val backgroundColor = resources.getColor(R.color.ui_common_bg_color)
        setImmersiveStatusBarBackgroundColor(backgroundColor)
        findViewById<View>(toolbarId).setBackgroundColor(backgroundColor)
        hideToolbarDivide()
    }

    companion object {
        private const val FRAGMENT_TAG = "GlobalMineSettingFragment"
        private const val MENU_ITEM_QR_CODE = 1
    }
}
