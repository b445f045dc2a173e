/*
 * Ties a disposable handle to a job. dispose passes this handle to job.X, so job must be set
 * before dispose or toString is called. The handle reports itself active and with no list.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport

public abstract class JobDisposableHandle : nl5(), DisposableHandle, Incomplete {
    public lateinit var job: JobSupport

    override fun dispose() {
        job.X(this)
    }
    override val isActive: Boolean get() = true
    override val list: iek? get() = null
    override fun toString(): String = "${fx7.a(this)}@${fx7.b(this)}[job@${fx7.b(job)}]"
}
