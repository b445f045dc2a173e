package unnamed;

/** One file of a firmware package: its id, what it is for (0 BLE chip, 1 and 2 motors), its version and bytes. */
public class FirmwareFile {
    private final String id;
    private final int type;
    private final String version;
    private final byte[] data;

    public FirmwareFile(String id, int type, String version, byte[] data) {
        this.id = id;
        this.type = type;
        this.version = version;
        this.data = data == null ? new byte[0] : data;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public byte[] getData() {
        return data;
    }
}
