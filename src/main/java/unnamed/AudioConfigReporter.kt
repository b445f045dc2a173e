/*
 * Reports the current software AGC, ANC and AEC settings as one monitoring event, tagged with
 * business type and CPU model. reportConfig calls registerMetrics first, so the event's dimension
 * schema is registered once before any commit. Both steps use the same module name, point name and
 * five dimension names, and these must stay identical.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

/**
 * 按照当前音频配置进行打点
 */
object AudioConfigReporter {

    /**
     * Process-wide flag so registration runs once. It is set before registering and never reset.
     */
    @JvmField
    var metricsRegistered = false

    @JvmStatic
    fun reportConfig(session: IConfSession, agcConfig: Int, ancConfig: Int, aecConfig: Int) {
        registerMetrics()

        val dims = DimensionValueSet.create().apply {
            setValue("biz_type", resolveBizType(session))
            setValue("cpu_model", CpuInfoReader.HARDWARE)
            setValue("soft_agc_config", agcConfig.toString())
            setValue("soft_anc_config", ancConfig.toString())
            setValue("soft_aec_config", aecConfig.toString())
        }

        // An empty measure set means the event carries only dimension values. This matches the
        // empty MeasureSet that registerMetrics registers.
        val metrics = MeasureValueSet.create()
        ControlTracker.getInstance().commit(
            "mcs_android",
            "3A_enable",
            dims,
            metrics
        )
    }

    fun registerMetrics() {
        if (metricsRegistered) {
            return
        }
        metricsRegistered = true

        val dimensionSet = DimensionSet.create().apply {
            addDimension("biz_type")
            addDimension("cpu_model")
            addDimension("soft_agc_config")
            addDimension("soft_anc_config")
            addDimension("soft_aec_config")
        }
        val measureSet = MeasureSet.create()
        ControlTracker.getInstance().register(
            "mcs_android",
            "3A_enable",
            dimensionSet,
            measureSet
        )
    }

}
