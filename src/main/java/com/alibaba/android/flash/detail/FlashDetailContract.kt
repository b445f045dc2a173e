/*
 * Declares the two halves of a model-view-presenter pair for a detail screen. The View renders the
 * screen's states: loading skeleton, refresh, content, error page, tabs, search, full-screen video
 * and toasts. The Presenter is bound to that View through BasePresenter, sets itself up from a
 * saved Bundle and hands out detail data, voice print, text presenter access and services.
 */
package com.alibaba.android.flash.detail

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.alibaba.android.dingtalkbase.mvp.base.BasePresenter
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.flash.utils.FlashToastUtil
import unnamed.DetailService
import unnamed.TextPresenter
import unnamed.VoicePrint

interface FlashDetailContract {

    interface View : BaseAppView {
        fun onWebPageReady(url: String)
        fun showRefreshPage()
        fun showContentPage(detailData: DetailData)
        fun showErrorH5Page()
        fun showSkeletonPage()
        fun refreshCommerce()
        fun refreshTextFragment()
        fun enterFullVideo()
        fun exitFullVideo()
        fun setKeepScreenOn(on: Boolean)
        fun updateTitle()
        fun getCurFragmentManager(): FragmentManager?
        fun getTextPresenter(): TextPresenter?
        fun showToast(toastMessage: FlashToastUtil.ToastMessage)
        fun onH5SearchScrollTop(url: String, position: Int)
        fun onWebHeightChange(url: String, height: Int)
        fun switchTab(tabName: String)
        /**
         * isH5Search defaults to false here; Kotlin does not let an overriding implementation
         * redeclare the default, so a caller that omits it always passes false.
         */
        fun enterOrExitSearch(enter: Boolean, isH5Search: Boolean = false)
        fun onTabLoadingChanged()
        fun showCommerceAlertMsg(
            title: String,
            msg: String,
            action: String,
        )
    }

    interface Presenter : BasePresenter<View> {
        fun init(savedInstanceState: Bundle?)
        fun refresh()
        fun getDetailData(): DetailData?
        fun getVoicePrint(): VoicePrint?
        fun onFullPlayChanged(full: Boolean)
        fun search(enter: Boolean, isH5Search: Boolean = false)
        fun showToast(msg: FlashToastUtil.ToastMessage)
        fun onDestroy()
        fun onTextLoadComplete()
        /**
         * The caller chooses T, not the service argument, so nothing in this signature ties the
         * returned type to the class that is passed in.
         */
        fun <T : DetailService> getService(service: Class<*>?): T?
    }

}
