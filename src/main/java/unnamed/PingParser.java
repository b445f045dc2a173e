/*
 * Turns a ping command's text output into a PingResult by regex search. It reads the first loss
 * percentage, then the round trip from the rtt summary's average or else from the first time=
 * reply, and last whether the host answered. Null, empty or unmatched output keeps the defaults
 * (100% loss, -1 ms), which read as unreachable.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the output of the "ping" command: packet loss ("0% packet loss") and round trip
 * ("time=12.3 ms" or the "rtt min/avg/max" line's average).
 */
public final class PingParser {

    private static final Pattern LOSS = Pattern.compile("(\\d+)% packet loss");
    private static final Pattern TIME = Pattern.compile("time=([\\d.]+) ?ms");
    /**
     * On "= 10.1/12.3/15.0/1.2 ms" this captures 12.3, the average.
     */
    private static final Pattern AVG = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    private PingParser() {
    }

    public static PingResult parse(String output) {
        PingResult result = new PingResult();
        if (output == null || output.isEmpty()) {
            return result;
        }
        Matcher loss = LOSS.matcher(output);
        if (loss.find()) {
            result.packetLoss = Integer.parseInt(loss.group(1));
        }
        Matcher avg = AVG.matcher(output);
        Matcher time = TIME.matcher(output);
        if (avg.find()) {
            result.rttMs = Float.parseFloat(avg.group(1));
        } else if (time.find()) {
            result.rttMs = Float.parseFloat(time.group(1));
        }
        result.reachable = result.packetLoss < 100 && result.rttMs >= 0;
        return result;
    }
}
