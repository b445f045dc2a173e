package com.alibaba.android.user.select.model

import android.text.TextUtils
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import org.json.JSONException
import org.json.JSONObject
import unnamed.RestMomentData

/**
 * The rest moment the mini profile shows now: the "user" config value "rest_moment", a JSON object
 * with its "text" and "url"; none while the value is missing, has no text or cannot be read.
 */
object RestMomentDataProvider {
    @JvmStatic
    fun getCurrent(): RestMomentData? {
        val raw = GaeaConfigInterface.getInstance().getString("user", "rest_moment", "")
        if (TextUtils.isEmpty(raw)) {
            return null
        }
        return try {
            val json = JSONObject(raw)
            val text = json.optString("text")
            if (TextUtils.isEmpty(text)) null else RestMomentData(text, json.optString("url"))
        } catch (e: JSONException) {
            null
        }
    }
}
