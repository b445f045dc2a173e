package unnamed

/**
 * The state the IM module keeps on this device for the user's paired claw device (what it last
 * showed); clear forgets it, e.g. when the device is unpaired or the user signs out.
 */
object ClawStateManager {
    const val PREF_FILE = "wkclaw_state"

    fun clear() {
        PreferenceUtils2.getSharedPreferences(PREF_FILE).edit().clear().apply()
    }
}
