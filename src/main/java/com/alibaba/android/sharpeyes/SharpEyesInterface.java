/*
 * Service plugin obtained through ServiceRegistry. It carries a device event value type and a
 * consumer callback for those events; isAvailable in this class always returns false.
 */
package com.alibaba.android.sharpeyes;

import unnamed.BasePlugin;
import unnamed.ServiceRegistry;

/**
 * SharpEyes Interface
 * 火眼
 *
 */
public class SharpEyesInterface extends BasePlugin {
    public SharpEyesInterface() {
    }

    public static SharpEyesInterface getInstance() {
        return ServiceRegistry.getInstance().getService(SharpEyesInterface.class);
    }

    public SharpEyesInterface(boolean flag) {
        super(flag);
    }

    public boolean isAvailable() {
        return false;
    }

    public static class DeviceEvent {

        /**
         * 事件类型
         */
        public final int eventType;
        public final byte[] payload;

        public DeviceEvent(int eventType, byte[] payload) {
            this.eventType = eventType;
            // A null payload becomes an empty array, and a non-null payload is copied, so later
            // changes by the caller do not affect the event.
            this.payload = payload == null ? new byte[0] : payload.clone();
        }
    }

    public interface DeviceEventConsumer {
        boolean onDeviceEvent(DeviceEvent event);
    }
}
