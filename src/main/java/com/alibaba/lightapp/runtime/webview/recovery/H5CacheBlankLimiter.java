package com.alibaba.lightapp.runtime.webview.recovery;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BackoffPolicy;

/**
 * Small persisted quota ledger for H5 cache recovery.
 * <p>
 * Page key: every recorded failure backs the page off for a duration derived from its failure count.
 * Host key: allows at most 3 attempts within 10 minutes; a further attempt, or a second recorded
 * failure, opens a 30-minute circuit breaker.
 * Global: allows at most 5 recovery attempts across hosts within 10 minutes, then opens a 30-minute breaker.
 * <p>
 * <strong>Storage format.</strong>
 * The value is {@code v1} line-separated text:
 * {@code G|blockedUntil|recentTimes}, {@code P|key|failureCount|blockedUntil|_retained|lastAccess},
 * and {@code H|host|failureCount|blockedUntil|lastAccess|recentTimes}.
 * Lines that do not start with a known tag are ignored, lines with unparsable numbers are skipped,
 * and restored values are clamped field by field. Oversized or unknown content opens the global breaker.
 * <p>
 * <strong>Concurrency.</strong>
 * The {@link #tryAcquire(String, String)} and {@link #recordFailure(String, String)} entry points are
 * {@code synchronized}, so their read-validate-write cycle runs atomically.
 * <p>
 * <strong>Clock regression.</strong>
 * Both entry points start by calling {@link #advanceClock()}. When the injected clock went backwards,
 * it clamps already-armed cooldowns ({@code PageState.backoffUntil}, {@code HostState.blockedUntil},
 * {@code globalBlockedUntil}) to {@code now} plus their own duration and rewinds every entry of the
 * host and global rate windows that lies in the future to {@code now}, so a clock rewind cannot keep
 * a breaker open far beyond its duration.
 */
public final class H5CacheBlankLimiter {

    /**
     * Readings may go backwards; advanceClock pulls armed deadlines and future timestamps back in
     * when they do.
     */
    public interface Clock {
        long nowMs();
    }

    /**
     * A null or empty read restores nothing. Every persist passes the whole serialized ledger to
     * write.
     */
    public interface Store {
        String read();

        void write(String value);
    }

    public enum Reason {
        ALLOWED,
        INVALID_KEY,
        STATE_NOT_READY,
        PAGE_FAILURE_BACKOFF,
        HOST_CIRCUIT_OPEN,
        HOST_WINDOW_LIMIT,
        GLOBAL_CIRCUIT_OPEN,
        GLOBAL_WINDOW_LIMIT
    }

    /**
     * Immutable outcome of a {@link #tryAcquire(String, String)} call.
     */
    public static final class Decision {

        public final Reason reason;

        public Decision(Reason reason) {
            this.reason = reason;
        }

        /** True when the decision is {@link Reason#ALLOWED}. */
        public boolean isAllowed() {
            return reason == Reason.ALLOWED;
        }

        /** The specific reason the decision was taken. */
        public Reason getReason() {
            return reason;
        }

        public static Decision allowed() {
            return new Decision(Reason.ALLOWED);
        }

        public static Decision blocked(Reason reason) {
            return new Decision(reason);
        }
    }

    static final long MINUTE_MS = 60_000L;

    /** Rate window and breaker durations. */
    private static final long WINDOW_MS = 10 * MINUTE_MS;
    private static final long CIRCUIT_OPEN_MS = 30 * MINUTE_MS;

    /** Per-host and global attempt limits inside a {@link #WINDOW_MS} window. */
    private static final int HOST_WINDOW_LIMIT = 3;
    private static final int GLOBAL_WINDOW_LIMIT = 5;

    /** Max hosts / pages tracked. */
    private static final int MAX_TRACKED_HOSTS = 50;
    private static final int MAX_TRACKED_PAGES = 100;

    /** Persistence sizing. */
    private static final int MAX_PERSISTED_CHARS = 64 * 1024;
    private static final int RESTORED_HOST_HISTORY_LIMIT = HOST_WINDOW_LIMIT;
    private static final String STATE_MAGIC = "v1\n";
    private static final String GLOBAL_TAG = "G";
    private static final String PAGE_TAG = "P";
    private static final String HOST_TAG = "H";

