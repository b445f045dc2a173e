package unnamed;

/** The dock's name from its info TLV (UTF-8). */
public class DeviceNameInfo {
    public final String name;

    public DeviceNameInfo(byte[] value) {
        this.name = DockInfoText.utf8(value);
    }
}
