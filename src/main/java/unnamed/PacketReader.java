package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the fields of a packet of the long-link channel in order: ints are 4 bytes big-endian,
 * strings are UTF-8 with a 2-byte length (a length of 0xFFFF marks null), key-values are a string
 * key followed by a string value.
 */
public class PacketReader {
    private final DataInputStream input;

    public PacketReader(byte[] packet) {
        input = new DataInputStream(new ByteArrayInputStream(packet));
    }

    public int readInt() {
        try {
            return input.readInt();
        } catch (IOException e) {
            throw new IllegalStateException("packet ends early", e);
        }
    }

    public String readString() {
        try {
            int length = input.readUnsignedShort();
            if (length == 0xFFFF) {
                return null;
            }
            byte[] bytes = new byte[length];
            input.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("packet ends early", e);
        }
    }

    public KeyValue readKeyValue() {
        String key = readString();
        return new KeyValue(key, readString());
    }
}
