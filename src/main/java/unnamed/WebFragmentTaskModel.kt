/*
 * Holds a runtime fragment with its url, extra bundle and a mutable keep-alive start time.
 */
package unnamed

import android.os.Bundle
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment

data class WebFragmentTaskModel(var fragment: BaseRuntimeFragment,
                               var startKeepAliveTime: Long,
                               var url: String? = null,
                               val extra: Bundle? = null){
    /**
     * 刷新最后活动时间
     */
    fun refreshKeepAliveTime() {
        // Wall-clock milliseconds, so device clock changes shift later elapsed-time comparisons.
        startKeepAliveTime = System.currentTimeMillis();
    }
}
