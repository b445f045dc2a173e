/*
 * Sends usability telemetry for a voice direct-send session: a start event, terminal counts with
 * release-to-terminal latency, enqueue outcome counts, and a final success or failure event. Each
 * report first asks the session to claim a trace flag and stops when the claim returns false.
 * reportTerminal routes to reportFinalResult or reportFailureWithCode by terminal reason. All
 * events share the session tags from buildSessionTags and the identity tags from
 * buildIdentityTags. The public entry points swallow any Throwable so that reporting never breaks
 * the calling flow.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkim.voice.directsend.DirectSendSessionCoordinator
import com.alibaba.doraemon.usability.ZeroUsability
import java.util.Locale
import kotlin.jvm.JvmStatic

internal object DirectSendReporter {

  @JvmStatic
  fun reportStart(session: DirectSendSessionCoordinator?) {
    try {
      // A null session or a failed claimReleaseLog means no start event is sent. The status tag is
      // pending because no terminal reason exists yet.
      if (session == null || !session.claimReleaseLog()) return
      ZeroUsability.reportStart(
          Module.IM.value,
          "voice_input_directsend_session",
          buildSessionTags(session, PENDING_STATUS),
          buildIdentityTags(session))
    } catch (_: Throwable) {
      // 统计失败只降级，不影响录音主链路。
    }
  }

  @JvmStatic
  fun reportTerminal(session: DirectSendSessionCoordinator?) {
    try {
      // Without a terminal reason nothing is reported, and the terminal trace is not claimed.
      val reason = session?.terminalReason ?: return
      if (!session.claimTerminalTrace()) return
      // The enum name is lowercased with Locale.ROOT so the tag stays the same across device
      // locales; for example, FINAL_RESULT becomes final_result.
      val terminalReason = reason.name.lowercase(Locale.ROOT)
      val tags = buildSessionTags(session, terminalReason)
      val identityTags = buildIdentityTags(session)
      ZeroUsability.reportCustomMeasure(
          Module.IM.value,
          TERMINAL_MEASURE,
          1.0,
          tags,
          identityTags)
      // Latency is sent only when a release time was recorded and the terminal time is no earlier.
      // For example, a release at 1000 and a terminal at 1800 reports 800.0.
      if (session.releasedAtMs >= 0L && session.terminalAtMs >= session.releasedAtMs) {
        ZeroUsability.reportCustomMeasure(
            Module.IM.value,
            RELEASE_TO_TERMINAL_MEASURE,
            (session.terminalAtMs - session.releasedAtMs).toDouble(),
            tags,
            identityTags)
      }
      // reportFinalResult has no try/catch of its own, so its errors are swallowed by this block.
      if (reason == DirectSendSessionCoordinator.TerminalReason.FINAL_RESULT) {
        reportFinalResult(session)
      } else {
        reportFailureWithCode(session, reason.name)
      }
    } catch (_: Throwable) {
      // 统计失败只降级，不影响主链路。
    }
  }

  fun reportEnqueueTerminal(
      session: DirectSendSessionCoordinator?,
      enqueueStatus: String
  ) {
    try {
      if (session == null || !session.claimResultTrace()) return
      // Uses the tag unknown when the session has no terminal reason yet.
      val terminalReason = session.terminalReason?.name?.lowercase(Locale.ROOT) ?: "unknown"
      val tags = buildSessionTags(session, terminalReason).apply {
        put("enqueue_status", enqueueStatus)
      }
      ZeroUsability.reportCustomMeasure(
          Module.IM.value,
          ENQUEUE_MEASURE,
          1.0,
          tags,
          buildIdentityTags(session))
    } catch (_: Throwable) {
      // 统计失败只降级，不影响入队主链路。
    }
  }

  @JvmStatic
  fun reportSuccess(session: DirectSendSessionCoordinator?) {
    reportEnqueueTerminal(session, "success")
  }

  @JvmStatic
  fun reportFailure(session: DirectSendSessionCoordinator?) {
    reportEnqueueTerminal(session, "failed")
  }

  fun reportFinalResult(session: DirectSendSessionCoordinator) {
    // Uses the same claimReleaseTrace flag as reportFailureWithCode, so one claim gates both
    // outcome events.
    if (!session.claimReleaseTrace()) return
    ZeroUsability.reportSuccess(
        Module.IM.value,
        "voice_input_directsend_session",
        buildSessionTags(session, FINAL_RESULT_STATUS),
        buildIdentityTags(session))
  }

  @JvmStatic
  fun reportFailureWithCode(session: DirectSendSessionCoordinator?, errorCode: String) {
    try {
      if (session == null || !session.claimReleaseTrace()) return
      val terminalReason = session.terminalReason?.name?.lowercase(Locale.ROOT) ?: "unknown"
      ZeroUsability.reportFail(
          Module.IM.value,
          "voice_input_directsend_session",
          errorCode,
          "direct send session failed",
          buildSessionTags(session, terminalReason),
          buildIdentityTags(session))
    } catch (_: Throwable) {
      // 统计失败只降级，不影响主链路。
    }
  }

  fun buildSessionTags(
      session: DirectSendSessionCoordinator,
      terminalReason: String
  ): HashMap<String, String> {
    return hashMapOf(
        "scene" to SCENE,
        "entry_point" to ENTRY_POINT,
        "conversation_type" to session.chatType,
        "gray_group" to if (session.lifecycleV2Enabled) "candidate" else "legacy",
        "lifecycle_v2" to session.lifecycleV2Enabled.toString(),
        "asr_mode" to "dictation_only",
        "terminal_reason" to terminalReason)
  }

  fun buildIdentityTags(session: DirectSendSessionCoordinator): HashMap<String, String> {
    return hashMapOf(
        "local_session_id" to session.sessionId.toString(),
        "generation" to session.generation.toString()).apply {
      // transactionId is added only when the session has a request id.
      session.requestId?.let { put("transactionId", it) }
    }
  }

  private const val SCENE = "im_direct_rich_input"
  private const val ENTRY_POINT = "rich_input_long_press"
  private const val PENDING_STATUS = "pending"
  private const val FINAL_RESULT_STATUS = "final_result"
  private const val TERMINAL_MEASURE = "voice_input_directsend_terminal_count"
  private const val ENQUEUE_MEASURE = "voice_input_directsend_message_enqueue_count"
  private const val RELEASE_TO_TERMINAL_MEASURE = "voice_input_release_to_terminal"
}
