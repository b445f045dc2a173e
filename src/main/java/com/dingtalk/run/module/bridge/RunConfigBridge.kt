package com.dingtalk.run.module.bridge

import android.content.Context
import com.dingtalk.run.module.api.AntiCheatConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import unnamed.AppContextHolder

/**
 * The run limits the host app configures. There is no config server here: each answers the value
 * stored on the device in the "run_config" preferences, or null so the module's default applies.
 */
object RunConfigBridge {
  private const val PREFS = "run_config"
  private const val KEY_MAX_ACTIVE_SECONDS = "max_active_seconds"
  private const val KEY_ANTI_CHEAT_THRESHOLDS = "anti_cheat_thresholds"

  /** The longest active time of a run, in seconds; null when not configured. */
  fun maxActiveSeconds(): Int? {
    val prefs = prefs() ?: return null
    if (!prefs.contains(KEY_MAX_ACTIVE_SECONDS)) return null
    return prefs.getInt(KEY_MAX_ACTIVE_SECONDS, 0).takeIf { it > 0 }
  }

  /** The anti-cheat limits (stored as JSON); null when not configured or unreadable. */
  fun antiCheatThresholds(): AntiCheatConfig? {
    val json = prefs()?.getString(KEY_ANTI_CHEAT_THRESHOLDS, null) ?: return null
    return try {
      Gson().fromJson(json, AntiCheatConfig::class.java)
    } catch (e: JsonParseException) {
      null
    }
  }

  private fun prefs() = AppContextHolder.getAppContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
