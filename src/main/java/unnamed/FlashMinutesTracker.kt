/*
 * Builds analytics click and custom events for flash minutes and sends them through
 * ControlTracker.statistics(). Parameters come either from the current user and org in
 * UserEngineInterface or, through buildTrackParams, from the session that FlashMinutesEngine holds
 * at call time. trackClick, trackCustomEvent and trackConvertToMinutes reuse buildTrackParams. No
 * state is kept between calls.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2

class FlashMinutesTracker {
    companion object {

        fun uploadAddLiveReplay() {
            val userId = "${UserEngineInterface.getInstance().getCurrentUid()}"
            val orgId = UserEngineInterface.getInstance().getCurrentOrgId()?.toString()

            val params = mapOf(
                "orgid" to orgId,
                "ding_user_id" to userId
            )
            // Unlike trackClick, this sends only the user and org, not the engine's session
            // fields.
            ControlTracker.statistics().uploadClickPropsWithSpmD("addLiveReplay", params)
        }

        fun trackEntryStart(
            businessType: Int?,
        ) {
            // Only the FlashMeeting offline type emits an event; a null businessType or any other
            // type sends nothing.
            if (businessType == OfflineFlashMinutesBizType.FlashMeeting.type) {
                trackClick("flashminutes-entry-start")
            }
        }

        fun trackImport() {
            val userId = "${UserEngineInterface.getInstance().getCurrentUid()}"
            val orgId = UserEngineInterface.getInstance().getCurrentOrgId()?.toString()

            val params = mapOf(
                "orgid" to orgId,
                "ding_user_id" to userId
            )
            ControlTracker.statistics().uploadClickPropsWithSpmD("import", params)
        }

        /**
         * Reads every session field from the engine's current uniqueInfo. With no active session,
         * every value except ding_user_id and details_id is null. It always returns a map despite
         * the nullable return type.
         */
        fun buildTrackParams(): Map<String, String?>? {
            val userId = "${UserEngineInterface.getInstance().getCurrentUid()}"

            val bizType = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.offlineFlashMinutesBizType
            val isOfflineFlashMeeting = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.isOfflineFlashMinutes ?: false
            // Example: an offline session whose bizType.type is 3 gives "5003". Otherwise the
            // origin biz type is used as text.
            val bizTypeStr =
                if (isOfflineFlashMeeting && bizType != null) {
                    // 离线速记的 biz_type 以 500 为前缀
                    "500${bizType.type}"
                } else {
                    FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.originBizType?.toString()
                }
            // Calling toString on the nullable chain gives the text "null" when no task ID is
            // present, while the other fields stay null.
            val taskId = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.taskId.toString()
            val orgId = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.orgId?.toString()
            val meetingRoomId = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.bizId

            return mapOf(
                "biz_type" to bizTypeStr,
                "details_id" to taskId,
                "orgid" to orgId,
                "room_id" to meetingRoomId,
                "ding_user_id" to userId)
        }

        fun trackConvertToMinutes(
            status: String,
            roomId: String?,
            anchorId: String?,
        ) {
            // The current user counts as the anchor only when their ID string equals anchorId; a
            // null anchorId always selects the audience type.
            val bizType = if ("${UserEngineInterface.getInstance().getCurrentUid()}" == anchorId) {
                FlashMinutesBizType.LiveReplayByAnchor.type
            } else {
                FlashMinutesBizType.LiveReplayByAudience.type
            }
            // Copies the session params, then overwrites status, room_id and biz_type. The given
            // roomId therefore replaces the engine's bizId even when it is null.
            ControlTracker.statistics().uploadClickPropsWithSpmD("convertToMinutes", buildTrackParams()?.toMutableMap()?.also {
                it["status"] = status
                it["room_id"] = roomId
                it["biz_type"] = "$bizType"
            })
        }

        fun trackClickMinutesDetail(
            bizType: String?,
            bizId: String?,
        ) {
            val userId = "${UserEngineInterface.getInstance().getCurrentUid()}"
            val orgId = UserEngineInterface.getInstance().getCurrentOrgId()?.toString()

            val params = mapOf(
                "orgid" to orgId,
                "ding_user_id" to userId,
                "biz_type" to bizType,
                "biz_id" to bizId
            )
            trackClickProps("clickMinutesDetail", params)
        }

        fun trackDetailPanelClick(
            v2: FlashTaskDetailV2?,
        ) {
            // Only FlashMeeting tasks are tracked. Status 4 picks the detail panel event, and any
            // other status, including null, picks the record panel event.
            if (v2?.businessType == OfflineFlashMinutesBizType.FlashMeeting.type) {
                if (v2?.status == 4) {
                    trackClick("flashminutes-detailpanel-click")
                } else {
                    trackClick("flashminutes-recordpanel-click")
                }
            }
        }

        fun trackClick(
            event: String?,
        ) {
            // A null event uploads nothing.
            if (event == null) {
                return
            }
            ControlTracker.statistics().uploadClickPropsWithSpmD(
                event,
                buildTrackParams()
            )
        }

        fun trackClickProps(
            event: String?,
            params: Map<String, String?>?,
        ) {
            if (event == null) {
                return
            }
            ControlTracker.statistics().uploadClickPropsWithSpmD(
                event,
                params
            )
        }

        fun trackCustomEvent(
            pageName: String,
            eventName: String,
        ) {
            // Sends the same session params as trackClick, but as a custom event under the given
            // page name.
            ControlTracker.statistics().customEvent(pageName, eventName, buildTrackParams())
        }

        fun trackFromEvent(
            event: String,
        ) {
            // With no offline biz type in the engine, the source falls back to FlashMeeting, so
            // "from" is always set.
            val bizType = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.offlineFlashMinutesBizType ?: OfflineFlashMinutesBizType.FlashMeeting
            val map = mapOf("from" to "${bizType.type}")
            ControlTracker.statistics().uploadClickPropsWithSpmD(event, map)
        }
    }
}
