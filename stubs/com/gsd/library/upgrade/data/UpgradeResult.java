/*
 * Stand-in for the recording device SDK's outcome of a firmware upgrade: success and the version now on the device (outside code, not served by any registry).
 */
package com.gsd.library.upgrade.data;

public class UpgradeResult {
    public final boolean success;
    public final String version;

    public UpgradeResult(boolean success, String version) {
        this.success = success;
        this.version = version;
    }
}
