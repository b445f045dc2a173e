package com.alibaba.laiwang.photokit.imageformat;

/**
 * The encoding of a picture file, as far as sending it cares: HEIF pictures are converted before
 * they are sent, AVIF ones need their own decoder.
 */
public enum ImageFormat {
    HEIF,
    AVIF,
    /** Not found out, or none of the above. */
    UNKNOWN
}
