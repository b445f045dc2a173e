package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.R

/**
 * The collapsed row of the rich input panel: a voice button, the text line (draft or hint, the
 * banned notice, or "hold to talk" in voice mode), and the emotion, add-app, menu and quick
 * praise buttons. Clicks are reported with the view type of the button to
 * [onRichInputClickListener].
 */
class RichInputDefaultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onRichInputClickListener: OnRichInputClickListener? = null

    private var longPressTouchInterceptor: ((MotionEvent) -> Boolean)? = null
    private val voiceButton = ImageView(context)
    private val textView = TextView(context)
    private val holdToTalkView = TextView(context)
    private val emotionButton = ImageView(context)
    private val emotionNewIcon = View(context)
    private val addAppButton = ImageView(context)
    private val addAppRedDot = View(context)
    private val menuButton = ImageView(context)

    /** The quick praise button (also shown while celebrating). */
    val quickCelebrateView = ImageView(context)
    val quickPraiseView: View
        get() = quickCelebrateView

    private val typedViews = LinkedHashMap<RichInputViewType, View>()
    private val hasButton = HashMap<RichInputViewType, Boolean>()
    private var voiceMode = false
    private var banned = false
    private var emotionHasGifTips = false
    private var emotionIconSpaceId: String? = null
    private var hint: CharSequence? = null
    private var holdToTalkListener: View.OnTouchListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (40 * resources.displayMetrics.density).toInt()
        val dot = (6 * resources.displayMetrics.density).toInt()
        addTyped(RichInputViewType.Voice, voiceButton, LayoutParams(size, size))
        textView.isSingleLine = true
        textView.ellipsize = TextUtils.TruncateAt.END
        addTyped(RichInputViewType.DefaultText, textView, LayoutParams(0, size, 1f))
        holdToTalkView.gravity = Gravity.CENTER
        holdToTalkView.setText(R.string.dt_rich_input_hold_to_talk)
        holdToTalkView.visibility = View.GONE
        addView(holdToTalkView, LayoutParams(0, size, 1f))
        addTyped(RichInputViewType.Emotion, emotionButton, LayoutParams(size, size))
        emotionNewIcon.visibility = View.GONE
        addView(emotionNewIcon, LayoutParams(dot, dot))
        addTyped(RichInputViewType.AddApp, addAppButton, LayoutParams(size, size))
        addAppRedDot.visibility = View.GONE
        addView(addAppRedDot, LayoutParams(dot, dot))
        addTyped(RichInputViewType.Menu, menuButton, LayoutParams(size, size))
        menuButton.visibility = View.GONE
        addTyped(RichInputViewType.QuickPraise, quickCelebrateView, LayoutParams(size, size))
        holdToTalkView.setOnTouchListener { v, event -> holdToTalkListener?.onTouch(v, event) ?: false }
    }

    private fun addTyped(type: RichInputViewType, view: View, params: LayoutParams) {
        typedViews[type] = view
        view.setOnClickListener { click(type, it) }
        addView(view, params)
    }

    private fun click(type: RichInputViewType, view: View) {
        val listener = onRichInputClickListener ?: return
        if (banned || listener.interceptRichInputClick(type)) {
            return
        }
        listener.onRichInputClick(type, view)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (longPressTouchInterceptor?.invoke(ev) == true) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    /** Gets the first look at every touch; returning true takes the touch from the children. */
    fun setLongPressTouchInterceptor(interceptor: ((MotionEvent) -> Boolean)?) {
        longPressTouchInterceptor = interceptor
    }

    fun getViewForType(viewType: RichInputViewType): View? = typedViews[viewType]

    /** Shows or hides the button of this type, when the panel has such a button. */
    fun setViewTypeVisible(viewType: RichInputViewType, visible: Boolean) {
        val view = typedViews[viewType] ?: return
        view.visibility = if (visible && hasButton[viewType] != false) View.VISIBLE else View.GONE
    }

    /** Whether the panel has the button of this type at all; without it the button stays gone. */
    fun setHasButton(viewType: RichInputViewType, has: Boolean) {
        hasButton[viewType] = has
        typedViews[viewType]?.visibility = if (has) View.VISIBLE else View.GONE
    }

    fun show(editFocus: Boolean) {
        visibility = View.VISIBLE
        if (editFocus) {
            textView.requestFocus()
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setTextHint(hint: CharSequence?) {
        this.hint = hint
        textView.hint = hint
    }

    /** Banned conversations show the notice in place of the text and take no clicks. */
    fun setBanedText(bannedText: CharSequence?) {
        banned = !bannedText.isNullOrEmpty()
        textView.text = bannedText
        for ((type, view) in typedViews) {
            if (type != RichInputViewType.DefaultText) {
                view.isEnabled = !banned
            }
        }
    }

    fun switchToVoiceSendMode() {
        voiceMode = true
        textView.visibility = View.GONE
        holdToTalkView.visibility = View.VISIBLE
        voiceButton.isSelected = true
    }

    fun switchToTextSendMode() {
        voiceMode = false
        holdToTalkView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        voiceButton.isSelected = false
    }

    fun setHoldToTalkOnTouchListener(listener: View.OnTouchListener?) {
        holdToTalkListener = listener
    }

    fun setVoiceBtnOnTouchListener(listener: View.OnTouchListener?) {
        voiceButton.setOnTouchListener(listener)
    }

    fun setMenuButtonOnClickListener(listener: View.OnClickListener?) {
        menuButton.setOnClickListener(listener)
        menuButton.visibility = if (listener != null) View.VISIBLE else View.GONE
    }

    fun setAddAppDrawable(drawable: Drawable?) {
        addAppButton.setImageDrawable(drawable)
    }

    fun setAddAppRedDotVisible(visible: Boolean) {
        addAppRedDot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The emotion space whose icon marks new emotions; null removes the mark. */
    fun setEmotionIcon(spaceId: String?) {
        emotionIconSpaceId = spaceId
        emotionNewIcon.visibility = if (spaceId.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun hasEmotionIcon(): Boolean = !emotionIconSpaceId.isNullOrEmpty()

    fun hideEmotionNewIcon() {
        emotionIconSpaceId = null
        emotionNewIcon.visibility = View.GONE
    }

    fun setEmotionHasGifTips(hasGifTips: Boolean) {
        emotionHasGifTips = hasGifTips
    }

    fun isEmotionHasGifTips(): Boolean = emotionHasGifTips

    /** Size (dp) at which emotions are drawn in the text line. */
    fun getEmotionSizeDp(): Float = textView.textSize / resources.displayMetrics.density
}
