/*
 * Stand-in for the IM client library's device status service (which other devices of the user
 * are online). IMEngine.getIMService hands out its offline answer: a fetch asks no server.
 */
package com.alibaba.wukong.im;

/** Fetches the online state of the user's other devices. */
public interface DeviceStatusService {

    /** Asks for the devices' state; force skips the cached answer. */
    void fetch(boolean force);
}
