package unnamed;

/** The dock's LED from its info TLV: on or off (byte 0) and brightness 0-100 (byte 1). */
public class LedInfo {
    public final boolean on;
    public final int brightness;

    public LedInfo(byte[] value) {
        on = value != null && value.length > 0 && value[0] != 0;
        brightness = value != null && value.length > 1 ? value[1] & 0xFF : 0;
    }
}
