/*
 * Shows a dismissible entry for a scene, with a button that opens a guide page and a close button.
 * bind resets state and hides the view, then, unless the scene is already dismissed, asks
 * AgentConnectEntryManager whether the entry is enabled. The answer lands in pendingVisible, and
 * updateVisibility combines it with the caller-controlled temporarilyHidden flag. A generation
 * counter shared by bind and unbind drops answers from superseded requests, and the optional
 * listener hears only changes in the combined visibility. A TouchDelegate enlarges the close
 * button's hit area after layout.
 */
package com.alibaba.android.flash.widget.agent

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import unnamed.AgentConnectEntryManager
import unnamed.AppLogger4
import unnamed.ClickTracker
import unnamed.DensityUtils
import unnamed.R
import unnamed.StringResolver

class AgentConnectEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundView: AgentConnectEntryBackgroundView
    private val descriptionView: TextView
    private val buttonView: TextView
    private val closeView: View

    /**
     * Null while unbound; both click handlers then skip tracking and dismissal.
     */
    private var scene: AgentConnectEntryScene? = null
    /**
     * Latest enabled-and-not-dismissed answer for the bound scene; false until the fetch reports.
     */
    private var pendingVisible = false
    /**
     * Caller override that hides the entry without losing pendingVisible.
     */
    private var temporarilyHidden = false
    /**
     * Null forces the next updateVisibility to notify the listener.
     */
    private var lastVisible: Boolean? = null
    /**
     * Incremented by bind and unbind; a fetch callback applies only if its captured value still
     * matches.
     */
    private var generation = 0

    private var visibilityListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_flash_agent_connect_entry_content, this, true)
        backgroundView = findViewById(R.id.agent_connect_background)
        descriptionView = findViewById(R.id.agent_connect_description)
        buttonView = findViewById(R.id.agent_connect_button)
        closeView = findViewById(R.id.agent_connect_close)

        TextViewCompat.setLineHeight(descriptionView, StringResolver.dpToPx(22))
        TextViewCompat.setLineHeight(buttonView, StringResolver.dpToPx(20))
        // Stays hidden until a bind and a positive fetch result show it.
        visibility = View.GONE
        buttonView.setOnClickListener { view ->
            scene?.let { ClickTracker.trackClick(it.connectClickEvent) }
            AppLogger4.openUrl(context, MCP_GUIDE_URL)
        }
        closeView.setOnClickListener { view ->
            scene?.let {
                AgentConnectEntryManager.markDismissed(it)
                DensityUtils.showToast(R.string.dt_flash_agent_connect_entry_dismiss_toast)
            }
            // Hides the entry even when no scene is bound; the manager records the dismissal so
            // later binds of that scene skip the fetch.
            pendingVisible = false
            updateVisibility()
        }
        // Computed again after each layout so the close view has laid-out bounds when the touch
        // area is computed.
        postTouchDelegate()
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> expandTouchArea() }
    }

    fun bind(scene: AgentConnectEntryScene, listener: ((Boolean) -> Unit)? = null) {
        this.scene = scene
        backgroundView.setScene(scene)
        visibilityListener = listener
        temporarilyHidden = false
        lastVisible = null
        val requestGeneration = ++generation
        pendingVisible = false
        // Hides immediately, and since lastVisible was just cleared, the new listener receives
        // false at once.
        updateVisibility()

        // A dismissed scene stays hidden and no request is made.
        if (AgentConnectEntryManager.isDismissed(scene)) return
        AgentConnectEntryManager.fetchEntryEnabled { visible ->
            // Ignore results that arrive after a newer bind or unbind
            if (requestGeneration == generation && this.scene == scene) {
                // Dismissal is checked again in case the close button was pressed for this scene
                // while the request was pending.
                pendingVisible = visible && !AgentConnectEntryManager.isDismissed(scene)
                updateVisibility()
            }
        }
    }

    fun unbind() {
        // Makes any pending fetch callback stale.
        generation++
        scene = null
        visibilityListener = null
        pendingVisible = false
        temporarilyHidden = false
        lastVisible = null
        // Set directly rather than through updateVisibility, so no listener is called; the
        // listener was already cleared.
        visibility = View.GONE
    }

    private fun updateVisibility() {
        val isVisible = pendingVisible && !temporarilyHidden
        visibility = if (isVisible) View.VISIBLE else View.GONE
        // Visibility is written on every call, but the listener fires only on transitions; for
        // example, repeated setTemporarilyHidden(true) reports false once.
        if (lastVisible != isVisible) {
            lastVisible = isVisible
            visibilityListener?.invoke(isVisible)
        }
    }

    fun setTemporarilyHidden(hidden: Boolean) {
        temporarilyHidden = hidden
        updateVisibility()
    }

    private fun expandTouchArea() {
        val bounds = Rect()
        // The close view's own drawing rect, moved into this layout's coordinates, as
        // TouchDelegate needs.
        closeView.getDrawingRect(bounds)
        offsetDescendantRectToMyCoords(closeView, bounds)
        val horizontalExpansion = StringResolver.dpToPx(8)
        val verticalExpansion = StringResolver.dpToPx(14)
        // Negative insets grow the rect, so a 24dp square close view becomes a target 40dp wide
        // and 52dp tall; each call replaces the previous delegate.
        bounds.inset(-horizontalExpansion, -verticalExpansion)
        touchDelegate = TouchDelegate(bounds, closeView)
    }

    private fun postTouchDelegate() {
        post { expandTouchArea() }
    }

    private companion object {
        const val MCP_GUIDE_URL =
            "https://guide.host.example/app/flash-minutes-deploy/McpGuide.html?dd_darkmode=true&dt_editor=true&dd_progress=false&target=panel&navTranslucent=true"
    }
}
