/*
 * Stand-in for the mini-app container's kinds of worker pools (outside code, not served by any
 * registry).
 */
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI,
    NORMAL,
    IO,
    NETWORK,
    URGENT,
    IDLE
}
