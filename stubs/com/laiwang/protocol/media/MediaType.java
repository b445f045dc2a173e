/*
 * Stand-in for the media type of the long-link protocol library (outside code, not served by any
 * registry): the kind of media a media id names.
 */
package com.laiwang.protocol.media;

public enum MediaType {
    /** A still image. */
    IMAGE,
    /** An animated GIF image. */
    IMAGE_GIF
}
