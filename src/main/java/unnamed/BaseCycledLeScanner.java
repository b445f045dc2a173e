package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.BluetoothCrashResolver;
import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.service.scanner.CycledLeScanCallback;

/**
 * Scans for Bluetooth LE beacons in cycles: scanning for scanPeriod milliseconds, then pausing
 * for betweenScanPeriod; in the background the cycles may be stretched. What it finds goes to the
 * callback.
 */
public abstract class BaseCycledLeScanner {
    public final Context context;
    public long scanPeriod;
    public long betweenScanPeriod;
    public boolean backgroundFlag;
    public final CycledLeScanCallback cycledLeScanCallback;
    public final BluetoothCrashResolver bluetoothCrashResolver;

    protected BaseCycledLeScanner(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag,
            CycledLeScanCallback cycledLeScanCallback, BluetoothCrashResolver bluetoothCrashResolver) {
        this.context = context;
        this.scanPeriod = scanPeriod;
        this.betweenScanPeriod = betweenScanPeriod;
        this.backgroundFlag = backgroundFlag;
        this.cycledLeScanCallback = cycledLeScanCallback;
        this.bluetoothCrashResolver = bluetoothCrashResolver;
    }
}
