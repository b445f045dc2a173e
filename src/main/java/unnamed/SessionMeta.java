package unnamed;

/**
 * What a speech transcription session's performance records carry: its recognition mode, the
 * latest sentence begin time seen (ms, -1 when none) and the push timeout (ms).
 */
public final class SessionMeta {
    public final String asrMode;
    public final long lastBeginTimeMs;
    public final long pushTimeoutMs;

    public SessionMeta(String asrMode, long lastBeginTimeMs, long pushTimeoutMs) {
        this.asrMode = asrMode;
        this.lastBeginTimeMs = lastBeginTimeMs;
        this.pushTimeoutMs = pushTimeoutMs;
    }

    @Override
    public String toString() {
        return "SessionMeta{asrMode=" + asrMode + ", lastBeginTimeMs=" + lastBeginTimeMs
                + ", pushTimeoutMs=" + pushTimeoutMs + '}';
    }
}
