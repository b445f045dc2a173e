/*
 * Hosts the minutes home screen: it sets the title and a bare container, then puts a
 * FlashHomeFragment into the container.
 */
package com.alibaba.android.flash.home

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.flash.home.fragment.FlashHomeFragment
import unnamed.R

/** The minutes page (route .../page/flash_minutes): the minutes home. */
class FlashHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.dt_flash_minutes_title)
        val container = FrameLayout(this)
        // The id lets the fragment transaction below, and later restoration, find this container.
        container.id = R.id.flash_home_container
        setContentView(container)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no duplicate is stacked.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flash_home_container, FlashHomeFragment())
                .commit()
        }
    }
}
