/*
 * Attaches rule-matched link spans to card TextViews, doing the rule matching on a background
 * thread and the span work on the main thread. beginSession picks a full PlainTextSession, a
 * CleanupSession that only strips spans, or no session. A pass runs beginPass, then markTextLine
 * for each line, then onRichTextRendered or onPlainTextRendered. Each render strips old LinkSpan2
 * spans, advances the view's counter from RichTextLinkApplier.counterFor and snapshots the text
 * with that generation. computeResults matches the snapshots and posts to attachResults, which
 * drops any result whose session, epoch, rule version, generation or text no longer matches.
 */
package unnamed

import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalk.interactivecard.text.ICardTextRecognizer
import com.alibaba.android.dingtalkbase.widgets.richtext.IClickableSpan
import com.alibaba.android.dingtalkim.chat.link.customrule.CustomRulePass
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * 互动卡片文本布局内的链接识别服务
 *
 * 职责：
 * 1. 基于规则识别文本中的链接/高亮段落；
 * 2. 将识别结果以 span 的方式附加到卡片的 TextView 上；
 * 3. 搭配 [LinkMovementHelper] 处理点击事件。
 *
 * 核心优化：
 * - 耗时的规则匹配在后台线程运行，不阻塞 UI；
 * - 主线程只处理 Span 应用；
 * - 文本带生成号，防止文本变化后应用过期候选；
 * - epoch 机制防止渲染间的竞态条件。
 *
 * 场景约束：
 * - 仅在主线程且 context.host 为 false 时开启会话；
 * - IM 场景且识别开启时做链接识别，否则在开关允许时只做 span 清理。
 */
object CardTextLinkRecognizer : ICardTextRecognizer {

    /**
     * Returns null off the main thread or when context.host is true. For example, with recognition
     * off, cleanup on and an IM scene, a CleanupSession is returned and nothing is logged, because
     * the log at 52 fires only outside the IM scene.
     */
    override fun beginSession(context: RecognitionContext): ICardTextRecognizer.ISession? {
        if (Looper.myLooper() != Looper.getMainLooper() || context.host) {
            return null
        }
        val imScene = "im" == context.bizType && "im" == context.scene
        val recognitionEnabled = RichTextFlags.isRecognitionEnabled()

        if (imScene && recognitionEnabled) {
            return PlainTextSession(context)
        }
        if (recognitionEnabled || RichTextFlags.isCleanupEnabled()) {
            if (!imScene) {
                Logger.log(
                    "CardTextRecognizer",
                    "session cleanup-only",
                    context.bizType ?: "null",
                    context.scene ?: "null"
                )
            }
            return CleanupSession()
        }
        return null
    }

    /** 移除已附加的链接 span；文本中没有可点击 span 时复位点击状态 */
    fun cleanupSpans(tv: TextView) {
        // Only LinkSpan2 spans are removed, so other span types stay, and text that is not
        // Spannable is left as it is.
        val sp = tv.text as? Spannable
        sp?.let {
            val spans = it.getSpans(0, it.length, LinkSpan2::class.java)
            if (!spans.isNullOrEmpty()) {
                for (span in spans) {
                    it.removeSpan(span)
                }
            }
        }
        // The reset happens only when the movement method is LinkMovementHelper, so a method set
        // elsewhere is kept. ClickableSpan is checked first and IClickableSpan second. Null text
        // counts as having no clickable spans, so it also clears the method and the click flags.
        if (tv.movementMethod is LinkMovementHelper) {
            val sp2 = tv.text as? Spanned
            val hasClickable = sp2?.let {
                val clickables = it.getSpans(0, it.length, ClickableSpan::class.java)
                if (clickables.isNullOrEmpty()) {
                    !it.getSpans(0, it.length, IClickableSpan::class.java).isNullOrEmpty()
                } else {
                    true
                }
            } ?: false
            if (!hasClickable) {
                tv.movementMethod = null
                tv.isClickable = false
                tv.isLongClickable = false
            }
        }
    }

    /** 在 6 层深度内收集已标记的 TextView，最多 limit 个 */
    fun collectMarkedViews(
        group: ViewGroup,
        views: Set<TextView>,
        result: MutableList<TextView>,
        depth: Int,
        limit: Int
    ) {
        // The root call passes depth 0, so groups at depths 0 through 6 are scanned and a call at
        // depth 7 returns at once. With limit 2 and three marked views, only the first two are
        // kept, in depth-first child order.
        if (depth > 6 || result.size >= limit) {
            return
        }
        var i = 0
        val childCount = group.childCount
        while (i < childCount && result.size < limit) {
            val child = group.getChildAt(i)
            if (child is TextView) {
                if (views.contains(child)) {
                    result.add(child)
                }
            } else if (child is ViewGroup) {
                collectMarkedViews(child, views, result, depth + 1, limit)
            }
            i++
        }
    }

