/*
 * Stand-in for the hot-patch library's hook interface (outside code, not served by any registry).
 * A patch would implement this and be stored in a class's $surgeonFlag field; no patches are
 * installed in this build, so every such field stays null.
 */
package com.alibaba.surgeon.bridge;

public interface ISurgeon {
    /** Runs the patched body of the method with the given id; args hold the receiver and the parameters. */
    Object surgeon$dispatch(String methodId, Object... args);
}
