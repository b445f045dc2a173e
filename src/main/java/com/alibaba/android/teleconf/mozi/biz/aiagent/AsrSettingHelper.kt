/*
 * Keeps the AI agent summary settings at two levels: a per-user record saved as JSON in
 * ConfigStore under the "ai_agent_summary_personal" key, and per-organization defaults fetched
 * once through MoziConfAppService and cached in memory. Every getter re-reads and parses the user
 * JSON, uses a user value when it is present, falls back to the cached org value, and then to a
 * fixed default. Every setter reads the current user record, changes one field and writes the
 * whole record back. Org values only exist after queryOrgSetting has completed for that org, so
 * org-based answers depend on that call having finished first.
 */
package com.alibaba.android.teleconf.mozi.biz.aiagent

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQuery
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQueryResultModel
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener
import com.alibaba.wukong.auth.AuthService
import java.io.Serializable
import unnamed.CallbackUtils2
import unnamed.ConfigStore
import unnamed.ErrorInfo
import unnamed.JsonUtils
import unnamed.MainHandler4
import unnamed.ServiceLocator2

class AsrSettingHelper {

    /**
     * Org-level defaults built from the query result; value is compared against "force_enable" and
     * "disable", and integer flags count as on only when they equal 1.
     */
    internal class AsrOrgSetting : Serializable {
        var value: String? = null

        var receiverType: Int? = null

        var allowAllParticipantsStart: Int? = null

        var roleSubResourceIds: List<String>? = null
    }

    /**
     * User record serialized whole by JsonUtils, so every field set by any setter is written back
     * together on each update.
     */
    class AsrUserSetting: Serializable {

        var value: String? = null

        var autoStartMinutesForTalk: Int? = null

        var allowAllParticipantsStart: Int? = null

        var receiverType: Int? = null

        var retainOriginalAudio: String? = null

        var updateTimestamp: Long? = null

        var deviceId: String? = null

        var roleSubResourceIds: List<String>? = null
    }

    /**
     * Completes queryOrgSetting: on success it caches the org entry and reports isEnabled for that
     * org to the caller.
     */
    private class OrgSettingQueryCallback(private val orgId: Long, private val callback: DDCallback<Boolean>?) : RequestCallback<MoziUserDefaultOrgSettingsQueryResultModel>() {
        override fun onLoadSuccess(model: MoziUserDefaultOrgSettingsQueryResultModel?) {
            DDLog.e("AsrSettingHelper", "query asr org setting success, ${model?.aiAgentSummarySetting?.value}")
            val setting = AsrOrgSetting()
            setting.value = model?.aiAgentSummarySetting?.value
            setting.receiverType = model?.aiAgentSummarySetting?.receiverType
            setting.allowAllParticipantsStart = model?.aiAgentSummarySetting?.allowAllParticipantsStart

            // A null model still caches an entry whose fields are all null, so later queries for
            // this org return from the cache without another request.
            orgSettings[orgId] = setting
            CallbackUtils2.notifySuccess(callback, isEnabled(orgId))
        }

        override fun onException(code: String?, reason: String?, e: Throwable?) {
            DDLog.e("AsrSettingHelper", "query asr org setting failed $code, $reason")
            // Nothing is cached on failure, so the next queryOrgSetting for this org sends a new
            // request.
            CallbackUtils2.notifyException(callback, ErrorInfo.create(code, reason))
        }
    }

    /**
     * Wraps the caller's listener so ConfigStore results are logged and then delivered through
     * MainHandler4; with a null listener the result is only logged.
     */
    private class UserSettingUpdateListener(private val listener: ConfigUpdateResultListener?) : ConfigUpdateResultListener {
        override fun onFail(code: String?, reason: String?) {
            DDLog.e("AsrSettingHelper", "update user setting failed $code, $reason")
            listener?.run {
                MainHandler4.post {
                    listener.onFail(code, reason)
                }
            }
        }

        override fun onSuccess() {
            DDLog.e("AsrSettingHelper", "update user setting")
            listener?.run {
                MainHandler4.post {
                    listener.onSuccess()
                }
            }
        }
    }

