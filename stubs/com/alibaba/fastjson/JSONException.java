/*
 * Stand-in for the JSON library's exception (outside code, not served by any registry): thrown
 * by the stand-in JSON when text does not parse or does not fit the requested type.
 */
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {
    public JSONException() {
        super();
    }

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
