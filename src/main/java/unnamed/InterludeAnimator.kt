/*
 * Hands the base animator the items as one ordered sequence: names, clips and delays all come from
 * the same list, so a position means the same item in each.
 */
package unnamed

import android.net.Uri
import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/** Plays short clips once each, every one after its delay, then stops. */
class InterludeAnimator(
    videoView: SharpEyesVideoView,
    private val items: List<InterludeItem>
) : SharpEyesBaseAnimator(videoView) {

    override fun getAnimationTypes(): Array<String> = items.map { it.name }.toTypedArray()

    /**
     * False, so the last clip is not looped and playback stops after it.
     */
    override fun loopsLast(): Boolean = false

    override fun resolveClips(fromLoop: Boolean): List<Uri> = items.map { it.uri }

    /**
     * The position indexes the items directly, so it must be below their count.
     */
    override fun delayBefore(position: Int): Long = items[position].delayMs
}
