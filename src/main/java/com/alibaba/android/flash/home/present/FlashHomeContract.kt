package com.alibaba.android.flash.home.present

import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import com.alibaba.android.flash.idl.model.MissionInfoModel
import com.alibaba.android.flash.idl.model.TemplateBriefInfoModel

/** The minutes home page and what feeds it. */
interface FlashHomeContract {

    /** The home page: shows the shortcuts (or, without them, the templates). */
    interface View {
        fun showDeviceShortcuts(shortcuts: List<DeviceHomeShortcutItemModel>)

        fun showTemplate(templates: List<TemplateBriefInfoModel>)
    }

    /** Holds the home's data: the user's devices, shortcuts, voice memo missions and templates. */
    interface Presenter {
        val dingerService: DingerService?

        val deviceShortcuts: List<DeviceHomeShortcutItemModel>?

        val voiceMemoMissions: List<MissionInfoModel>?

        val templates: List<TemplateBriefInfoModel>?

        fun addListener(listener: IFlashHomePresenterListener)

        fun removeListener(listener: IFlashHomePresenterListener)
    }
}
