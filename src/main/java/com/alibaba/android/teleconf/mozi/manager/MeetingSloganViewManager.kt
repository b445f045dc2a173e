/*
 * Shows the meeting slogan as a single-line scrolling label inside the conference status tags
 * container. Nothing happens unless the slogan feature flag is on: bind then stores the container
 * and session, and update or resume rebuilds the label from the slogan model in the session's
 * conference info. An empty slogan detaches and drops the label. Otherwise the existing label is
 * reused, or one is created, and it is handed to the container. destroy detaches the label and
 * clears all references.
 */
package com.alibaba.android.teleconf.mozi.manager

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingSloganModel
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.panel.title.ConfStatusTagsContainerView
import com.alibaba.android.teleconf.mozi.panel.title.MeetingSloganTextView
import unnamed.R
import unnamed.DensityUtils
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.ThemeUtils

class MeetingSloganViewManager : ISuspendable {

    @JvmField
    var confSession: IConfSession? = null

    @JvmField
    var containerView: ConfStatusTagsContainerView? = null

    @JvmField
    var sloganView: TextView? = null

    /**
     * The flag is read once per instance, so later flag changes do not affect this manager.
     */
    private val grayOn: Boolean by lazy {
        FeatureFlags4.isMeetingSloganEnabled()
    }

    fun createSloganView(context: Context): TextView {
        return MeetingSloganTextView(context).apply {
            setTextColor(
                ThemeUtils.resolveColor(
                    context,
                    R.attr.tele_ui_attr_common_level2_base,
                    R.color.ui_common_level2_white_text_color
                )
            )
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            gravity = Gravity.CENTER_VERTICAL
            // The fixed 50dp width, single line and unlimited marquee repeats (-1) make a longer
            // slogan scroll instead of wrapping.
            width = DensityUtils.dpToPx(context, 50f)
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
            marqueeRepeatLimit = -1
        }
    }

    fun bind(containerView: ConfStatusTagsContainerView, session: IConfSession?) {
        // When the flag is off, containerView stays null, so updateSloganView also returns early.
        if (!isGrayOn()) {
            return
        }
        this.confSession = session
        this.containerView = containerView
    }

    fun destroy() {
        // The label is detached before containerView is cleared, because detaching needs the
        // container.
        sloganView?.let { containerView?.detachSlogan(it) }
        sloganView = null
        containerView = null
        confSession = null
    }

    fun updateSloganView() {
        val containerView = containerView ?: return
        val sloganModel = getSloganModel()
        val sloganContent = sloganModel?.sloganContent
        // Both a null model and null or empty content take this path. For example, a slogan
        // changed to "" removes the label already shown.
        if (TextUtils.isEmpty(sloganContent)) {
            this.sloganView?.let {
                containerView.detachSlogan(it)
            }
            this.sloganView = null
            return
        }

        // The new label is stored before its text is set, so later updates reuse it. setSloganView
        // is called on every non-empty update, even for a reused label.
        val view = this.sloganView ?: createSloganView(containerView.context).apply {
            this@MeetingSloganViewManager.sloganView = this
        }
        view.text = sloganContent
        containerView.setSloganView(view)
    }

    fun update() {
        if (!isGrayOn()) {
            return
        }
        updateSloganView()
    }

    fun isGrayOn(): Boolean {
        return grayOn
    }

    fun getSloganModel(): MoziMeetingSloganModel? {
        return confSession?.confInfo?.meetingSloganModel()
    }

    /**
     * Nothing is released on pause. resume refreshes the slogan, which picks up any change made
     * meanwhile.
     */
    override fun pause(context: IPauseContext?) {

    }

    override fun resume(context: IResumeContext?) {
        update()
    }

    companion object
}
