package com.alibaba.android.user.service

import com.alibaba.android.user.idl.models.NewDeviceReminderModel

/**
 * Keeps the new-device login reminders pushed to this device until they are shown.
 */
class NewDeviceLoginRemindManager private constructor() {

    private val pending = mutableListOf<NewDeviceReminderModel>()

    /** Takes the reminders of one push; a null or empty list changes nothing. */
    @Synchronized
    fun handleReminders(list: List<NewDeviceReminderModel>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        pending.addAll(list)
    }

    companion object {
        @JvmStatic
        val instance: NewDeviceLoginRemindManager by lazy { NewDeviceLoginRemindManager() }
    }
}
