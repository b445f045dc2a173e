package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network probes.
 */
public final class NetworkUtil {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int DEFAULT_PORT = 80;

    private NetworkUtil() {
    }

    /**
     * Whether a TCP connection to "host[:port]" (port 80 when none is given) opens within a few
     * seconds. Blocks: call it off the main thread.
     */
    public static boolean canConnect(String hostAndPort) {
        if (TextUtils.isEmpty(hostAndPort)) {
            return false;
        }
        String host = hostAndPort;
        int port = DEFAULT_PORT;
        int colon = hostAndPort.lastIndexOf(':');
        if (colon > 0 && colon < hostAndPort.length() - 1) {
            try {
                port = Integer.parseInt(hostAndPort.substring(colon + 1));
                host = hostAndPort.substring(0, colon);
            } catch (NumberFormatException e) {
                port = DEFAULT_PORT;
            }
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
