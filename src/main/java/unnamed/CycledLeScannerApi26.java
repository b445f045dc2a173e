/*
 * A scanner subclass marked for API level 26 that adds no behavior of its own: every constructor
 * argument passes straight to BaseCycledLeScanner, so all scan timing, background handling and
 * callback logic live there.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.BluetoothCrashResolver;
import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.service.scanner.CycledLeScanCallback;

@TargetApi(value=26)
public class CycledLeScannerApi26
extends BaseCycledLeScanner {
    public CycledLeScannerApi26(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag, CycledLeScanCallback cycledLeScanCallback, BluetoothCrashResolver bluetoothCrashResolver) {
        super(context, scanPeriod, betweenScanPeriod, backgroundFlag, cycledLeScanCallback, bluetoothCrashResolver);
    }
}
