/*
 * Shows a centred, non-cancelable dialog telling the user the device disconnected, with a confirm
 * button that also displays a ten-second countdown. The countdown starts in onViewCreated, and
 * onDestroyView cancels it. Either a button click or the countdown reaching its end dismisses the
 * dialog and then calls finishRecord on the callback. The callback comes only from setCallback; if
 * it is unset, dismissal happens with no notification.
 */
package com.alibaba.android.flash.record.biz.dinger.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.flash.home.dinger.guide.FlashBaseDialogFragmentCompat
import unnamed.AppLogger4
import unnamed.R

/**
 * 当蓝牙断开时弹出的弹窗，倒计时结束或点击确认后结束录制
 */
class DeviceBleDisconnectDialog : FlashBaseDialogFragmentCompat() {
    /**
     * Holds the running countdown so a restart or view teardown can cancel it; null when none is
     * running.
     */
    private var timer: CountDownTimer? = null
    private var confirmButton:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁用屏幕外部点击关闭
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            it.setDimAmount(0.5f) // 模态背景透明度
        }
        return dialog
    }

    override fun onDestroyView() {
        // Cancelled before super so no tick or finish fires after the view is gone, which would
        // dismiss again and report a second finishRecord.
        timer?.cancel()
        timer=null
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val window = dialog.window
            window?.let {
                it.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_flash_device_ble_disconnect, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger4.log(TAG, "[onViewCreated]")
        confirmButton = view.findViewById<TextView>(R.id.ble_disconnect_confirm_btn)
        confirmButton?.setOnClickListener {
            // 点击按钮关闭弹窗 并退出录制
            AppLogger4.log(TAG, "[onConfirmClick] exit recording")
            dismiss()
            notifyFinishRecord()
        }

        // 启动10秒倒计时
          startCountdown()
    }

    private fun startCountdown() {
        timer?.cancel()
        // 10000 ms total with 1000 ms ticks; millisUntilFinished is truncated to whole seconds, so
        // a tick at 9400 ms left shows 9.
        timer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                confirmButton?.text = context?.getString(R.string.dt_flash_a1_ble_disconnect_confirm,seconds)
            }

            override fun onFinish() {
                AppLogger4.log(TAG, "[onCountdownFinish]")
                // Sets 0 explicitly, since a tick showing 0 is not guaranteed before onFinish.
                confirmButton?.text = context?.getString(R.string.dt_flash_a1_ble_disconnect_confirm,0)
                // The countdown keeps running in the background, where the host state may be saved.
                dismissAllowingStateLoss()
                notifyFinishRecord()
            }
        }.start()
    }

    private fun notifyFinishRecord() {
        // With no callback set this does nothing, so the dialog only closes.
        callback?.finishRecord()
    }
    fun isDialogShowing(): Boolean {
        // False before the dialog is created and after it is dismissed.
        return dialog?.isShowing == true
    }

    companion object {
        private const val TAG = "DeviceBleDisconnectDialog"
    }

    /**
     * Set through setCallback; read only by notifyFinishRecord.
     */
    private var callback: BleDisconnectCallback? = null

    /**
     * 设置回调接口
     */
    fun setCallback(callback: BleDisconnectCallback?) {
        this.callback = callback
    }
}
