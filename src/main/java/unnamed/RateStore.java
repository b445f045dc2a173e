/*
 * Keeps the latest rate per name in a synchronized map. Names never updated read as 0.0.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

// 维护实时速率信息
public final class RateStore {
    public final Map<String, Double> rates = new HashMap<String, Double>();

    public final synchronized double getRate(String name) {
        Double rate = rates.get(name);
        return rate == null ? 0.0 : rate;
    }

    public final synchronized double updateRate(final String name, final IndexedLabel label) {
        // The label must be a CountingLabel or the cast throws. For example, count 9 and elapsedNS
        // 2000 give 10/2000 = 0.005, and an elapsedNS of 0 gives Infinity.
        double rate = (((CountingLabel) label).count + 1.0) / ((CountingLabel) label).elapsedNS;
        rates.put(name, rate);
        return rate;
    }
    public final synchronized void resetRate(String name) {
        rates.put(name, 0d);
    }
}
