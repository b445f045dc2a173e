/*
 * Relays a take-photo push to the tool listeners of the session's FlashSessionService and
 * broadcasts a take-photo status to registered observers. The service is looked up when the
 * session starts and cleared when it stops. Outside a started session, handleTakePhoto reaches no
 * listeners but still notifies observers. Every handle method and set() update one status field
 * through notifyObservers. Observers are kept in a CopyOnWriteArrayList, so one can unregister
 * during a notification without breaking the iteration. Destroying the session drops all observers
 * and resets the status to IDLE.
 */
package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.dingtalk.dock.common.IObservable
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.BaseHandler
import unnamed.FlashSessionService
import unnamed.Logger3
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 拍照 push 处理器。
 * 收到后通知各工具视图触发拍照，并通过 notifyObservers 同步状态。
 * 也支持通过 set() 主动推送状态。
 */
class TakePhotoPushHandler : BaseHandler(), IObservable<TakePhotoPushHandler.TakePhotoStatus> {

    enum class TakePhotoStatus {
        IDLE,       // 空闲
        TAKING,     // 正在拍照
        CONFIRM,    // 确认（拍照完成，准备保存）
        CANCEL      // 取消
    }

    private var toolSession: FlashSessionService? = null
    /**
     * Holds the last status pushed; get() returns it, and an immediate registration replays it.
     */
    private var status: TakePhotoStatus = TakePhotoStatus.IDLE

    // 观察者
    private val observers: MutableList<IObserver<TakePhotoStatus>> = CopyOnWriteArrayList()

    override fun onSessionStart() {
        super.onSessionStart()
        toolSession = SharpEyesSessionManager.getInstance().findService(
            FlashSessionService::class.java
        )
    }

    override fun onSessionStop() {
        super.onSessionStop()
        toolSession = null
    }

    override fun onSessionDestroy() {
        Logger3.log(TAG, "[onSessionDestroy] clearing session-level state")
        observers.clear()
        status = TakePhotoStatus.IDLE
        super.onSessionDestroy()
    }

    fun handleTakePhoto() {
        Logger3.log(TAG, "[handleTakePhoto] triggering camera")
        // 通知各工具视图触发拍照
        toolSession?.getToolListeners()?.entries?.forEach { entry ->
            entry.value.onTakePhoto()
        }
        // Observers see TAKING after every listener's onTakePhoto has run and before the generic
        // take_photo push is sent.
        notifyObservers(TakePhotoStatus.TAKING)
        // 同时通过通用 push 通道下发 take_photo
        toolSession?.getToolListeners()?.entries?.forEach { entry ->
            entry.value.onToolPush("take_photo", null)
        }
    }

    fun handleTakePhotoCancel() {
        Logger3.log(TAG, "[handleTakePhotoCancel] cancelling photo save")
        notifyObservers(TakePhotoStatus.CANCEL)
    }

    fun handleTakePhotoConfirm() {
        Logger3.log(TAG, "[handleTakePhotoConfirm] confirming photo save")
        notifyObservers(TakePhotoStatus.CONFIRM)
    }

    private fun notifyObservers(newStatus: TakePhotoStatus) {
        // The status is stored before any observer is called, so get() inside onChange already
        // returns the new value.
        status = newStatus
        for (observer in observers) {
            observer.onChange(newStatus)
        }
    }

    // ==================== IObservable<TakePhotoPushHandler.TakePhotoStatus> ====================

    override fun regist(observer: IObserver<TakePhotoStatus>) {
        // Registering the same observer twice has no effect.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun regist(observer: IObserver<TakePhotoStatus>, immediate: Boolean) {
        if (!observers.contains(observer)) {
            observers.add(observer)
            // The current status is replayed only to a newly added observer; re-registering an
            // existing one replays nothing.
            if (immediate) {
                observer.onChange(status)
            }
        }
    }

    override fun get(): TakePhotoStatus {
        return status
    }

    override fun set(status: TakePhotoStatus): Boolean {
        // 主动推送状态
        notifyObservers(status)
        // Always returns true, and observers are notified even when the status is unchanged.
        return true
    }

    override fun unregist(observer: IObserver<TakePhotoStatus>) {
        observers.remove(observer)
    }

    companion object {
        private const val TAG = "TakePhotoPushHandler"
    }
}
