/*
 * Adds custom-rule link spans to registered TextViews found under a ViewGroup, with the matching
 * done off the main thread. Views opt in through trackView. linkifyGroup walks a group and, for
 * each tracked view, strips old LinkSpan2 links, increments that view's generation counter and
 * snapshots its text. It then runs computeMatches on a background executor. computeMatches posts
 * its results to the main handler. attachSpans applies them only if the rule generation and each
 * view's counter still match and the text is unchanged, so a rebind during the async work throws
 * the stale links away.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalkbase.widgets.richtext.IClickableSpan
import com.alibaba.android.dingtalkim.chat.link.customrule.CustomRulePass
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * Handles applying custom rule links to tracked text views.
 */
object RichTextLinkApplier {

    /**
     * Set of opted-in views, backed by a WeakHashMap so an entry disappears once its view is
     * garbage collected.
     */
    @JvmField
    val attachedViews: MutableSet<TextView> = Collections.newSetFromMap(WeakHashMap<TextView, Boolean>())
    /**
     * Generation counter for each view. Every linkifyGroup pass increments it, and async work that
     * carries an older value is dropped.
     */
    @JvmField
    val viewCounters = WeakHashMap<TextView, AtomicInteger>()

    @JvmStatic
    fun trackView(view: TextView?) {
        if (view == null) return
        // When both flags are off, registration is skipped entirely, so views bound while disabled
        // stay unprocessed after the flags turn on.
        if (!RichTextFlags.isRichTextEnabled && !RichTextFlags.isLinkifyEnabled) return
        attachedViews.add(view)
    }

    @JvmStatic
    fun linkifyGroup(group: ViewGroup?) {
        if (group == null) return
        try {
            val richEnabled = RichTextFlags.isRichTextEnabled
            if (!richEnabled && !RichTextFlags.isLinkifyEnabled) return

            // The walk stops once maxViewsPerRebind views have been collected, which bounds the
            // main-thread cost of each call.
            val maxViews = RichTextFlags.maxViewsPerRebind
            val capture = mutableListOf<TextView>()
            collectTextViews(group, capture, 0, maxViews)
            if (capture.isEmpty()) return

            // Old links are removed first, so a reused view never keeps links that belonged to its
            // previous text.
            for (textView in capture) {
                clearLinks(textView)
            }

            // With only linkify enabled, the counters are still incremented so in-flight rich-text
            // work for these views is invalidated, but nothing new is attached.
            if (!richEnabled) {
                capture.forEach { counterFor(it).incrementAndGet() }
                return
            }

            val snapshots = ArrayList<ViewSnapshot>(capture.size)
            for (textView in capture) {
                val holder = counterFor(textView)
                // This generation is compared again later. If another pass increments the counter
                // first, the results for this snapshot are ignored.
                val generation = holder.incrementAndGet()
                val text = textView.text?.toString()
                // Empty text produces no snapshot, although the view's counter has already been
                // incremented.
                if (text.isNullOrEmpty()) continue
                snapshots.add(ViewSnapshot(
                    textViewRef = WeakReference(textView),
                    text = text,
                    holder = holder,
                    generation = generation))
            }

            if (snapshots.isEmpty()) return

            DensityUtils.obtainExecutor("thread_group_links_deal").start {
                computeMatches(snapshots)
            }
        } catch (t: Throwable) {
            // Errors are logged and swallowed, which can leave views with their links cleared and
            // nothing attached.
            Logger.log("CustomRuleRichTextPass", "apply error", t.message.orEmpty())
        }
    }

    /**
     * Holds what a background pass needs: a weak view reference, the text as a String, and the
     * counter together with the value it had.
     */
    class ViewSnapshot(
        val textViewRef: WeakReference<TextView>,
        val text: String,
        val holder: AtomicInteger,
        val generation: Int)

    /**
     * A snapshot plus the candidates matched in its text, carried back to the main thread.
     */
    class LinkMatchResult(
        val textViewRef: WeakReference<TextView>,
        val text: String,
        val holder: AtomicInteger,
        val generation: Int,
        val candidates: List<CustomRulePass.Candidate>)

