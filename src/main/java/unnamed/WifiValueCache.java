package unnamed;

import androidx.core.util.Pair;

/**
 * One cached Wi-Fi value: (true, value) once put, (false, null) before or after clear.
 */
public class WifiValueCache {
    private boolean present;
    private String value;

    public synchronized Pair<Boolean, String> get() {
        return new Pair<>(present, present ? value : null);
    }

    public synchronized void put(String value) {
        this.value = value;
        this.present = true;
    }

    public synchronized void clear() {
        this.value = null;
        this.present = false;
    }
}
