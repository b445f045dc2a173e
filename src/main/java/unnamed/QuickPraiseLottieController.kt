/*
 * Shows a quick-praise image message either as a looping Lottie animation or as a fallback
 * ImageView sized for its emotion. Once a message passes its checks, tryShowEmotion resets to
 * showFallback, then hands over to showLottie only if a composition is already cached. Two
 * weak-keyed maps tie state to each view: the layout size saved before resizing, which
 * restoreLayout puts back, and the attach listener that starts or cancels playback as the view
 * enters or leaves a window.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseEmotionPlayback
import com.alibaba.wukong.im.MessageContent
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object QuickPraiseLottieController {
    /**
     * Weak keys let an entry go once its view is garbage collected; an entry lasts from
     * saveLayoutAndApplySize until restoreLayout.
     */
    @JvmField
    val layoutStates = WeakHashMap<LottieAnimationView, LottieLayoutState>()
    @JvmField
    val attachListeners = WeakHashMap<LottieAnimationView, View.OnAttachStateChangeListener>()

    @JvmStatic
    fun tryShowEmotion(
        message: MessageContent?,
        lottieView: LottieAnimationView?,
        fallbackView: ImageView?
    ): Boolean {
        // Returns false and touches no view unless there is a fallback view, the message is image
        // content with an extension, the style picker is enabled and the style has a non-empty
        // Lottie media id.
        if (message !is MessageContent.ImageContent || fallbackView == null) {
            return false
        }
        val ext = message.extension ?: return false
        if (!FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            return false
        }
        val emotionId = BooleanUtils.toInt(ext["e_id"])
        val style = MessageUtils.getQuickPraiseStyle(message) ?: return false
        val mediaId = style.lottieMediaId?.takeIf { it.isNotEmpty() } ?: run {
            return false
        }
        // Show the fallback first; the lottie view replaces it only when a cached composition is available.
        showFallback(lottieView, fallbackView)
        val resources = fallbackView.resources
        val sizeRes = getBubbleSize(emotionId)
        val sizePx = resources.getDimensionPixelSize(sizeRes)
        applySize(fallbackView, sizePx)
        // The fallback keeps the size it was just given, but only ids 1 to 3 may go on to the
        // Lottie view.
        when (emotionId) {
            1, 2, 3 -> Unit
            else -> return false
        }
        if (lottieView == null) {
            return false
        }
        val cached = QuickPraiseEmotionPlayback.getCachedComposition(mediaId)
        // On a cache miss a preload is requested and false is returned, so the fallback stays
        // visible.
        if (cached == null) {
            val appContext = lottieView.context
            QuickPraiseEmotionPlayback.preload(appContext, mediaId)
            return false
        }
        // Saves the view's own size before resizing it, so showFallback can put it back later.
        saveLayoutAndApplySize(lottieView, sizePx)
        lottieView.setComposition(cached)
        showLottie(lottieView, fallbackView)
        return true
    }

    @JvmStatic
    fun showFallback(lottieView: LottieAnimationView?, fallbackView: ImageView?) {
        if (lottieView != null) {
            // Removing the listener and restoring the saved size undo what showLottie and
            // saveLayoutAndApplySize set up.
            unregisterAttachListener(lottieView)
            restoreLayout(lottieView)
            lottieView.cancelAnimation()
            lottieView.setImageDrawable(null)
            lottieView.setVisibility(View.GONE)
        }
        fallbackView?.setVisibility(View.VISIBLE)
    }

    fun showLottie(lottieView: LottieAnimationView, fallbackView: ImageView) {
        registerAttachListener(lottieView)
        lottieView.setRepeatCount(ValueAnimator.INFINITE)
        lottieView.setRepeatMode(ValueAnimator.RESTART)
        lottieView.setVisibility(View.VISIBLE)
        fallbackView.setVisibility(View.GONE)
        // A detached view is left to LottieAttachListener, which calls playAnimation() once it is attached and
        // visible.
        if (lottieView.isAttachedToWindow()) {
            lottieView.playAnimation()
        }
    }

    /**
     * Any id other than 1 or 2 gets the small size, the same as 3.
     */
    fun getBubbleSize(emotionId: Int): Int = when (emotionId) {
        1 -> R.dimen.im_quick_praise_bubble_large_size
        2 -> R.dimen.im_quick_praise_bubble_medium_size
        3 -> R.dimen.im_quick_praise_bubble_small_size
        else -> R.dimen.im_quick_praise_bubble_small_size
    }

    fun registerAttachListener(lottieView: LottieAnimationView) {
        // Keeps at most one listener per view, so repeated showLottie calls do not stack
        // listeners.
        if (attachListeners.containsKey(lottieView)) {
            return
        }
        val listener = LottieAttachListener()
        attachListeners.put(lottieView, listener)
        lottieView.addOnAttachStateChangeListener(listener)
    }

    fun unregisterAttachListener(lottieView: LottieAnimationView) {
        val listener = attachListeners.remove(lottieView) ?: return
        lottieView.removeOnAttachStateChangeListener(listener)
    }

    fun saveLayoutAndApplySize(lottieView: LottieAnimationView, targetSizePx: Int) {
        val params = lottieView.getLayoutParams() ?: return
        layoutStates.put(
            lottieView,
            LottieLayoutState(
                originalWidth = params.width,
                originalHeight = params.height,
                appliedSizePx = targetSizePx
            )
        )
        applySize(lottieView, targetSizePx)
    }

    fun restoreLayout(lottieView: LottieAnimationView) {
        val saved = layoutStates.remove(lottieView) ?: return
        val params = lottieView.getLayoutParams() ?: return
        // Restores only if nothing resized the view in the meantime: a saved 80x60 with 120
        // applied goes back to 80x60 while the view is still 120x120, but a view since set to
        // 200x200 is left as it is.
        if (params.width == saved.appliedSizePx && params.height == saved.appliedSizePx) {
            params.width = saved.originalWidth
            params.height = saved.originalHeight
            lottieView.setLayoutParams(params)
        }
    }

    fun applySize(targetView: View, sizePx: Int) {
        val params = targetView.getLayoutParams() ?: return
        // Skips setLayoutParams, and the layout pass it requests, when the size already matches.
        if (params.width == sizePx && params.height == sizePx) {
            return
        }
        params.width = sizePx
        params.height = sizePx
        targetView.setLayoutParams(params)
    }

    data class LottieLayoutState(
        val originalWidth: Int,
        val originalHeight: Int,
        val appliedSizePx: Int
    )

}
