/*
 * Reports Gaea config constant errors through the app-monitor statistics artifact. The first use
 * of the object registers the GaeaConfig/ConstantError point with six dimensions and no measures.
 * Each commit fills those dimensions and sends an empty measure set.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

object GaeaConfigStats {

    init {
        registerStatistics()
    }

    fun registerStatistics() {
        // If no Statistics artifact is available, registration does nothing; the method is public,
        // so it can be called again later.
        val statistics = Doraemon.getArtifact("STATISTICS") as? Statistics
                ?: return

        try {
            val measures = MeasureSet.create()

            val dimensions = DimensionSet.create()
            dimensions.addDimension("gaeaModule")
            dimensions.addDimension("GeaKey")
            dimensions.addDimension("hasOrgId")
            dimensions.addDimension("isConstantNow")
            dimensions.addDimension("preStack")
            dimensions.addDimension("currentStack")

            // Errors are swallowed here because this runs from the object's init, where a thrown
            // exception would break initialization.
            statistics.register("GaeaConfig", "ConstantError", dimensions, measures)
        } catch (ignored: Throwable) {
        }

    }

    fun commitConstantError(module: String, key: String, orgId: Long?, isConstantNow: Boolean, preStack: String?, currentStack: String?) {
        val statistics = Doraemon.getArtifact("STATISTICS") as? Statistics
                ?: return

        val dimensionValues = DimensionValueSet.create()
        dimensionValues.setValue("gaeaModule", module)
        dimensionValues.setValue("GeaKey", key)
        // Only whether orgId is present is recorded: 42 becomes "true" and null becomes "false".
        dimensionValues.setValue("hasOrgId", (null != orgId).toString())
        dimensionValues.setValue("isConstantNow", isConstantNow.toString())
        // A null stack leaves its dimension unset rather than sending a placeholder.
        if (null != preStack)
            dimensionValues.setValue("preStack", preStack)
        if (null != currentStack)
            dimensionValues.setValue("currentStack", currentStack)

        val measureValues = MeasureValueSet.create()

        try {
            statistics.commit("GaeaConfig", "ConstantError", dimensionValues, measureValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
