/*
 * Plays a one-time animated emoji on the TextView of a chat message whose text is a single
 * emotion. Incoming and outgoing messages become candidates, indexed in a shared map by
 * conversation plus localId and messageId. A background thread prepares a PNG drawable and, on
 * Android P and later, a WebP drawable for each candidate. When a list binds the view,
 * playIfEligible creates an EmojiHandle that waits for the view to be visible and the drawable to
 * be ready, claims it and swaps in an image span. The handle then plays the WebP once or holds the
 * PNG, scales the view down and releases, which restores the text. A consumed flag kept in the
 * message's local extras stops replays, and a feature-gate listener clears all state.
 */
package com.alibaba.android.dingtalkim.mgr.emotion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper
import com.alibaba.wukong.im.Message
import unnamed.AnimatedDrawableController
import unnamed.AppContextHolder
import unnamed.DensityUtils
import unnamed.EmojiFeatureGate
import unnamed.EmotionImageSpan
import unnamed.Logger
import unnamed.MessageUtils
import unnamed.SpannableTextUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * A single instance is reached through the companion's lazy instance, because the constructor is
 * private.
 */
class ChatEmojiAnimationManager private constructor() {
    /**
     * Records which path enqueued a candidate. Only LIVE_RECEIVE candidates depend on
     * liveReceiveFlags, and only they are cancelled when setLiveReceive turns a conversation off.
     */
    enum class Scene {
        LOCAL_SEND,
        LIVE_RECEIVE,
        ENTRY_UNREAD_LAST
    }

    /**
     * traceValue is the format name written to the render log, switched to the PNG value when a
     * WebP falls back.
     */
    enum class AnimationFormat(
        val traceValue: String
    ) {
        WEBP("webp"),
        PNG("png")
    }

    /**
     * Identifies a message across the period before and after it gets a server id, so a candidate
     * stored under its localId can still be found by messageId.
     */
    data class MessageIdentity(
        val conversationId: String,
        val localId: String?,
        val messageId: Long
    ) {
        // 分别以 localId 和 messageId 生成索引键。
        fun keys(): List<String> = buildList(2) {
            // The localId key comes first, so primaryKey prefers it. Example: ("c1", "a", 7) gives
            // ["c1:l:a", "c1:m:7"], while ("c1", null, 0) gives an empty list and a null
            // primaryKey.
            val safeLocalId = localId
            if (safeLocalId != null) {
                add("$conversationId:l:$safeLocalId")
            }
            if (messageId > 0L) {
                add("$conversationId:m:$messageId")
            }
        }

        /**
         * Two identities match when they share a conversation and either have the same non-null
         * localId or the same positive messageId. Example: ("c1", "a", 0) matches ("c1", "a", 7)
         * through localId, and ("c1", null, 7) matches ("c1", "b", 7) through messageId.
         */
        fun matchesIdentity(other: MessageIdentity): Boolean {
            if (conversationId != other.conversationId) return false
            return localId != null && localId == other.localId ||
                messageId > 0L && messageId == other.messageId
        }

        fun primaryKey(): String? = keys().firstOrNull()
    }

    /**
     * fallbackDrawable is the PNG shown when a WEBP drawable cannot be started. It is null for PNG
     * results.
     */
    data class PreparedAnimation(
        val drawable: Drawable,
        val format: AnimationFormat,
        val fallbackDrawable: Drawable? = null
    )

    /**
     * Holds the handle that was bound when preparation finished, so the caller can start it on the
     * main thread outside the candidate's lock.
     */
    internal data class PreparationCompletion(
        val handle: EmojiHandle?
    )

    /**
     * Holds the handle that was bound when the candidate was disposed, so the caller can release
     * it outside the lock.
     */
    internal data class PreparationCancellation(
        val handle: EmojiHandle?
    )

    /**
     * Its prepared field may be null when preparation produced no drawable. The caller then
     * releases the handle.
     */
    internal data class PreparationClaim(
        val prepared: PreparedAnimation?
    )

    /**
     * An empty marker span placed over the animated text, so hasAnimationSpan can tell that a text
     * carries this animation.
     */
    internal class AnimationMarker

