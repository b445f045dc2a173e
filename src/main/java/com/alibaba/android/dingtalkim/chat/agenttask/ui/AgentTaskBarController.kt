/*
 * Shows a conversation's agent task bar inside a host FrameLayout and opens an AgentTaskSheet when
 * it is tapped. AgentTaskDataService pushes snapshots to render, which shows or hides the slot,
 * draws the avatars and builds a styled summary line. Missing user profiles are fetched in the
 * background, cached per uid with retry gating, and trigger a fresh render when they arrive. Four
 * flags in filterState hide the bar and dismiss the sheet while any of them is set. close tears
 * everything down once and also runs automatically from refresh when the controller is no longer
 * active.
 */
package com.alibaba.android.dingtalkim.chat.agenttask.ui

import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskDataService
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.wukong.im.Conversation

import unnamed.AgentTaskEntry
import unnamed.AgentTaskSnapshot
import unnamed.ChatBubbleDrawables
import unnamed.R
import unnamed.FlagSet
import unnamed.ResourceUtils
import unnamed.StateRules
import unnamed.isWhitespaceOrSpace
import unnamed.otherState

/** Shows the agent task bar of a conversation and opens the task sheet when it is tapped. */
public class AgentTaskBarController @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val slot: FrameLayout,
    public val conversationId: String,
    public val conversation: Conversation? = null,
    private val onVisibilityChanged: Runnable? = null,
) : AutoCloseable {
    /**
     * Incremented on each render and on close.
     */
    private var revision = 0L
    private var closed = false
    /**
     * Uid captured at construction; isActive compares it with the current uid, so switching
     * accounts deactivates this controller.
     */
    private val userId = UserEngineInterface.getInstance().getCurrentUid()
    public val dataService = AgentTaskDataService(userId, conversationId)
    /**
     * Profiles already resolved by findProfile or ensureProfile, keyed by uid; only touched on the
     * UI thread.
     */
    private val profileCache = HashMap<Long, UserProfileObject>()
    /**
     * One retry tracker per uid so repeated renders don't start a fetch for the same profile each
     * time.
     */
    private val profileLoads = HashMap<Long, AgentTaskProfileLoad>()
    private val filterState = FlagSet()
    private var sheet: AgentTaskSheet? = null
    private val rootView: View = LayoutInflater.from(activity).inflate(R.layout.im_agent_task_bar, slot, false)
    private val summaryView: TextView = rootView.findViewById(R.id.im_agent_task_summary)
    private val avatarContainer: FrameLayout = rootView.findViewById(R.id.im_agent_task_avatars)
    private val subscription: AutoCloseable

    init {
        slot.addView(rootView)
        rootView.setOnClickListener {
            // Showing a DialogFragment after the FragmentManager has saved state throws, so taps
            // are ignored then, as well as while inactive or while any filter flag is set.
            if (!isActive() || isPanelOpen() || activity.supportFragmentManager.isStateSaved) {
                return@setOnClickListener
            }
            // Only one sheet at a time; the field is reset by close or by clearSheet.
            if (sheet == null) {
                val newSheet = AgentTaskSheet()
                newSheet.show(this)
                sheet = newSheet
                newSheet.show(activity.supportFragmentManager, "im_agent_task_sheet")
            }
        }
        // The observer is registered before start() so no snapshot emitted on start is missed.
        subscription = dataService.observe(::render)
        dataService.start()
    }

    public override fun close() {
        // Makes close idempotent, so refresh and repeated callers can call it safely.
        if (closed) {
            return
        }
        closed = true
        revision++
        sheet?.dismissAllowingStateLoss()
        sheet = null
        // The subscription is closed before the data service so render is no longer called while
        // the service shuts down.
        subscription.close()
        dataService.close()
        slot.removeAllViews()
        slot.visibility = View.GONE
        // Runs after the slot is set to GONE so the listener sees the final visibility.
        onVisibilityChanged?.run()
    }

    public fun refresh(): Unit {
        refreshBackground()
        // A finished activity or changed user closes the bar instead of reloading data.
        if (isActive()) {
            dataService.refresh()
        } else {
            close()
        }
    }

    public fun onOnlineChanged(online: Boolean): Unit {
        filterState.setFlagA(online)
        applyFilterState()
    }

    public fun onMentionChanged(mention: Boolean): Unit {
        filterState.setFlagB(mention)
        applyFilterState()
    }

    public fun onWorkingChanged(working: Boolean): Unit {
        filterState.setFlagC(working)
        applyFilterState()
    }

    public fun onUnreadChanged(unread: Boolean): Unit {
        filterState.setFlagD(unread)
        applyFilterState()
    }

    private fun applyFilterState(): Unit {
        // Any flag change dismisses an open sheet, then re-renders from the current snapshot so
        // the bar hides or reappears.
        if (isPanelOpen()) {
            sheet?.dismissAllowingStateLoss()
        }
        render(dataService.getSnapshot())
    }

    private fun render(snapshot: AgentTaskSnapshot): Unit {
        refreshBackground()
        revision++
        val shouldShow = isActive() && !isPanelOpen() && snapshot.tasks.isNotEmpty()
        slot.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // Called on every render, even when visibility didn't change.
        onVisibilityChanged?.run()
        if (slot.visibility != View.VISIBLE) {
            return
        }

        avatarContainer.removeAllViews()
        // Null entries still get a hidden avatar so later avatars keep their offset; each is
        // shifted by index * step, e.g. step 12.5px puts index 2 at 25px.
        snapshot.agentSlots.forEachIndexed { index, agentId ->
            val avatar = AvatarImageView(activity)
            val size = activity.resources.getDimensionPixelSize(R.dimen.im_agent_task_bar_avatar_size)
            val step = activity.resources.getDimension(R.dimen.im_agent_task_bar_avatar_step)
            avatarContainer.addView(avatar, FrameLayout.LayoutParams(size, size).apply {
                marginStart = (index * step).toInt()
            })
            if (agentId == null) {
                avatar.visibility = View.GONE
            } else {
                avatar.visibility = View.VISIBLE
                val profile = findProfile(agentId)
                if (profile != null) {
                    avatar.setAvatar(profile.nick, profile.avatarMediaId)
                } else {
                    // Placeholder uses the uid as text; ensureProfile re-renders with the real
                    // nick once it loads.
                    avatar.setAvatar(agentId.toString(), null)
                    ensureProfile(agentId)
                }
            }
        }

        // Set first without a name, then replaced if the first distinct task user's profile is
        // already cached.
        summaryView.text = buildSummary(snapshot, null)
        snapshot.tasks.map(AgentTaskEntry::userId).distinct().firstOrNull()?.let { firstId ->
            val profile = findProfile(firstId)
            if (profile != null) {
                summaryView.text = buildSummary(snapshot, profile.nick)
            } else {
                ensureProfile(firstId)
            }
        }
    }

    private fun buildSummary(snapshot: AgentTaskSnapshot, firstName: String?): CharSequence {
        // Branch order matters: none waiting or working gives the unavailable text; waiting with
        // one distinct user and a name gives "name + warning part"; any other waiting case gives
        // the counts format; one working task gives the single-working text only when StateRules
        // allows it and a name exists; otherwise the multiple-working count.
        val raw = when {
            snapshot.waitingCount == 0 && snapshot.workingCount == 0 ->
                activity.getString(R.string.dt_im_agent_task_status_unavailable)
            snapshot.waitingCount > 0 && !firstName.isNullOrBlank() &&
                snapshot.tasks.map(AgentTaskEntry::userId).distinct().size == 1 -> {
                firstName + " " + formatWaitingText(snapshot.waitingCount)
            }
            snapshot.waitingCount > 0 -> activity.getString(
                R.string.dt_im_agent_task_bar_waiting_format,
                snapshot.tasks.map(AgentTaskEntry::userId).distinct().size.toString(),
                snapshot.waitingCount.toString(),
            )
            StateRules.allowsSingleWorking(snapshot.waitingCount, snapshot.otherState) &&
                snapshot.workingCount == 1 && !firstName.isNullOrBlank() -> {
                singleWorkingText(firstName)
            }
            else -> activity.getString(
                R.string.dt_im_agent_task_bar_multiple_working_format,
                snapshot.workingCount.toString(),
            )
        }
        // Indexes are taken from the tagged text before the tags are stripped.
        val warningStart = raw.indexOf("<warn>")
        val warningEnd = raw.indexOf("</warn>")
        val plain = raw.replace("<warn>", "").replace("</warn>", "")
        return SpannableString(plain).apply {
            // The name is coloured only when the text begins with it, which holds for the
            // single-user branches.
            if (!firstName.isNullOrBlank() && plain.startsWith(firstName)) {
                setSpan(ForegroundColorSpan(ResourceUtils.getColor(activity, R.color.color_text_primary)), 0, firstName.length, 33)
            }
            if (warningStart >= 0 && warningEnd > warningStart) {
                setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(activity, R.color.color_status_warning)),
                    warningStart,
                    warningEnd - "<warn>".length,
                    33,
                )
            }
        }
    }

    private fun formatWaitingText(waitingCount: Int): String {
        // Formats the waiting string with an agent count of "1" just to cut out its tagged warning
        // segment, tags included.
        val raw = activity.getString(
            R.string.dt_im_agent_task_bar_waiting_format,
            "1",
            waitingCount.toString(),
        )
        val start = raw.indexOf("<warn>")
        val end = raw.indexOf("</warn>")
        return if (start >= 0 && end > start) {
            raw.substring(start, end + "</warn>".length)
        } else {
            "<warn>" + activity.getString(R.string.dt_im_agent_task_status_waiting) + "</warn>"
        }
    }

    private fun singleWorkingText(name: String): String {
        val format = activity.getString(R.string.dt_im_agent_task_bar_single_working_format, name)
        // Assumes the formatted text begins with the name; a space is inserted right after it
        // unless the text ends there or isWhitespaceOrSpace holds for the next character.
        val splitIndex = name.length
        if (format.length <= splitIndex || format[splitIndex].isWhitespaceOrSpace()) {
            return format
        }
        return format.substring(0, splitIndex) + " " + format.substring(splitIndex)
    }

    public fun isActive(): Boolean {
        return !closed && !activity.isFinishing && userId == UserEngineInterface.getInstance().getCurrentUid()
    }

    private fun isPanelOpen(): Boolean {
        // Any flag set by the four on…Changed methods counts as an open panel.
        return filterState.isAnyFlagSet()
    }

    public fun clearSheet(value: AgentTaskSheet): Unit {
        // Identity check stops a stale sheet from clearing a newer one.
        if (sheet === value) {
            sheet = null
        }
    }

    private fun refreshBackground(): Unit {
        rootView.setBackgroundColor(ChatBubbleDrawables.getChatBgColor(activity))
    }

    public fun bindProfile(
        userId: Long,
        avatarView: AvatarImageView?,
        accepts: () -> Boolean,
        completion: (Boolean) -> Unit = {},
        name: (String) -> Unit = {},
    ): Unit {
        // Results are posted to the UI thread and dropped when the controller is inactive or
        // accepts() returns false, so a recycled view isn't given another user's profile.
        fun dispatch(profile: UserProfileObject?): Unit {
            activity.runOnUiThread {
                if (!isActive() || !accepts()) {
                    return@runOnUiThread
                }
                if (profile != null) {
                    avatarView?.setAvatar(profile.nick, profile.avatarMediaId)
                    // A null nick is passed as an empty string.
                    name(profile.nick ?: "")
                }
                // Reports false for both a failed fetch and a null profile.
                completion(profile != null)
            }
        }

        val callback = object : ApiEventListener<UserProfileObject> {
            override fun onDataReceived(profile: UserProfileObject?): Unit {
                dispatch(profile)
            }

            override fun onException(errorCode: String?, reason: String?): Unit {
                dispatch(null)
            }

            override fun onProgress(data: Any?, progress: Int): Unit {
            }
        }
        val contactService = ContactInterface.getInstance()
        // A cached profile is delivered through the same dispatch path; this method does not fill
        // profileCache.
        val profile = contactService.getCachedUserProfile(userId)
        if (profile != null) {
            callback.onDataReceived(profile)
        } else {
            contactService.fetchUserProfile(userId, ListenerUtils.wrapApiListener(activity, callback))
        }
    }

    private fun findProfile(agentUserId: Long): UserProfileObject? {
        profileCache[agentUserId]?.let {
            return it
        }
        val profile = ContactInterface.getInstance().getCachedUserProfile(agentUserId)
        // Only non-null profiles are memoized, so a miss is looked up again on the next call.
        return profile?.also { profileCache[agentUserId] = it }
    }

    private fun ensureProfile(uid: Long): Unit {
        val load = profileLoads.getOrPut(uid) { AgentTaskProfileLoad() }
        // AgentTaskProfileLoad decides from the elapsed-realtime clock whether another fetch may
        // start.
        if (!load.shouldRetry(SystemClock.elapsedRealtime())) {
            return
        }
        loadProfile(uid) { profile ->
            activity.runOnUiThread {
                // Both success and failure are recorded so the tracker can gate the next retry.
                load.onLoadResult(profile != null, SystemClock.elapsedRealtime())
                if (profile != null) {
                    profileCache[uid] = profile
                    // A profile arriving after close is cached but does not redraw.
                    if (isActive()) {
                        render(dataService.getSnapshot())
                    }
                }
            }
        }
    }

    private fun loadProfile(uid: Long, callback: (UserProfileObject?) -> Unit): Unit {
        val listener = ProfileCallback(callback)
        ContactInterface.getInstance().fetchUserProfile(uid, ListenerUtils.wrapApiListener(activity, listener))
    }

    /** Passes a loaded profile, or null on failure, to a plain callback. */
    private class ProfileCallback(
        private val callback: (UserProfileObject?) -> Unit,
    ) : ApiEventListener<UserProfileObject> {
        /**
         * A null profile is passed on unchanged, so callers treat it like a failure.
         */
        override fun onDataReceived(profile: UserProfileObject?) {
            callback(profile)
        }

        override fun onException(errorCode: String?, reason: String?) {
            callback(null)
        }

        override fun onProgress(data: Any?, progress: Int) {
        }
    }
}
