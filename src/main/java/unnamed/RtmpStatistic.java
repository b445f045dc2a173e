package unnamed;

/**
 * A snapshot of the push stream's state: state, ratio, count and sample rate, the engine's numeric
 * properties by index (13, 22, 23, 42 to 45), and a ping of the push host.
 */
public class RtmpStatistic {
    public int state;
    public int ratio;
    public int count;
    public int sampleRate;
    public double property42;
    public double property43;
    public double property44;
    public double property45;
    public int property22;
    public int property23;
    public long property13;
    public PingResult pingResult;

    @Override
    public String toString() {
        return "RtmpStatistic{state=" + state + ", ratio=" + ratio + ", count=" + count
                + ", sampleRate=" + sampleRate + ", p13=" + property13 + ", p22=" + property22
                + ", p23=" + property23 + ", p42=" + property42 + ", p43=" + property43
                + ", p44=" + property44 + ", p45=" + property45 + ", ping=" + pingResult + "}";
    }
}