    /**
     * Holds the render state for one TextView and must be used on the main thread. The manager
     * passes in lambdas that recheck eligibility, report whether preparation is done and claim the
     * drawable. Once release sets finished, every entry point does nothing.
     */
    class EmojiHandle(
        val contentView: TextView,
        private val emojiText: String,
        private val emotionId: String?,
        val messageIdentity: MessageIdentity,
        private val candidateCreatedAt: Long,
        private val canDisplay: () -> Boolean,
        private val isPreparationFinished: () -> Boolean,
        private val claimPreparedAnimation: () -> PreparedAnimation?,
        private var onDisplayed: (() -> Unit)?
    ) {
        /**
         * The text shown before the swap. release writes it back only if this handle's span is
         * still on the view.
         */
        private var originalText: CharSequence? = null
        private var animatedText: SpannableString? = null
        private var animator: ValueAnimator? = null
        private var webpController: AnimatedDrawableController? = null
        private var attachListenerAdded = false
        /**
         * Set only by release and never cleared, so a handle cannot be restarted.
         */
        var finished = false
            private set
        /**
         * Makes sure onDisplayed fires at most once.
         */
        private var notified = false
        private var drawn = false
        /**
         * Becomes true once a drawable is claimed and shown. After that, start does nothing and a
         * retry timeout no longer releases the handle.
         */
        private var rendering = false
        /**
         * Makes sure at most one retryRunnable is pending.
         */
        private var retryScheduled = false
        private var drawListener: ViewTreeObserver.OnDrawListener? = null
        private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
        private var drawCallback: Runnable? = null
        /**
         * The observer the pre-draw listener was added to. It is kept so the listener is removed
         * from that same instance even if the view's observer changes later.
         */
        private var observer: ViewTreeObserver? = null
        private var traceValue = "none"
        /**
         * A single instance is used so release can remove it with removeCallbacks. Several paths
         * may post it, and showScaleAnimation ignores every call after the first.
         */
        private val showRunnable = Runnable { showScaleAnimation() }
        private val retryRunnable = Runnable { onRetryTimeout() }
        private val animationMarker = AnimationMarker()
        private val visibleRect = Rect()
        private var onReleased: (() -> Unit)? = null

        /**
         * Reattaching runs start again, which does nothing once rendering or finished. Detaching
         * releases the handle for good.
         */
        private val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = start()
            override fun onViewDetachedFromWindow(view: View) = release()
        }

        /**
         * The manager uses this hook to unbind the handle from its candidate and from
         * activeHandles.
         */
        fun setOnReleased(block: (() -> Unit)?) {
            onReleased = block
        }

        /**
         * The checks run in this order: age, eligibility, visibility, preparation, claim. The age
         * is measured from when the candidate was created, not from when the handle was made.
         * Example: a candidate created at t=0 and started at t=600 ms is past MAX_PENDING_MS, so
         * it releases. start is called from activateHandle, from pre-draw, from reattach and from
         * the post made after background preparation.
         */
        @MainThread
        internal fun start() {
            if (finished || rendering) return
            if (System.currentTimeMillis() - candidateCreatedAt >= MAX_PENDING_MS) {
                release()
                return
            }
            if (!canDisplay()) {
                release()
                return
            }
            attachWindowListener()
            // The view counts as visible only if it is attached, shown, and has a non-empty
            // visible area on screen.
            val attachedToWindow = ViewCompat.isAttachedToWindow(contentView)
            val shown = contentView.isShown
            visibleRect.setEmpty()
            val isVisible = attachedToWindow &&
                shown &&
                contentView.getGlobalVisibleRect(visibleRect) &&
                !visibleRect.isEmpty
            if (!isVisible) {
                // The pre-draw listener calls start again on the next frame. The retry timer
                // releases the handle if it is still not rendering after RETRY_INTERVAL_MS.
                waitForPreDraw()
                return
            }
            removePreDrawListener()
            // The handle is still bound to the candidate, so when finish runs on the background
            // thread it posts start again.
            if (!isPreparationFinished()) {
                scheduleRetry()
                return
            }
            cancelRetry()
            // This returns null when another handle claimed the drawable, when the candidate was
            // cancelled or its keys were already removed, or when preparation produced no
            // drawable.
            val prepared = claimPreparedAnimation() ?: run {
                release()
                return
            }
            // Set before any drawing, so listener callbacks that re-enter start return at once.
            rendering = true
            startPreparedAnimation(prepared.drawable)
            traceValue = prepared.format.traceValue
            // The WebP path posts its own 10 s cap inside startWebp. If WebP cannot start, the PNG
            // fallback replaces the span and is held for MAX_ANIMATION_MS before scaling.
            if (prepared.format == AnimationFormat.WEBP) {
                if (!startWebp(prepared.drawable)) {
                    val fallbackDrawable = prepared.fallbackDrawable ?: run {
                        release()
                        return
                    }
                    traceValue = AnimationFormat.PNG.traceValue
                    showAnimatedText(fallbackDrawable)
                    contentView.postDelayed(showRunnable, MAX_ANIMATION_MS)
                }
            } else {
                contentView.postDelayed(showRunnable, MAX_ANIMATION_MS)
            }
            Logger.e(TAG, "[EmojiWebp] render selected, format=$traceValue, emotionId=$emotionId, messageId=${messageIdentity.messageId}")
            // The first draw after the swap counts as "displayed" and triggers onDisplayed, which
            // marks the message consumed.
            observeDraw()
            contentView.invalidate()
        }

