/*
 * Shows a glass-style card for a conference notice and closes it on its own after a countdown. In
 * onViewCreated it binds the views, sets the width and looks up the ConferenceNoticeHandler
 * service. It then registers as its observer and draws the handler's current notice. Each later
 * notice from onChange goes through updateNotice, which loads the speaker, sets the quote and
 * switches the right panel between the loading state and the finished summary. The countdown, the
 * ack button and onDestroyView all stop the timer and release the handler.
 */
package com.alibaba.android.sharpeyes.fragment.tool

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.sharpeyes.R
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.widget.GlassCardDrawable
import com.alibaba.android.teleconf.widget.CircleAvatarImageView
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.ConferenceNotice
import unnamed.ConferenceNoticeHandler
import unnamed.CorpIdProvider
import unnamed.Logger3
import unnamed.UiAnalytics

/**
 * 会议纪要提示卡片
 *
 * 实现 [IToolFragment] + [ILongCardFragment] 接口
 */
class SharpEyesConferenceNoticeFragment : BaseFragment(), IToolFragment, IObserver<ConferenceNotice>, ILongCardFragment {

    companion object {
        private const val TAG = "SE_ConfNotice"
        /**
         * Starting value of the countdown; one tick runs per second, so the card closes about 30
         * seconds after it appears unless the countdown is stopped.
         */
        private const val AUTO_CLOSE_SECONDS = 30
    }

    private lateinit var root: View
    private lateinit var ivAvatar: CircleAvatarImageView
    private lateinit var tvName: TextView
    private lateinit var tvQuote: TextView
    private lateinit var btnAck: TextView
    private lateinit var tvHint: TextView
    private lateinit var llRightPanel: LinearLayout
    private lateinit var flRunning: FrameLayout
    private lateinit var svCompleted: ScrollView
    private lateinit var tvSummaryContent: TextView

    /**
     * Blocks a second profile fetch while one is under way; only onException clears it, so after a
     * failure the next notice can fetch again.
     */
    private var speakerLoading = false
    /**
     * Makes dismiss run once, since both the countdown and the ack button can call it.
     */
    private var dismissed = false

    /** 会议纪要通知的数据源 */
    private var noticeSource: ConferenceNoticeHandler? = null

    /**
     * Must run before anything touches the lateinit views; onViewCreated calls it first.
     */
    private fun bindViews(view: View) {
        root = view.findViewById(R.id.conf_notice_root)
        ivAvatar = view.findViewById(R.id.iv_speaker_avatar)
        tvName = view.findViewById(R.id.tv_speaker_name)
        tvQuote = view.findViewById(R.id.tv_quote)
        btnAck = view.findViewById(R.id.btn_ack)
        tvHint = view.findViewById(R.id.tv_auto_close_hint)
        llRightPanel = view.findViewById(R.id.ll_right_panel)
        flRunning = view.findViewById(R.id.fl_summary_running)
        svCompleted = view.findViewById(R.id.sv_summary_completed)
        tvSummaryContent = view.findViewById(R.id.tv_summary_content)

        // 玻璃卡片背景
        root.setBackground(GlassCardDrawable.createWithBorder(requireContext(), drawBorder = true))

        btnAck.setOnClickListener { onAckClick(it) }
        root.setOnClickListener { onRootClick(it) }
    }

