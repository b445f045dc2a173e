/*
 * Two static helpers over lists of Integer: one sums them and one computes their population
 * standard deviation. Both return 0 for a list that CollectionUtils4.isEmpty reports as empty.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class NumberStats {
    private static transient ISurgeon $surgeonFlag;

    public static int sum(List<Integer> dataList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1225850833")) {
            return (Integer) surgeon.surgeon$dispatch("-1225850833", new Object[]{dataList});
        }
        if (CollectionUtils4.isEmpty(dataList)) {
            return 0;
        }
        int cumulative = 0;
        for (Integer value : dataList) {
            // Accumulates in int, so a total beyond Integer.MAX_VALUE wraps around, and a null
            // element throws on unboxing.
            cumulative += value.intValue();
        }
        return cumulative;
    }

    public static double standardDeviation(List<Integer> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2052751022")) {
            return (Double) surgeon.surgeon$dispatch("-2052751022", new Object[]{data});
        }
        if (CollectionUtils4.isEmpty(data)) {
            return 0.0d;
        }
        int length = data.size();
        double total = 0.0d;
        for (int i = 0; i < length; i++) {
            // The total is kept as a double, so unlike sum it does not wrap for large inputs.
            total += data.get(i).intValue();
        }
        double avg = total / length;
        double standardDeviationSum = 0.0d;
        for (int j = 0; j < length; j++) {
            standardDeviationSum += (data.get(j).intValue() - avg) * (data.get(j).intValue() - avg);
        }
        // Divides by n, not n - 1. For [2,4,4,4,5,5,7,9] the mean is 5, the squared deviations sum
        // to 32, 32 / 8 = 4, and the result is 2.
        return Math.sqrt(standardDeviationSum / length);
    }
}
