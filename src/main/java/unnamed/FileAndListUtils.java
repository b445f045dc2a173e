/*
 * Two unrelated static helpers: one unboxes a list of Long into a primitive long array, the other
 * reads a whole file into a String using the platform default charset.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileAndListUtils {
    public static long[] toLongArray(List<Long> list) {
        // A null list yields an empty array; a null element inside the list would throw when it is
        // unboxed.
        if (list == null) {
            return new long[0];
        }
        long[] result = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static String readFileToString(String filePath) {
        InputStream is = null;
        StringBuilder stringBuilder = new StringBuilder();
        byte[] byteBuffer;
        try {
            is = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by one read call, and the bytes are
            // decoded with the platform default charset.
            byteBuffer = new byte[is.available()];
            if (is.read(byteBuffer) != -1) {
                stringBuilder.append(new String(byteBuffer));
            }
            is.close();
        } catch (IOException e) {
            // An open or read failure prints the stack trace and returns an empty string, never
            // null.
            e.printStackTrace();
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return stringBuilder.toString();
    }
}
