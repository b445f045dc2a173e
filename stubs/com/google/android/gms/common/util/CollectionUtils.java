/*
 * Stand-in for the collection helpers of Google Play services' base library (outside code; its
 * AAR, play-services-basement, is not on this build's class path): the one check the app uses.
 */
package com.google.android.gms.common.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
