/*
 * Each create call builds a new BleOtaTransferEngine around the given device; no engine is cached
 * or shared between calls or docks.
 */
package unnamed;

import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.ota.OtaTransferEngine;
import com.alibaba.dingtalk.dock.ota.OtaTransferEngineFactory;

/** Makes the BLE transfer engine for a dock. */
public class DefaultOtaTransferEngineFactory implements OtaTransferEngineFactory {
    @Override
    public OtaTransferEngine create(IDockDevice device) {
        return new BleOtaTransferEngine(device);
    }
}
