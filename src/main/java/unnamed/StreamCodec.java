package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Base64 that works on a stream in pieces: bytes are fed to encode or decode as they come, the
 * output produced so far is read with readResults, and a length of -1 marks the end of the input
 * (so the last group is finished, padded when encoding). Encoded output is cut into lines of
 * lineLength characters ended by the separator when lineLength is positive; decoding skips every
 * byte outside the Base64 alphabet.
 */
public class StreamCodec {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] CRLF = {'\r', '\n'};

    public final int lineLength;
    public final byte[] lineSeparator;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final byte[] pending = new byte[3];
    private int pendingCount;
    private int lineCount;
    private boolean eof;
    private int bits;
    private int bitCount;

    /** Encodes without line breaks. */
    public StreamCodec() {
        this(0, CRLF);
    }

    public StreamCodec(int lineLength, byte[] lineSeparator) {
        this.lineLength = lineLength;
        this.lineSeparator = lineSeparator == null ? CRLF : lineSeparator.clone();
    }

    public void encode(byte[] in, int off, int len) {
        if (eof) {
            return;
        }
        if (len < 0) {
            eof = true;
            if (pendingCount > 0) {
                int b0 = pending[0] & 0xff;
                int b1 = pendingCount > 1 ? pending[1] & 0xff : 0;
                writeChar(ALPHABET[b0 >> 2]);
                writeChar(ALPHABET[((b0 & 0x3) << 4) | (b1 >> 4)]);
                writeChar(pendingCount > 1 ? ALPHABET[(b1 & 0xf) << 2] : (byte) '=');
                writeChar((byte) '=');
                pendingCount = 0;
            }
            if (lineLength > 0 && lineCount > 0) {
                output.write(lineSeparator, 0, lineSeparator.length);
                lineCount = 0;
            }
            return;
        }
        for (int i = off; i < off + len; i++) {
            pending[pendingCount++] = in[i];
            if (pendingCount == 3) {
                int b0 = pending[0] & 0xff;
                int b1 = pending[1] & 0xff;
                int b2 = pending[2] & 0xff;
                writeChar(ALPHABET[b0 >> 2]);
                writeChar(ALPHABET[((b0 & 0x3) << 4) | (b1 >> 4)]);
                writeChar(ALPHABET[((b1 & 0xf) << 2) | (b2 >> 6)]);
                writeChar(ALPHABET[b2 & 0x3f]);
                pendingCount = 0;
            }
        }
    }

    public void decode(byte[] in, int off, int len) {
        if (eof) {
            return;
        }
        if (len < 0) {
            eof = true;
            return;
        }
        for (int i = off; i < off + len; i++) {
            byte c = in[i];
            if (c == '=') {
                eof = true;
                return;
            }
            int value = valueOf(c);
            if (value < 0) {
                continue;
            }
            bits = (bits << 6) | value;
            bitCount += 6;
            if (bitCount >= 8) {
                bitCount -= 8;
                output.write((bits >> bitCount) & 0xff);
            }
        }
    }

    /** The number of output bytes ready to read. */
    public int available() {
        return output.size();
    }

    /** Moves up to len ready bytes into the buffer; returns how many were moved. */
    public int readResults(byte[] buffer, int off, int len) {
        byte[] ready = output.toByteArray();
        int count = Math.min(len, ready.length);
        System.arraycopy(ready, 0, buffer, off, count);
        output.reset();
        output.write(ready, count, ready.length - count);
        return count;
    }

    private void writeChar(byte c) {
        output.write(c);
        if (lineLength > 0 && ++lineCount >= lineLength) {
            output.write(lineSeparator, 0, lineSeparator.length);
            lineCount = 0;
        }
    }

    private static int valueOf(byte c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+' || c == '-') {
            return 62;
        }
        if (c == '/' || c == '_') {
            return 63;
        }
        return -1;
    }
}
