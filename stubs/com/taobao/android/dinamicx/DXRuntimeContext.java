/*
 * Stand-in for the card template engine's runtime context (outside code, not served by any
 * registry): what an expression function is evaluated in.
 */
package com.taobao.android.dinamicx;

public class DXRuntimeContext {
}
