/*
 * Builds the version stamp for a new user-config value as a timestamp plus a tie-breaking counter.
 * The timestamp never falls behind the newest timestamp already in the document.
 * buildNextRecordNow reads the time from the TimeProvider, which by default is LWP's server time,
 * and passes it to buildNextRecord. A different TimeProvider can be passed to the constructor.
 */
package com.alibaba.android.dingtalkbase.settings.service.gaea;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.protocol.android.LWP;

import unnamed.FieldVersion;
import unnamed.UserConfigDocument;

public final class UserConfigClock {
    private static transient ISurgeon $surgeonFlag;
    public final TimeProvider timeProvider;

    public interface TimeProvider {
        long currentServerTimeMillis();
    }

    public UserConfigClock() {
        this(new TimeProvider() {
            @Override // com.alibaba.android.dingtalkbase.settings.service.gaea.UserConfigClock.TimeProvider
            public final long currentServerTimeMillis() {
                return LWP.currentServerTime();
            }
        });
    }

    public UserConfigClock(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public long serverTimeMillis() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1390966173")) {
            return (Long) surgeon.surgeon$dispatch("-1390966173", new Object[]{this});
        }
        return this.timeProvider.currentServerTimeMillis();
    }

    public FieldVersion buildNextRecordNow(UserConfigDocument document, String newValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-974385020")) {
            return (FieldVersion) surgeon.surgeon$dispatch("-974385020", new Object[]{this, document, newValue});
        }
        return buildNextRecord(document, newValue, serverTimeMillis());
    }

    public FieldVersion buildNextRecord(UserConfigDocument document, String newValue, long localTimeMillis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-732371904")) {
            return (FieldVersion) surgeon.surgeon$dispatch("-732371904", new Object[]{this, document, newValue, localTimeMillis});
        }
        // Starts from the document's own timestamp and raises it to the newest version timestamp.
        long currentTimestamp = document.getTimestamp();
        for (FieldVersion version : document.getAllVersions()) {
            currentTimestamp = Math.max(currentTimestamp, version.timestamp);
        }
        // Negative local times are clamped to 0, so the stamp never moves backwards. For example,
        // with a current timestamp of 1000, a local time of 900 gives 1000 and a local time of
        // 1500 gives 1500.
        long nextTimestamp = Math.max(currentTimestamp, Math.max(0, localTimeMillis));
        long nextCounter = 0;
        // The counter only advances when the time did not move past the current timestamp. With
        // local time 1500 in the example, the counter stays 0.
        if (nextTimestamp == currentTimestamp) {
            long currentCounter = 0;
            // Only versions at exactly that timestamp count. If they hold counters 0 and 2, the
            // next counter is 3. If only the document itself has that timestamp, the next counter
            // is 1.
            for (FieldVersion version2 : document.getAllVersions()) {
                if (version2.timestamp == nextTimestamp) {
                    currentCounter = Math.max(currentCounter, version2.counter);
                }
            }
            nextCounter = currentCounter + 1;
        }
        // Values beyond 2^53 - 1 cannot be represented exactly as JSON numbers
        if (nextTimestamp > 9007199254740991L || nextCounter > 9007199254740991L) {
            // Callers get null instead of a record and must handle it.
            return null;
        }
        // The last flag is true when the supplied time was zero or negative and had to be clamped.
        return new FieldVersion(nextTimestamp, nextCounter, newValue, localTimeMillis <= 0);
    }
}
