/*
 * Records which participant ids hold the mic, camera, screen cast and published video in
 * multi-device mode. Instances can be built from a MultiDeviceSessionInfo, or null when it is
 * null. isSameState compares two possibly null states field by field, and containsPid tests one id
 * against three of the slots.
 */
package unnamed

import com.alibaba.android.mozisdk.mozi.idl.models.MultiDeviceSessionInfo
import kotlin.jvm.JvmStatic

/**
 * 多设备模式下的Pid选择信息：其结构保持与[MultiDeviceSessionInfo]一致
 */
data class MultiDevicePidState(
  val multiClientJoin: Boolean,
  val micOpenPid: String?,
  val camOpenPid: String?,
  val screenCastPid: String?,
  val pubVideoPid: String?
) {

  companion object {
    @JvmStatic
    fun isSameState(
      multiDevicePidState1: MultiDevicePidState?,
      multiDevicePidState2: MultiDevicePidState?
    ): Boolean {
      // Two null states count as the same. A single null never matches a non-null state.
      if (multiDevicePidState1 == null && multiDevicePidState2 == null) {
        return true
      } else if (multiDevicePidState1 == null) {
        return false
      } else if (multiDevicePidState2 == null) {
        return false
      }
      // All five fields must be equal for the states to count as the same.
      return !(multiDevicePidState1.multiClientJoin != multiDevicePidState2.multiClientJoin ||
          multiDevicePidState1.micOpenPid != multiDevicePidState2.micOpenPid ||
          multiDevicePidState1.camOpenPid != multiDevicePidState2.camOpenPid ||
          multiDevicePidState1.screenCastPid != multiDevicePidState2.screenCastPid ||
          multiDevicePidState1.pubVideoPid != multiDevicePidState2.pubVideoPid)
    }

    @JvmStatic
    fun fromSessionInfo(multiSession: MultiDeviceSessionInfo?): MultiDevicePidState? {
      if (multiSession == null) {
        return null
      }
      return MultiDevicePidState(
        multiClientJoin = multiSession.multiDeviceJoin.safe(),
        micOpenPid = multiSession.micOpenParticipantId,
        camOpenPid = multiSession.cameraOpenParticipantId,
        screenCastPid = multiSession.screencastParticipantId,
        pubVideoPid = multiSession.videoStreamPubParticipantId
      )
    }
  }

  fun containsPid(pid: String): Boolean {
    // True when pid equals the mic, camera or screen cast id. pubVideoPid is not checked, so pid
    // "a" held only as pubVideoPid gives false.
    return !(pid != micOpenPid && pid != camOpenPid && pid != screenCastPid)
  }

  override fun toString(): String {
    return "multiJoined=$multiClientJoin micPid=$micOpenPid camPid=$camOpenPid screenCastPid=$screenCastPid pubVideoPid=$pubVideoPid"
  }
}
