package unnamed;

/** Who a dock is: the id the app knows it by and its serial number ("" when unknown). */
public class DeviceIdentity {
    private final String deviceId;
    private final String sn;

    public DeviceIdentity(String deviceId, String sn) {
        this.deviceId = deviceId == null ? "" : deviceId;
        this.sn = sn == null ? "" : sn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }
}
