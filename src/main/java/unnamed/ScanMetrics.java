/*
 * Commits the multi-code decoder's metrics to the tracker under the "scan" module as three data
 * points: one per append pass, one per progressive step and one when a progressive scan ends. Each
 * report method first calls register, which declares the dimensions and measures of all three
 * points, but only on the first call. It then fills a dimension set and a measure set and commits
 * them. Booleans go in as dimension strings, and counts and times go in as measures.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The multi-code decoder's metrics: the codes each pass added, the progress of a progressive
 * scan and how it ended, committed to the "scan" module's data points.
 */
public final class ScanMetrics {
    private static final ScanMetrics INSTANCE = new ScanMetrics();
    private static final String MODULE = "scan";

    /**
     * Set by the first register call. Because compareAndSet lets exactly one caller win, even
     * among threads that race, registration runs only once.
     */
    private final AtomicBoolean registered = new AtomicBoolean();

    private ScanMetrics() {
    }

    public static ScanMetrics getInstance() {
        return INSTANCE;
    }

    /** A pass that looked for more codes: counts before and after, codes added, time taken. */
    public void reportAppend(String source, String pass, int beforeCount, int afterCount, int addedCount, long costMs) {
        register();
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("source", source);
        // The pass name is stored under the "phase" dimension, as register declares for this
        // point.
        dimensions.setValue("phase", pass);
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("baseCount", beforeCount);
        measures.setValue("count", afterCount);
        measures.setValue("increment", addedCount);
        measures.setValue("cost", costMs);
        // The point name must match one that register declares, and the dimensions and measures
        // here mirror that declaration key for key.
        ControlTracker.getInstance().commit(MODULE, "multi_qr_append", dimensions, measures);
    }

    /** One step of a progressive scan. */
    public void reportProgress(String source, String phase, int baseCount, int count, int increment, long stableElapsedMs,
            int stableMillis, boolean timeout) {
        register();
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("source", source);
        dimensions.setValue("phase", phase);
        // Dimensions are strings, so timeout goes in as "true" or "false".
        dimensions.setValue("timeout", String.valueOf(timeout));
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("baseCount", baseCount);
        measures.setValue("count", count);
        measures.setValue("increment", increment);
        measures.setValue("stableElapsed", stableElapsedMs);
        measures.setValue("stableMillis", stableMillis);
        ControlTracker.getInstance().commit(MODULE, "multi_qr_progress", dimensions, measures);
    }

    /** How a progressive scan ended ("freeze" or "complete"). */
    public void reportEnd(String source, String reason, int initialCount, int baseCount, int count, int stableMillis,
            boolean timeout) {
        register();
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue("source", source);
        dimensions.setValue("reason", reason);
        dimensions.setValue("timeout", String.valueOf(timeout));
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("initialCount", initialCount);
        measures.setValue("baseCount", baseCount);
        measures.setValue("count", count);
        measures.setValue("stableMillis", stableMillis);
        ControlTracker.getInstance().commit(MODULE, "multi_qr_end", dimensions, measures);
    }

    private void register() {
        // Only the caller that flips false to true goes on to register. Every later call returns
        // at once, so the cost of registering falls on the first report only.
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        DimensionSet progress = DimensionSet.create();
        progress.addDimension("source");
        progress.addDimension("phase");
        progress.addDimension("timeout");
        MeasureSet progressMeasures = MeasureSet.create();
        progressMeasures.addMeasure("baseCount");
        progressMeasures.addMeasure("count");
        progressMeasures.addMeasure("increment");
        progressMeasures.addMeasure("stableElapsed");
        progressMeasures.addMeasure("stableMillis");
        // The progress point declares three dimensions and five measures, the same keys that
        // reportProgress fills.
        ControlTracker.getInstance().register(MODULE, "multi_qr_progress", progress, progressMeasures);

        DimensionSet append = DimensionSet.create();
        append.addDimension("source");
        append.addDimension("phase");
        MeasureSet appendMeasures = MeasureSet.create();
        appendMeasures.addMeasure("baseCount");
        appendMeasures.addMeasure("count");
        appendMeasures.addMeasure("increment");
        appendMeasures.addMeasure("cost");
        ControlTracker.getInstance().register(MODULE, "multi_qr_append", append, appendMeasures);

        DimensionSet end = DimensionSet.create();
        end.addDimension("source");
        end.addDimension("reason");
        end.addDimension("timeout");
        MeasureSet endMeasures = MeasureSet.create();
        endMeasures.addMeasure("initialCount");
        endMeasures.addMeasure("baseCount");
        endMeasures.addMeasure("count");
        endMeasures.addMeasure("stableMillis");
        // Unlike the other two points, the end point has a "reason" dimension instead of "phase",
        // and it has no increment, cost or elapsed measure.
        ControlTracker.getInstance().register(MODULE, "multi_qr_end", end, endMeasures);
    }
}
