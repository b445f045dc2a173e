package unnamed

/** Flags of the recording device features kept for the user. */
object SpUtil {
    private const val KEY_RTC_TRANSLATE_TASK_UPDATED = "flash_rtc_translate_task_updated"

    /** A device's translation task was set by the app (the device took the scene and languages). */
    @JvmStatic
    fun setRtcTranslateTaskUpdated(updated: Boolean) {
        PreferenceUtils2.putUserBooleanDefault(KEY_RTC_TRANSLATE_TASK_UPDATED, updated)
    }
}
