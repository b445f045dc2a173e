/*
 * Base64-encodes a byte array into a new array using one shared Bouncy Castle encoder.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.Encoder;

public class Base64Utils {

    public static final Encoder ENCODER = new org.bouncycastle.util.encoders.Base64Encoder();

    public static byte[] encodeBase64(byte[] data) {

        // Presizes the buffer to the padded encoded length, 4 bytes per started 3-byte group: 5
        // input bytes give ((5+2)/3)*4 = 8.
        int len = ((data.length + 2) / 3) * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(len);
        try {
            ENCODER.encode(data, 0, data.length, out);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        return out.toByteArray();
    }

}
