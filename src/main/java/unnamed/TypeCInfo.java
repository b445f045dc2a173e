package unnamed;

/**
 * A USB-C port of the dock from its info TLV: whether something is plugged in (byte 0), its
 * voltage in mV (bytes 1-2) and current in mA (bytes 3-4), little-endian.
 */
public class TypeCInfo {
    public final boolean connected;
    public final int voltageMv;
    public final int currentMa;

    public TypeCInfo(byte[] value) {
        connected = value != null && value.length > 0 && value[0] != 0;
        voltageMv = value != null && value.length >= 3 ? (value[1] & 0xFF) | ((value[2] & 0xFF) << 8) : 0;
        currentMa = value != null && value.length >= 5 ? (value[3] & 0xFF) | ((value[4] & 0xFF) << 8) : 0;
    }

    /** "connected" or "idle". */
    public String getStatus() {
        return connected ? "connected" : "idle";
    }

    /** The voltage, e.g. "5.00V". */
    public String getVoltage() {
        return String.format(java.util.Locale.US, "%.2fV", voltageMv / 1000f);
    }

    /** The current, e.g. "1.50A". */
    public String getCurrent() {
        return String.format(java.util.Locale.US, "%.2fA", currentMa / 1000f);
    }
}
