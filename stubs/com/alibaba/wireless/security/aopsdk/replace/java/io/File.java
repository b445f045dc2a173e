/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.java.io;

import java.io.IOException;

public final class File {
    private File() {
    }

    public static boolean delete(java.io.File file) {
        return file.delete();
    }

    public static boolean mkdirs(java.io.File file) {
        return file.mkdirs();
    }

    public static boolean createNewFile(java.io.File file) throws IOException {
        return file.createNewFile();
    }
}
