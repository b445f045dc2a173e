/*
 * Keeps the latest AdsViewObject for each ad id in the inherited mViewObjectMap, as a single
 * lazily created instance. registerAds subscribes each id through AdsInterface, and every update
 * writes into the map and then calls notifyWidgetUpdated. getViewObject reads that map and filters
 * out numeric badges with zero unread. unregisterAds unsubscribes and drops cached entries, so
 * lookups return null until ids are registered and updated again.
 */
package com.alibaba.android.user.settings.dingtalkx.biz

import android.text.TextUtils
import com.alibaba.android.dingtalk.ads.base.AdsInterface
import com.alibaba.android.dingtalk.ads.base.AdsListener
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType
import com.alibaba.android.user.contact.homepage.v3.ads.BaseMultiAdsManager
import unnamed.AdsViewObject
import unnamed.Logger5

/**
 * 广告Id状态管理器
 */
class MultiAdsManager private constructor() : BaseMultiAdsManager() {

    /**
     * 获取当前广告显示状态
     */
    override fun getViewObject(widgetId: String?): AdsViewObject? {
        // A null or empty id returns null without touching the map.
        if (TextUtils.isEmpty(widgetId)) {
            Logger5.log("widgetId is null")
            return null
        }
        // This is null if the id was never registered, has not been updated yet, or was
        // unregistered.
        val viewObject = mViewObjectMap.get(widgetId)
        Logger5.log(
            "widgetId: " + widgetId + " viewObject isShow:" + (viewObject != null && viewObject.isShow())
        )
        // 数字红点但未读数为 0 时不展示
        if (viewObject != null && viewObject.getType() == AdsStyleType.STYLE_NUM.value && viewObject.getUnread() == 0) {
            Logger5.log("has num red dot, but unread=0, type = [", viewObject.getType(), "]")
            return null
        }
        return viewObject
    }

    /**
     * 注册指定的广告ID列表
     */
    override fun registerAds(widgetIds: List<String>?) {
        if (widgetIds != null) {
            for (adsId in widgetIds) {
                AdsInterface.getInterfaceImpl().register(adsId, object : AdsListener<AdsViewObject> {
                    override fun update(viewObject: AdsViewObject?) {
                        // A null update is stored as a placeholder with show false, so the id
                        // keeps a map entry and listeners are still notified.
                        if (viewObject == null) {
                            val viewObject2 = AdsViewObject()
                            viewObject2.setShow(false)
                            mViewObjectMap.put(adsId, viewObject2)
                        } else {
                            mViewObjectMap.put(adsId, viewObject)
                        }
                        // Notification happens after the map write, so listeners reading via
                        // getViewObject see the new value.
                        notifyWidgetUpdated(adsId)
                    }
                })
            }
        }
    }

    /**
     * 设置控件的隐藏状态
     */
    override fun setWidgetHidden(adsId: String?, hidden: Boolean) {
        // This only forwards to AdsInterface; the cached map is left unchanged.
        AdsInterface.getInterfaceImpl().setWidgetHiden(adsId, hidden)
    }

    /**
     * 删除指定的广告ID列表
     */
    override fun unregisterAds(widgetIds: List<String>?) {
        if (widgetIds != null) {
            for (adsId in widgetIds) {
                AdsInterface.getInterfaceImpl().unregister(adsId)
                // After removal, getViewObject returns null for this id.
                mViewObjectMap.remove(adsId)
            }
        }
    }

    /**
     * 移除当前的广告变化监听器（仅当与传入的监听器相同时）
     */
    fun removeAdsChangeListener(adsChangeListener: BaseMultiAdsManager.OnAdsChangeListener) {
        Logger5.log("removeAdsChangeListener,adsChangeListener#" + adsChangeListener.hashCode())
        if (mAdsChangeListener != null) {
            Logger5.log("removeAdsChangeListener,mAdsChangeListener#" +
                        mAdsChangeListener.hashCode())
        } else {
            Logger5.log("removeAdsChangeListener,mAdsChangeListener#null")
        }
        // The listener is cleared only when it equals the current one, so a listener set by
        // another caller is kept.
        if (mAdsChangeListener == adsChangeListener) {
            mAdsChangeListener = null
        }
    }

    /**
     * The fixed id list is exposed as a static field for Java callers, and the instance is created
     * once under synchronization on first access.
     */
    companion object {
        @kotlin.jvm.JvmField
        val adsIds: List<String> = listOf(
            "ADS_0273",
            "ADS_0280",
            "ADS_0501",
            "ADS_0505",
            "ADS_0503",
            "ADS_0510",
            "ADS_0506",
            "ADS_0512",
            "ADS_0507",
            "ADS_0128",
            "ADS_0264",
            "ADS_0802",
            "ADS_0283",
            "ADS_0298",
            "ADS_0299"
        )

        /**
         * 获取广告状态管理器
         */
        val instance: MultiAdsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MultiAdsManager() }
    }
}
