package unnamed

import android.net.Uri
import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/** Plays the guide's videos in order; the last one loops when [loopLast]. */
class GuideAnimator(
    videoView: SharpEyesVideoView,
    private val videos: List<Uri>,
    private val loopLast: Boolean
) : SharpEyesBaseAnimator(videoView) {

    override fun shouldImmediateStart(): Boolean = true

    override fun loopsLast(): Boolean = loopLast

    override fun resolveClips(fromLoop: Boolean): List<Uri> =
        if (fromLoop && videos.isNotEmpty()) listOf(videos.last()) else videos
}
