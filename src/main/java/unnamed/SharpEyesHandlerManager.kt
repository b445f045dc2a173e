/*
 * Owns one instance of each SharpEyes protocol handler, keyed by class, and passes lifecycle
 * events on to all of them. initHandlers must run first to fill the registry. Session created,
 * changed and destroyed calls then update the tracked session and forward it to every handler in
 * registration order. getHandler lets callers fetch a specific instance.
 */
package unnamed

import android.util.Log
import com.alibaba.android.sharpeyes.scene.SceneStateManager
import com.alibaba.android.sharpeyes.session.SharpEyesSession
import com.alibaba.android.sharpeyes.session.handler.AgentMessageHandler
import com.alibaba.android.sharpeyes.session.handler.AgentUIHandler
import com.alibaba.android.sharpeyes.session.handler.CallConfHandler
import com.alibaba.android.sharpeyes.session.handler.CallPhoneHandler
import com.alibaba.android.sharpeyes.session.handler.CameraCaptureHandler
import com.alibaba.android.sharpeyes.session.handler.CommonNotifyHandler
import com.alibaba.android.sharpeyes.session.handler.ConversationStateHandler
import com.alibaba.android.sharpeyes.session.handler.LookAroundHandler
import com.alibaba.android.sharpeyes.session.handler.OfflineTaskHandler
import com.alibaba.android.sharpeyes.session.handler.OpenUrlPushHandler
import com.alibaba.android.sharpeyes.session.handler.RedPacketHandler
import com.alibaba.android.sharpeyes.session.handler.ResumeTemplateRecognitionHandler
import com.alibaba.android.sharpeyes.session.handler.SendMessageHandler
import com.alibaba.android.sharpeyes.session.handler.TakePhotoPushHandler
import com.alibaba.android.sharpeyes.session.handler.VisualQaHandler
import java.util.LinkedHashMap

/**
 * SharpEyes 协议处理handler管理
 */
class SharpEyesHandlerManager {
    /**
     * LinkedHashMap keeps insertion order, so onInit, onRelease and the session callbacks reach
     * handlers in the order initHandlers registers them. Keys are exact classes, and putting the
     * same class twice would replace the earlier instance.
     */
    private val handlers: MutableMap<Class<*>, BaseHandler> = LinkedHashMap()
    /**
     * Holds the latest session from created or changed events; onSessionDestroy compares against
     * it and clears it.
     */
    var session: SharpEyesSession? = null
        private set

    /** 初始化所有handler
     *
     */
    fun initHandlers() {
        // Old instances get onRelease before the map is cleared, so a repeated initHandlers
        // releases the previous handlers; on the first call the map is empty and nothing happens.
        releaseHandlers()
        handlers.clear()
        handlers[CameraCaptureHandler::class.java] = CameraCaptureHandler()
        handlers[LookAroundHandler::class.java] = LookAroundHandler()
        handlers[VisualQaHandler::class.java] = VisualQaHandler()
        handlers[AgentMessageHandler::class.java] = AgentMessageHandler()
        handlers[SpeechRecognizeHandler::class.java] = SpeechRecognizeHandler()
        handlers[TtsPlaybackHandler::class.java] = TtsPlaybackHandler()
        handlers[WakeWordHandler::class.java] = WakeWordHandler()
        handlers[AudioFocusHandler::class.java] = AudioFocusHandler()
        handlers[ConversationStateHandler::class.java] = ConversationStateHandler()
        handlers[SendMessageHandler::class.java] = SendMessageHandler()
        handlers[OfflineTaskHandler::class.java] = OfflineTaskHandler()
        handlers[CommonNotifyHandler::class.java] = CommonNotifyHandler()
        handlers[ScheduleReminderHandler::class.java] = ScheduleReminderHandler()
        handlers[CallPhoneHandler::class.java] = CallPhoneHandler()
        handlers[CallConfHandler::class.java] = CallConfHandler()
        handlers[RedPacketHandler::class.java] = RedPacketHandler()
        handlers[LocationHandler::class.java] = LocationHandler()
        handlers[ContactQueryHandler::class.java] = ContactQueryHandler()
        handlers[SceneStateManager::class.java] = SceneStateManager()
        handlers[AgentUIHandler::class.java] = AgentUIHandler()
        handlers[ImagePreviewHandler::class.java] = ImagePreviewHandler()
        handlers[TakePhotoPushHandler::class.java] = TakePhotoPushHandler()
        handlers[OpenUrlPushHandler::class.java] = OpenUrlPushHandler()
        handlers[DocumentReadHandler::class.java] = DocumentReadHandler()
        handlers[ResumeTemplateRecognitionHandler::class.java] = ResumeTemplateRecognitionHandler()
        handlers[FlashSessionService::class.java] = FlashSessionService()
        handlers[FlashAsrController::class.java] = FlashAsrController()
        handlers[SessionContextHandler::class.java] = SessionContextHandler()
        handlers[AmbianceLightControlHandler::class.java] = AmbianceLightControlHandler()
        handlers[ConferenceNoticeHandler::class.java] = ConferenceNoticeHandler()
        handlers[ClientInfoHandler::class.java] = ClientInfoHandler()
        handlers[AgentInfoHandler::class.java] = AgentInfoHandler()
        handlers[AgentMuteController::class.java] = AgentMuteController()
        handlers[ToolCallHandler::class.java] = ToolCallHandler()
        // Every handler is registered before any onInit runs.
        for (baseHandler in handlers.values) {
            baseHandler.onInit()
        }
    }

    /**
     * This only notifies the handlers; the map keeps them, so getHandler still returns released
     * instances until initHandlers rebuilds it.
     */
    fun releaseHandlers() {
        for (baseHandler in handlers.values) {
            baseHandler.onRelease()
        }
    }

    /**
     * session 销毁 通知各handler
     */
    fun onSessionDestroy(session: SharpEyesSession?) {
        // Only the currently tracked session may be torn down, so a late destroy from a replaced
        // session does not clear the newer one. The comparison uses equals, so passing null while
        // none is tracked counts as a match and still notifies every handler.
        if (session != this.session) {
            Log.w(TAG, "[onSessionDestroy] session 不匹配，忽略: " + session)
            return
        }
        this.session = null
        for (baseHandler in handlers.values) {
            baseHandler.onSessionDestroy()
        }
    }

    /**
     * session 创建完成 通知各handler
     */
    fun onSessionCreated(session: SharpEyesSession?) {
        // Replaces the tracked session without checking or destroying the previous one.
        this.session = session
        for (baseHandler in handlers.values) {
            baseHandler.onSessionCreated(session)
        }
    }

    /**
     * session 变更 通知各handler
     */
    fun onSessionChanged(session: SharpEyesSession?) {
        this.session = session
        for (baseHandler in handlers.values) {
            baseHandler.onSessionChanged(session)
        }
    }

    //noinspection unchecked
    fun <T : BaseHandler?> getHandler(cls: Class<*>?): T? {
        // Lookup needs the exact registered class; a subclass, a superclass or an unregistered
        // class gives null. The cast is unchecked, so a wrong T fails only where the caller uses
        // the result.
        return if (cls == null) {
            null
        } else handlers[cls] as T?
    }

    companion object {
        private const val TAG = "SharpEyesHandlerManager"
    }
}
