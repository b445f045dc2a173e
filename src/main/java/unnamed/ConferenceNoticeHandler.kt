package unnamed

import com.alibaba.android.sharpeyes.idl.sync.model.AgentMessageModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import org.json.JSONObject

/**
 * Follows the notices of meetings where the user was mentioned: a running meeting shows the notice
 * card with the quote, a completed one adds the summary. The card watches the current notice.
 */
class ConferenceNoticeHandler : BaseHandler(), IObservable<ConferenceNotice> {

    private val notice = ObservableValue<ConferenceNotice>(null)

    /** A meeting mentioned the user: the card is shown with who spoke and what was said. */
    fun onRunning(model: AgentMessageModel) {
        val json = parse(model.extraInfo)
        notice.set(
            ConferenceNotice(
                json?.optLong("speakerUid") ?: 0L,
                json?.optString("quote")?.takeIf { it.isNotEmpty() },
                false,
                null
            )
        )
        SharpEyesSessionManager.getInstance().findService(FlashSessionService::class.java)
            ?.getToolListeners()?.values?.forEach { it.onToolPush(COMMAND, null) }
    }

    /** The minutes are made: the notice gets its summary. */
    fun onCompleted(model: AgentMessageModel) {
        val json = parse(model.extraInfo)
        val previous = notice.get()
        notice.set(
            ConferenceNotice(
                json?.optLong("speakerUid")?.takeIf { it > 0L } ?: previous?.speakerUserId() ?: 0L,
                json?.optString("quote")?.takeIf { it.isNotEmpty() } ?: previous?.quote(),
                true,
                json?.optString("summary")?.takeIf { it.isNotEmpty() }
            )
        )
    }

    override fun get(): ConferenceNotice? = notice.get()

    override fun set(value: ConferenceNotice?): Boolean = notice.set(value)

    override fun regist(observer: IObserver<ConferenceNotice>?) = notice.regist(observer)

    override fun regist(observer: IObserver<ConferenceNotice>?, immediate: Boolean) = notice.regist(observer, immediate)

    override fun unregist(observer: IObserver<ConferenceNotice>?) = notice.unregist(observer)

    /** The shown notice is done with: it is cleared. */
    fun release() {
        notice.set(null)
    }

    override fun onSessionDestroy() {
        notice.set(null)
        super.onSessionDestroy()
    }

    private fun parse(extraInfo: String?): JSONObject? =
        if (extraInfo.isNullOrEmpty()) null else runCatching { JSONObject(extraInfo) }.getOrNull()

    companion object {
        private const val COMMAND = "conference_notice_me"
    }
}
