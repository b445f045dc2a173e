/*
 * Stand-in for the cloud-drive backup SDK's upload queue state (outside code, not served by any
 * registry).
 */
package com.alicloud.backup.upload.queue;

public enum QueueState {
    IDLE,
    RUNNING,
    PAUSED
}
