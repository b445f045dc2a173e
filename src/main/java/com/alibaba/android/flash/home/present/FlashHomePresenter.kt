/*
 * Holds the home data and fetches it from the server when start is called. A success stores
 * shortcuts, missions and templates, caches the shortcuts as JSON in user preferences, updates the
 * view and then notifies each listener. A failure only logs, so earlier values stay, including the
 * cached shortcuts on a first start. The cache is read when the presenter is built, so
 * deviceShortcuts can be non-null before any request.
 */
package com.alibaba.android.flash.home.present

import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.idl.model.DeviceHomeShortcutItemModel
import com.alibaba.android.flash.idl.model.GetHomeShortcutsRspModel
import com.alibaba.android.flash.idl.model.MissionInfoModel
import com.alibaba.android.flash.idl.model.TemplateBriefInfoModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AdminChecker
import unnamed.AppLogger4
import unnamed.ErrorInfo
import unnamed.JsonParser2
import unnamed.PreferenceUtils2

/**
 * Feeds the minutes home: the user's recording devices, and the shortcuts, voice memo missions
 * and templates the minutes server offers. The last shortcuts the server gave are kept for the
 * user, so the home shows them at once; [start] asks the server again and shows its answer.
 */
class FlashHomePresenter(private val view: FlashHomeContract.View) : FlashHomeContract.Presenter {
    override val dingerService: DingerService = DingerService()

    override var deviceShortcuts: List<DeviceHomeShortcutItemModel>? = loadCachedShortcuts()
        private set

    override var voiceMemoMissions: List<MissionInfoModel>? = null
        private set

    override var templates: List<TemplateBriefInfoModel>? = null
        private set

    /**
     * Iteration runs over a snapshot, so a listener can remove itself inside onMoreDataReady.
     */
    private val listeners = CopyOnWriteArrayList<IFlashHomePresenterListener>()

    override fun addListener(listener: IFlashHomePresenterListener) {
        // Adding the same listener twice is ignored, so each listener is notified once per
        // success.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: IFlashHomePresenterListener) {
        listeners.remove(listener)
    }

    /** Asks the server for the home's shortcuts, missions and templates. */
    fun start() {
        AdminChecker.getHomeShortcuts(object : DDCallback<GetHomeShortcutsRspModel> {
            override fun onSuccess(result: GetHomeShortcutsRspModel?) {
                // A null shortcut list becomes an empty list, and that empty list is also cached,
                // replacing an older cache.
                val shortcuts = result?.shortcuts.orEmpty()
                deviceShortcuts = shortcuts
                voiceMemoMissions = result?.missions
                templates = result?.templates
                PreferenceUtils2.putUserString(PREF_SHORTCUTS, JsonParser2.toJson(shortcuts))
                // Shortcuts take precedence; templates are shown only when there are no shortcuts
                // and the templates are non-null.
                if (shortcuts.isNotEmpty()) {
                    view.showDeviceShortcuts(shortcuts)
                } else {
                    templates?.let { view.showTemplate(it) }
                }
                for (listener in listeners) {
                    listener.onMoreDataReady()
                }
            }

            override fun onFail(error: ErrorInfo?) {
                AppLogger4.logInfo(TAG, "getHomeShortcuts failed: ${error?.errorMessage()}")
            }
        })
    }

    private fun loadCachedShortcuts(): List<DeviceHomeShortcutItemModel>? {
        val json = PreferenceUtils2.getUserStringWithDefault(PREF_SHORTCUTS, "")
        // A missing cache gives null, which is not the same as a cached empty list.
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            // The TypeToken carries the full generic type, so the parser builds a list of shortcut
            // models.
            val type = object : TypeToken<List<DeviceHomeShortcutItemModel>>() {}.type
            JsonParser2.fromJson<List<DeviceHomeShortcutItemModel>>(json, type)
        } catch (e: Exception) {
            AppLogger4.logInfo(TAG, "loadCachedShortcuts error: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "FlashHomePresenter"
        const val PREF_SHORTCUTS = "sp_key_flash_home_shortcuts_cache"
    }
}
