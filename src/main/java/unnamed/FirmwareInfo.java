package unnamed;

/** The dock's firmware version from its info TLV (text such as "1.0.2"). */
public class FirmwareInfo {
    public final String version;

    public FirmwareInfo(byte[] value) {
        this.version = DockInfoText.ascii(value);
    }
}
