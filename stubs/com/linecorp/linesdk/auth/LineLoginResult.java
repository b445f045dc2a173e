/*
 * Stand-in for the LINE sign-in SDK's login result (outside code; the SDK is not served by the
 * registry). The app's code only names the type.
 */
package com.linecorp.linesdk.auth;

public class LineLoginResult {
}
