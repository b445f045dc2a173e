package unnamed

import android.content.Context
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.controller.SubStatus
import com.alibaba.android.sharpeyes.fragment.main.SharpEyesMainPowerSavingView
import com.alibaba.dingtalk.dock.common.IObserver

/**
 * The power saving part of the main page: the low-energy hint shows while the assistant saves
 * power and the page is in front, and an automatic request to save power opens the power saving
 * settings for the owner to confirm.
 */
class PowerSavingController(
    context: Context,
    private val uiController: SharpEyesMainUIController,
    private val view: SharpEyesMainPowerSavingView
) {
    private val appContext = context.applicationContext
    private var started = false
    private var paused = false

    private val enabledObserver = IObserver<Boolean> { MainHandler2.getHandler().post { refresh() } }
    private val pendingObserver = IObserver<Boolean> { pending ->
        if (pending == true) MainHandler2.getHandler().post { if (started && !paused) view.showPowerSavingSettings() }
    }

    fun start() {
        if (started) return
        started = true
        uiController.getPowerSavingEnabledObservable().regist(enabledObserver)
        uiController.getPowerSavingPendingObservable().regist(pendingObserver)
        refresh()
    }

    fun pause() {
        paused = true
        refresh()
    }

    fun resume() {
        paused = false
        refresh()
    }

    fun onSubStatusChanged() = refresh()

    fun refresh() {
        val saving = uiController.subStatusObservable.get() == SubStatus.POWER_SAVING
        view.setLowEnergyVisible(started && !paused && saving && uiController.isPowerSavingEnabled())
    }

    fun release() {
        if (!started) return
        started = false
        uiController.getPowerSavingEnabledObservable().unregist(enabledObserver)
        uiController.getPowerSavingPendingObservable().unregist(pendingObserver)
        Logger3.log(TAG, "[release] ${appContext.packageName}")
    }

    companion object {
        private const val TAG = "PowerSavingController"
    }
}