        private fun startPreparedAnimation(drawable: Drawable) {
            originalText = contentView.text
            contentView.scaleX = ANIMATION_INITIAL_SCALE
            contentView.scaleY = ANIMATION_INITIAL_SCALE
            showAnimatedText(drawable)
        }

        /**
         * Returns false below API P, when the controller cannot be created or does not start, or
         * when either step throws. On success, the end action posts the scale animation, and
         * WEBP_MAX_ANIMATION_MS makes sure scaling happens even if the end action never fires.
         */
        private fun startWebp(drawable: Drawable): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
            return try {
                webpController = AnimatedDrawableController.create(drawable, contentView)?.also {
                    it.setEndAction(Runnable { contentView.post { showScaleAnimation() } })
                }
                val started = webpController?.startOnce() == true
                if (!started) {
                    webpController?.release()
                    webpController = null
                    false
                } else {
                    contentView.postDelayed(showRunnable, WEBP_MAX_ANIMATION_MS)
                    true
                }
            } catch (e: Throwable) {
                webpController?.release()
                webpController = null
                Logger.e(TAG, "[EmojiWebp] start failed, emotionId=$emotionId, error=${e.message}")
                false
            }
        }

        /**
         * If the observer is dead, the draw can never be seen, so the handle releases instead of
         * waiting.
         */
        private fun observeDraw() {
            val observer = contentView.viewTreeObserver
            if (!observer.isAlive) {
                release()
                return
            }
            drawn = false
            drawCallback = Runnable { onDisplayFinished() }
            // The listener only posts drawCallback. The platform does not allow removing an
            // OnDrawListener while onDraw is being dispatched, so the removal runs later.
            drawListener = ViewTreeObserver.OnDrawListener { onDrawCallback() }.also { observer.addOnDrawListener(it) }
        }

        /**
         * Animates from the current scale to TARGET_SCALE over 250 ms, and the end of the
         * animation releases the handle. The isStarted check stops the WebP end action and the two
         * time caps from starting it twice.
         */
        @MainThread
        private fun showScaleAnimation() {
            if (finished || animator?.isStarted == true) return
            animator = ValueAnimator.ofFloat(contentView.scaleX, TARGET_SCALE).apply {
                duration = ANIMATION_DURATION_MS
                interpolator = DecelerateInterpolator()
                addUpdateListener { onAnimationUpdate(it) }
                addListener(object : AnimatorListenerAdapter() {
                    // animator.cancel() in release also calls onAnimationEnd. The finished check
                    // stops that from re-entering release.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!finished) {
                            release()
                        }
                    }
                })
                start()
            }
        }

        private fun onAnimationUpdate(animator: ValueAnimator) {
            val scale = animator.animatedValue as Float
            contentView.scaleX = scale
            contentView.scaleY = scale
        }

        /**
         * Only the first frame posts the callback, no matter how many draws follow.
         */
        private fun onDrawCallback() {
            if (!drawn) {
                drawn = true
                drawCallback?.let { contentView.post(it) }
            }
        }

        private fun onDisplayFinished() {
            removeDrawListener()
            notifyDisplayed()
        }

        /**
         * A scale of 1 is restored in every case, even when the text belongs to someone else.
         */
        private fun restoreOriginalText() {
            val currentText = originalText
            // 其他入口可能接管 TextView 并提交不同的 Spannable；此时只注销动画，不能回滚别人的内容。
            if (currentText != null && isAnimationShowing(contentView.text)) {
                SpannableTextUtil.applyTo(contentView, currentText)
            }
            contentView.scaleX = ANIMATION_INITIAL_SCALE
            contentView.scaleY = ANIMATION_INITIAL_SCALE
        }

        /**
         * The image span and the marker cover all of emojiText. Example: an emojiText of length 4
         * gets both spans over 0 to 4. isAnimationShowing later compares the image span's drawable
         * by identity.
         */
        private fun showAnimatedText(drawable: Drawable) {
            val start = 0
            val end = emojiText.length
            val text = SpannableString(emojiText).also {
                it.setSpan(EmotionImageSpan(drawable, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(animationMarker, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            animatedText = text
            SpannableTextUtil.applyTo(contentView, text)
        }

        /**
         * Adds at most one pre-draw listener, and only while the observer is alive. Returning true
         * lets the frame draw. The retry is scheduled even if no listener could be added.
         */
        private fun waitForPreDraw() {
            if (preDrawListener == null) {
                val viewTreeObserver = contentView.viewTreeObserver
                if (viewTreeObserver.isAlive) {
                    observer = viewTreeObserver
                    ViewTreeObserver.OnPreDrawListener {
                        start()
                        true
                    }.also {
                        viewTreeObserver.addOnPreDrawListener(it)
                        preDrawListener = it
                    }
                }
            }
            scheduleRetry()
        }

        private fun scheduleRetry() {
            if (retryScheduled) return
            val delay = RETRY_INTERVAL_MS
            retryScheduled = true
            contentView.postDelayed(retryRunnable, delay)
        }

        private fun cancelRetry() {
            if (!retryScheduled) return
            contentView.removeCallbacks(retryRunnable)
            retryScheduled = false
        }

        /**
         * Ends a wait for visibility or preparation that lasted a full interval without reaching
         * rendering.
         */
        private fun onRetryTimeout() {
            retryScheduled = false
            if (finished || rendering) return
            release()
        }

        /**
         * Does nothing if no listener is set. It removes the listener only from the stored
         * observer, and only while that observer is alive.
         */
        private fun removePreDrawListener() {
            val listener = preDrawListener ?: return
            val viewTreeObserver = observer
            if (viewTreeObserver?.isAlive == true) {
                viewTreeObserver.removeOnPreDrawListener(listener)
            }
            observer = null
            preDrawListener = null
        }

        private fun attachWindowListener() {
            if (!attachListenerAdded) {
                contentView.addOnAttachStateChangeListener(attachStateListener)
                attachListenerAdded = true
            }
        }

        /**
         * Used when a bind reuses a live handle. If the adapter overwrote the text, the new text
         * is saved as originalText, so release restores that text rather than the older one, and
         * then the animated text is applied again.
         */
        @MainThread
        fun restoreSpannable() {
            val currentAnimatedText = animatedText ?: return
            if (!finished && !isAnimationShowing(contentView.text)) {
                originalText = contentView.text
                SpannableTextUtil.applyTo(contentView, currentAnimatedText)
            }
        }

        /**
         * Runs only once. Callbacks, listeners, the animator and the controller are all cancelled
         * before the text is restored, so no late runnable can put the span back. onDisplayed is
         * cleared, so a release before the first draw never marks the message consumed. onReleased
         * runs last to unregister the handle.
         */
        @MainThread
        fun release() {
            if (finished) return
            finished = true
            drawCallback?.let { contentView.removeCallbacks(it) }
            drawCallback = null
            removeDrawListener()
            removePreDrawListener()
            if (attachListenerAdded) {
                contentView.removeOnAttachStateChangeListener(attachStateListener)
                attachListenerAdded = false
            }
            onDisplayed = null
            cancelRetry()
            contentView.removeCallbacks(showRunnable)
            animator?.cancel()
            animator = null
            webpController?.release()
            webpController = null
            restoreOriginalText()
            animatedText = null
            originalText = null
            onReleased?.invoke()
            onReleased = null
        }

        private fun removeDrawListener() {
            val listener = drawListener ?: return
            val viewTreeObserver = contentView.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnDrawListener(listener)
            }
            drawListener = null
        }

        /**
         * The callback is cleared before it is invoked, so re-entry cannot fire it twice.
         */
        private fun notifyDisplayed() {
            if (finished || notified) return
            notified = true
            val callback = onDisplayed
            onDisplayed = null
            callback?.invoke()
        }

        /**
         * Takes the drawable of the first ImageSpan in animatedText and looks for an ImageSpan in
         * text with that same drawable instance. Returns false if text is not Spanned or nothing
         * has been animated.
         */
        fun isAnimationShowing(text: CharSequence?): Boolean {
            if (text !is Spanned) return false
            val currentAnimatedText = animatedText ?: return false
            val animatedSpan = currentAnimatedText.getSpans(0, currentAnimatedText.length, ImageSpan::class.java)
                .firstOrNull()
                ?.drawable
                ?: return false
            return text.getSpans(0, text.length, ImageSpan::class.java).any { it.drawable === animatedSpan }
        }
    }

    /**
     * Shared by the main thread, the preparation thread and the delayed cancel, so each state
     * change is synchronized on the instance. An open candidate ends either disposed through
     * takeHandle or claimed through claim. finish records the result once.
     */
    internal class EmojiCandidate(
        val conversationId: String,
        val scene: Scene,
        val createdAt: Long,
        val emojiText: String,
        val emotionId: String?,
        val disableGeneration: Int
    ) {
        val keys = mutableSetOf<String>()
        private var handle: EmojiHandle? = null
        private var preparedAnimation: PreparedAnimation? = null
        private var prepareFinished = false
        private var disposed = false
        private var claimed = false

        @Synchronized
        fun tryAttach(handle: EmojiHandle): Boolean {
            // Binding the same handle again succeeds. Binding a different handle fails while one
            // is bound, and binding fails after disposal or claim.
            if (disposed || claimed || this.handle?.let { it !== handle } == true) return false
            this.handle = handle
            return true
        }

        @Synchronized
        fun takeHandle(): PreparationCancellation {
            // Returns an empty result after a claim, so a candidate that is already playing keeps
            // its handle.
            if (disposed || claimed) return PreparationCancellation(null)
            disposed = true
            return PreparationCancellation(handle.also {
                handle = null
                preparedAnimation = null
            })
        }

        @Synchronized
        fun claim(handle: EmojiHandle): PreparationClaim? {
            // 只有绑定的同一 handle 能取走准备好的资源。
            if (disposed || claimed || !prepareFinished || this.handle !== handle) return null
            claimed = true
            this.handle = null
            return PreparationClaim(preparedAnimation.also { preparedAnimation = null })
        }

        @Synchronized
        fun finish(result: PreparedAnimation?): PreparationCompletion {
            // Only the first finish counts. The handle it returns is null if no view has bound
            // yet, and start will then find the result through isPreparationFinished.
            if (disposed || claimed || prepareFinished) return PreparationCompletion(null)
            preparedAnimation = result
            prepareFinished = true
            return PreparationCompletion(handle)
        }

        @Synchronized
        fun releaseHandle(expected: EmojiHandle) {
            // Compares by identity, so releasing an older handle never unbinds a newer one.
            if (handle === expected) handle = null
        }

        @Synchronized
        fun isPreparationFinished(): Boolean = prepareFinished

        @Synchronized
        fun isOpen(): Boolean = !disposed && !claimed

        /**
         * Uses the same test as isOpen. The preparation thread calls it to skip loading drawables
         * for candidates that are already over.
         */
        @Synchronized
        fun isPending(): Boolean = !disposed && !claimed
    }

    /**
     * Several keys can point to one candidate, for example both the localId key and the messageId
     * key.
     */
    private val candidates = ConcurrentHashMap<String, EmojiCandidate>()
    /**
     * Maps each live handle to its conversation, so handles can be released by clearConversation
     * and clearAll.
     */
    private val activeHandles = ConcurrentHashMap<EmojiHandle, String>()
    /**
     * The last received, not self-sent, identity remembered per conversation. onUnreadEntry reads
     * and removes it.
     */
    private val lastIdentities = ConcurrentHashMap<String, MessageIdentity>()
    /**
     * A missing entry counts as off, so received messages are only enqueued after
     * setLiveReceive(id, true).
     */
    private val liveReceiveFlags = ConcurrentHashMap<String, Boolean>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // 收到通知时清空所有候选与活动句柄。
        EmojiFeatureGate.addListener(Runnable { clearAll() })
    }

    /**
     * Messages sent by the current user always become LOCAL_SEND candidates. Received messages are
     * skipped unless live receive is on for their conversation, and messages without an identity
     * are skipped.
     */
    fun enqueueMessages(messages: List<Message>?) {
        if (!isFeatureEnabled() || messages == null) return
        messages.forEach { message ->
            val identity = toIdentity(message)
                ?: return@forEach
            val scene = if (MessageUtils.isSentByMe(message)) {
                Scene.LOCAL_SEND
            } else {
                Scene.LIVE_RECEIVE
            }
            if (scene == Scene.LIVE_RECEIVE &&
                liveReceiveFlags[identity.conversationId] != true
            ) {
                return@forEach
            }
            enqueueCandidate(message, scene, identity)
        }
    }

    /**
     * The candidate found is discarded. Looking it up registers the message's current keys, such
     * as a messageId that has just been assigned, on an existing candidate.
     */
    fun consumeMessages(messages: List<Message>?) {
        if (!isFeatureEnabled() || messages == null) return
        messages.forEach { message ->
            clearConsumedFlag(message)
            findCandidate(message)
        }
    }

    /**
     * Removing an entry with remove(key, value) means each handle is released only once, even if
     * the handle also removes itself at the same time. The release is posted to the handle's own
     * view.
     */
    fun clearConversation(conversationId: String?) {
        if (conversationId.isNullOrEmpty()) return
        lastIdentities.remove(conversationId)
        liveReceiveFlags.remove(conversationId)
        candidates.values.toList().forEach {
            if (it.conversationId == conversationId) {
                cancelCandidate(it)
            }
        }
        activeHandles.entries.toList().forEach { entry ->
            if (entry.value == conversationId && activeHandles.remove(entry.key, conversationId)) {
                entry.key.contentView.post { entry.key.release() }
            }
        }
    }

    /**
     * The remembered identity is removed even when nothing is enqueued, so it works only once.
     * Example: remembered ("c1", "a", 7) and a received last message ("c1", null, 7) match through
     * messageId and are enqueued as ENTRY_UNREAD_LAST.
     */
    fun onUnreadEntry(conversationId: String?, lastMessage: Message?) {
        if (!isFeatureEnabled() || conversationId.isNullOrEmpty()) return
        val oldIdentity = lastIdentities.remove(conversationId) ?: return
        val message = lastMessage ?: return
        val newIdentity = toIdentity(message) ?: return
        if (oldIdentity.matchesIdentity(newIdentity) && !MessageUtils.isSentByMe(message)) {
            enqueueCandidate(message, Scene.ENTRY_UNREAD_LAST, newIdentity)
        }
    }

    fun rememberIdentity(message: Message?) {
        if (!isFeatureEnabled() || message == null || MessageUtils.isSentByMe(message)) return
        val identity = toIdentity(message) ?: return
        lastIdentities[identity.conversationId] = identity
    }

    /**
     * `previous != false` is also true when there was no previous entry. Example: the first call
     * put("c1", false) gets null back and still cancels the pending live-receive candidates of c1.
     */
    fun setLiveReceive(conversationId: String?, enabled: Boolean) {
        if (!isFeatureEnabled() || conversationId.isNullOrEmpty()) return
        val previous = liveReceiveFlags.put(conversationId, enabled)
        if (!enabled && previous != false) {
            candidates.values.toList().forEach {
                if (it.conversationId == conversationId && it.scene == Scene.LIVE_RECEIVE) {
                    cancelCandidate(it)
                }
            }
        }
    }

    /**
     * Called when a message is bound to a view. The caller keeps the returned handle for that view
     * and passes it back on the next bind, and a null result means nothing plays.
     */
    @MainThread
    fun playIfEligible(
        message: Message?,
        contentView: TextView?,
        retainedHandle: EmojiHandle?
    ): EmojiHandle? {
        if (!isFeatureEnabled() || message == null || contentView == null) return null
        clearConsumedFlag(message)
        // A live retained handle is returned before any candidate checks, so reusing it never
        // looks up or cancels a candidate.
        if (retainedHandle != null && !retainedHandle.finished) {
            // 同一 TextView 复用时只重新安装 Span。
            retainedHandle.restoreSpannable()
            return retainedHandle
        }
        val candidate = findCandidate(message) ?: return null
        val identity = toIdentity(message) ?: return null
        // A mismatch in the gate's pending count, compared with the value saved at enqueue,
        // cancels the candidate just as a consumed message does.
        if (isConsumed(message) || candidate.disableGeneration != EmojiFeatureGate.getPendingCount()) {
            cancelCandidate(candidate)
            return null
        }
        if (System.currentTimeMillis() - candidate.createdAt > ATTEMPT_LIMIT_MS) {
            cancelCandidate(candidate)
            return null
        }
        if (!canAnimate(contentView)) {
            cancelCandidate(candidate)
            return null
        }
        val generation = candidate.disableGeneration
        // canDisplay runs at every start, so a gate change or a consume that happens while waiting
        // still stops the handle.
        val contentVisible: () -> Boolean = {
            isFeatureEnabled() && generation == EmojiFeatureGate.getPendingCount() && !isConsumed(message)
        }
        val prepareFinished: () -> Boolean = { candidate.isPreparationFinished() }
        // lateinit lets the claim lambda refer to the handle that is built after it.
        lateinit var handle: EmojiHandle
        val claimPrepared: () -> PreparedAnimation? = {
            claimPreparedAnimation(candidate, handle)
        }
        handle = EmojiHandle(
            contentView,
            candidate.emojiText,
            candidate.emotionId,
            identity,
            candidate.createdAt,
            contentVisible,
            prepareFinished,
            claimPrepared
        ) { markConsumed(message) }
        // 候选已取消或已被其他句柄绑定时不能再绑定。
        if (!candidate.tryAttach(handle)) return null
        // Registering happens before render, so onReleased is in place even if start releases at
        // once.
        activateHandle(candidate, handle) { handle.start() }
        return handle
    }

    /**
     * Active handles are released directly here rather than posted, unlike cancelCandidate.
     */
    private fun clearAll() {
        lastIdentities.clear()
        liveReceiveFlags.clear()
        candidates.values.toList().forEach(::cancelCandidate)
        activeHandles.keys.toList().forEach { it.release() }
    }

    /**
     * Keeps a handle only while the feature is on, the handle is live, and the view now shows a
     * matching message. Example: a recycled view bound to a different message releases the old
     * handle and gets null.
     */
    fun reuseHandle(handle: EmojiHandle?, message: Message?): EmojiHandle? {
        if (handle == null) return null
        val identity = toIdentity(message)
        if (!isFeatureEnabled() ||
            handle.finished ||
            identity == null ||
            !handle.messageIdentity.matchesIdentity(identity)
        ) {
            handle.release()
            return null
        }
        return handle
    }

    private fun enqueueCandidate(
        message: Message,
        scene: Scene,
        identity: MessageIdentity
    ) {
        // The count is read before any other work, so the check after insertion can detect a gate
        // change made during this call.
        val disableGeneration = EmojiFeatureGate.getPendingCount()
        if (!isFeatureEnabled()) return
        clearConsumedFlag(message)
        val emotion = EmotionUtils.getSingleEmotion(MessageUtils.getTextContent(message)) ?: return
        val emotionId = DefaultEmotionHelper.getInstance().getEmotionId(emotion)
        // The consumed check comes after the extension flag has been moved to local extras, so a
        // message already played is still rejected here.
        if (isConsumed(message)) return
        val key = identity.primaryKey() ?: return
        val candidate = EmojiCandidate(
            identity.conversationId,
            scene,
            System.currentTimeMillis(),
            emotion,
            emotionId,
            disableGeneration
        )
        synchronized(candidate) { candidate.keys.add(key) }
        // A candidate already stored under the primary key wins. The new candidate is dropped
        // without preparation or cancellation, because it was never registered.
        if (candidates.putIfAbsent(key, candidate) != null) return
        registerKeys(candidate, identity)
        if (!isFeatureEnabled() || disableGeneration != EmojiFeatureGate.getPendingCount()) {
            cancelCandidate(candidate)
            return
        }
        scheduleAnimation(candidate)
    }

    /**
     * Loads both drawables at 48 dp on a new thread and skips loading once the candidate is no
     * longer pending. The WebP result carries the PNG as its fallback. On the main thread, a
     * candidate not claimed within MAX_PENDING_MS is cancelled, and each enqueue also sweeps
     * candidates older than ATTEMPT_LIMIT_MS.
     */
    private fun scheduleAnimation(candidate: EmojiCandidate) {
        val size = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 48F)
        DensityUtils.newThread("ChatEmojiAnimation").start {
            val drawable = DefaultEmotionHelper.getInstance()
                .takeIf { candidate.isPending() }
                ?.getDrawable(AppContextHolder.getInstance().getContext(), candidate.emojiText, size)
            // PNG 作为 WebP 启动失败时的降级形态。
            var result = drawable?.let { PreparedAnimation(it, AnimationFormat.PNG) }
            if (candidate.isPending() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val webpDrawable = DefaultEmotionHelper.getInstance().getWebpDrawable(candidate.emojiText, size)
                if (webpDrawable != null) {
                    result = PreparedAnimation(webpDrawable, AnimationFormat.WEBP, drawable)
                }
            }
            // If a view was bound before preparation finished, its start is posted to the main
            // thread, because EmojiHandle methods are main-thread only.
            candidate.finish(result).handle?.let { handle ->
                mainHandler.post { handle.start() }
            }
        }
        mainHandler.postDelayed({ cancelDelayed(candidate) }, MAX_PENDING_MS)
        evictExpired()
    }

    private fun cancelCandidate(candidate: EmojiCandidate) {
        // 先取走绑定的句柄，再从索引中移除候选。
        val canceled = candidate.takeHandle()
        removeCandidate(candidate)
        // The release is always posted to the main looper, to match release's @MainThread
        // requirement.
        canceled.handle?.let { handle -> mainHandler.post { handle.release() } }
    }

    private fun cancelDelayed(candidate: EmojiCandidate) {
        cancelCandidate(candidate)
    }

    /**
     * The onReleased hook unbinds the handle from its candidate and drops it from activeHandles,
     * whatever caused the release.
     */
    private fun activateHandle(
        candidate: EmojiCandidate,
        handle: EmojiHandle,
        render: () -> Unit
    ) {
        activeHandles[handle] = candidate.conversationId
        handle.setOnReleased {
            candidate.releaseHandle(handle)
            activeHandles.remove(handle)
        }
        render()
    }

    /**
     * The claim counts only if at least one of the candidate's keys was still in the map when
     * removed. Otherwise it returns null and the handle releases.
     */
    private fun claimPreparedAnimation(
        candidate: EmojiCandidate,
        expectedHandle: EmojiHandle
    ): PreparedAnimation? {
        val claim = candidate.claim(expectedHandle) ?: return null
        return if (removeCandidate(candidate)) claim.prepared else null
    }

    /**
     * Below O, a duration scale of 0 means animations are off, and a failed read is treated as
     * enabled.
     */
    private fun canAnimate(textView: TextView): Boolean {
        // Android O 起 ValueAnimator 提供系统级全局禁用状态。
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ValueAnimator.areAnimatorsEnabled()
        } else {
            try {
                Settings.Global.getFloat(
                    textView.context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f
                ) > 0f
            } catch (throwable: Throwable) {
                Logger.e(TAG, "read animator duration scale failed: ${throwable.message}")
                true
            }
        }
    }

    /**
     * Cancels candidates older than ATTEMPT_LIMIT_MS (10 s), the same limit playIfEligible
     * applies.
     */
    private fun evictExpired() {
        val now = System.currentTimeMillis()
        candidates.values.toList().forEach {
            if (now - it.createdAt > ATTEMPT_LIMIT_MS) {
                cancelCandidate(it)
            }
        }
    }

    /**
     * Uses remove(key, value), so keys now mapped to another candidate are left alone. It returns
     * true if this candidate owned any entry.
     */
    private fun removeCandidate(candidate: EmojiCandidate): Boolean {
        var removed = false
        synchronized(candidate) {
            candidate.keys.forEach { key ->
                if (candidates.remove(key, candidate)) {
                    removed = true
                }
            }
        }
        return removed
    }

    /**
     * Tries the localId key first, then the messageId key. On a hit, it registers the other key on
     * that candidate.
     */
    private fun findCandidate(message: Message?): EmojiCandidate? {
        val identity = toIdentity(message) ?: return null
        identity.keys().forEach { key ->
            val candidate = candidates[key]
            if (candidate != null) {
                registerKeys(candidate, identity)
                return candidate
            }
        }
        return null
    }

    private fun registerKeys(
        candidate: EmojiCandidate,
        identity: MessageIdentity
    ) {
        // Keys already held by a different candidate are skipped, and are not added to this
        // candidate's keys.
        synchronized(candidate) {
            // 即使已存在于 map，只要旧候选已被 cancel 或 claim 成功，
            // 后续身份映射就不应再重复补登。
            if (!candidate.isOpen()) return
            identity.keys().forEach { key ->
                val previous = candidates.putIfAbsent(key, candidate)
                if (previous != null && previous !== candidate) return@forEach
                candidate.keys.add(key)
            }
        }
    }

    /**
     * Takes the conversation id from the message, or failing that from its conversation, treating
     * empty strings as missing. A non-positive messageId becomes 0, and an identity needs either a
     * localId or a positive messageId.
     */
    private fun toIdentity(message: Message?): MessageIdentity? {
        if (message == null) return null
        val conversationId = message.conversationId()?.takeIf { it.isNotEmpty() } ?: message.conversation()?.conversationId()?.takeIf { it.isNotEmpty() }
        if (conversationId == null) return null
        val localId = message.localId()?.takeIf { it.isNotEmpty() }
        val messageId = message.messageId().takeIf { it > 0L } ?: 0L
        if (localId == null && messageId <= 0L) return null
        return MessageIdentity(conversationId, localId, messageId)
    }

    /**
     * A message counts as consumed if either its local extras or its extension carry "1".
     */
    private fun isConsumed(message: Message?): Boolean =
        message?.localExtras(CONSUMED_KEY) == "1" ||
            message?.extension(CONSUMED_KEY) == "1"

    private fun isFeatureEnabled(): Boolean = EmojiFeatureGate.isChatEmojiWebpEnabled()

    private fun markConsumed(message: Message) {
        // 在本地 extras 中记录已播放标记。
        message.updateLocalExtrasByKeys(
            mapOf(CONSUMED_KEY to "1"),
            false
        )
    }

    /**
     * Moves the flag from the extension to local extras. The message is marked locally first, then
     * the extension is rewritten without the key, so isConsumed stays true throughout.
     */
    private fun clearConsumedFlag(message: Message) {
        if (!isFeatureEnabled() || message.extension(CONSUMED_KEY) != "1") return
        markConsumed(message)
        val extensions = hashMapOf<String, String>().apply {
            message.extension()?.let { putAll(it) }
            remove(CONSUMED_KEY)
        }
        message.updateLocalExtensionV2(extensions)
    }

    companion object {
        private const val TAG = "ChatEmojiAnimation"
        private const val CONSUMED_KEY = "im_emoji_animation_consumed"
        private const val TARGET_SCALE = 0.75F
        private const val ANIMATION_INITIAL_SCALE = 1.0F
        private const val ANIMATION_DURATION_MS = 250L
        /**
         * This one limit is used both as start's deadline, measured from candidate creation, and
         * as the delay before an unclaimed candidate is cancelled.
         */
        private const val MAX_PENDING_MS = 500L
        private const val RETRY_INTERVAL_MS = 500L
        private const val MAX_ANIMATION_MS = 1500L
        private const val WEBP_MAX_ANIMATION_MS = 10000L
        private const val ATTEMPT_LIMIT_MS = 10000L
        private val instanceDelegate = lazy { ChatEmojiAnimationManager() }

        @JvmStatic
        val instance: ChatEmojiAnimationManager
            get() = instanceDelegate.value

        /**
         * Returns null until instance has been read once, so callers can check without creating
         * the manager.
         */
        @JvmStatic
        val instanceOrNull: ChatEmojiAnimationManager?
            get() = if (instanceDelegate.isInitialized()) instance else null

        /**
         * Detects this animation's marker span in any text, for example so a caller can avoid
         * treating the animated span as the message's real content.
         */
        @JvmStatic
        fun hasAnimationSpan(text: CharSequence?): Boolean {
            val spanned = text as? Spanned ?: return false
            return spanned.getSpans(0, spanned.length, AnimationMarker::class.java).isNotEmpty()
        }
    }
}
