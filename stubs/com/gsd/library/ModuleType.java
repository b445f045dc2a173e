/*
 * Stand-in for the recording device SDK's kinds of module (upgrade, ...) (outside code, not served by any registry).
 */
package com.gsd.library;

public enum ModuleType {
    UPGRADE
}
