package com.alibaba.android.dingtalkbase.widgets.views.richinput

/**
 * Told when a long-running input task of the panel (voice recording, voice mix, transcription)
 * changes its state. The state is the panel's own task-state value.
 */
interface TaskStateListener {
    fun onTaskStateChanged(state: Int) {
    }
}
