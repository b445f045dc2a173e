package com.dingtalk.nest.unified_app_service;

/**
 * The levels of trace events of the unified app platform.
 */
public enum HolmesTraceLevel {
    LEVELDEBUG,
    LEVELINFO,
    LEVELWARN,
    LEVELERROR
}
