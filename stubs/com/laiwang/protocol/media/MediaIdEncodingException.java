/*
 * Stand-in for the media id codec's exception (outside code, not served by any registry):
 * thrown when a media id and a URL cannot be converted into each other.
 */
package com.laiwang.protocol.media;

public class MediaIdEncodingException extends Exception {
    public MediaIdEncodingException(String message) {
        super(message);
    }

    public MediaIdEncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
