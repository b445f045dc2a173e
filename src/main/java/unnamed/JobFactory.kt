package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The parent job of a shared scope: one failed child does not cancel the others or the scope. */
object JobFactory {
    @JvmStatic
    fun newJob(): Job = SupervisorJob()
}
