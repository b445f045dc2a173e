package unnamed;

/** The QR scanning switches as the new picture browser reads them. */
public final class QrScanSwitch {
    private QrScanSwitch() {
    }

    public static boolean isProgressiveEnabled() {
        return QrFeatureSwitches.isProgressiveScanEnabled();
    }

    public static boolean isMultiResultEnabled() {
        return QrFeatureSwitches.isMultiResultEnabled();
    }
}
