package unnamed;

/**
 * What one ping said: whether it got an answer, the packet loss in percent and the round trip in
 * milliseconds (-1 when unknown).
 */
public class PingResult {
    public boolean reachable;
    public int packetLoss = 100;
    public float rttMs = -1f;

    @Override
    public String toString() {
        return "PingResult{reachable=" + reachable + ", packetLoss=" + packetLoss + ", rttMs=" + rttMs + "}";
    }
}
