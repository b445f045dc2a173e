/*
 * Shows the sentences held by a recording's content processor in one or more stacked scrolling
 * panes, and the subclass picks each pane's text through paneCount and sentenceText. The view is
 * first built with empty panes. Once the activity exists, the fragment finds the session and
 * processor, registers for content changes and renders the current sentences. Each later change is
 * posted to the view's thread and rebuilds every pane, and the last rendered list is kept so that
 * a note's time can be mapped to a line.
 */
package com.alibaba.android.flash.record.biz.audio.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.flash.idl.model.note.MinutesNoteDetailModel
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.behavior.FlashContentProcessorBehavior
import com.alibaba.android.teleconf.sdk.idl.TranscribeResult
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The live transcript of the recording its page shows, in one or more panes (split screen shows
 * two, the top one facing the other side). Each pane lists the sentences the content processor
 * holds, as the mode shows them; while there are none, a pane says it waits for speech.
 */
abstract class FlashRecordTranscriptFragment : DingtalkBaseFragment(),
    FlashContentProcessorBehavior.ContentChangeListener {

    /**
     * Both are null until onActivityCreated; subclasses read them, and with no processor the panes
     * only show the waiting text.
     */
    protected var session: IFlashRecordSession? = null
    protected var processor: FlashContentProcessorBehavior? = null
    /**
     * panes and scrollers share indexes: entry i of each belongs to the same pane, top first.
     */
    private val panes = ArrayList<LinearLayout>()
    private val scrollers = ArrayList<ScrollView>()
    /**
     * The sentence list last rendered; jumpMarkByTime indexes into it, so it must match what the
     * panes show.
     */
    private var shown: List<TranscribeResult> = emptyList()

    /** How many panes the mode shows, top first. */
    protected open fun paneCount(): Int = 1

    /** The text a sentence shows in the pane, or null to leave it out there. */
    protected abstract fun sentenceText(result: TranscribeResult, pane: Int): CharSequence?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        panes.clear()
        scrollers.clear()
        for (i in 0 until paneCount()) {
            val scroller = ScrollView(context)
            val pane = LinearLayout(context)
            pane.orientation = LinearLayout.VERTICAL
            val padding = DensityUtils.dpToPx(context, 16f)
            pane.setPadding(padding, padding, padding, padding)
            scroller.addView(pane, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(scroller, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            // A 1 dp divider goes only between panes, so two panes get one divider and one pane
            // gets none.
            if (i < paneCount() - 1) {
                val divider = View(context)
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color))
                root.addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 1f)))
            }
            panes.add(pane)
            scrollers.add(scroller)
        }
        mRootView = root
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        session = (activity as? IFlashRecordSessionOwner)?.session
        processor = session?.getBehavior(FlashContentProcessorBehavior::class.java)
        processor?.addContentChangeListener(this)
        render(processor?.getSentences() ?: emptyList())
    }

    override fun onDestroyView() {
        processor?.removeContentChangeListener(this)
        super.onDestroyView()
    }

    override fun onContentChanged(sentences: List<TranscribeResult>) {
        val root = view ?: return
        // Posting renders on the view's thread after its current work; a change that arrives while
        // there is no view is dropped.
        root.post { render(sentences) }
    }

    /** The pane's scroller (the top one is rotated in split screen). */
    protected fun paneView(index: Int): View? = scrollers.getOrNull(index)

    /** Shows the first sentence that began at or after the note's moment. */
    fun jumpMarkByTime(item: MinutesNoteDetailModel) {
        val time = item.markTime ?: return
        // A sentence with no begin time counts as time 0.
        val index = shown.indexOfFirst { (it.beginTime ?: 0L) >= time }
        if (index < 0) {
            return
        }
        for (p in panes.indices) {
            // The child index counts only the earlier sentences this pane shows, since null texts
            // add no line. Example: for sentences A, B and C, with B null in pane 0 and the mark
            // at C, pane 0 gets child 1. A pane with no such child is skipped.
            val child = panes[p].getChildAt(shown.take(index).count { sentenceText(it, p) != null }) ?: continue
            // Scrolling is posted so that it runs after pending layout, when child.top is set.
            scrollers[p].post { scrollers[p].scrollTo(0, child.top) }
        }
    }

    protected fun render(sentences: List<TranscribeResult>) {
        val context = context ?: return
        shown = sentences
        for ((index, pane) in panes.withIndex()) {
            // Each render clears and rebuilds the pane, so its cost grows with the whole list and
            // not with the change.
            pane.removeAllViews()
            val texts = sentences.mapNotNull { sentenceText(it, index) }
            if (texts.isEmpty()) {
                // A pane where every sentence maps to null shows the waiting line as well, not
                // only an empty list.
                pane.addView(lineView(ResourceUtils.getString(R.string.dt_flash_record_waiting_speech), R.color.ui_common_level3_base_color))
                continue
            }
            for (text in texts) {
                pane.addView(lineView(text, R.color.ui_common_level1_base_color))
            }
        }
    }

    private fun lineView(text: CharSequence, colorRes: Int): TextView {
        val line = TextView(requireContext())
        line.text = text
        line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        line.setTextColor(ResourceUtils.getColor(colorRes))
        line.setPadding(0, 0, 0, DensityUtils.dpToPx(requireContext(), 12f))
        return line
    }
}
