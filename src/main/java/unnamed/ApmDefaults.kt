package unnamed

import com.taobao.monitor.impl.common.PageVisibleAlgorithm

/** The page monitor's built-in settings, used until the APM config says otherwise. */
object ApmDefaults {
    @JvmField
    val defaultAlgorithm: PageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW

    const val defaultCanvas: Boolean = false
    const val defaultSpecificViewArea: Boolean = false
    const val defaultShadow: Boolean = true

    /** Whether network requests are measured. */
    @JvmField
    var networkEnabled: Boolean = false
}
