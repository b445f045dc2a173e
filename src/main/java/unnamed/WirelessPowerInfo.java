package unnamed;

/**
 * The dock's wireless charger from its info TLV: its state (byte 0: 0 idle, 1 a phone detected,
 * 2 charging) and the power it gives in 0.1 W (byte 1). A phone on the dock shows as detected or
 * charging; byte 2, where sent, is the charger's temperature in degrees Celsius. Docks that cannot detect a phone count it as there while charging only.
 */
public class WirelessPowerInfo {
    public final int state;
    public final int powerDeciWatt;
    public final int temperature;

    public WirelessPowerInfo(byte[] value) {
        state = value != null && value.length > 0 ? value[0] & 0xFF : 0;
        powerDeciWatt = value != null && value.length > 1 ? value[1] & 0xFF : 0;
        temperature = value != null && value.length > 2 ? value[2] : 0;
    }

    /** Whether a phone sits on the dock. */
    public boolean isConnected(DeviceCapability capability) {
        if (capability != null && capability.detectsPlacement) {
            return state == 1 || state == 2;
        }
        return state == 2;
    }

    /** The power given, e.g. "7.5W". */
    public String getPower() {
        return powerDeciWatt / 10 + "." + powerDeciWatt % 10 + "W";
    }
}
