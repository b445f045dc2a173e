/*
 * Stand-in for the recording device SDK's progress of a firmware upgrade: bytes sent of the total (outside code, not served by any registry).
 */
package com.gsd.library.upgrade.data;

public class UpgradeProgress {
    public final long sentBytes;
    public final long totalBytes;

    public UpgradeProgress(long sentBytes, long totalBytes) {
        this.sentBytes = sentBytes;
        this.totalBytes = totalBytes;
    }
}