    private fun loadSpeaker(speakerUserId: Long) {
        if (speakerLoading) return
        speakerLoading = true
        CorpIdProvider.fetchUserProfile(speakerUserId, object : ApiEventListener<UserProfileObject> {
            override fun onDataReceived(profile: UserProfileObject?) {
                // The callback can arrive after the view is gone, so it exits early unless the
                // fragment is still added and has a view.
                if (profile == null || !isAdded || view == null) return
                ivAvatar.bindAvatar(profile.nick, profile.avatarMediaId)
                val nick = profile.nick ?: ""
                val text = getString(R.string.sharpeyes_conf_notice_mentioned, nick)
                val spannable = SpannableString(text)
                // Bolds the first nick.length characters, capped at the text length; a 4-character
                // nick in a 12-character string bolds characters 0 to 4.
                if (!nick.isEmpty()) {
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        nick.length.coerceAtMost(text.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvName.text = spannable
            }

            override fun onProgress(data: Any?, progress: Int) {}
            // Clearing the flag here lets a later updateNotice retry the fetch.
            override fun onException(code: String?, reason: String?) {
                Logger3.log(TAG, "[loadSpeaker] exception code=$code reason=$reason")
                speakerLoading = false
            }
        })
    }

    // 会议状态
    override fun onChange(notice: ConferenceNotice?) {
        Logger3.log(TAG, "[onChange] completed=${notice?.isCompleted()}")
        // Null notices are logged and ignored, so the card keeps what it showed last.
        if (notice != null) {
            updateNotice(notice)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNotice(notice: ConferenceNotice?) {
        if (notice == null) return
        loadSpeaker(notice.speakerUserId())
        val quoteText = notice.quote()
        // A null or empty quote gives an empty label rather than a bare pair of curly quotes.
        tvQuote.text = if (quoteText.isNullOrEmpty()) "" else "\u201c$quoteText\u201d"

        // Only one of the two right-panel views is visible at a time; a null summary shows as
        // empty text.
        if (notice.isCompleted()) {
            // 纪要已生成，只显示右侧完整内容
            flRunning.visibility = View.GONE
            svCompleted.visibility = View.VISIBLE
            tvSummaryContent.text = notice.summary() ?: ""
        } else {
            // 纪要未生成，只显示右侧加载动效
            flRunning.visibility = View.VISIBLE
            svCompleted.visibility = View.GONE
        }
    }

    private fun adjustWidth() {
        val screenWidth = resources.displayMetrics.widthPixels
        val margin = resources.getDimensionPixelSize(R.dimen.dimen_20)
        val lp = root.layoutParams
        if (lp != null) {
            // For example, if the screen is 1080 px wide and dimen_20 resolves to 40 px, the card
            // becomes 1040 px wide.
            lp.width = screenWidth - margin
        }
        root.layoutParams = lp
    }

    // ===== 布局配置 =====
    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_conf_notice

    // ===== 自动关闭 Countdown =====
    private var countdownSeconds: Int = AUTO_CLOSE_SECONDS
    private var countingDown = false

    /**
     * Each run first decrements and then checks. Starting from 30, the run that reaches 0 calls
     * dismiss instead of reposting, so the label goes 30, 29 and so on down to 1.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            countdownSeconds--
            if (countdownSeconds <= 0) {
                dismiss()
                return
            }
            updateCountdownText(countdownSeconds)
            root.postDelayed(this, 1000)
        }
    }

    private fun startCountdown() {
        countingDown = true
        // Resets to the full count and draws it at once; the first decrement comes one second
        // later.
        countdownSeconds = AUTO_CLOSE_SECONDS
        tvHint.visibility = View.VISIBLE
        updateCountdownText(countdownSeconds)
        root.postDelayed(countdownRunnable, 1000)
    }

    private fun updateCountdownText(seconds: Int) {
        // The button and the hint both show the same remaining seconds.
        btnAck.text = getString(R.string.sharpeyes_conf_notice_ack_countdown, seconds)
        tvHint.text = getString(R.string.sharpeyes_conf_notice_auto_close_hint, seconds)
    }

    private fun stopCountdown() {
        // Does nothing unless a countdown is running, so repeated card taps are harmless.
        if (!countingDown) return
        countingDown = false
        root.removeCallbacks(countdownRunnable)
        btnAck.setText(R.string.sharpeyes_conf_notice_ack)
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift.
        tvHint.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        adjustWidth()

        // 获取通知源
        noticeSource = SharpEyesSessionManager.getInstance()
            .findService(ConferenceNoticeHandler::class.java)
        // Registration comes before the first draw, and the current value is drawn right away;
        // updateNotice also accepts the null that a missing handler returns.
        noticeSource?.regist(this, false)
        updateNotice(noticeSource?.get())

        startCountdown()
        UiAnalytics.track("sharpeyes_ui_conf_notice_show")
    }

    override fun updateMessage(message: Bundle?) {}

    /**
     * Stops the timer and releases the handler before removing the fragment.
     */
    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        stopCountdown()
        noticeSource?.release()
        onBackPressed()
    }

    fun onBackPressed() {
        // Removes this fragment from its parent's child fragment manager; nothing happens if it
        // has no parent. commitAllowingStateLoss lets the removal go ahead even after state has
        // been saved.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        UiAnalytics.track("sharpeyes_ui_conf_notice_close")
        // Unregisters and cancels any pending tick so that no callback reaches views that have
        // been torn down.
        noticeSource?.unregist(this)
        root.removeCallbacks(countdownRunnable)
        noticeSource?.release()
        super.onDestroyView()
    }

    private fun onAckClick(view: View) {
        UiAnalytics.track("sharpeyes_ui_conf_notice_ack")
        dismiss()
    }

    private fun onRootClick(view: View) {
        // Tapping the card cancels the auto-close but leaves the card open; only the ack button
        // closes it.
        stopCountdown()
    }
}
