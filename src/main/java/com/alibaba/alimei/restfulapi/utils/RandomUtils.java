package com.alibaba.alimei.restfulapi.utils;

import java.util.UUID;

/**
 * Random ids of the mail server client.
 */
public final class RandomUtils {
    private RandomUtils() {
    }

    /** A new random id tying together the logs of one server call (32 hex digits). */
    public static String generateRpcUUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
