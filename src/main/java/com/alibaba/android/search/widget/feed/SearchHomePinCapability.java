/*
 * Decides whether the pinned home feed may be used. The folded flag, the compact flag and the
 * pin-position check must all read true. isPinAvailable wires SearchParams readers and
 * isPinPosition into isAllowed. isAllowed reads the three in order and stops at the first false.
 */
package com.alibaba.android.search.widget.feed;

import com.alibaba.android.search.SearchParams;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.ProcessLogger;

/**
 * Resolves whether home feed PIN is available.
 */
public final class SearchHomePinCapability {

    private static transient ISurgeon $surgeonFlag;

    private SearchHomePinCapability() {
    }

    public static boolean isPinAvailable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "500790561")) {
            return ((Boolean) surgeon.surgeon$dispatch("500790561", new Object[0])).booleanValue();
        }
        return isAllowed(
                SearchParams::isFeedFoldedEnabled,
                SearchParams::isFeedCompactEnabled,
                SearchHomePinCapability::isPinPosition);
    }

    public static boolean isPinPosition() {
        // Passes the constant 4, so the result depends only on isPinStyle's rule, which is true
        // for 4 when not dispatched.
        return FeedSectionFactory.isPinStyle(4);
    }

    /**
     * Lets callers pass method references or lambdas as the flag sources.
     */
    public interface BooleanReader {

        boolean read();
    }

    public static boolean isAllowed(BooleanReader isFolded,
            BooleanReader isCompact,
            BooleanReader isPinPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1883746507")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1883746507", new Object[]{isFolded, isCompact, isPinPosition})).booleanValue();
        }
        try {
            // Short-circuits: once a reader returns false, the later readers are not called.
            if (!isFolded.read()) {
                return false;
            }
            if (!isCompact.read()) {
                return false;
            }
            return isPinPosition.read();
        } catch (Throwable t) {
            // Any Throwable from a reader, errors included, yields false. Logging is wrapped too,
            // so a logging failure cannot escape either.
            try {
                ProcessLogger.logError("search", t, "SearchHomePinCapability.readFailed");
            } catch (Throwable ignored) {
            }
            return false;
        }
    }
}
