/*
 * Produces display text for a live-stream lottery: an mm:ss countdown, an eligibility check, the
 * join-condition line, and two spannable notices whose link part opens a page through
 * LiveNavigator. The functions are stateless static helpers that read a LotteryInfo or a Context
 * and fetch strings from StringResolver by resource id. Each first checks InstrumentAPI for its
 * key and, if the key is supported, returns the ISurgeon dispatcher's result cast to the expected
 * type. The anonymous spans carry their own dispatcher fields and apply the same check in both
 * overrides.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalk.live.navigator.LiveNavigator
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.Locale

object LiveLotteryTexts {
    // Surgeon hotfix hook
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

    @JvmStatic
    fun getCountdownText(bean: LotteryInfo): String {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "-988136421")) {
            srg!!.`surgeon$dispatch`("-988136421", arrayOf<Any>(bean)) as String
        } else {
            val start = bean.lotteryStartTime
            // Converts the countdown from minutes to milliseconds; the lottery ends at
            // lotteryStartTime plus this amount.
            val total = 60 * 1000 * bean.lotteryCountdownMinutes
            // Clamped at zero so an elapsed countdown shows 00:00 instead of a negative time. For
            // example, 90,500 ms remaining gives delta 90500.
            val delta = Math.max(0L, start + total - System.currentTimeMillis())
            // Minutes are total minutes and are not wrapped into hours. In the example, 90500 ms
            // gives 1 minute and 30 seconds, so "01:30"; 125 minutes left would print "125:00".
            String.format(Locale.getDefault(), "%02d:%02d", (delta / 1000 / 60), (delta / 1000 % 60))
        }
    }

    @JvmStatic
    fun isLotteryEligible(bean: LotteryInfo): Boolean {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "1982021208")) {
            srg!!.`surgeon$dispatch`("1982021208", arrayOf<Any>(bean)) as Boolean
        } else bean.joinCount > bean.finalLuckyUserCount && bean.finalLuckyUserCount < bean.luckyUserCount
    }

    @JvmStatic
    fun getJoinConditionText(bean: LotteryInfo, supportWatchTime: Boolean): String {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "-1259686029")) {
            srg!!.`surgeon$dispatch`("-1259686029", arrayOf<Any>(bean, supportWatchTime)) as String
        } else if (!supportWatchTime && bean.conditionType == 5) {
            ""
        } else when (bean.conditionType) {
            1 -> StringResolver.getString(R.string.dt_live_lottery_condition_share)
            // Types 2 and 5 substitute joinMsgContent and joinNeedWatchTime into format strings;
            // the others use fixed strings.
            2 -> StringResolver.formatString(R.string.dt_live_lottery_join_condition, bean.joinMsgContent)
            3 -> StringResolver.getString(R.string.dt_live_lottery_send_comment_to_join)
            4 -> StringResolver.getString(R.string.dt_live_lottery_condition_praise)
            5 -> StringResolver.formatString(R.string.dt_live_lottery_condition_watch_time, bean.joinNeedWatchTime)
            else -> StringResolver.getString(R.string.dt_live_lottery_condition_share)
        }
    }

    @JvmStatic
    fun getNotesSpan(context: Context): CharSequence {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "-901526071")) srg!!.`surgeon$dispatch`("-901526071", arrayOf<Any>(context)) as CharSequence else {
            val tip = StringResolver.getString(R.string.dt_live_lottery_notes)
            val notice = StringResolver.formatString(R.string.dt_live_lottery_notice, tip)
            // The link covers the last tip.length characters, which relies on the formatted notice
            // ending with the tip. For example, a notice of length 20 and a tip of length 4 give a
            // span from 16 to 20.
            val offset = notice.length - tip.length
            val txt = SpannableString(notice)
            txt.setSpan(object : ClickableSpan() {
                // Surgeon hotfix hook
                @Transient
                private var `$surgeonFlag`: ISurgeon? = null
                // The color is resolved once, when the span is created, from the captured context.
                private val color = ContextCompat.getColor(context, R.color.live_lottery_notes_color)
                override fun updateDrawState(ds: TextPaint) {
                    val srg2 = `$surgeonFlag`
                    if (InstrumentAPI.support(srg2, "-1582004468")) {
                        srg2!!.`surgeon$dispatch`("-1582004468", arrayOf(this, ds))
                        return
                    }
                    ds.color = color
                    // Drops ClickableSpan's default underline, so the link differs from the
                    // surrounding text only by color.
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val srg2 = `$surgeonFlag`
                    if (InstrumentAPI.support(srg2, "-139354997")) {
                        srg2!!.`surgeon$dispatch`("-139354997", arrayOf(this, widget))
                        return
                    }
                    // Navigates using the captured context directly.
                    LiveNavigator.openLotteryNotes(context)
                }
            }, offset, notice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txt
        }
    }

    @JvmStatic
    fun getAssistantSpan(context: Context): CharSequence {
        val srg = `$surgeonFlag`
        return if (InstrumentAPI.support(srg, "1094708863")) srg!!.`surgeon$dispatch`("1094708863", arrayOf<Any>(context)) as CharSequence else {
            val tip = StringResolver.getString(R.string.dt_live_name_live_assistant)
            val notice = StringResolver.formatString(R.string.dt_live_lottery_go_to_prize_claim, tip)
            val txt = SpannableString(notice)
            // The span starts at the first occurrence of the tip in the notice, unlike
            // getNotesSpan, which anchors it at the end.
            val offset = notice.indexOf(tip)
            txt.setSpan(object : ClickableSpan() {
                // Surgeon hotfix hook
                @Transient
                private var `$surgeonFlag`: ISurgeon? = null
                private val color = ContextCompat.getColor(context, R.color.live_lottery_notes_color)
                override fun updateDrawState(ds: TextPaint) {
                    val srg2 = `$surgeonFlag`
                    if (InstrumentAPI.support(srg2, "-1180962120")) {
                        srg2!!.`surgeon$dispatch`("-1180962120", arrayOf(this, ds))
                        return
                    }
                    ds.color = color
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val srg2 = `$surgeonFlag`
                    if (InstrumentAPI.support(srg2, "-28792481")) {
                        srg2!!.`surgeon$dispatch`("-28792481", arrayOf(this, widget))
                        return
                    }
                    // Unlike the notes link, this one resolves the context to an activity through
                    // ActivityUtils before navigating.
                    LiveNavigator.openLiveAssistant(ActivityUtils.getActivity(context))
                }
            }, offset, offset + tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txt
        }
    }
}