    companion object {

        /**
         * Process-wide cache keyed by orgId, written only by OrgSettingQueryCallback and never
         * cleared in this class.
         */
        private val orgSettings = mutableMapOf<Long, AsrOrgSetting>()

        @JvmStatic
        fun getUserSettingJson(): String {
            // An empty string means no user record has been saved, and getUserSetting turns that
            // into null.
            return ConfigStore.getString("ai_agent_summary_personal", "");
        }

        @JvmStatic
        fun isAutoStartForTalk(): Boolean {
            val setting = getUserSetting()
            // A missing record or a null field both give false.
            return (setting?.autoStartMinutesForTalk == 1)
        }

        @JvmStatic
        fun queryOrgSetting(orgId: Long, callback: DDCallback<Boolean>?) {
            // A cached org answers at once, even if it was cached from an empty result.
            if (orgSettings[orgId] != null) {
                CallbackUtils2.notifySuccess(callback, isEnabled(orgId))
                return
            }
            val service = ServiceLocator2.getService(MoziConfAppService::class.java)
            val query = MoziUserDefaultOrgSettingsQuery()
            query.scene = "ai_agent_summary_personal"
            query.orgId = orgId
            DDLog.e("AsrSettingHelper", "query asr org setting, orgID = " + orgId)

            val queryCallback = OrgSettingQueryCallback(orgId, callback)
            service.queryUserDefaultOrgSettings(query, queryCallback)
        }

        @JvmStatic
        fun setAllowAllParticipantsStart2(value: Boolean) {
            val setting = getUserSetting() ?: AsrUserSetting()
            setting.allowAllParticipantsStart = if (value) 1 else 0
            updateUserSetting(setting)
        }

        @JvmStatic
        fun setAiSummaryEnabled(value: Boolean) {
            val setting = getUserSetting() ?: AsrUserSetting()
            setting.value = if (value) {
                "enable"
            } else {
                "disable"
            }
            updateUserSetting(setting)
        }

        @JvmStatic
        fun setReceiverType2(input: Int) {
            val setting = getUserSetting() ?: AsrUserSetting()
            setting.receiverType = input
            updateUserSetting(setting)
        }

        @JvmStatic
        fun isAllParticipantsStartAllowed(orgId: Long): Boolean {
            val setting = getUserSetting()
            if (setting?.allowAllParticipantsStart != null) {
                return (setting.allowAllParticipantsStart == 1)
            }
            val orgSetting = orgSettings[orgId]
            if (orgSetting?.allowAllParticipantsStart != null) {
                return (orgSetting.allowAllParticipantsStart == 1)
            }
            return true
        }

        @JvmStatic
        fun isEnabledAfterQuery(orgId: Long): Boolean {
            // With no cached org entry this only starts the request, so the result comes from user
            // data and isEnabled's defaults as if no org setting existed.
            queryOrgSetting(orgId,null)
            return isEnabled(orgId)
        }

        @JvmStatic
        fun isForceEnabledForOrg(orgId: Long): Boolean {
            val setting = orgSettings[orgId]
            // Gives false until queryOrgSetting has cached this org.
            return (setting?.value == "force_enable")
        }

        // A forced org setting wins; otherwise the user's choice applies, falling back to the org setting.
        fun isEnabled(orgId: Long): Boolean {
            // Examples: org "force_enable" gives true whatever the user chose; user value null or
            // "" with no cached org gives true, and with org "disable" gives false; user "disable"
            // gives false unless the org forces it; any user value other than "enable" counts as
            // off.
            val setting = getUserSetting()
            val orgSetting = orgSettings[orgId]
            if (orgSetting?.value == "force_enable") {
                return true
            }
            if (setting?.value.isNullOrEmpty()) {
                // This returns true for a missing org entry or any org value except "disable".
                return orgSetting?.value != "disable"
            }
            return (setting?.value == "enable")
        }

        @JvmStatic
        fun isRetainOriginalAudio(): Boolean {
            val setting = getUserSetting()
            // Only the exact string "0" turns this off, so a missing record or field counts as
            // retaining audio.
            return ("0" != setting?.retainOriginalAudio)
        }

        @JvmStatic
        fun setRetainOriginalAudio2(value: Boolean, listener: ConfigUpdateResultListener?) {
            DDLog.e("AsrSettingHelper", "setUserSettingRetainAudio $value")
            val setting = getUserSetting() ?: AsrUserSetting()
            setting.retainOriginalAudio = if (value) {
                "1"
            } else {
                "0"
            }
            // Unlike the other setters, this one also stamps the change time and the device that
            // made it into the record.
            setting.updateTimestamp = System.currentTimeMillis()
            setting.deviceId = AuthService.getInstance()?.deviceId
            updateUserSetting(setting, listener)
        }

        @JvmStatic
        fun getUserSetting(): AsrUserSetting? {
            val value = getUserSettingJson()
            if (value.isEmpty()) {
                return null
            }
            // The JSON is parsed again on each call, so callers get a new object, and a change to
            // it is not stored until it is passed to updateUserSetting.
            return JsonUtils.parseObject(value, AsrUserSetting::class.java)
        }

        @JvmStatic
        fun setAutoStartForTalk(autoStart: Boolean) {
            DDLog.e("AsrSettingHelper", "setAutoStartMinutesForTalk $autoStart")
            val setting = getUserSetting() ?: AsrUserSetting()
            setting.autoStartMinutesForTalk = if (autoStart) 1 else 0
            updateUserSetting(setting)
        }

        /**
         * Overwrites the whole stored record with the serialized setting; the listener defaults to
         * null, so most setters only get the log line from UserSettingUpdateListener.
         */
        fun updateUserSetting(
            setting: AsrUserSetting,
            listener: ConfigUpdateResultListener? = null
        ) {
            DDLog.e("AsrSettingHelper", "update user setting $setting")
            ConfigStore.putString(
                "ai_agent_summary_personal",
                JsonUtils.toJSONString(setting),
                UserSettingUpdateListener(listener)
            )
        }

        @JvmStatic
        fun getReceiverType2(orgId: Long): Int {
            val setting = getUserSetting()
            if (setting?.receiverType != null) {
                return setting.receiverType!!
            }
            val orgSetting = orgSettings[orgId]
            if (orgSetting?.receiverType != null) {
                return orgSetting.receiverType!!
            }
            // Used when neither the user record nor the cached org entry has a receiver type.
            return 1
        }

        @JvmStatic
        fun getRoleSubResourceIds2(orgId: Long): List<String>? {
            val setting = getUserSetting()

            if (setting?.roleSubResourceIds != null) {
                // A non-null user list is used even when it is empty, so an empty user choice
                // hides the org list.
                return setting.roleSubResourceIds
            }
            val orgSetting = orgSettings[orgId]
            if (orgSetting?.roleSubResourceIds != null) {
                return orgSetting.roleSubResourceIds
            }
            return null
        }

        @JvmStatic
        fun setRoleSubResourceIds2(
            roleSubResourceIds: List<String>?
        ) {
            val setting = getUserSetting() ?: AsrUserSetting()
            // Passing null clears the user's choice, so later reads fall back to the org value.
            setting.roleSubResourceIds = roleSubResourceIds
            updateUserSetting(setting)
        }
    }
}
