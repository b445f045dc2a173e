/*
 * Decides whether a chat message qualifies for translation, and hides, resets and sizes the
 * translation widgets inside a message item view. resetTranslateViews hides every widget and
 * clears its state, while layoutTranslateViews measures the visible widgets and sets the
 * placeholder's width, capped at 180 dp. There are two eligibility checks, and both require
 * DeviceFeature.isTranslateEnabled(). shouldShowTranslate accepts content types 1, 3100 and 1205,
 * while isTranslationVisible accepts only 1 and 3100. Measuring counts only VISIBLE views, so
 * callers must set each widget's visibility before calling layoutTranslateViews.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.wukong.im.Message

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object TranslateViewHelper {

    @JvmStatic
    fun hideImage(image: ImageView?) {
        if (image == null) return
        // Stops any running animation and drops the drawable before hiding, so a later reuse of
        // the view starts from a blank image.
        image.clearAnimation()
        image.setImageDrawable(null)
        image.visibility = View.GONE
    }

    @JvmStatic
    fun resetTranslateViews(baseItem: View?) {
        if (baseItem == null) return
        baseItem.findViewById<View>(R.id.chatting_translate_placeholder_view)?.visibility =
            View.GONE
        baseItem.findViewById<TextView>(R.id.tv_rate_this_translate_v2)?.visibility = View.GONE
        // The status text loses its text, icons, padding and click listener, not just its
        // visibility, so none of them carries over to the next message bound to this view.
        baseItem.findViewById<TextView>(R.id.chatting_translate_status_tv_v2)
            ?.apply {
                clearAnimation()
                text = ""
                compoundDrawablePadding = 0
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setOnClickListener(null)
                visibility = View.GONE
            }
        hideImage(baseItem.findViewById(R.id.chatting_translate_loading_icon_v2))
    }

    @JvmStatic
    fun shouldShowTranslate(message: Message?): Boolean {
        // Uses the extended type list, so type 1205 gets the tag even though isTranslationVisible
        // rejects it.
        if (!isTranslatableMessageExtended(message)) return false
        return DeviceFeature.isTranslateEnabled()
    }

    @JvmStatic
    fun updateLanguageTag(holder: View?, message: Message?) {
        if (holder == null) return
        if (shouldShowTranslate(message)) {
            ViewTags.setTag(holder, "language")
        } else if ("language" == holder.getTag(R.id.follow_dentry_tag_key_name)) {
            ViewTags.setTag(holder, null)
        }
    }

    @JvmStatic
    fun layoutTranslateViews(baseItem: View?, message: Message?) {
        if (baseItem == null) return
        // Without the placeholder there is nothing to size, so the method stops here.
        val placeholder: View = baseItem.findViewById(R.id.chatting_translate_placeholder_view) ?: return
        val rateThisTranslateView: TextView? = baseItem.findViewById(R.id.tv_rate_this_translate_v2)
        // Restores the 180 dp cap before measuring, so a cap shrunk by an earlier call does not
        // carry over.
        rateThisTranslateView?.maxWidth = dpToPx(placeholder, 180)
        val rateThisTranslateWidth = measureViewWidth(rateThisTranslateView)
        val rightTranslateWidth = measureViewWidth(baseItem.findViewById(R.id.tv_translate_help_v2))
        val translateStatusWidth = (measureViewWidth(baseItem.findViewById(R.id.chatting_translate_loading_icon_v2))
                + measureViewWidth(baseItem.findViewById(R.id.chatting_translate_status_tv_v2)))
        var translateViewWidth = rateThisTranslateWidth + rightTranslateWidth
        val parentMaxWidth = dpToPx(placeholder, 180)
        baseItem.findViewById<View>(R.id.layout_chatting_translate_v2)?.let { view ->
            view.visibility = if (translateViewWidth == 0 && translateStatusWidth == 0 && isTranslationVisible(message)) View.GONE else View.VISIBLE
        }
        // Nothing measurable is visible, so the placeholder is hidden and its width is left
        // unchanged.
        if (translateViewWidth == 0 && translateStatusWidth == 0) {
            placeholder.visibility = View.GONE
            return
        }
        var maxWidth = parentMaxWidth
        if (isTranslationVisible(message)) {
            // The 8 dp gap is added only when both the rate/help group and the status group have
            // width.
            val margin = if (translateViewWidth > 0 && translateStatusWidth > 0) dpToPx(placeholder, 8) else 0
            val needAvailableWidth = translateViewWidth + margin + translateStatusWidth
            // Example at density 1: rate 120, help 40, status 30 and margin 8 need 198, which
            // exceeds 180, so the rate text is capped at max(0, 180-40-8-30) = 102 and measured
            // again.
            if (needAvailableWidth > parentMaxWidth && rateThisTranslateWidth > 0 && rateThisTranslateView != null) {
                val maxAvailableWidth = Math.max(0, parentMaxWidth - rightTranslateWidth - margin - translateStatusWidth)
                rateThisTranslateView.maxWidth = Math.min(rateThisTranslateView.maxWidth, maxAvailableWidth)
                translateViewWidth = measureViewWidth(rateThisTranslateView) + rightTranslateWidth
            }
            // When translation is not visible, maxWidth keeps the full 180 dp.
            maxWidth = Math.min(parentMaxWidth, translateViewWidth + margin + translateStatusWidth)
        }
        // Layout params are written back only when the width changes, which avoids a needless
        // layout request.
        placeholder.getLayoutParams()
            ?.takeIf { it.width != maxWidth }
            ?.let { layoutParams ->
                layoutParams.width = maxWidth
                placeholder.layoutParams = layoutParams
            }
        placeholder.visibility = View.VISIBLE
    }

    fun isTranslatableMessage(message: Message?): Boolean = when (message?.messageContent()?.type()) {
        1, 3100 -> true
        else -> false
    }

    fun isTranslatableMessageExtended(message: Message?): Boolean = when (message?.messageContent()?.type()) {
        1, 3100, 1205 -> true
        else -> false
    }

    fun measureViewWidth(view: View?): Int {
        if (view != null && view.visibility == View.VISIBLE) {
            // An UNSPECIFIED spec measures each view's natural width, unbounded by its parent;
            // views that are GONE or INVISIBLE count as 0.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            return view.measuredWidth
        }
        return 0
    }

    fun isTranslationVisible(message: Message?): Boolean {
        if (!isTranslatableMessage(message)) return false
        return DeviceFeature.isTranslateEnabled()
    }

    // Converts dp to pixels using the view's display density.
    fun dpToPx(view: View, dp: Int): Int {
        // For example, 180 dp at density 2.75 gives 495 px.
        return (dp * view.resources.displayMetrics.density).roundToInt()
    }
}
