/*
 * Measures how long a chat page takes from the moment it is requested until its first frame is
 * drawn, and logs one line of phase timings. A caller writes a start uptime, a trace id and a
 * source into the launching Bundle or Intent. beginOpenFirstScreen reads them back on the
 * activity, builds a tracker and stores it as an activity property. The page then stamps create,
 * conversation and list, reports loaded data and then attaches its adapter, which installs a
 * pre-draw listener whose callback finishes the trace. A 15-second main-thread timeout, a
 * replacing tracker or finishFromActivity can also finish it, and the finished flag turns later
 * stamps and finishes into no-ops.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import java.util.concurrent.atomic.AtomicLong

internal class ChatPerformanceTracker private constructor(
    val traceId: Long,
    val scene: String,
    val pageVersion: String,
    val source: String,
    val startUptime: Long
) {
    /**
     * Uptime stamps in milliseconds from SystemClock.uptimeMillis, where 0 means the step has not
     * been reached and elapsedMillis then reports the phase as missing; navUptime is set only by
     * beginOpenFirstScreen.
     */
    var navUptime = 0L
    var createUptime = 0L
    var conversationUptime = 0L
    var listUptime = 0L
    var loadUptime = 0L
    var dataUptime = 0L
    var drawUptime = 0L
    /**
     * Overwritten by onDataLoaded and again by onAdapterAttached, never negative, and it decides
     * between "content" and "empty" when the first frame is drawn.
     */
    var messageCount = 0

    /**
     * Bound to the main looper, so the timeout runs on the main thread whatever thread built the
     * tracker.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable {
        onTimeout()
    }
    private var targetView: View? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var finished = false

    init {
        // Reports a timeout if the first screen is not drawn within 15 seconds
        handler.postDelayed(timeoutRunnable, 15000L)
    }

    /**
     * The first call wins, so a repeated create keeps the earliest stamp.
     */
    fun stampCreate() {
        createUptime = stampIfUnset(createUptime)
    }

    fun stampConversation() {
        conversationUptime = stampIfUnset(conversationUptime)
    }

    fun stampList() {
        listUptime = stampIfUnset(listUptime)
    }

    /**
     * Accepted only after stampList and only once; a negative count is clamped, so -3 is stored as
     * 0.
     */
    fun onDataLoaded(newMessageCount: Int) {
        if (finished || listUptime == 0L || loadUptime != 0L) {
            return
        }
        messageCount = newMessageCount.coerceAtLeast(0)
        loadUptime = SystemClock.uptimeMillis()
    }

    fun onAdapterAttached(view: View?, itemCount: Int) {
        // A null view returns before dataUptime is set, so a later call with a real view can still
        // record this step.
        if (finished || loadUptime == 0L || dataUptime != 0L || view == null) {
            return
        }
        messageCount = itemCount.coerceAtLeast(0)
        dataUptime = SystemClock.uptimeMillis()
        targetView = view
        preDrawListener = ViewTreeObserver.OnPreDrawListener {
            onPreDraw()
        }
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    /**
     * The first call wins; it cancels the timeout and removes the listener so no second finish can
     * follow. Without a draw stamp, total runs up to the moment of finishing.
     */
    fun finish(result: String, eventMessageCount: Int) {
        if (finished) {
            return
        }
        finished = true
        handler.removeCallbacks(timeoutRunnable)
        detachPreDrawListener()
        val end = when {
            drawUptime > 0L -> drawUptime
            else -> SystemClock.uptimeMillis()
        }
        // A phase prints -1 when either stamp is missing or out of order. A stamp is taken as its
        // step ends, so a phase runs from the end of one step to the end of the next: with start
        // 1000 and nav 1150, navToCreate is 150, and createToConversation is create minus nav.
        val payload = StringBuilder(360)
            .append("event=finish")
            .append(" traceId=").append(traceId)
            .append(" scene=").append(scene)
            .append(" page=").append(pageVersion)
            .append(" result=").append(result)
            .append(" total=").append(elapsedMillis(end, startUptime))
            .append(" navToCreate=").append(elapsedMillis(navUptime, startUptime))
            .append(" createToConversation=").append(elapsedMillis(createUptime, navUptime))
            .append(" conversationToList=").append(elapsedMillis(conversationUptime, createUptime))
            .append(" listToLoad=").append(elapsedMillis(listUptime, conversationUptime))
            .append(" loadToData=").append(elapsedMillis(loadUptime, listUptime))
            .append(" dataToAdapter=").append(elapsedMillis(dataUptime, loadUptime))
            .append(" adapterToDraw=").append(elapsedMillis(drawUptime, dataUptime))
            .append(" messageCount=").append(eventMessageCount.coerceAtLeast(0))
            .append(" source=").append(source)
            .toString()
        Logger.log(OPEN_PERF_TAG, payload)
    }

    /**
     * Keeps an existing stamp and returns the current uptime only for 0, so a stamp of 1200 stays
     * 1200 on a second call.
     */
    private fun stampIfUnset(uptime: Long): Long {
        if (finished) {
            return uptime
        }
        return if (uptime == 0L) SystemClock.uptimeMillis() else uptime
    }

    /**
     * Returns true so the frame still draws; a count above 0 is logged as "content".
     */
    private fun onPreDraw(): Boolean {
        drawUptime = SystemClock.uptimeMillis()
        val result = if (messageCount > 0) "content" else "empty"
        finish(result, messageCount)
        return true
    }

    private fun onTimeout() {
        finish("timeout", messageCount)
    }

    private fun detachPreDrawListener() {
        val view = targetView
        val listener = preDrawListener
        if (view != null && listener != null) {
            // ViewTreeObserver methods throw IllegalStateException on an observer that is no
            // longer alive, so removal is skipped in that case.
            view.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(listener)
        }
        targetView = null
        preDrawListener = null
    }

    companion object {
        private const val OPEN_PERF_TAG = "ChatPerformance"

        @JvmStatic
        fun writeToBundle(bundle: Bundle?, source: String) {
            if (bundle == null || !ChatFeatureSwitches.isChatOpenFirstScreenTraceEnabled()) {
                return
            }
            bundle.putLong("chat_open_perf_start_uptime", SystemClock.uptimeMillis())
            bundle.putLong("chat_open_perf_trace_id", OPEN_PERF_ID.getAndIncrement())
            bundle.putString("chat_open_perf_source", source)
        }

        @JvmStatic
        fun writeToIntent(intent: Intent?, source: String) {
            if (intent == null || !ChatFeatureSwitches.isChatOpenFirstScreenTraceEnabled()) {
                return
            }
            // A positive start already on the intent is kept, so the first writer owns the trace.
            if (intent.getLongExtra("chat_open_perf_start_uptime", 0L) > 0L) {
                return
            }
            intent.putExtra("chat_open_perf_start_uptime", SystemClock.uptimeMillis())
            intent.putExtra("chat_open_perf_trace_id", OPEN_PERF_ID.getAndIncrement())
            intent.putExtra("chat_open_perf_source", source)
        }

        @JvmStatic
        fun beginOpenFirstScreen(
            activity: DingtalkBaseActivity,
            intent: Intent?,
            pageVersion: String
        ) {
            // An existing tracker is closed as "replaced" even when the switch is now off.
            val previous = findFromActivity(activity)
            previous?.finish("replaced", previous.messageCount)
            if (!ChatFeatureSwitches.isChatOpenFirstScreenTraceEnabled()) {
                return
            }
            val navUptime = SystemClock.uptimeMillis()
            var startUptime = intent?.getLongExtra("chat_open_perf_start_uptime", 0L) ?: 0L
            var traceId = intent?.getLongExtra("chat_open_perf_trace_id", 0L) ?: 0L
            var source = intent?.getStringExtra("chat_open_perf_source")

            // A missing start, or one later than now (start 5000 with nav 4000), restarts the
            // trace at navUptime with a fresh id and source "activity_fallback".
            if (startUptime <= 0L || startUptime > navUptime) {
                startUptime = navUptime
                traceId = OPEN_PERF_ID.getAndIncrement()
                source = "activity_fallback"
            }
            // A valid start that arrives without an id still gets a positive id.
            if (traceId <= 0L) {
                traceId = OPEN_PERF_ID.getAndIncrement()
            }
            // A null or empty source is logged as "unknown".
            val tracker = ChatPerformanceTracker(
                traceId = traceId,
                scene = "open_first_screen",
                pageVersion = pageVersion,
                source = source.orEmpty().ifEmpty { "unknown" },
                startUptime = startUptime
            )
            tracker.navUptime = navUptime
            // Storing under this key replaces any earlier tracker, and findFromActivity reads it
            // back.
            activity.setProperty("chat_performance_tracker_open_first_screen", tracker)
        }

        @JvmStatic
        fun findFromActivity(activity: DingtalkBaseActivity?): ChatPerformanceTracker? {
            // Yields null for a null activity or an absent property; a property of another type
            // makes the cast throw.
            return activity?.getProperty("chat_performance_tracker_open_first_screen") as ChatPerformanceTracker?
        }

        @JvmStatic
        fun finishFromActivity(activity: DingtalkBaseActivity?, result: String) {
            // No-op without a tracker; the stored messageCount is reported.
            val tracker = findFromActivity(activity) ?: return
            tracker.finish(result, tracker.messageCount)
        }

        /**
         * Start 1000 and end 1150 give 150; an end of 0 or an end of 900 against start 1000 gives
         * -1.
         */
        private fun elapsedMillis(end: Long, start: Long): Long {
            if (end <= 0L || start <= 0L || end < start) {
                return -1L
            }
            return end - start
        }

        /**
         * Starts at 1 so generated ids are positive, which the traceId check relies on;
         * getAndIncrement keeps ids unique across threads in the process.
         */
        private val OPEN_PERF_ID = AtomicLong(1L)
    }
}
