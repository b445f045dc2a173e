/*
 * Stand-in for the recording device SDK's module list: the module types a listener dispatcher serves (outside code, not served by any registry).
 */
package com.gsd.library;

public final class LibraryModule {
    public static final ModuleType UPGRADE = ModuleType.UPGRADE;

    private LibraryModule() {
    }
}
