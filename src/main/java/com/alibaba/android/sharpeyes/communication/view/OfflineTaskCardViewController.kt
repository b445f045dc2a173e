package com.alibaba.android.sharpeyes.communication.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.sharpeyes.idl.model.OfflineTaskRecordModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.OfflineTaskHandler
import unnamed.MainHandler
import unnamed.R

/**
 * The small card on the assistant's main page that tells how many offline tasks are running or
 * waiting; tapping it opens the task list. It follows the session's [OfflineTaskHandler], and
 * shows only while the page lets it (the can-show checker) and a task is active.
 */
class OfflineTaskCardViewController : OfflineTaskHandler.TaskPushListener {

    private var card: TextView? = null
    private var onShowTasks: (() -> Unit)? = null
    private var canShowChecker: (() -> Boolean)? = null
    private var activeCount = 0
    private var wanted = false

    /** Puts the card into the page's root view and starts following the task list. */
    fun sendLocked(rootView: View) {
        if (card != null) return
        val parent = rootView as? ViewGroup ?: return
        val view = TextView(rootView.context).apply {
            visibility = View.GONE
            setPadding(24, 12, 24, 12)
            setOnClickListener { onShowTasks?.invoke() }
        }
        parent.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            )
        )
        card = view
        taskHandler()?.addTaskPushListener(this)
    }

    fun setOnShowTasksListener(listener: (() -> Unit)?) {
        onShowTasks = listener
    }

    fun setCanShowChecker(checker: (() -> Boolean)?) {
        canShowChecker = checker
    }

    fun show() {
        wanted = true
        render()
    }

    fun hide() {
        wanted = false
        render()
    }

    /** Takes the card off the page and stops following the task list. */
    fun refresh() {
        taskHandler()?.removeTaskPushListener(this)
        card?.let { (it.parent as? ViewGroup)?.removeView(it) }
        card = null
        onShowTasks = null
        canShowChecker = null
    }

    /** Asks the session for the task list again; the card updates when it answers. */
    fun refreshCard(context: Context) {
        card?.text = context.getString(R.string.sharpeyes_tasks_in_progress, activeCount)
        taskHandler()?.queryOfflineTask()
    }

    override fun onTaskListChange(tasks: List<OfflineTaskRecordModel>) {
        val count = tasks.count { it.taskStatus == STATUS_RUNNING || it.taskStatus == STATUS_WAITING }
        MainHandler.get().post {
            activeCount = count
            render()
        }
    }

    private fun render() {
        val view = card ?: return
        val allowed = canShowChecker?.invoke() ?: true
        if (wanted && allowed && activeCount > 0) {
            view.text = view.context.getString(R.string.sharpeyes_tasks_in_progress, activeCount)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun taskHandler(): OfflineTaskHandler? =
        SharpEyesSessionManager.getInstance().findService(OfflineTaskHandler::class.java)

    companion object {
        private const val STATUS_RUNNING = 0
        private const val STATUS_WAITING = 4
    }
}