    /** 中间态：文本视图及其文本快照 */
    class TextSnapshot(
        val viewRef: WeakReference<TextView>,
        val text: String,
        val holder: AtomicInteger,
        val generation: Int,
        val plainText: Boolean = false
    )

    /** 有候选规则匹配的中间态 */
    class CandidateSnapshot(
        val viewRef: WeakReference<TextView>,
        val text: String,
        val holder: AtomicInteger,
        val generation: Int,
        val plainText: Boolean,
        val candidates: List<CustomRulePass.Match>
    )

    /**
     * 链接识别会话
     *
     * 后台匹配，主线程应用 Span。
     */
    class PlainTextSession(
        private val context: RecognitionContext
    ) : ICardTextRecognizer.IPlainTextSession {

        /**
         * A weak-keyed set, so views that are discarded drop out without an explicit remove. Only
         * the pass callbacks touch it, not computeResults.
         */
        private val markedViews = Collections.newSetFromMap(WeakHashMap<TextView, Boolean>())
        /**
         * A new instance per pass. Background work compares the instance it captured to this field
         * by reference, so a newer pass or invalidate makes older work stop.
         */
        @Volatile
        private var epoch: EpochState? = null

        /**
         * Once set, this is never cleared, and every entry point returns early.
         */
        @Volatile
        private var invalidated = false

        override fun beginPass() {
            if (invalidated) return
            epoch = EpochState()
            markedViews.clear()
        }

        override fun markTextLine(view: TextView) {
            // Marks made before the first beginPass are ignored because epoch is still null.
            if (invalidated || epoch == null) return
            markedViews.add(view)
        }

        /**
         * 独立绑定：单条文本视图
         *
         * 自行清理后异步识别，不依赖 markTextLine 阶段。
         */
        override fun onPlainTextRendered(view: TextView) {
            if (invalidated) return
            val e = epoch ?: return
            try {
                cleanupSpans(view)
                val holder = RichTextLinkApplier.counterFor(view)
                // Cleaning up and then advancing the counter makes in-flight work stale. For
                // example, if generation 3 is pending and this render gets 4, computeResults or
                // attachResults sees 4 ≠ 3 and skips it.
                val generation = holder.incrementAndGet()
                val text = view.text?.toString()
                // With empty text the spans are already cleaned and the counter bumped, but no
                // matching is scheduled.
                if (text.isNullOrEmpty()) return
                val snapshot = TextSnapshot(
                    WeakReference(view), text, holder, generation, plainText = true
                )
                val snapshots = listOf(snapshot)
                // The local e is captured rather than the field, so the later reference check can
                // detect that a newer pass has started.
                DensityUtils.threadFor("thread_group_links_deal").start {
                    computeResults(e, snapshots)
                }
            } catch (t: Throwable) {
                Logger.log("CardTextRecognizer", "onPlainText error", t.message ?: "")
            }
        }

        override fun onRichTextRendered(group: ViewGroup) {
            if (invalidated) return
            val e = epoch ?: return
            try {
                val views = mutableListOf<TextView>()
                // Only views marked in the current pass and found under group are considered,
                // capped at maxTextViews.
                collectMarkedViews(group, markedViews, views, 0, RichTextFlags.maxTextViews())
                if (views.isEmpty()) return
                // 先清理旧 span，再做异步识别
                for (tv in views) {
                    cleanupSpans(tv)
                }
                // Views with empty text still get a generation bump but produce no snapshot.
                val snapshots = views.mapNotNull { tv ->
                    val holder = RichTextLinkApplier.counterFor(tv)
                    val generation = holder.incrementAndGet()
                    val text = tv.text?.toString()
                    if (text.isNullOrEmpty()) null
                    else TextSnapshot(WeakReference(tv), text, holder, generation)
                }
                if (snapshots.isEmpty()) return

                DensityUtils.threadFor("thread_group_links_deal").start {
                    computeResults(e, snapshots)
                }
            } catch (t: Throwable) {
                Logger.log("CardTextRecognizer", "onRendered error", t.message ?: "")
            }
        }

        override fun invalidate() {
            invalidated = true
            // Nulling epoch makes pending posts fail their epoch check and makes later on* calls
            // return.
            epoch = null
        }

        /** 后台线程：按规则计算候选，结果回到主线程应用 */
        private fun computeResults(epoch: EpochState, snapshots: List<TextSnapshot>) {
            try {
                if (invalidated || this@PlainTextSession.epoch != epoch) return
                var ruleSet = epoch.ruleHolder.get()
                // compareAndSet keeps only the first loaded rule set, so concurrent batches of one
                // epoch all match against the same set even if loadRuleSet runs more than once.
                if (ruleSet == null) {
                    epoch.ruleHolder.compareAndSet(null, RichTextFlags.loadRuleSet())
                    ruleSet = epoch.ruleHolder.get()
                }
                // With no rules nothing is attached, and the spans removed earlier stay removed.
                if (ruleSet == null || ruleSet.rules.isEmpty()) return
                val results = mutableListOf<CandidateSnapshot>()
                for (snap in snapshots) {
                    // This is rechecked for each snapshot so that a long batch stops as soon as
                    // the pass changes.
                    if (invalidated || this@PlainTextSession.epoch != epoch) return
                    if (snap.holder.get() != snap.generation) continue
                    val candidates = CustomRulePass.findMatches(
                        snap.text, ruleSet.rules, epoch.rules
                    )
                    if (candidates.isNotEmpty()) {
                        results.add(
                            CandidateSnapshot(
                                snap.viewRef, snap.text, snap.holder, snap.generation,
                                snap.plainText, candidates
                            )
                        )
                    }
                }
                if (results.isEmpty()) return
                // The version is captured so that attachResults can reject results if the rule set
                // changed between computing and attaching.
                val ruleVersion = ruleSet.version
                MainHandler.get().post {
                    attachResults(epoch, ruleVersion, results)
                }
            } catch (t: Throwable) {
                Logger.log("CardTextRecognizer", "compute error", t.message ?: "")
            }
        }

        /** 主线程：应用候选匹配结果 */
        private fun attachResults(
            epoch: EpochState,
            ruleVersion: Int,
            snapshots: List<CandidateSnapshot>
        ) {
            try {
                if (invalidated || this.epoch != epoch) return
                if (RichTextFlags.currentRuleVersion() != ruleVersion) return

                for (snap in snapshots) {
                    // A snapshot is skipped if its view was collected, a newer generation exists,
                    // or the text changed. The text is compared as a string, so differences only
                    // in spans still pass.
                    val tv = snap.viewRef.get() ?: continue
                    if (snap.holder.get() != snap.generation) continue
                    val current = tv.text ?: continue
                    if (current.toString() != snap.text) continue

                    // Spannable text is changed in place; other text is copied into a builder.
                    val spannable = if (current is Spannable) current
                    else SpannableStringBuilder(current)
                    var changed = CustomRulePass.applyMatches(
                        spannable, snap.candidates, epoch.rules, false
                    )
                    // A count of zero or less means nothing was applied, so the text is not
                    // reassigned.
                    if (changed <= 0) continue
                    tv.text = spannable
                    if (tv.movementMethod == null) {
                        tv.movementMethod = LinkMovementHelper.getInstance()
                    }
                    // Setting a movement method on a TextView turns on its clickable and focusable
                    // flags, so they are switched back off here. Plain text turns off all three
                    // flags; rich text turns off only the click flags, and only in compact mode.
                    if (snap.plainText) {
                        tv.isClickable = false
                        tv.isLongClickable = false
                        tv.isFocusable = false
                    } else {
                        if (context.compact) {
                            tv.isClickable = false
                            tv.isLongClickable = false
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.log("CardTextRecognizer", "attach error", t.message ?: "")
            }
        }
    }

    /**
     * 清理会话（仅做 span 清理，不做匹配）
     *
     * 非 IM 场景或识别关闭时使用，清理渲染后残留的 span。
     */
    class CleanupSession : ICardTextRecognizer.ISession {

        private val markedViews = Collections.newSetFromMap(WeakHashMap<TextView, Boolean>())

        private var invalidated = false

        override fun beginPass() {
            if (invalidated) return
            markedViews.clear()
        }

        override fun markTextLine(view: TextView) {
            if (invalidated) return
            markedViews.add(view)
        }

        override fun onRichTextRendered(group: ViewGroup) {
            if (invalidated) return
            try {
                val views = mutableListOf<TextView>()
                collectMarkedViews(group, markedViews, views, 0, RichTextFlags.maxTextViews())
                for (tv in views) {
                    cleanupSpans(tv)
                    // Advancing the view's counter here, as the plain-text session does on each
                    // render, makes pending results that hold an older generation fail their
                    // generation checks.
                    RichTextLinkApplier.counterFor(tv).incrementAndGet()
                }
            } catch (t: Throwable) {
                Logger.log("CardTextRecognizer", "cleanup error", t.message ?: "")
            }
        }

        override fun invalidate() {
            invalidated = true
        }
    }

    /**
     * 单轮渲染（beginPass）内的状态
     *
     * 规则集首次获取后缓存，本轮内共享。
     */
    class EpochState {
        /**
         * One match state is shared by every findMatches and applyMatches call in this pass.
         */
        val rules: CustomRulePass.MatchState = CustomRulePass.MatchState()
        /**
         * This stays empty until the first computeResults of the pass loads the rule set.
         */
        val ruleHolder = AtomicReference<RichTextFlags.RuleSet>()
    }
}
