/*
 * Reads /proc/cpuinfo once, when the class loads, and keeps in HARDWARE the text after the colon
 * of the first line starting with "Hardware", or "NAN" when there is no such line or reading
 * fails.
 */
package unnamed;

import com.alibaba.doraemon.utils.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuInfoReader {
    public static final String HARDWARE;

    static {
        HARDWARE = readHardware();
    }

    public static String readHardware(){
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine())!=null) {
                if (line.startsWith("Hardware")) {
                    // The returned text keeps any spaces after the colon. A matching line with no
                    // colon throws ArrayIndexOutOfBoundsException, which the catch turns into
                    // "NAN". The finally block still closes the reader after this early return.
                    return line.split(":")[1];
                }
            }
        } catch (Throwable e) {
            // any failure falls back to "NAN"
        } finally {
            IOUtils.close(reader);
        }
        return "NAN";
    }
}
