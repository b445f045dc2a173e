/*
 * Receives sync pushes of FieryGoldenEyesPushMessage and routes each non-null one by its command
 * string, and for "fire_eye_common_message" also by the agent action, to services found through
 * SharpEyesSessionManager.findService, to the main UI controller, or to speech through
 * SharpEyesRpc.playContent. Every message first passes shouldIgnorePushInDnd. After that, most
 * handlers gate on isForCurrentRoom, which compares the push roomId with the current conference
 * session, and several also gate on isForCurrentUser against the logged-in uid. Payload details
 * arrive as JSON text in extraInfo fields and are parsed with org.json, with messageId, roomId and
 * taskId falling back to the outer message when absent. Scene, mode, speech and join work is
 * posted to TaskScheduler2 after the checks run in the onReceived call.
 */
package unnamed

import android.content.Context
import com.alibaba.android.ding.base.interfaces.DingInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.sync.model.AskHumanPushModel
import com.alibaba.android.sharpeyes.idl.sync.model.FieryGoldenEyesPushMessage
import com.alibaba.android.sharpeyes.idl.sync.model.MaskImageGenerationModel
import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.manager.UserNicknameManager
import com.alibaba.android.sharpeyes.navigation.PortraitH5Activity
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.AgentMessageHandler
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.CallConfHandler
import com.alibaba.android.sharpeyes.session.handler.CallPhoneHandler
import com.alibaba.android.sharpeyes.session.handler.CommonNotifyHandler
import com.alibaba.android.sharpeyes.session.handler.LookAroundHandler
import com.alibaba.android.sharpeyes.session.handler.OfflineTaskHandler
import com.alibaba.android.sharpeyes.session.handler.OpenUrlPushHandler
import com.alibaba.android.sharpeyes.session.handler.ResumeTemplateRecognitionHandler
import com.alibaba.android.sharpeyes.session.handler.SendMessageHandler
import com.alibaba.android.sharpeyes.session.handler.TakePhotoPushHandler
import com.alibaba.doraemon.Doraemon
import com.alibaba.wukong.auth.AuthService
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncParaDataHandler
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The super constructor gets the topic string, a numeric id and the message class, and onReceived
 * then receives batches of that class.
 */
class SharpEyesCommandPushHandler : SyncParaDataHandler<FieryGoldenEyesPushMessage>("fiery.golden.eyes", 1010000, FieryGoldenEyesPushMessage::class.java) {

