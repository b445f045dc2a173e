/*
 * Lists the offline task handler's tasks as text rows and redraws them whenever the handler pushes
 * a new list. On view creation it registers as a listener, draws the tasks the handler already
 * holds, then asks the handler to query again. The listener is removed and the view references are
 * cleared when the view goes. With no handler found, only the empty message shows.
 */
package com.alibaba.android.sharpeyes.fragment.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.idl.model.OfflineTaskRecordModel
import com.alibaba.android.sharpeyes.session.SharpEyesSessionManager
import com.alibaba.android.sharpeyes.session.handler.OfflineTaskHandler
import unnamed.R

/** The tasks the assistant works on in the background, with their progress; kept up to date. */
class SharpEyesSettingTaskFragment : BaseFragment(), OfflineTaskHandler.TaskPushListener {

    private var list: LinearLayout? = null
    private var empty: TextView? = null

    override fun getLayoutId(): Int = R.layout.sharpeyes_card_confirm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.sharpeyes_card_title).setText(R.string.sharpeyes_setting_tasks_title)
        empty = view.findViewById(R.id.sharpeyes_card_message)
        list = view.findViewById(R.id.sharpeyes_card_options)
        val tasks = handler()
        // Registered before the query, so a list pushed in answer to it gets drawn.
        tasks?.addTaskPushListener(this)
        render(tasks?.getTasks().orEmpty())
        tasks?.queryOfflineTask()
    }

    override fun onDestroyView() {
        handler()?.removeTaskPushListener(this)
        list = null
        empty = null
        super.onDestroyView()
    }

    override fun onTaskListChange(tasks: List<OfflineTaskRecordModel>) = render(tasks)

    private fun render(tasks: List<OfflineTaskRecordModel>) {
        // Returns early when list is null, that is before onViewCreated or after onDestroyView.
        val container = list ?: return
        container.removeAllViews()
        empty?.text = if (tasks.isEmpty()) getString(R.string.sharpeyes_setting_tasks_empty) else ""
        for (task in tasks) {
            container.addView(TextView(requireContext()).apply {
                // A null name or progress is dropped: name "Report" and progress "40%" give
                // "Report  40%", while a null progress gives just "Report".
                text = listOfNotNull(task.taskName, task.taskProgress).joinToString("  ")
                setTextColor(0xFFFFFFFF.toInt())
                setPadding(0, 8, 0, 8)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun handler(): OfflineTaskHandler? =
        SharpEyesSessionManager.getInstance().findService(OfflineTaskHandler::class.java)
}
