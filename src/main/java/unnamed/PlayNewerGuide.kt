/*
 * Decides whether the player beginner guide may show by combining the base guide check with live
 * statistics from PlayDataProvider. Every input is logged before the decision is made.
 */
package unnamed

import com.alibaba.android.dingtalk.live.guide.PlayDataProvider

/** 播放器新手引导管理类 */
class PlayNewerGuide(key: String, val dataProvider: PlayDataProvider) : BaseGuide(key) {

  override fun checkGuideCanShow(): Boolean {
    val superResult = super.checkGuideCanShow()
    val enableReplay = dataProvider.enableReplay
    val liveDuration = dataProvider.liveDuration
    val uv = dataProvider.liveUv
    val hasPraised = dataProvider.hasPraised()
    val watchedTime = dataProvider.watchedTime

    AppLogger5.info(
        "[PlayNewerGuideControlle]: ",
        "checkGuideCanShow super=" +
            superResult +
            ", enableReplay=" +
            enableReplay +
            ", liveDuration=" +
            liveDuration +
            ", uv=" +
            uv +
            ", hasPraised=" +
            hasPraised +
            ", watchedTime=" +
            watchedTime)

    // 直播超过 1 分钟、观看人数超过阈值，且已点赞或观看超过 3 分钟时才展示
    return if (!superResult ||
        !enableReplay ||
        liveDuration <= 60000L ||
        uv <= MIN_UV ||
        !hasPraised && watchedTime <= 180000L) {
      // The bounds are strict: a live of exactly 60000 ms, exactly 50 viewers, or exactly 180000
      // ms watched without a like all keep the guide hidden.
      false
    } else true
  }

  companion object {
    const val MIN_UV = 50
  }
}