    fun collectTextViews(
        group: ViewGroup,
        sink: MutableList<TextView>,
        depth: Int,
        limit: Int) {
        /**
         * The walk covers the root group and six levels of nested groups below it. It stops as
         * soon as the sink reaches limit; for example, with limit 3 it collects at most the first
         * three tracked TextViews in child order.
         */
        if (depth > 6 || sink.size >= limit) return
        val childCount = group.childCount
        for (i in 0 until childCount) {
            if (sink.size >= limit) return
            val child = group.getChildAt(i)
            when (child) {
                is TextView -> {
                    // Untracked TextViews are skipped, while ViewGroup children are still
                    // searched.
                    if (attachedViews.contains(child)) {
                        sink += child
                    }
                }
                is ViewGroup -> collectTextViews(child, sink, depth + 1, limit)
            }
        }
    }

    fun computeMatches(snapshots: List<ViewSnapshot>) {
        try {
            // One ActiveState is read for the whole batch, so every snapshot is matched against
            // the same rules, and their generation is passed on to attachSpans.
            val active = RichTextFlags.activeState()
            if (active.rules.isEmpty()) return
            // The same Counter is used for matching here and for applySpans on the main thread.
            val counter = CustomRulePass.Counter()
            val results = ArrayList<LinkMatchResult>(snapshots.size)
            for (snapshot in snapshots) {
                // the view was rebound after the snapshot was taken
                if (snapshot.holder.get() != snapshot.generation) continue
                val matches = CustomRulePass.matchCandidates(
                    snapshot.text,
                    active.rules,
                    counter)
                if (matches.isNotEmpty()) {
                    results.add(LinkMatchResult(
                        textViewRef = snapshot.textViewRef,
                        text = snapshot.text,
                        holder = snapshot.holder,
                        generation = snapshot.generation,
                        candidates = matches))
                }
            }
            if (results.isEmpty()) return
            // Spans and setText must run on the main thread, so the results are posted to the main
            // handler.
            MainHandler.getHandler().post { attachOnMain(results, active, counter) }
        } catch (t: Throwable) {
            Logger.log("CustomRuleRichTextPass", "compute error", t.message.orEmpty())
        }
    }

    private fun attachOnMain(
        results: List<LinkMatchResult>,
        active: RichTextFlags.ActiveState,
        counter: CustomRulePass.Counter) {
        attachSpans(results, active.generation, counter)
    }

    fun attachSpans(
        results: List<LinkMatchResult>,
        generation: Int,
        counter: CustomRulePass.Counter) {
        try {
            // If the rule set has changed since matching began, the whole batch is dropped.
            if (RichTextFlags.currentGeneration() != generation) return
            for (result in results) {
                // skip views that were recycled, rebound or whose text changed meanwhile
                val textView = result.textViewRef.get() ?: continue
                if (result.holder.get() != result.generation) continue
                val currentText = textView.text ?: continue
                if (currentText.toString() != result.text) continue

                // Text that is already a Spannable is edited in place; any other text is wrapped
                // in a new SpannableStringBuilder.
                val spannable = currentText as? Spannable ?: SpannableStringBuilder(currentText)
                val applied = CustomRulePass.applySpans(spannable, result.candidates, counter)
                // When no span was applied, the view's text is left untouched.
                if (applied <= 0) continue
                textView.setText(spannable)
                // Clickable spans respond to taps only with a movement method set, and a method
                // that is already set is kept.
                if (textView.movementMethod == null) {
                    textView.movementMethod = LinkMovementHelper.getInstance()
                }
            }
        } catch (t: Throwable) {
            Logger.log("CustomRuleRichTextPass", "attach error", t.message.orEmpty())
        }
    }

    fun clearLinks(textView: TextView) {
        val text = textView.text
        (text as? Spannable)?.let { spannable ->
            val spans = spannable.getSpans(0, spannable.length, LinkSpan2::class.java)
            if (spans.isNotEmpty()) {
                for (span in spans) {
                    spannable.removeSpan(span)
                }
            }
        }
        // The movement method is reset only if it is the helper this class installs and no
        // clickable span of either type remains, so links added elsewhere keep working.
        if (textView.movementMethod is LinkMovementHelper) {
            val spanned = textView.text as? Spanned
            val hasClickable = if (spanned != null) {
                spanned.getSpans(0, spanned.length, ClickableSpan::class.java).isNotEmpty() ||
                    spanned.getSpans(0, spanned.length, IClickableSpan::class.java).isNotEmpty()
            } else {
                false
            }
            if (!hasClickable) {
                textView.movementMethod = null
                textView.isClickable = false
                textView.isLongClickable = false
            }
        }
    }

    @JvmStatic
    fun counterFor(textView: TextView): AtomicInteger {
        // A view's counter starts at 0 on first use, so the first pass on a new view yields
        // generation 1.
        return viewCounters.getOrPut(textView) { AtomicInteger(0) }
    }
}
