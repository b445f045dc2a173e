/*
 * Stand-in for the camera scan service's result type (outside code, not served by any registry):
 * the base of every code result the scan engine hands back.
 */
package com.alipay.mobile.bqcscanservice;

public class BQCScanResult {
}
