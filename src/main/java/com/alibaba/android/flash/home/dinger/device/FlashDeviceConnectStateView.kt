/*
 * Shows a device's connection as one of three looks: connected with a battery level, connecting
 * with a spinner, or not connected with an optional error icon. updateDeviceStatus is the entry
 * point. A present status shows connected, and null data or a disabled helper shows not connected.
 * A device switch or forceLoading starts connecting with a timeout, and anything else runs an
 * asynchronous connection check. A generation counter is bumped by resets, by connecting and by
 * each new check, so late check results are dropped. bindService supplies the service used by the
 * check callback and the error-icon alert; while it is null those calls are skipped.
 */
package com.alibaba.android.flash.home.dinger.device

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.flash.home.dinger.guide.CheckDingerConnGuideCallback
import com.alibaba.android.flash.home.dinger.guide.DingerConnAlertFrom
import com.alibaba.android.flash.home.dinger.guide.DingerGuideAlertCallback
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData
import com.alibaba.android.flash.home.dinger.service.DingerService
import com.alibaba.android.flash.home.dinger.views.DingerBatteryView
import com.alibaba.android.flash.home.dinger.views.DingerCircleDotView

import unnamed.AppLogger4
import unnamed.R
import unnamed.DensityUtils
import unnamed.DingerConnectionManager
import unnamed.DingerDeviceHelper
import unnamed.ResourceUtils

/**
 * 设备连接状态视图，统一管理状态文案、图标和刷新动画。
 */
class FlashDeviceConnectStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Connecting is entered only through showConnecting. Connected is entered only through
     * showConnected. Disconnected is set by showDisconnected.
     */
    enum class ConnectState { Connected, Connecting, Disconnected }

    private var service: DingerService? = null
    private var state: ConnectState = ConnectState.Disconnected
    private var deviceData: CurrentDeviceData? = null
    /**
     * True only from the start of a check until its current-generation result arrives;
     * updateDeviceStatus reads it so a second check is not started meanwhile.
     */
    private var checking = false
    /**
     * Each check captures the value after incrementing. A later showConnecting, resetCheck or new
     * check increments it again. For example, a check captures 3 and resetCheck then makes it 4,
     * so the result for 3 is discarded.
     */
    private var checkGeneration: Int = 0

    /**
     * Runs on this view's handler once the connecting timeout elapses. allowConnecting is false so
     * the check it starts ends in not connected rather than looping back into connecting.
     */
    private val connectingTimeoutTask = Runnable {
        AppLogger4.log(TAG, "[connectingTimeout] fallback to disconnected")
        startDisconnectedCheck(allowConnecting = false)
    }

    private val statusText: TextView?
    private val batteryView: DingerBatteryView?
    private val dotView: DingerCircleDotView?
    private val loadingView: ProgressBar?
    private val errorIcon: IconFontTextView?

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The inflated children are attached to this layout. Any id missing from the layout leaves
        // its field null, and the safe calls below then skip that view.
        LayoutInflater.from(context).inflate(R.layout.view_flash_device_connect_state, this)
        statusText = findViewById(R.id.tv_device_status)
        batteryView = findViewById(R.id.battery_view)
        dotView = findViewById(R.id.connect_state_view)
        loadingView = findViewById(R.id.loading_view)
        errorIcon = findViewById(R.id.tv_error_icon)
        errorIcon?.setOnClickListener { onClickErrorIcon() }
    }

    /** 显示进行中，并按固定超时收口。 */
    fun showConnecting() {
        state = ConnectState.Connecting
        checking = false
        // Invalidates any pending check so its result cannot overwrite the connecting state.
        checkGeneration += 1
        statusText?.text = context.getString(R.string.dt_common_connecting)
        dotView?.setDotColor(ResourceUtils.getColor(context, R.color.flash_a1_disconnect_dot_color))
        batteryView?.visibility = GONE
        errorIcon?.visibility = GONE
        loadingView?.visibility = VISIBLE
        // Removing before posting restarts a single timer, so repeated calls never stack several
        // timeouts.
        removeCallbacks(connectingTimeoutTask)
        postDelayed(connectingTimeoutTask, CONNECTING_TIMEOUT_MS)
    }

    /** 主动收起当前检测与超时任务。 */
    fun resetCheck() {
        removeCallbacks(connectingTimeoutTask)
        checking = false
        checkGeneration += 1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the timeout through resetCheck but leaves the state at Connecting, so
        // re-attaching posts a fresh full timeout here.
        if (state == ConnectState.Connecting) {
            AppLogger4.log(TAG, "[onAttachedToWindow] re-arm connecting timeout")
            removeCallbacks(connectingTimeoutTask)
            postDelayed(connectingTimeoutTask, CONNECTING_TIMEOUT_MS)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Also invalidates an in-flight check, so its result is dropped even if the view is
        // re-attached before it arrives.
        resetCheck()
    }

    /** 根据当前状态刷新异常时的交互。 */
    private fun onClickErrorIcon() {
        // With no device data the click does nothing.
        val data = deviceData ?: return
        if (data.deviceStatus != null) {
            // 已恢复连接时不再弹窗
            AppLogger4.log(TAG, "[onClickErrorIcon] connected, just refresh")
            showConnected(data)
            return
        }
        DingerConnectionManager.showConnectAlert(
            DingerConnAlertFrom.StatusError,
            data.deviceInfo,
            object : DingerGuideAlertCallback {
                override fun notifyDingerConnectTriggered() {
                    AppLogger4.log(TAG, "[onClickErrorIcon] notifyDingerConnectTriggered")
                    // If no service is bound, the connect request is skipped.
                    service?.triggerDingerConnect()
                }

                override fun alertAndGuideSoftwareRecord() {}
                override fun startSoftwareRecord() {}
                override fun getActivity(): Activity? = DensityUtils.findActivity(context)
            }
        )
    }

    /** 检测结束后根据结果收口。 */
    private fun startDisconnectedCheck(allowConnecting: Boolean) {
        // Shows plain not-connected right away, while the result is still pending.
        removeCallbacks(connectingTimeoutTask)
        showDisconnected(false)
        val data = deviceData ?: run {
            AppLogger4.log(TAG, "[startDisconnectedCheck] device null")
            return
        }
        // The prefix increment makes the captured value equal to the new generation.
        val gen = ++checkGeneration
        checking = true
        DingerConnectionManager.checkConnection(data.deviceInfo, object : CheckDingerConnGuideCallback {
            override fun onDingerConnCheckResult(needAlert: Boolean) {
                if (gen != checkGeneration) {
                    AppLogger4.log(TAG, "[startDisconnectedCheck] stale result, drop")
                    return
                }
                checking = false
                AppLogger4.log(TAG, "[startDisconnectedCheck] needAlert: $needAlert, allowConnecting: $allowConnecting")
                // A detached view clears checking but leaves the display unchanged.
                if (!isAttachedToWindow) return
                // The device is re-read from the service because it may have connected while the
                // check ran; a connected result also replaces the stored data.
                val currentData = service?.currentDeviceData()
                if (currentData?.deviceStatus != null) {
                    AppLogger4.log(TAG, "[startDisconnectedCheck] connected already, skip")
                    deviceData = currentData
                    showConnected(currentData)
                    return
                }
                // Precedence is connected first, then the abnormal alert, then connecting only
                // when the caller allowed it.
                if (needAlert) {
                    showDisconnected(true)
                    return
                }
                if (allowConnecting) {
                    showConnecting()
                } else {
                    showDisconnected(false)
                }
            }
        })
    }

    /** 展示已连接态。 */
    private fun showConnected(data: CurrentDeviceData) {
        state = ConnectState.Connected
        // Cancels the connecting timeout and invalidates any pending check before the display
        // changes.
        resetCheck()
        statusText?.text = context.getString(R.string.dt_flash_home_device_connected)
        dotView?.setDotColor(ResourceUtils.getColor(context, R.color.ui_common_green1_color))
        loadingView?.visibility = GONE
        errorIcon?.visibility = GONE
        batteryView?.visibility = VISIBLE
        updateBattery(data)
    }

    /** 展示未连接/异常态。 */
    private fun showDisconnected(needAttention: Boolean) {
        // Neither cancels the timeout nor bumps the generation; callers that need that do it
        // themselves.
        state = ConnectState.Disconnected
        val text = if (needAttention) {
            context.getString(R.string.dt_ai_call_device_bind_connect_abnormal)
        } else {
            context.getString(R.string.dt_common_not_connected)
        }
        statusText?.text = text
        dotView?.setDotColor(ResourceUtils.getColor(context, R.color.flash_a1_disconnect_dot_color))
        batteryView?.visibility = GONE
        loadingView?.visibility = GONE
        errorIcon?.visibility = if (needAttention) VISIBLE else GONE
    }

    /** 刷新电量显示。 */
    private fun updateBattery(data: CurrentDeviceData) {
        // Devices that pass this check report left and right levels. Other devices report one
        // batteryPercent.
        val isPairedSlimVersion = DingerDeviceHelper.isServeSupported(data.deviceInfo.devServeId)
        if (isPairedSlimVersion) {
            val status = data.deviceStatus
            // Without a status this branch leaves the battery view unchanged.
            if (status != null) {
                val leftValid = DingerDeviceHelper.isBatteryValid(status.batteryPercentLeft)
                val rightValid = DingerDeviceHelper.isBatteryValid(status.batteryPercentRight)

                // The left level is shown only when it is valid, the role is 0, and either the
                // peer is offline or the right level is valid and not lower. For example, left 40
                // and right 70 with the peer online shows 40. In every other case the right level
                // is shown.
                val bLeft: Boolean = when {
                    leftValid && status.deviceRole == 0 -> {
                        if (!status.peerOnline) {
                            true
                        } else if (rightValid) {
                            status.batteryPercentLeft <= status.batteryPercentRight
                        } else {
                            false
                        }
                    }
                    else -> false
                }

                if (bLeft) {
                    batteryView?.power = status.batteryPercentLeft
                } else {
                    batteryView?.power = status.batteryPercentRight
                }
            }
        } else {
            // A missing status counts as 0. The view is written only when the value differs from
            // what it already shows.
            val power = data.deviceStatus?.batteryPercent ?: 0
            if (batteryView == null || power != batteryView.power) {
                batteryView?.power = power
            }
        }
    }

    /**
     * 根据设备变化决定展示状态。
     * 设备切换或 forceLoading 时直接切到进行中。
     */
    fun updateDeviceStatus(p: CurrentDeviceData?, forceLoading: Boolean) {
        // Captured before deviceData is overwritten, so a device switch can be detected.
        val oldDeviceId = deviceData?.deviceId
        deviceData = p
        if (p?.deviceStatus != null) {
            // 有状态时收口为已连接
            showConnected(p)
            return
        }
        if (p == null) {
            resetCheck()
            showDisconnected(false)
            return
        }
        if (!DingerDeviceHelper.isEnabled()) {
            // 不可用时直接按异常处理
            resetCheck()
            showDisconnected(true)
            return
        }
        // The first device after none has a null old id and is not treated as a switch.
        val switched = oldDeviceId != null && oldDeviceId != p.deviceId
        if (forceLoading || switched) {
            // Leaves the running timeout alone, so repeated forced updates cannot keep the view
            // connecting forever.
            if (state == ConnectState.Connecting) {
                // 已在连接中，不延长超时
                AppLogger4.log(TAG, "[updateDeviceStatus] already connecting, not extend")
                return
            }
            AppLogger4.log(TAG, "[updateDeviceStatus] force loading, switched: ${switched}")
            showConnecting() // 强制从头重设loading
            return
        }
        // An idle view with no running check falls through and starts one.
        if (state == ConnectState.Connecting || checking) {
            // 如果已经在检查中，不重新开始检查
            AppLogger4.log(TAG, "[updateDeviceStatus] keep current, state: $state, checking: $checking")
            return
        }
        // 空闲时发起断连检测，允许进入连接中
        startDisconnectedCheck(allowConnecting = true)
    }

    /** 释放当前检测与超时任务。 */
    fun release() {
        // Same effect as resetCheck; the displayed state stays as it is.
        resetCheck()
    }

    fun bindService(service: DingerService?) {
        this.service = service
    }

    companion object {
        private const val TAG = "FlashDeviceConnectState"
        /**
         * Twenty seconds in connecting before the timeout task falls back to a check.
         */
        private const val CONNECTING_TIMEOUT_MS = 20_000L
    }
}
