/*
 * Plain @JvmField vars that Java code reads and writes as static fields, with no locking. The ten
 * measurement switches start off, and the four visibility settings start from ApmDefaults.
 */
package unnamed

import com.taobao.monitor.impl.common.PageVisibleAlgorithm

/** What the page monitor measures, as the sampled APM config set it for this run. */
object ApmSwitches {
    @JvmField var launcher: Boolean = false
    @JvmField var pageLoad: Boolean = false
    @JvmField var pageLoadPop: Boolean = false
    @JvmField var fragmentPageLoad: Boolean = false
    @JvmField var fragmentPageLoadPop: Boolean = false
    @JvmField var networkProcessor: Boolean = false
    @JvmField var imageProcessor: Boolean = false
    @JvmField var weexProcessor: Boolean = false
    @JvmField var startActivityTrace: Boolean = false
    @JvmField var newApm: Boolean = false
    /**
     * These copy the built-in defaults, so config code can change them here while ApmDefaults
     * keeps its own values.
     */
    @JvmField var defaultAlgorithm: PageVisibleAlgorithm = ApmDefaults.defaultAlgorithm
    @JvmField var canvas: Boolean = ApmDefaults.defaultCanvas
    @JvmField var specificViewArea: Boolean = ApmDefaults.defaultSpecificViewArea
    @JvmField var shadow: Boolean = ApmDefaults.defaultShadow
}
