package unnamed;

/** The dock's serial number from its info TLV (ASCII, zero padded). */
public class SnInfo {
    public final String sn;

    public SnInfo(byte[] value) {
        this.sn = DockInfoText.ascii(value);
    }
}
