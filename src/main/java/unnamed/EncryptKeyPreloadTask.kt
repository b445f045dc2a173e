/*
 * A launch task that runs only in the main process. When the startup framework executes it, it
 * asks IMInterface to preload the encrypt key.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.dingtalk.startup.LaunchContext
import com.alibaba.dingtalk.startup.process.Process

class EncryptKeyPreloadTask : LaunchTask() {
  override fun getName(): String = "EncryptKeyPreloadTask"

  override fun getProcesses(): MutableList<Process> {
    return mutableListOf(Process.MAIN)
  }

  override fun execute(launchContext: LaunchContext) {
    IMInterface.getInstance().preloadEncryptKey()
  }

  companion object
}
