/*
 * Hosts one recording session. On first creation it builds a DingerRecordSession from the launch
 * URI's query parameters. After a configuration change it reuses the session handed over as the
 * retained non-configuration instance, so a rotation does not start a second recording. The layout
 * is a state line above a container that holds FlashRecordContentFragmentV2. The page relabels the
 * state line on each session state change and ends the minutes from its menu. onDestroy
 * unregisters its listener, and terminates the session only when the page is finishing.
 */
package com.alibaba.android.flash.record.biz.dinger

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.flash.home.dinger.data.DingerDeviceData
import com.alibaba.android.flash.record.EndRecordType
import com.alibaba.android.flash.record.FlashRecordState
import com.alibaba.android.flash.record.IFlashRecordSession
import com.alibaba.android.flash.record.IFlashRecordSessionOwner
import com.alibaba.android.flash.record.IFlashRecordStateListener
import com.alibaba.android.flash.record.biz.audio.fragment.FlashRecordContentFragmentV2
import com.alibaba.android.flash.record.biz.dinger.data.RecordData
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * The record page of a device recording (route .../page/flash_dinger_record): the route names the
 * meeting carrying the recording ("confId"), its minutes task ("taskId") and the device
 * ("deviceId", "devServeId", "deviceName", "accountType", "accountId"); every parameter is a start
 * parameter of the recording. The page starts the recording, shows its state and its transcript,
 * and ends it from its menu. Leaving the page releases the recording.
 */
class DingerRecordActivity : AppCompatActivity(), IFlashRecordSessionOwner, IFlashRecordStateListener {
    /**
     * Exposed through IFlashRecordSessionOwner. It is null when the page was opened without a data
     * URI.
     */
    override var session: IFlashRecordSession? = null
        private set

    private var stateView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, which restores fragments, so a restored fragment that
        // reads session through the owner already finds it.
        session = (lastCustomNonConfigurationInstance as? IFlashRecordSession) ?: createSession(intent.data)
        super.onCreate(savedInstanceState)
        setTitle(R.string.dt_flash_record_title)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val state = TextView(this)
        state.gravity = Gravity.CENTER
        val padding = DensityUtils.dpToPx(this, 8f)
        state.setPadding(padding, padding, padding, padding)
        state.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color))
        root.addView(state, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val container = FrameLayout(this)
        container.id = R.id.flash_record_container
        // Zero height with weight 1 gives the container all the height left below the state line.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        stateView = state
        // The listener is registered before the first updateState, so a change is not missed
        // between reading the state and listening.
        session?.addStateListener(this)
        updateState()
        // Runs only on first creation. After recreation the fragment manager restores the content
        // fragment, and replacing it would discard that fragment's restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flash_record_container, FlashRecordContentFragmentV2())
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_END, Menu.NONE, R.string.dt_flash_record_end)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_END) {
            // Ends the minutes but keeps the page open; the label follows through onStateChange.
            session?.endFlashMinutes(EndRecordType.UserEnd)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStateChange(oldState: FlashRecordState, newState: FlashRecordState) {
        // Posted through the view so the text is set on the UI thread whichever thread reports the
        // change. The old and new states are ignored; updateState reads the session again.
        stateView?.post { updateState() }
    }

    /**
     * Hands the session to the next instance after a configuration change, where onCreate picks it
     * up.
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = session

    override fun onDestroy() {
        session?.removeStateListener(this)
        // isFinishing is false on a configuration change, so only a real departure terminates the
        // session; a rotation hands it on.
        if (isFinishing) {
            session?.terminate(EndRecordType.UserEnd)
        }
        super.onDestroy()
    }

    private fun updateState() {
        // A null session (no URI) shows "ended". Any state other than Running, Paused or Ended
        // shows "connecting".
        val textRes = when (session?.state) {
            FlashRecordState.Running -> R.string.dt_flash_record_state_running
            FlashRecordState.Paused -> R.string.dt_flash_record_state_paused
            FlashRecordState.Ended, null -> R.string.dt_flash_record_state_ended
            else -> R.string.dt_flash_record_state_connecting
        }
        stateView?.setText(textRes)
    }

    private fun createSession(route: Uri?): IFlashRecordSession? {
        if (route == null) {
            return null
        }
        val device = DingerDeviceData()
        // A missing or non-numeric deviceId or devServeId becomes 0, while a bad taskId stays
        // null.
        device.deviceId = route.getQueryParameter("deviceId")?.toLongOrNull() ?: 0L
        device.devServeId = route.getQueryParameter("devServeId")?.toIntOrNull() ?: 0
        device.deviceName = route.getQueryParameter("deviceName")
        device.accountType = route.getQueryParameter("accountType")
        device.accountId = route.getQueryParameter("accountId")
        val data = RecordData(route.getQueryParameter("confId"), device, route.getQueryParameter("taskId")?.toLongOrNull())
        // Every query parameter, including those read above, is copied into params. A name given
        // twice keeps its first value, which is what getQueryParameter returns.
        for (name in route.queryParameterNames) {
            route.getQueryParameter(name)?.let { data.params[name] = it }
        }
        return DingerRecordSession(data)
    }

    private companion object {
        /**
         * The same id adds the end item and recognises it when selected.
         */
        const val MENU_END = 1
    }
}
