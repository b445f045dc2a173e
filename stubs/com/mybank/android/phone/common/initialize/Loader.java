/*
 * Stand-in for the bank SDK's initialization step (outside code, not served by any registry):
 * one step of the SDK's start-up, run by load().
 */
package com.mybank.android.phone.common.initialize;

public interface Loader {
    void load();
}
