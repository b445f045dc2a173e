/*
 * Hosts the minutes home. The presenter is created in onCreate, and the content fragment is added
 * as a child in onViewCreated. presenter.start then fetches data, which comes back through
 * showDeviceShortcuts and showTemplate and is handed to the child. The child is looked up by tag
 * on each call, so results that arrive while it is absent are dropped.
 */
package com.alibaba.android.flash.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.flash.home.present.FlashHomeContract
import com.alibaba.android.flash.home.present.FlashHomePresenter
import com.alibaba.android.flash.home.present.IFlashHomeFragment
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import com.alibaba.android.flash.idl.model.TemplateBriefInfoModel
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.R

/**
 * The minutes home: holds the presenter (devices, shortcuts, missions, templates) and shows the
 * home content (shortcut row, tabs and the minutes of each tab) under it.
 */
class FlashHomeFragment : DingtalkBaseFragment(), IFlashHomeFragment, FlashHomeContract.View {
    private var presenter: FlashHomePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = FlashHomePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // The child transaction needs this id to place the content fragment into the container.
        root.id = R.id.flash_home_content_container
        mRootView = root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the fragment manager restores the child under the same tag, so it is
        // added only when absent, which avoids a second copy.
        if (childFragmentManager.findFragmentByTag(TAG_CONTENT) == null) {
            // commitNow makes the child exist before presenter.start runs, so the presenter's
            // results have somewhere to go.
            childFragmentManager.beginTransaction()
                .replace(R.id.flash_home_content_container, FlashHomeContentFragmentV2(), TAG_CONTENT)
                .commitNow()
        }
        presenter?.start()
    }

    /**
     * The presenter is set in onCreate and is null before that.
     */
    override fun getPresenter(): FlashHomeContract.Presenter? = presenter

    /** Importing recordings needs the minutes service, which cannot be reached: the user is told. */
    override fun showImportFragment(isReplaceMode: Boolean) {
        AppLogger4.logInfo(TAG, "showImportFragment replace=$isReplaceMode: minutes service unreachable")
        DensityUtils.showToast(R.string.dt_flash_minutes_request_fail)
    }

    override fun showDeviceShortcuts(shortcuts: List<DeviceHomeShortcutItemModel>) {
        content()?.showDeviceShortcuts(shortcuts)
    }

    override fun showTemplate(templates: List<TemplateBriefInfoModel>) {
        content()?.showTemplate(templates)
    }

    private fun content(): FlashHomeContentFragmentV2? =
        childFragmentManager.findFragmentByTag(TAG_CONTENT) as? FlashHomeContentFragmentV2

    companion object {
        private const val TAG = "FlashHomeFragment"
        private const val TAG_CONTENT = "flash_home_content"
    }
}
