/*
 * Stand-in for the storage service (OSS) client's failure on the way (outside code, not served by
 * any registry): the request did not get an answer (no connection, timeout, broken stream).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
