/*
 * Stream helpers: quiet closing, and copying an input stream to an output stream through a
 * 4096-byte buffer until end of stream. copy wraps copyLong and narrows its byte count to an int.
 * Each method defers to surgeon$dispatch when InstrumentAPI reports a handler for its key.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null stream is ignored; an IOException from close is logged and swallowed, while other
     * exceptions still propagate.
     */
    public static void closeQuietly(Closeable stream) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1316305136")) {
            surgeon.surgeon$dispatch("1316305136", new Object[]{stream});
            return;
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogManager.getLogger().log("IOUtils", "Could not close stream", e);
            }
        }
    }

    /**
     * Reads until read returns -1 and writes each chunk as it arrives; neither stream is flushed
     * or closed here. Example: 10000 bytes are copied as 4096, 4096, 1808 and 10000 is returned.
     */
    public static long copyLong(InputStream inputStream, OutputStream outputStream) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1399980044")) {
            return ((Long) surgeon.surgeon$dispatch("1399980044", new Object[]{inputStream, outputStream})).longValue();
        }
        byte[] buffer = new byte[4096];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 == read) {
                return total;
            }
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
    }

    public static int copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1326654730")) {
            return ((Integer) surgeon.surgeon$dispatch("-1326654730", new Object[]{inputStream, outputStream})).intValue();
        }
        long copyLong = copyLong(inputStream, outputStream);
        // Byte counts that do not fit into an int are reported as -1
        if (copyLong > 2147483647L) {
            return -1;
        }
        return (int) copyLong;
    }
}
