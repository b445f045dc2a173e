package unnamed

import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskStatus

/** Rules for the agent task bar's summary text. */
object StateRules {
    /**
     * The bar names the single working agent only when no task waits and none is in an unknown
     * state.
     */
    @JvmStatic
    fun allowsSingleWorking(waitingCount: Int, otherState: Int): Boolean = waitingCount == 0 && otherState == 0
}

/** Number of tasks neither working nor waiting. */
val AgentTaskSnapshot.otherState: Int
    get() = tasks.count { it.status == AgentTaskStatus.UNKNOWN }