    /**
     * Value holder built only by parseOpenSceneInfo. handleOpenSceneTemplate acts on scene alone,
     * and the remaining fields only feed its log line.
     */
    class OpenSceneInfo(
        val scene: Scene,
        val sceneType: String,
        val messageId: String?,
        val roomId: String?,
        val taskId: String?,
        val roundId: String?
    ) {
        /**
         * Field-by-field value equality over all six fields, where two null ids compare equal, so
         * infos that differ only by a null versus non-null roundId are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenSceneInfo) return false
            if (scene != other.scene) return false
            if (sceneType != other.sceneType) return false
            if (messageId != other.messageId) return false
            if (roomId != other.roomId) return false
            if (taskId != other.taskId) return false
            if (roundId != other.roundId) return false
            return true
        }

        /**
         * Folds the same six fields in the same order as equals with multiplier 31, and a null
         * field contributes 0, so equal infos always produce equal hashes.
         */
        override fun hashCode(): Int {
            var result = scene.hashCode()
            result = 31 * result + sceneType.hashCode()
            result = 31 * result + (messageId?.hashCode() ?: 0)
            result = 31 * result + (roomId?.hashCode() ?: 0)
            result = 31 * result + (taskId?.hashCode() ?: 0)
            result = 31 * result + (roundId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OpenSceneInfo(scene=$scene, sceneType=$sceneType, messageId=$messageId, roomId=$roomId, taskId=$taskId, roundId=$roundId)"
        }
    }

    /**
     * Built only by parseScheduleMeetingJoinInfo, which guarantees that both fields are non-empty.
     * deviceId is matched against this device, and conferenceId is handed to the conference
     * navigator.
     */
    class ScheduleMeetingJoinInfo(
        val conferenceId: String,
        val deviceId: String
    ) {
        /**
         * Equal only when both conferenceId and deviceId match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleMeetingJoinInfo) return false
            if (conferenceId != other.conferenceId) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        /**
         * Combines the two field hashes with multiplier 31, in the same fields equals compares.
         */
        override fun hashCode(): Int {
            var result = conferenceId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ScheduleMeetingJoinInfo(conferenceId=$conferenceId, deviceId=$deviceId)"
        }
    }

    /**
     * SharpEyes push 房间号校验策略：
     * 1. push.roomId 与本地 confId 均不能为空，且必须一致；
     * 2. 若 inner.roomId 存在，则必须与 push.roomId 一致。
     */
    companion object RoomMatcher {
        /**
         * Example: ("r1", "r1", null) gives true; ("r1", "r1", "r2") gives false because of the
         * inner mismatch; (" ", " ", null) gives false because blank ids never match, even when
         * they are equal to each other.
         */
        fun isSameRoom(pushRoomId: String?, localRoomId: String?, innerRoomId: String?): Boolean {
            return !pushRoomId.isNullOrBlank() &&
                    !localRoomId.isNullOrBlank() &&
                    pushRoomId == localRoomId &&
                    (innerRoomId == null || innerRoomId == pushRoomId)
        }
    }

    /**
     * Handles one sync batch, where each entry is logged, filtered for do-not-disturb and then
     * dispatched by command. A null batch does nothing beyond the ack.
     */
    override fun onReceived(messagesEntityData: MutableList<FieryGoldenEyesPushMessage>?, syncAck: SyncAck?) {
        // The ack is sent before any entry is examined, so it does not depend on whether dispatch
        // succeeds, is skipped or throws.
        syncAck?.success()
        messagesEntityData?.let {
            for (msg in it) {
                // Null entries in the list are logged and skipped, and the remaining entries are
                // still processed.
                msg ?: run {
                    Logger3.info("SharpEyesCommandPushHandler", "onReceived: null message")
                    continue
                }

                logReceivedMessage(msg)

                // The do-not-disturb filter runs before dispatch, so a filtered message reaches no
                // handler at all.
                if (shouldIgnorePushInDnd(msg)) continue

                // Commands not listed here fall through with no handling and no log beyond
                // logReceivedMessage. "mask_image_generation" is dispatched only when its model is
                // present.
                when (msg.command) {
                    "callPhone" -> handleCallPhone(msg)
                    "callConference" -> handleCallConference(msg)
                    "sendMessage" -> handleSendMessage(msg)
                    "conference_notice_me" -> handleConferenceNoticeMe(msg)
                    "wukong_permission_activity" -> handlePermissionActivity(msg)
                    "wukong_ask_human_activity" -> handleAskHumanActivity(msg)
                    "wukong_toast_close" -> cancelCallTitleOrBlank(msg.askHumanPushModel)
                    "startTranscribe", "stopTranscribe" -> handleTranscribe(msg)
                    "resume_template_recognition" -> handleResumeTemplateRecognition(msg)
                    "fire_eye_common_message" -> handleCommonMessage(msg)
                    "fire_eye_enable_conference_skill" -> handleConferenceSkillToggle(msg, true)
                    "fire_eye_disable_conference_skill" -> handleConferenceSkillToggle(msg, false)
                    "fire_eye_join_conference" -> handleScheduleMeetingJoin(msg)
                    "mask_image_generation" -> msg.maskImageGenerationModel?.let { handleMaskImageGeneration(it) }
                    "cancelOfflineTask", "updateOfflineProgress", "finishOfflineTask",
                    "waitingOfflineTask", "createOfflineTask" -> handleOfflineTask(msg)
                }
            }
        }
    }

    /**
     * Closes the ask-human toast without any room or user check. It returns early when the model
     * is null or its sessionId is blank, and otherwise passes the whole model to AgentUIHandler.
     */
    private fun cancelCallTitleOrBlank(askHumanPushModel: AskHumanPushModel?) {
        if (askHumanPushModel?.sessionId.isNullOrBlank()) return
        SharpEyesSessionManager.getInstance().findService(AgentUIHandler::class.java)?.closeAskHumanToast(
            askHumanPushModel
        )
    }

    /**
     * Logs one line per message. Common messages whose action is one of the two listed get a short
     * line with selected fields, so their extraInfo is not serialized. Every other message is
     * written in full as JSON through a fresh Gson instance.
     */
    private fun logReceivedMessage(msg: FieryGoldenEyesPushMessage) {
        val agentMessage = msg.agentMessageModel
        val shouldInfoSkip = agentMessage?.action == "qwenwork_connector_guide" ||
                agentMessage?.action == "open_url"
        if (msg.command == "fire_eye_common_message" && shouldInfoSkip) {
            Logger3.info("SharpEyesCommandPushHandler", "onReceived: command=${msg.command}, messageId=${msg.messageId}, action=${agentMessage?.action}, taskId=${agentMessage?.taskId}")
        } else {
            Logger3.info("SharpEyesCommandPushHandler", "onReceived : ${Gson().toJson(msg)}")
        }
    }

    /**
     * Requires a room match. When callPhonePushModel is null, or CallPhoneHandler is not
     * registered, the push is dropped without a log.
     */
    private fun handleCallPhone(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return

        msg.callPhonePushModel?.let {
            SharpEyesSessionManager.getInstance().findService(CallPhoneHandler::class.java)
                ?.handleCallPhonePush(it)
        }
    }

    /**
     * The model's own roomId is passed as the inner id, so the push is rejected when that inner id
     * names a different room, even if the outer roomId matches the local conference.
     */
    private fun handleCallConference(msg: FieryGoldenEyesPushMessage) {
        val innerRoomId = msg.callConferencePushModel?.roomId
        if (!isForCurrentRoom(msg, innerRoomId)) return
        msg.callConferencePushModel?.let {
            SharpEyesSessionManager.getInstance().findService(CallConfHandler::class.java)
                ?.handleCallConferencePush(it)
        }
    }

    /**
     * Second-level dispatch on agentMessageModel.action. A null model gives a null action, which
     * lands in the else branch and is only logged.
     */
    private fun handleCommonMessage(msg: FieryGoldenEyesPushMessage) {
        val action = msg.agentMessageModel?.action
        Logger3.info("SharpEyesCommandPushHandler", "[handleCommonMessage] action=$action")
        when (action) {
            "take_photo" -> {
                // Tries the flash-skill path first. Only when handleFlashSkillAction returns
                // false, meaning extraInfo is missing, unparsable or not the "ai_transcription"
                // scene type, does the plain TakePhotoPushHandler take the photo.
                if (!isForCurrentRoom(msg)) return
                if (!handleFlashSkillAction(msg, action)) {
                    SharpEyesSessionManager
                        .getInstance()
                        .findService(TakePhotoPushHandler::class.java)
                        ?.handleTakePhoto()
                }
            }

            "take_photo_confirm" -> {
                // Confirm and cancel have no flash-skill path and go straight to
                // TakePhotoPushHandler after the room check.
                if (!isForCurrentRoom(msg)) return
                SharpEyesSessionManager
                    .getInstance()
                    .findService(TakePhotoPushHandler::class.java)
                    ?.handleTakePhotoConfirm()
            }

            "take_photo_cancel" -> {
                if (!isForCurrentRoom(msg)) return
                SharpEyesSessionManager
                    .getInstance()
                    .findService(TakePhotoPushHandler::class.java)
                    ?.handleTakePhotoCancel()
            }

            "open_scene_template" -> handleOpenSceneTemplate(msg)

            "exit_mock_interview" -> handleExitSceneRequest(msg, Scene.MOCK_INTERVIEW, "scene-exitMockInterview")

            "exit_speaking_practice" -> handleExitSceneRequest(msg, Scene.ENGLISH_COACH, "scene-exitSpeakingPractice")


            "enter_do_not_disturb" -> handleSceneModeAction(msg, action)

            "enter_rest_mode" -> handleSceneModeAction(msg, action)

            "enter_companion_mode" -> handleSceneModeAction(msg, action)

            "exit_rest_mode" -> handleSceneModeAction(msg, action)

            "meeting_summary", "insight" -> {
                // These actions have no fallback handler. When the flash-skill path declines them,
                // the push is only logged.
                if (!isForCurrentRoom(msg)) return
                if (!handleFlashSkillAction(msg, action)) {
                    Logger3.info("SharpEyesCommandPushHandler",
                        "[handleCommonMessage] flash skill action ignored: $action")
                }
            }

            "background_task" -> handleBackgroundTask(msg, false)

            "ambient_light_control" -> handleAmbianceLightControl(msg)

            "set_conference_title" -> handleSetConferenceTitle(
                msg,
                msg.agentMessageModel?.extraInfo,
                "agentMessageModel"
            )

            "update_user_nickname" -> handleUpdateUserNickname(msg)

            "fire_eye_ding_message_read" -> handleDingMessageRead(msg)

            "fire_eye_ding_message_reply" -> handleDingMessageReply(msg)

            "qwenwork_connector_guide" -> handleQwenworkConnectorGuide(msg)
            "open_url" -> {
                // open_url has no room or user check here. Only a null agent model stops it, and
                // the whole message is passed to OpenUrlPushHandler.
                if (msg.agentMessageModel == null) {
                    Logger3.info("SharpEyesCommandPushHandler", "[handleOpenUrl] agentMessageModel is null, skip")
                    return
                }
                SharpEyesSessionManager.getInstance().findService(OpenUrlPushHandler::class.java)
                    ?.onPushMessage(msg)
            }
            "test_agent_template" -> {
                if (!isForCurrentRoom(msg)) return
                // The raw extraInfo, possibly null, goes to ClientInfoHandler only when the
                // running mode reported by Doraemon is not 4.
                if (Doraemon.getRunningMode() != 4) {
                    SharpEyesSessionManager.getInstance().findService(ClientInfoHandler::class.java)
                        ?.handleTestClientStatus(msg.agentMessageModel?.extraInfo)
                }
            }
            "look_around" -> {
                // LookAroundHandler receives the outer messageId and the unparsed extraInfo
                // string.
                if (!isForCurrentRoom(msg)) return
                SharpEyesSessionManager.getInstance().findService(LookAroundHandler::class.java)?.onRequest(
                    msg.messageId,
                    msg.agentMessageModel?.extraInfo
                )
            }

            "exit_session" -> {
                if (!isForCurrentRoom(msg)) return
                // A missing, empty or malformed extraInfo yields a null roundId, and the exit
                // still proceeds with it.
                val roundId = parseExitRoundId(msg.agentMessageModel?.extraInfo)

                Logger3.info("SharpEyesCommandPushHandler",
                    "[handleExitSession] roundId=$roundId, clearing agent display")

                // The agent display is cleared before the conversation state is reset. When the UI
                // controller is not initialized, only the display part happens.
                SharpEyesSessionManager.getInstance().findService(AgentMessageHandler::class.java)
                    ?.handleExitSession(roundId)

                val conversationStateManager = SharpEyesMainUIController.getInstanceOrNull()?.conversationStateManager
                if (conversationStateManager != null) {
                    conversationStateManager.exitConversation()
                    Logger3.info("SharpEyesCommandPushHandler",
                        "[handleExitSession] conversation state set to IDLE, substatus will become COMPANION_IDLE")
                } else {
                    Logger3.info("SharpEyesCommandPushHandler",
                        "[handleExitSession] conversationStateManager is null, cannot set state")
                }
            }

            else -> {
                // Also reached when the action is null.
                Logger3.info("SharpEyesCommandPushHandler", "[handleCommonMessage] unknown action: $action")
            }
        }
    }

    /**
     * Checks run in order: room, agent model present, target uid, then extraInfo parse. Any
     * failure stops the push before any scene change is posted.
     */
    private fun handleOpenSceneTemplate(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val agentMessage = msg.agentMessageModel ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleOpenSceneTemplate] agentMessageModel is null, skip")
            return
        }
        if (!isForCurrentUser(agentMessage.uid)) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleOpenSceneTemplate] uid mismatch, target=${agentMessage.uid}, skip")
            return
        }
        val openSceneInfo = parseOpenSceneInfo(agentMessage.extraInfo, msg) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleOpenSceneTemplate] invalid extraInfo, skip")
            return
        }
        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleOpenSceneTemplate] scene=${openSceneInfo.scene}, sceneType=${openSceneInfo.sceneType}, messageId=${openSceneInfo.messageId}, roomId=${openSceneInfo.roomId}, taskId=${openSceneInfo.taskId}, roundId=${openSceneInfo.roundId}"
        )
        // The SceneStateManager lookup happens inside the posted task, so a service that is
        // missing at run time only produces a log.
        TaskScheduler2.getInstance().execute {
            val sceneStateManager = SharpEyesSessionManager.getInstance()
                .findService(SceneStateManager::class.java) ?: run {
                Logger3.info("SharpEyesCommandPushHandler", "[handleOpenSceneTemplate] SceneStateManager not found, skip")
                return@execute
            }

            sceneStateManager.enterScene(openSceneInfo.scene)
        }
    }

    /**
     * Example: {"intent":"common-openScene","sceneType":"mock_interview"} gives scene
     * MOCK_INTERVIEW, with messageId and roomId taken from msg and taskId from the agent model. An
     * intent of "x" or a sceneType of "chess" returns null.
     */
    private fun parseOpenSceneInfo(extraInfo: String?, msg: FieryGoldenEyesPushMessage): OpenSceneInfo? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(extraInfo)
            val intent = json.optString("intent").orEmpty()
            if (intent != "common-openScene") {
                Logger3.info("SharpEyesCommandPushHandler", "[parseOpenSceneInfo] unsupported intent=$intent")
                return null
            }

            val sceneType = json.optString("sceneType").orEmpty()
            val targetScene = toScene(sceneType)
            if (targetScene == Scene.NONE) {
                Logger3.info("SharpEyesCommandPushHandler", "[parseOpenSceneInfo] unsupported sceneType=$sceneType")
                return null
            }

            // optString returns "" for a missing key, so ifEmpty substitutes the outer message's
            // value, which may itself be null.
            val messageId = json.optString("messageId").ifEmpty { msg.messageId }
            val roomId = json.optString("roomId").ifEmpty { msg.roomId }
            val taskId = json.optString("taskId").ifEmpty { msg.agentMessageModel?.taskId }
            // roundId has no outer fallback and is null when missing or empty.
            val roundId = json.optString("roundId").ifEmpty { null }

            OpenSceneInfo(
                scene = targetScene,
                sceneType = sceneType,
                messageId = messageId,
                roomId = roomId,
                taskId = taskId,
                roundId = roundId
            )
        } catch (e: Exception) {
            // Malformed JSON is logged and mapped to null, which the caller treats as invalid
            // extraInfo.
            Logger3.info("SharpEyesCommandPushHandler", "[parseOpenSceneInfo] parse failed: ${e.message}")
            null
        }
    }

    /**
     * Maps only two scene type strings. Everything else becomes Scene.NONE, which
     * parseOpenSceneInfo rejects.
     */
    private fun toScene(sceneType: String): Scene {
        return when (sceneType) {
            "english_practice" -> Scene.ENGLISH_COACH
            "mock_interview" -> Scene.MOCK_INTERVIEW
            else -> Scene.NONE
        }
    }

    /**
     * Exits the scene only when the room and user match, extraInfo is a JSON object whose intent
     * equals expectedIntent, and, inside the posted task, the current scene equals targetScene.
     */
    private fun handleExitSceneRequest(msg: FieryGoldenEyesPushMessage, targetScene: Scene, expectedIntent: String) {
        if (!isForCurrentRoom(msg)) return
        val agentMessage = msg.agentMessageModel ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleExitScene] agentMessageModel is null, targetScene=$targetScene, skip")
            return
        }
        if (!isForCurrentUser(agentMessage.uid)) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleExitScene] uid mismatch, target=${agentMessage.uid}, targetScene=$targetScene, skip"
            )
            return
        }

        val parseResult = try {
            // A null extraInfo becomes "", which JSONObject rejects with an exception, so a
            // missing extraInfo ends here as a parse failure.
            JSONObject(agentMessage.extraInfo.orEmpty())
        } catch (e: Exception) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleExitScene] parse extraInfo failed, targetScene=$targetScene, error=${e.message}"
            )
            return
        }
        val intent = parseResult.optString("intent").orEmpty()
        if (intent != expectedIntent) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleExitScene] intent mismatch, intent=$intent, expected=$expectedIntent, targetScene=$targetScene, skip"
            )
            return
        }

        // These resolved ids appear only in the log line below and do not affect the exit.
        val messageId = parseResult.optString("messageId").ifEmpty { msg.messageId }
        val roomId = parseResult.optString("roomId").ifEmpty { msg.roomId }
        val taskId = parseResult.optString("taskId").ifEmpty { agentMessage.taskId }
        val roundId = parseResult.optString("roundId").ifEmpty { null }

        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleExitScene] validated, action=${agentMessage.action}, targetScene=$targetScene, messageId=$messageId, roomId=$roomId, taskId=$taskId, roundId=$roundId"
        )
        TaskScheduler2.getInstance().execute {
            val sceneManager = SharpEyesSessionManager.getInstance()
                .findService(SceneStateManager::class.java) ?: run {
                Logger3.info("SharpEyesCommandPushHandler", "[handleExitScene] SceneStateManager not found, targetScene=$targetScene, skip")
                return@execute
            }
            // Example: an exit_speaking_practice push arriving while MOCK_INTERVIEW is active
            // targets ENGLISH_COACH, so it is skipped and the interview keeps running.
            val currentScene = sceneManager.currentScene
            if (currentScene != targetScene) {
                Logger3.info(
                    "SharpEyesCommandPushHandler",
                    "[handleExitScene] current scene mismatch, current=$currentScene, target=$targetScene, skip"
                )
                return@execute
            }
            Logger3.info("SharpEyesCommandPushHandler", "[handleExitScene] exiting scene=$targetScene")
            sceneManager.exitScene()
        }
    }

    /**
     * Returns the "roundId" string from extraInfo. It returns null for null or empty input, a
     * missing or empty key, or malformed JSON.
     */
    private fun parseExitRoundId(extraInfo: String?): String? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            JSONObject(extraInfo).optString("roundId").ifEmpty { null }
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[parseExitRoundId] parse failed: ${e.message}")
            null
        }
    }

    /**
     * Returns true when the push is taken by the flash-skill path, including a uid mismatch, where
     * the push is deliberately dropped. Returns false when the caller's own fallback should run.
     */
    private fun handleFlashSkillAction(msg: FieryGoldenEyesPushMessage, action: String?): Boolean {
        val agentMessage = msg.agentMessageModel ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] agentMessageModel is null, action=$action")
            return false
        }

        val extraInfo = agentMessage.extraInfo
        if (extraInfo.isNullOrEmpty()) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] extraInfo is empty, action=$action")
            return false
        }

        val json = try {
            JSONObject(extraInfo)
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] parse extraInfo failed, action=$action, error=${e.message}")
            return false
        }

        val sceneType = json.optString("sceneType").orEmpty()
        // Only the "ai_transcription" scene type claims the push. Any other value, including a
        // missing key, returns false.
        if (sceneType != "ai_transcription") {
            Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] unsupported sceneType=$sceneType, action=$action")
            return false
        }

        if (!isForCurrentUser(agentMessage.uid)) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] uid mismatch, target=${agentMessage.uid}, action=$action")
            // Returning true on a uid mismatch stops the caller from falling back to the plain
            // photo handler for a push meant for another user.
            return true
        }

        val messageId = json.optString("messageId").ifEmpty { msg.messageId }
        val roomId = json.optString("roomId").ifEmpty { msg.roomId }
        val taskId = json.optString("taskId").ifEmpty { agentMessage.taskId }

        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleFlashSkillAction] action=$action, sceneType=$sceneType, messageId=$messageId, roomId=$roomId, taskId=$taskId"
        )
        // The actual launch runs later on TaskScheduler2. The true result only means the push was
        // accepted, not that the launch succeeded.
        TaskScheduler2.getInstance().execute {
            when (action) {
                "take_photo" -> triggerFlashTakePhoto()
                "meeting_summary" -> FlashSkillLauncher.launch("conference_summary")
                "insight" -> FlashSkillLauncher.launch("conference_insight")
                else -> Logger3.info("SharpEyesCommandPushHandler", "[handleFlashSkillAction] unsupported action=$action")
            }
        }
        return true
    }

    /**
     * Calls onTakePhoto on every registered view control. A missing FlashSessionService and an
     * empty map are treated alike and only logged.
     */
    private fun triggerFlashTakePhoto() {
        val viewControls = SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)
            ?.viewControls

        if (viewControls.isNullOrEmpty()) {
            Logger3.info("SharpEyesCommandPushHandler", "[triggerFlashTakePhoto] view controller is empty")
            return
        }

        viewControls.forEach { entry ->
            entry.value.onTakePhoto()
        }
    }

    /**
     * After the room check, passes the whole agent model to AmbianceLightControlHandler, which is
     * looked up on each push.
     */
    private fun handleAmbianceLightControl(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val agent = msg.agentMessageModel
        if (agent == null) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleAmbianceLightControl] agentMessageModel is null, messageId=${msg.messageId}, roomId=${msg.roomId}, skip"
            )
            return
        }
        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleAmbianceLightControl] routing to handler, uid=${agent.uid}, action=${agent.action}, messageId=${msg.messageId}, roomId=${msg.roomId}"
        )
        val handler = SharpEyesSessionManager.getInstance()
            .findService(AmbianceLightControlHandler::class.java)
        if (handler == null) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleAmbianceLightControl] AmbianceLightControlHandler not found, skip"
            )
            return
        }
        handler.handle(agent)
    }

    /**
     * isEnd is false for the "background_task" action and true from handleOfflineTask on
     * finishOfflineTask. The do-not-disturb check here matters because finishOfflineTask is not in
     * the shouldIgnorePushInDnd list.
     */
    private fun handleBackgroundTask(msg: FieryGoldenEyesPushMessage, isEnd: Boolean) {
        if (!isForCurrentRoom(msg)) return

        if (isDoNotDisturb()) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleBackgroundTask] skip in dnd mode, isEnd=$isEnd")
            return
        }

        Logger3.info("SharpEyesCommandPushHandler", "[handleBackgroundTask] isEnd=$isEnd, triggering background task video")

        // Calls onBackgroundTask on every view control. A missing service or a null map skips the
        // call without a log.
        SharpEyesSessionManager.getInstance()
            .findService(FlashSessionService::class.java)?.viewControls?.forEach { (_, control) ->
                control.onBackgroundTask(isEnd)
            }
    }

    /**
     * Applies one of four scene modes after room, uid and action checks, then may speak a
     * confirmation through SharpEyesRpc.playContent.
     */
    private fun handleSceneModeAction(msg: FieryGoldenEyesPushMessage, action: String?) {
        if (!isForCurrentRoom(msg)) return

        val agentMessage = msg.agentMessageModel ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] agentMessageModel is null, action=$action, skip")
            return
        }
        if (!isForCurrentUser(agentMessage.uid)) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] uid mismatch, target=${agentMessage.uid}, action=$action, skip")
            return
        }

        val sceneModeTool = toSceneModeTool(action) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] unsupported action=$action, skip")
            return
        }

        // extraInfo is optional, and null or empty gives a null JSON. Malformed JSON, however,
        // returns from handleSceneModeAction itself, because let is inline, so no mode is applied.
        val extraInfoJson = agentMessage.extraInfo?.takeIf { it.isNotEmpty() }?.let { raw ->
            try {
                JSONObject(raw)
            } catch (e: Exception) {
                Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] invalid extraInfo, action=$action, error=${e.message}, skip")
                return
            }
        }
        // The speech resource is resolved before posting, while the mode change itself runs later
        // on TaskScheduler2.
        val speechRes = SceneModeTool().resolveSpeechRes(sceneModeTool)

        // With no extraInfo JSON, the null from optString becomes "" and then the outer message's
        // value.
        val messageId = extraInfoJson?.optString("messageId").orEmpty().ifEmpty { msg.messageId }
        val roomId = extraInfoJson?.optString("roomId").orEmpty().ifEmpty { msg.roomId }
        val taskId = extraInfoJson?.optString("taskId").orEmpty().ifEmpty { agentMessage.taskId }

        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleSceneMode] action=$action, tool=$sceneModeTool, intent=${extraInfoJson?.optString("intent")}, messageId=$messageId, roomId=$roomId, taskId=$taskId, roundId=${extraInfoJson?.optString("roundId")}"
        )
        TaskScheduler2.getInstance().execute {
            val changed = SceneModeTool.setSceneMode(sceneModeTool)

            // Speech goes to the logged-in uid when available, and otherwise to the uid named in
            // the push.
            val uid = UserEngineInterface.getInstance()?.currentUid ?: agentMessage.uid
            Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] applied action=$action, changed=$changed, uid=$uid")
            if (speechRes == null) {
                Logger3.info("SharpEyesCommandPushHandler", "[handleSceneMode] no speech required, action=$action, tool=$sceneModeTool")
                return@execute
            }

            // The resource is resolved to text only inside the task, using the application context
            // from Doraemon.
            val speechText = Doraemon.getContext().getString(speechRes)
            SharpEyesRpc.playContent(uid, "common", "", 0, speechText, null, false)
        }
    }

    /**
     * Requires a room match. A null sendMessagePushModel drops the push silently.
     */
    private fun handleSendMessage(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        msg.sendMessagePushModel?.let {
            SharpEyesSessionManager.getInstance().findService(SendMessageHandler::class.java)
                ?.handlePushMessage(it)
        }
    }

    /**
     * Enable and disable share this path, and only the boolean passed to ClientInfoHandler
     * differs.
     */
    private fun handleConferenceSkillToggle(msg: FieryGoldenEyesPushMessage, isEnable: Boolean) {
        if (!isForCurrentRoom(msg)) return
        SharpEyesSessionManager.getInstance().findService(ClientInfoHandler::class.java)
            ?.handleCallConferencePush(isEnable)
    }

    /**
     * The nickname update is gated only by uid. The room check happens later, in
     * broadcastNicknameUpdateResult, so it affects only whether the result is spoken.
     */
    private fun handleUpdateUserNickname(msg: FieryGoldenEyesPushMessage) {
        val agentMessageModel = msg.agentMessageModel
        if (agentMessageModel == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleUpdateUserNickname] agentMessageModel is null, skip")
            return
        }
        if (!isForCurrentUser(agentMessageModel.uid)) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleUpdateUserNickname] uid mismatch, target=${agentMessageModel.uid}, skip"
            )
            return
        }
        // An unparsable payload is recorded as an analytics event and answered with the failure
        // speech.
        val payload = NicknamePayloadParser.parse(agentMessageModel.extraInfo)
        if (payload == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleUpdateUserNickname] invalid extraInfo")
            UiAnalytics.trackEvent(
                "sharpeyes_biz_user_nickname_set",
                "invalid_payload",
                "昵称下发参数无效"
            )
            scheduleNicknameBroadcast(msg, null, false)
            return
        }

        val nicknameManager = SharpEyesMainUIController.getInstanceOrNull()?.userNicknameManager
        if (nicknameManager == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleUpdateUserNickname] nickname manager is not initialized")
            scheduleNicknameBroadcast(msg, null, false)
            return
        }
        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleUpdateUserNickname] dispatch, messageId=${payload.messageId ?: msg.messageId}, roomId=${payload.roomId ?: msg.roomId}, taskId=${payload.taskId ?: agentMessageModel.taskId}, roundId=${payload.roundId}, intent=${payload.intent}"
        )
        // The callback decides what is spoken. UPDATED and UNCHANGED speak success with the
        // returned nickname, SUPERSEDED speaks nothing, and any other result speaks the failure
        // text.
        nicknameManager.updateNickname(payload.nickname) { result, nickname ->
            Logger3.info("SharpEyesCommandPushHandler", "[handleUpdateUserNickname] completed, result=$result")
            when (result) {
                UserNicknameManager.UpdateResult.UPDATED,
                UserNicknameManager.UpdateResult.UNCHANGED -> {
                    scheduleNicknameBroadcast(msg, nickname, true)
                }
                UserNicknameManager.UpdateResult.SUPERSEDED -> {
                    Logger3.info("SharpEyesCommandPushHandler", "[handleUpdateUserNickname] superseded, skip speech")
                }
                else -> {
                    scheduleNicknameBroadcast(msg, null, false)
                }
            }
        }
    }

    /**
     * Posts the broadcast to TaskScheduler2, so every path, including the nickname manager
     * callback, speaks from the scheduler rather than from its calling context.
     */
    private fun scheduleNicknameBroadcast(
        msg: FieryGoldenEyesPushMessage,
        nickname: String?,
        success: Boolean
    ) {
        TaskScheduler2.getInstance().execute {
            broadcastNicknameUpdateResult(msg, success, nickname)
        }
    }

    /**
     * Rechecks the room when it speaks, so a result whose room no longer matches the local
     * conference is dropped silently.
     */
    private fun broadcastNicknameUpdateResult(
        msg: FieryGoldenEyesPushMessage,
        success: Boolean,
        nickname: String?
    ) {
        if (!isForCurrentRoom(msg)) return
        val context = Doraemon.getContext()
        // Success text needs both success and a non-empty nickname. For example, UPDATED with an
        // empty nickname still speaks the failure text.
        val text = if (success && !nickname.isNullOrEmpty()) {
            context.getString(R.string.sharpeyes_nickname_update_success_tts, nickname)
        } else {
            context.getString(R.string.sharpeyes_nickname_update_failed_tts)
        }
        val uid = UserEngineInterface.getInstance()?.currentUid
            ?: msg.agentMessageModel?.uid
        Logger3.info("SharpEyesCommandPushHandler", "[broadcastNicknameUpdateResult] success=$success, uid=$uid")
        SharpEyesRpc.playContent(
            uid,
            "common",
            "",
            0,
            text,
            null,
            false
        )
    }

    /**
     * Maps startTranscribe to entering Scene.FLASH and stopTranscribe to exitScene. The manager is
     * looked up before posting, and the command is read again inside the task.
     */
    private fun handleTranscribe(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return

        val sceneStateManager = SharpEyesSessionManager.getInstance()
            .findService(SceneStateManager::class.java) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "handleTranscribe: SceneStateManager not found")
            return
        }

        Logger3.info("SharpEyesCommandPushHandler", "handleTranscribe command=${msg.command}")

        TaskScheduler2.getInstance().execute {
            when (msg.command) {
                "startTranscribe" -> sceneStateManager.enterScene(Scene.FLASH)
                "stopTranscribe" -> sceneStateManager.exitScene()
            }
        }
    }

    /**
     * Requires a room match. A null permission model returns before AgentUIHandler is looked up.
     */
    private fun handlePermissionActivity(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val permissionPushModel = msg.permissionPushModel ?: return

        SharpEyesSessionManager.getInstance().findService(AgentUIHandler::class.java)?.showPermissionRequest(
            permissionPushModel
        )
    }

    /**
     * Same gating as the permission request, applied to the ask-human model.
     */
    private fun handleAskHumanActivity(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val askHumanPushModel = msg.askHumanPushModel ?: return

        SharpEyesSessionManager.getInstance().findService(AgentUIHandler::class.java)?.showAskHuman(
            askHumanPushModel
        )
    }

    /**
     * Has no room check. The outer roomId, possibly null, is passed along to
     * ResumeTemplateRecognitionHandler, and the debug line is written before the null check so
     * that null fields still show.
     */
    private fun handleResumeTemplateRecognition(msg: FieryGoldenEyesPushMessage) {
        val agentMessage = msg.agentMessageModel
        Logger3.debug(
            "SharpEyesCommandPushHandler",
            "[handleResumeTemplateRecognition] command=${msg.command} messageId=${msg.messageId} pushTime=${msg.pushTime} roomId=${msg.roomId} uid=${agentMessage?.uid} action=${agentMessage?.action} taskId=${agentMessage?.taskId} bizType=${agentMessage?.bizType} extraInfo=${agentMessage?.extraInfo}"
        )
        if (agentMessage == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleResumeTemplateRecognition] agentMessageModel is null, skip")
            return
        }
        if (!isForCurrentUser(agentMessage.uid)) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleResumeTemplateRecognition] uid mismatch, target=${agentMessage.uid}, skip")
            return
        }
        val handler = SharpEyesSessionManager.getInstance()
            .findService(ResumeTemplateRecognitionHandler::class.java) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleResumeTemplateRecognition] ResumeTemplateRecognitionHandler not found")
            return
        }
        TaskScheduler2.getInstance().execute {
            handler.handleRecognitionPush(agentMessage, msg.roomId)
        }
    }

    /**
     * Routes "running" and "completed" agent actions to ConferenceNoticeHandler. Any other action
     * is posted too and only logged inside the task.
     */
    private fun handleConferenceNoticeMe(msg: FieryGoldenEyesPushMessage) {
        val agentMessageModel = msg.agentMessageModel
        Logger3.debug(
            "SharpEyesCommandPushHandler",
            "[handleConferenceNoticeMe] command=${msg.command} messageId=${msg.messageId} pushTime=${msg.pushTime} roomId=${msg.roomId} uid=${agentMessageModel?.uid} action=${agentMessageModel?.action} extraInfo=${agentMessageModel?.extraInfo}"
        )
        if (agentMessageModel == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleConferenceNoticeMe] agentMessageModel is null, skip")
            return
        }
        val handler = SharpEyesSessionManager.getInstance()
            .findService(ConferenceNoticeHandler::class.java) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleConferenceNoticeMe] ConferenceNoticeHandler not found")
            return
        }

        // Only "running" is room-gated. A "completed" notice is delivered whatever room is
        // current.
        if (agentMessageModel.action == "running" && !isForCurrentRoom(msg)) return
        // A "completed" notice without a non-blank taskId is dropped silently.
        if (agentMessageModel.action == "completed" && agentMessageModel.taskId.isNullOrBlank()) return

        TaskScheduler2.getInstance().execute {
            when (agentMessageModel.action) {
                "running" -> handler.onRunning(agentMessageModel)
                "completed" -> handler.onCompleted(agentMessageModel)
                else -> Logger3.info("SharpEyesCommandPushHandler", "[handleConferenceNoticeMe] unknown action: ${agentMessageModel.action}")
            }
        }
    }

    /**
     * conferenceAssistantModel carries either a conference title or a scheduled-meeting join. Only
     * a join whose deviceId equals this device's id is posted.
     */
    private fun handleScheduleMeetingJoin(msg: FieryGoldenEyesPushMessage) {
        val conferenceAssistantModel = msg.conferenceAssistantModel
        Logger3.debug(
            "SharpEyesCommandPushHandler",
            "[handleJoinScheduledConference] command=${msg.command} messageId=${msg.messageId} pushTime=${msg.pushTime} roomId=${msg.roomId} uid=${conferenceAssistantModel?.uid} action=${conferenceAssistantModel?.action} extraInfo=${conferenceAssistantModel?.extraInfo}"
        )
        if (conferenceAssistantModel == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleJoinScheduledConference] conferenceAssistantModel is null, skip")
            return
        }
        // Titles from this model reuse handleSetConferenceTitle with their own extraInfo, tagged
        // by source for the log.
        if (conferenceAssistantModel.action == "set_conference_title") {
            handleSetConferenceTitle(msg, conferenceAssistantModel.extraInfo, "conferenceAssistantModel")
            return
        }
        if (conferenceAssistantModel.action != "schedule_meeting") {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleJoinScheduledConference] unsupported action=${conferenceAssistantModel.action}, skip"
            )
            return
        }
        val joinInfo = parseScheduleMeetingJoinInfo(conferenceAssistantModel.extraInfo) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleJoinScheduledConference] invalid extraInfo, skip")
            return
        }
        // A missing AuthService or deviceId becomes "", and the join is refused instead of
        // matching a push that also lacks a device.
        val currentDeviceId = AuthService.getInstance()?.deviceId.orEmpty()
        if (currentDeviceId.isEmpty()) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleJoinScheduledConference] current deviceId empty, targetDeviceId=${joinInfo.deviceId}, skip"
            )
            return
        }
        // Example: extraInfo names device "A" while this device reports "B", so the join is
        // skipped.
        if (joinInfo.deviceId != currentDeviceId) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleJoinScheduledConference] deviceId mismatch, target=${joinInfo.deviceId}, current=$currentDeviceId, skip"
            )
            return
        }
        TaskScheduler2.getInstance().execute {
            handleJoinScheduledConference(joinInfo)
        }
    }

    /**
     * Requires both "conferenceId" and "deviceId" to be non-empty strings. A missing key, an empty
     * value or malformed JSON yields null.
     */
    private fun parseScheduleMeetingJoinInfo(extraInfo: String?): ScheduleMeetingJoinInfo? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(extraInfo)
            val conferenceId = json.optString("conferenceId").orEmpty()
            val deviceId = json.optString("deviceId").orEmpty()
            if (conferenceId.isEmpty() || deviceId.isEmpty()) {
                Logger3.info(
                    "SharpEyesCommandPushHandler",
                    "[parseScheduleMeetingJoinInfo] empty field, conferenceId=$conferenceId, deviceId=$deviceId"
                )
                return null
            }
            ScheduleMeetingJoinInfo(conferenceId, deviceId)
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[parseScheduleMeetingJoinInfo] parse failed: ${e.message}")
            null
        }
    }

    /**
     * Joins through TeleConfMoziNavigatorProxy. The top activity is used as context when it is a
     * Context, and otherwise the application context from Doraemon.
     */
    private fun handleJoinScheduledConference(joinInfo: ScheduleMeetingJoinInfo) {
        val activity = ScreenUtils.getTopActivity()
        val context = (activity as? Context) ?: Doraemon.getContext()
        val mozi = TeleConfMoziNavigatorProxy.getInstance()
        if (mozi == null) {
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[handleJoinScheduledConference] navigator is null, conferenceId=${joinInfo.conferenceId}"
            )
            return
        }

        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleJoinScheduledConference] start join, conferenceId=${joinInfo.conferenceId}"
        )
        // The join result is only logged here; no retry follows a failure.
        mozi.navToJoinScheduledConfWithoutPre(context, joinInfo.conferenceId, null, null, object : ApiEventListener<Void?> {
            // Progress callbacks are ignored, and only failure and success are logged.
            override fun onProgress(obj: Any?, progress: Int) = Unit

            override fun onException(errorCode: String?, errorMessage: String?) {
                Logger3.info(
                    "SharpEyesCommandPushHandler",
                    "[handleJoinScheduledConference] join failed, conferenceId=${joinInfo.conferenceId}, code=$errorCode, reason=$errorMessage"
                )
            }

            override fun onDataReceived(data: Void?) {
                Logger3.info(
                    "SharpEyesCommandPushHandler",
                    "[handleJoinScheduledConference] join success, conferenceId=${joinInfo.conferenceId}"
                )
            }
        })
    }

    /**
     * Forwards the model to the main UI controller. Before the controller exists, the image update
     * is dropped.
     */
    private fun handleMaskImageGeneration(model: MaskImageGenerationModel) {
        Logger3.info("SharpEyesCommandPushHandler", "[handleMaskImageGeneration] received, id=${model.faceUUID} imageUrl=${model.imageUrl}")
        val controller = SharpEyesMainUIController.getInstanceOrNull()
        if (controller == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleMaskImageGeneration] UI not initialized, ignored")
            return
        }
        controller.updateMaskImage(model)
    }

    /**
     * Speaks the ding content that CommonNotifyHandler saved earlier. There is no text source of
     * its own, so blank or missing saved content ends the push.
     */
    private fun handleDingMessageRead(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val commonNotifyHandler = SharpEyesSessionManager.getInstance()
            .findService(CommonNotifyHandler::class.java)

        val text = commonNotifyHandler?.savedDingContent
        if (text.isNullOrBlank()) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageRead] ding content is empty, skip")
            return
        }

        val uid = UserEngineInterface.getInstance()?.currentUid
            ?: msg.agentMessageModel?.uid

        // A uid that is null, zero or negative is refused before anything is played.
        if (uid == null || uid <= 0) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageRead] uid invalid=$uid, skip")
            return
        }

        Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageRead] play saved ding content, length=${text.length}")
        SharpEyesRpc.playContent(
            uid,
            "common",
            "",
            0,
            text,
            null,
            false
        )
    }

    /**
     * Quick-replies to the saved ding. It needs a saved id that parses as a Long and a current top
     * activity.
     */
    private fun handleDingMessageReply(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val commonNotifyHandler = SharpEyesSessionManager.getInstance()
            .findService(CommonNotifyHandler::class.java)
        val dingId = commonNotifyHandler?.savedDingId

        val activity = ScreenUtils.getTopActivity()

        if (dingId.isNullOrEmpty() || activity == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageReply] skip: dingId=$dingId, activity=$activity")
            return
        }

        // Example: a saved id "12345" becomes 12345L, while "abc" stops the reply.
        val idLong = dingId.toLongOrNull()
        if (idLong == null) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageReply] dingId not a long, skip: $dingId")
            return
        }

        // Without usable reply content in extraInfo, a fixed default reply text is sent.
        val content = parseDingReplyContent(msg.agentMessageModel?.extraInfo) ?: "收到"
        Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageReply] quickReply dingId=$idLong, content=$content")
        try {
            DingInterface.getInstance()?.quickReply(activity, content, null, idLong)
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleDingMessageReply] quickReply failed: ${e.message}")
        }

        // The saved ding is cleared after the reply attempt, even when quickReply threw or no
        // DingInterface existed, so a repeated reply push finds no id.
        commonNotifyHandler?.clearSavedDing()
    }

    /**
     * Example: {"content":"  ok "} gives "ok", while whitespace-only content, a missing key or
     * malformed JSON gives null.
     */
    private fun parseDingReplyContent(extraInfo: String?): String? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            JSONObject(extraInfo)
                .optString("content")
                .trim()
                .takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[parseDingReplyContent] parse failed: ${e.message}")
            null
        }
    }

    /**
     * Requires a room match and an agent model. A null extraInfo becomes "", fails JSON parsing
     * and ends the push.
     */
    private fun handleQwenworkConnectorGuide(msg: FieryGoldenEyesPushMessage) {
        if (!isForCurrentRoom(msg)) return
        val agentMessage = msg.agentMessageModel ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleQwenworkConnectorGuide] agentMessageModel is null")
            return
        }
        val extraInfo = try {
            JSONObject(agentMessage.extraInfo.orEmpty())
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[handleQwenworkConnectorGuide] invalid extraInfo: ${e.message}")
            return
        }
        // Missing keys give "" after trim, and these empty strings are still passed to
        // ConnectorGuideNavigator.
        val requestId = extraInfo.optString("requestId").trim()
        val url = extraInfo.optString("url").trim()
        // The log line uses the masked url, while the raw url is what is opened.
        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleQwenworkConnectorGuide] messageId=${msg.messageId}, taskId=${agentMessage.taskId}, requestId=$requestId, url=${PortraitH5Activity.maskUrl(url)}"
        )
        ConnectorGuideNavigator.open(msg.messageId, agentMessage.taskId, requestId, url)
    }

    /**
     * The model, when present, goes to OfflineTaskHandler with the command. finishOfflineTask
     * additionally triggers the end-of-background-task animation, even when the model is null.
     */
    private fun handleOfflineTask(msg: FieryGoldenEyesPushMessage) {
        val models = msg.offlineTaskPushModel
        if (models != null) {
            SharpEyesSessionManager.getInstance().findService(OfflineTaskHandler::class.java)
                ?.handlePushMessage(msg.command, models)
        }
        if (msg.command == "finishOfflineTask") {
            handleBackgroundTask(msg, true)
        }
    }

    /**
     * Parses the title first, then finds CallConfHandler, and only then checks the room, using the
     * payload's roomId as the inner id.
     */
    private fun handleSetConferenceTitle(
        msg: FieryGoldenEyesPushMessage,
        extraInfo: String?,
        source: String
    ) {
        val payload = ConferenceTitleParser.parse(extraInfo) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleSetConferenceTitle] invalid extraInfo, source=$source, skip")
            return
        }
        val service = SharpEyesSessionManager.getInstance().findService(CallConfHandler::class.java) ?: run {
            Logger3.info("SharpEyesCommandPushHandler", "[handleSetConferenceTitle] CallConfHandler is null, skip")
            return
        }
        if (!isForCurrentRoom(msg, payload.roomId)) return
        // After the room check passes, a non-null payload roomId equals msg.roomId, so both sides
        // of the elvis give the same id.
        val accepted = service.handleConferenceTitlePush(
            payload.title,
            payload.roomId ?: msg.roomId
        )
        Logger3.info(
            "SharpEyesCommandPushHandler",
            "[handleSetConferenceTitle] source=$source, outerMessageId=${msg.messageId}, accepted=$accepted, title=${payload.title}, messageId=${payload.messageId}, roomId=${payload.roomId ?: msg.roomId}, taskId=${payload.taskId}, roundId=${payload.roundId}"
        )
    }

    /**
     * 基于本地 conference roomId 校验 push roomId。
     * 1) push.roomId 必须存在；2) inner.roomId 若存在必须与 push.roomId 一致；3) push.roomId 必须与本地 conference 一致，否则跳过处理。
     */
    private fun isForCurrentRoom(
        msg: FieryGoldenEyesPushMessage,
        innerRoomId: String? = null
    ): Boolean {
        // The local id is the confId of the current session's conference session. With no session
        // or no conference it is null, and every push fails the match.
        val localRoomId = SharpEyesSessionManager.getInstance().currentSession()?.getConfSession()?.confId
        val result = RoomMatcher.isSameRoom(msg.roomId, localRoomId, innerRoomId)
        if (!result) {
            val model = msg.agentMessageModel
            Logger3.info(
                "SharpEyesCommandPushHandler",
                "[isForCurrentRoom] ignored command=${msg.command}, action=${model?.action}, pushRoomId=${msg.roomId}, innerRoomId=$innerRoomId, localRoomId=$localRoomId"
            )
            // Each mismatch is also recorded as an analytics event. Null fields are sent as "",
            // and the action falls back to conferenceAssistantModel's action.
            UiAnalytics.trackEventWithParams(
                "sharpeyes_biz_push_room_check",
                "room_id_mismatch",
                "Push roomId 校验失败",
                0,
                "command" to (msg.command ?: ""),
                "action" to (model?.action ?: msg.conferenceAssistantModel?.action ?: ""),
                "message_id" to (msg.messageId ?: ""),
                "push_room_id" to (msg.roomId ?: ""),
                "inner_room_id" to (innerRoomId ?: ""),
                "local_room_id" to (localRoomId ?: "")
            )
        }
        return result
    }

    /**
     * 校验当前用户是否可以处理 push 命令。
     * target uid 无效时不校验；target uid 有效时必须与当前登录用户一致，无法获取当前用户时视为不一致。
     */
    private fun isForCurrentUser(targetUid: Long): Boolean {
        // Example: a target of 0 always passes; a target of 42 passes only when the current uid is
        // 42, and fails when the current uid is unavailable or 0.
        if (targetUid <= 0L) return true

        // An exception or a missing engine is treated as uid 0, which then fails every positive
        // target.
        val currentUid = try {
            UserEngineInterface.getInstance()?.currentUid ?: 0L
        } catch (e: Exception) {
            Logger3.info("SharpEyesCommandPushHandler", "[isForCurrentUser] get currentUid failed: ${e.message}")
            0L
        }
        if (currentUid <= 0L) return false

        return currentUid == targetUid
    }

    /**
     * Maps the four scene-mode actions to their tool strings. Any other action gives null, which
     * handleSceneModeAction rejects as unsupported.
     */
    private fun toSceneModeTool(action: String?): String? = when(action) {
        "enter_do_not_disturb" -> "SCENE_enter_dnd"
        "enter_rest_mode" -> "SCENE_enter_meditation"
        "enter_companion_mode" -> "SCENE_enter_accompany"
        "exit_rest_mode" -> "SCENE_exit_meditation"
        else -> null
    }

    /**
     * Returns false whenever the UI controller or its mode manager is not initialized.
     */
    private fun isDoNotDisturb(): Boolean {
        return SharpEyesMainUIController.getInstanceOrNull()
            ?.modeStateManager
            ?.getMode() == ModeStateManager.AppMode.DO_NOT_DISTURB
    }

    /**
     * Only applies in do-not-disturb mode. Example: a common message with action take_photo is
     * ignored, while take_photo_confirm or exit_session pass through. Commands not listed, such as
     * the offline task commands, are never ignored here.
     */
    private fun shouldIgnorePushInDnd(msg: FieryGoldenEyesPushMessage): Boolean {
        if (!isDoNotDisturb()) return false
        val command = msg.command
        val action = msg.agentMessageModel?.action
        val ignored = when (command) {
            "wukong_permission_activity",
            "wukong_ask_human_activity",
            "wukong_toast_close",
            "set_conference_title",
            "callConference" -> true
            "callPhone",
            "conference_notice_me",
            "fire_eye_join_conference",
            "sendMessage",
            "background_task" -> true
            "fire_eye_common_message" -> action == "background_task" ||
                    action == "take_photo" ||
                    action == "open_scene_template" ||
                    action == "set_conference_title" ||
                    action == "open_url"
            else -> false
        }
        if (ignored) {
            Logger3.info("SharpEyesCommandPushHandler", "[shouldIgnorePushInDnd] command=$command, action=$action, ignored=true")
        }
        return ignored
    }
}
