/*
 * Stand-in for the recording device SDK's firmware upgrade states (outside code, not served by any registry).
 */
package com.gsd.library;

public enum UpgradeStatus {
    IDLE,
    CHECKING,
    DOWNLOADING,
    TRANSFERRING,
    INSTALLING,
    FINISHED,
    FAILED
}