    /**
     * These maps are access-ordered, so get and put move a key to the tail. trimMap evicts from
     * the head, which is the least recently touched key.
     */
    public final LinkedHashMap<String, PageState> pageStates = new LinkedHashMap<>(16, 0.75f, true);
    public final LinkedHashMap<String, HostState> hostStates = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Kept in ascending order. dropBefore depends on this.
     */
    public final Deque<Long> globalRequests = new ArrayDeque<>();

    public final Clock clock;
    public final Store store;
    public long globalBlockedUntil;
    /**
     * Most recent timestamp the ledger observed from {@code clock}. Restored timestamps are clamped to
     * this value.
     */
    public long lastNowMs;

    /**
     * When {@code clock} is null, a clock built from the wall clock and {@link System#nanoTime()} is
     * used. A null {@code store} disables persistence.
     */
    public H5CacheBlankLimiter(Clock clock, Store store) {
        this.clock = clock == null ? new MonotonicClock(System::currentTimeMillis, H5CacheBlankLimiter::monotonicMillis) : clock;
        this.store = store;
        // store and lastNowMs must be set before restore, because restore clamps against lastNowMs
        // and may persist.
        this.lastNowMs = this.clock.nowMs();
        restore(store == null ? null : store.read());
    }

    /**
     * Reports whether {@code key} is a lowercase-hex string of 8 to 64 characters. Other keys are
     * never stored.
     */
    public static boolean isValidKey(String key) {
        if (key == null || key.length() < 8 || key.length() > 64) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            if (!((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f'))) {
                return false;
            }
        }
        return true;
    }

    public static long monotonicMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /**
     * Decides whether a recovery attempt for the given {@code pageKey} on {@code host} may proceed.
     * An allowed attempt is appended to the host and global windows and persisted; reaching a window
     * limit opens the matching breaker and persists it.
     */
    public synchronized Decision tryAcquire(String pageKey, String host) {
        // Invalid keys return before the clock is read, so they leave no state and no timestamp.
        if (!isValidKey(pageKey) || !isValidKey(host)) {
            return Decision.blocked(Reason.INVALID_KEY);
        }
        long nowMs = advanceClock();
        // Pages and hosts are touched even when the attempt is then blocked, which refreshes LRU
        // position and lastSeenMs. Those refreshes reach the store only with the next persist.
        PageState pageState = touchPage(pageKey, nowMs);
        HostState hostState = touchHost(host, nowMs);
        dropBefore(hostState.recentRequests, nowMs - WINDOW_MS);
        dropBefore(globalRequests, nowMs - WINDOW_MS);

        // The check order matters. A host at its window limit opens its own breaker before the
        // global checks run. Blocked attempts never add timestamps, so they count against neither
        // window.
        if (nowMs < pageState.backoffUntil) {
            return Decision.blocked(Reason.PAGE_FAILURE_BACKOFF);
        }
        if (nowMs < hostState.blockedUntil) {
            return Decision.blocked(Reason.HOST_CIRCUIT_OPEN);
        }
        // Example: attempts are allowed at t, t+1m and t+2m. A fourth attempt at t+3m finds 3
        // entries and blocks the host until t+33m.
        if (hostState.recentRequests.size() >= HOST_WINDOW_LIMIT) {
            hostState.blockedUntil = saturatingAdd(nowMs, CIRCUIT_OPEN_MS);
            persist();
            return Decision.blocked(Reason.HOST_WINDOW_LIMIT);
        }
        if (nowMs < globalBlockedUntil) {
            return Decision.blocked(Reason.GLOBAL_CIRCUIT_OPEN);
        }
        if (globalRequests.size() >= GLOBAL_WINDOW_LIMIT) {
            globalBlockedUntil = saturatingAdd(nowMs, CIRCUIT_OPEN_MS);
            persist();
            return Decision.blocked(Reason.GLOBAL_WINDOW_LIMIT);
        }
        // Appending the current reading keeps both deques ascending while the clock moves forward.
        hostState.recentRequests.addLast(nowMs);
        globalRequests.addLast(nowMs);
        persist();
        return Decision.allowed();
    }

    /**
     * Records a blank-page failure so the ledger backs off future attempts for {@code pageKey}
     * and opens the circuit breaker of {@code host} from its second failure on.
     */
    public synchronized void recordFailure(String pageKey, String host) {
        if (!isValidKey(pageKey) || !isValidKey(host)) {
            return;
        }
        long nowMs = advanceClock();
        PageState pageState = touchPage(pageKey, nowMs);
        pageState.failureCount = saturatingIncrement(pageState.failureCount);
        // The deadline is recomputed from now and replaces any earlier one, even a later one.
        pageState.backoffUntil = saturatingAdd(nowMs, BackoffPolicy.backoffMs(pageState.failureCount));
        HostState hostState = touchHost(host, nowMs);
        hostState.failureCount = saturatingIncrement(hostState.failureCount);
        // The first failure is only counted. From the second on, each failure restarts the host
        // breaker for 30 minutes from now.
        if (hostState.failureCount >= 2) {
            hostState.blockedUntil = saturatingAdd(nowMs, CIRCUIT_OPEN_MS);
        }
        persist();
    }

    public final void restore(String rawState) {
        if (rawState == null || rawState.isEmpty()) {
            return;
        }
        if (rawState.length() > MAX_PERSISTED_CHARS || !rawState.startsWith(STATE_MAGIC)) {
            // Unknown or oversized format: open the global circuit for 30 min.
            globalBlockedUntil = saturatingAdd(lastNowMs, CIRCUIT_OPEN_MS);
            // Persisting here replaces the rejected content with a fresh v1 state that carries the
            // open global breaker.
            persist();
            return;
        }
        // split drops trailing empty strings, and the leading "v1" line matches no tag. A bad
        // number loses only its own line.
        String[] lines = rawState.split("\n");
        for (String line : lines) {
            try {
                restoreLine(line);
            } catch (NumberFormatException ignored) {
                // Line with an unparsable number - skip.
            }
        }
        // Trimming after the loop keeps the entries from the last lines, because put order here is
        // line order.
        trimMap(pageStates, MAX_TRACKED_PAGES);
        trimMap(hostStates, MAX_TRACKED_HOSTS);
    }

    public final void restoreLine(String line) {
        // The -1 limit keeps trailing empty fields, so a line with no timestamps still has its
        // full field count.
        String[] parts = line.split("\\|", -1);
        long nowMs = lastNowMs;
        // Both values are parsed before either is assigned, so a bad G line leaves the global
        // state untouched. A later G line replaces an earlier one.
        if (parts.length == 3 && GLOBAL_TAG.equals(parts[0])) {
            long blockedUntil = remainingCooldown(Long.parseLong(parts[1]), nowMs, CIRCUIT_OPEN_MS);
            Deque<Long> recent = parseTimestamps(parts[2], nowMs, WINDOW_MS, GLOBAL_WINDOW_LIMIT);
            globalBlockedUntil = blockedUntil;
            globalRequests.clear();
            globalRequests.addAll(recent);
        } else if (parts.length == 6 && PAGE_TAG.equals(parts[0]) && isValidKey(parts[1])) {
            // The state is put only after every field has parsed, so a bad line adds nothing. A
            // later line with the same key replaces an earlier one.
            PageState pageState = new PageState();
            pageState.failureCount = Math.max(0, Integer.parseInt(parts[2]));
            // Backoff is capped at now plus the backoff for the restored count. The fifth field,
            // written as 0 by serialize, can extend it by at most WINDOW_MS.
            pageState.backoffUntil = remainingCooldown(Long.parseLong(parts[3]), nowMs, BackoffPolicy.backoffMs(pageState.failureCount));
            pageState.backoffUntil = Math.max(pageState.backoffUntil, remainingCooldown(Long.parseLong(parts[4]), nowMs, WINDOW_MS));
            // Clamped into [0, now].
            pageState.lastSeenMs = Math.max(0L, Math.min(nowMs, Long.parseLong(parts[5])));
            pageStates.put(parts[1], pageState);
        } else if (parts.length == 6 && HOST_TAG.equals(parts[0]) && isValidKey(parts[1])) {
            HostState hostState = new HostState();
            hostState.failureCount = Math.max(0, Integer.parseInt(parts[2]));
            hostState.blockedUntil = remainingCooldown(Long.parseLong(parts[3]), nowMs, CIRCUIT_OPEN_MS);
            hostState.lastSeenMs = Math.max(0L, Math.min(nowMs, Long.parseLong(parts[4])));
            // Only the newest HOST_WINDOW_LIMIT timestamps are kept.
            Deque<Long> recent = parseTimestamps(parts[5], nowMs, WINDOW_MS, RESTORED_HOST_HISTORY_LIMIT);
            hostState.recentRequests.addAll(recent);
            hostStates.put(parts[1], hostState);
        }
    }

    /**
     * Returns 0 for a deadline at or before now. Otherwise it returns the deadline capped at now +
     * window. Example: until = now + 7,200,000 and window 1,800,000 give now + 1,800,000.
     */
    public static long remainingCooldown(long until, long nowMs, long window) {
        if (until <= nowMs) {
            return 0L;
        }
        return Math.min(until, saturatingAdd(nowMs, window));
    }

    /**
     * Example: now = 1000, ageWindowMs = 600, hardCap = 2, and "950,500,2000,300". 2000 becomes
     * 1000 and 300 is older than 400, leaving [500,950,1000]. The result keeps [950,1000].
     */
    public static Deque<Long> parseTimestamps(String serialized, long nowMs, long ageWindowMs, int hardCap) {
        List<Long> values = new ArrayList<>();
        // "".split(",") yields one empty token. Parsing it would throw and drop the whole line.
        if (!serialized.isEmpty()) {
            for (String token : serialized.split(",")) {
                // Timestamps from the future are clamped to now.
                long value = Math.min(nowMs, Long.parseLong(token));
                if (value >= nowMs - ageWindowMs) {
                    values.add(value);
                }
            }
        }
        Collections.sort(values);
        Deque<Long> result = new ArrayDeque<>();
        int start = Math.max(0, values.size() - hardCap);
        for (int i = start; i < values.size(); i++) {
            result.addLast(values.get(i));
        }
        return result;
    }

    /**
     * Removes entries from the head of iteration order until size <= limit. In an access-ordered
     * map the head is the least recently used key.
     */
    public static <T> void trimMap(LinkedHashMap<String, T> map, int limit) {
        if (map.size() <= limit) {
            return;
        }
        Iterator<Map.Entry<String, T>> iterator = map.entrySet().iterator();
        while (map.size() > limit && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public final String serialize() {
        StringBuilder sb = new StringBuilder(STATE_MAGIC);
        // Field order must match restoreLine. The fifth P field is always written as 0, which adds
        // nothing when read back.
        sb.append(GLOBAL_TAG).append('|').append(globalBlockedUntil).append('|');
        appendTimestamps(sb, globalRequests).append('\n');
        for (Map.Entry<String, PageState> entry : pageStates.entrySet()) {
            PageState state = entry.getValue();
            sb.append(PAGE_TAG).append('|').append(entry.getKey()).append('|').append(state.failureCount).append('|')
                    .append(state.backoffUntil).append('|').append(0L).append('|').append(state.lastSeenMs).append('\n');
        }
        for (Map.Entry<String, HostState> entry : hostStates.entrySet()) {
            HostState state = entry.getValue();
            sb.append(HOST_TAG).append('|').append(entry.getKey()).append('|').append(state.failureCount).append('|')
                    .append(state.blockedUntil).append('|').append(state.lastSeenMs).append('|');
            appendTimestamps(sb, state.recentRequests).append('\n');
        }
        return sb.toString();
    }

    public static StringBuilder appendTimestamps(StringBuilder sb, Deque<Long> timestamps) {
        boolean first = true;
        for (Long value : timestamps) {
            if (!first) {
                sb.append(',');
            }
            sb.append(value);
            first = false;
        }
        return sb;
    }

    /**
     * Requires ascending order, because removal stops at the first entry at or after the bound.
     */
    public static void dropBefore(Deque<Long> timestamps, long lowerBoundInclusive) {
        while (!timestamps.isEmpty() && timestamps.peekFirst() < lowerBoundInclusive) {
            timestamps.removeFirst();
        }
    }

    /**
     * Reads the current clock and updates {@link #lastNowMs}. When the new reading is <em>earlier</em>
     * than the last one, every outstanding cooldown in {@link #pageStates} / {@link #hostStates}
     * is clamped to {@code now + cooldownWindow} so the ledger can drain. Returns the current time
     * for the caller to use.
     */
    public final long advanceClock() {
        // Example: the last reading was 10:00 and a host breaker runs until 10:30. If the clock
        // reads 09:00, the breaker now ends at 09:30. The global breaker and the global window are
        // clamped as well.
        long nowMs = clock.nowMs();
        if (nowMs < lastNowMs) {
            for (PageState state : pageStates.values()) {
                state.backoffUntil = remainingCooldown(state.backoffUntil, nowMs, BackoffPolicy.backoffMs(state.failureCount));
            }
            for (HostState state : hostStates.values()) {
                state.blockedUntil = remainingCooldown(state.blockedUntil, nowMs, CIRCUIT_OPEN_MS);
                clampTimestamps(state.recentRequests, nowMs);
            }
            globalBlockedUntil = remainingCooldown(globalBlockedUntil, nowMs, CIRCUIT_OPEN_MS);
            clampTimestamps(globalRequests, nowMs);
        }
        lastNowMs = nowMs;
        return nowMs;
    }

    /** Rewrites every value above {@code nowMs} to {@code nowMs}. Safe for an empty deque. */
    public static void clampTimestamps(Deque<Long> timestamps, long nowMs) {
        // Rotates the deque exactly once, so order is kept. Taking the min with now never breaks
        // ascending order.
        int size = timestamps.size();
        for (int i = 0; i < size; i++) {
            timestamps.addLast(Math.min(nowMs, timestamps.removeFirst()));
        }
    }

    public final PageState touchPage(String pageKey, long nowMs) {
        PageState pageState = pageStates.get(pageKey);
        if (pageState == null) {
            // The new key sits at the tail, so trimMap evicts older keys and never the one just
            // added.
            pageState = new PageState();
            pageStates.put(pageKey, pageState);
            trimMap(pageStates, MAX_TRACKED_PAGES);
        }
        pageState.lastSeenMs = nowMs;
        return pageState;
    }

    public final HostState touchHost(String host, long nowMs) {
        HostState hostState = hostStates.get(host);
        if (hostState == null) {
            hostState = new HostState();
            hostStates.put(host, hostState);
            trimMap(hostStates, MAX_TRACKED_HOSTS);
        }
        hostState.lastSeenMs = nowMs;
        return hostState;
    }

    /** Adds {@code delta} to {@code base} but clamps to {@link Long#MAX_VALUE} instead of wrapping. */
    public static long saturatingAdd(long base, long delta) {
        // Assumes delta >= 0. Example: base Long.MAX_VALUE - 10 with delta 30 gives
        // Long.MAX_VALUE.
        return base > Long.MAX_VALUE - delta ? Long.MAX_VALUE : base + delta;
    }

    /**
     * Increments a counter saturating at {@link Integer#MAX_VALUE}; negative values restart from 0.
     */
    public static int saturatingIncrement(int value) {
        return value >= Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(0, value) + 1;
    }

    /**
     * Writes the whole ledger each time. With a null store, state lives only in memory.
     */
    public final void persist() {
        if (store != null) {
            store.write(serialize());
        }
    }

    public static final class PageState {
        public int failureCount;
        public long backoffUntil;
        public long lastSeenMs;

        private PageState() {
        }
    }

    public static final class HostState {
        public int failureCount;
        public long blockedUntil;
        public long lastSeenMs;
        public final Deque<Long> recentRequests = new ArrayDeque<>();

        private HostState() {
        }
    }
}
