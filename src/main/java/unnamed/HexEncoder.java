/*
 * Converts bytes to two-digit hex text and back, as an implementation of the Bouncy Castle Encoder
 * interface. The constructor fills decodeTable from hexDigits, so an instance can decode as soon
 * as it is built. Encoding looks up hexDigits by each nibble. The decoders look up decodeTable by
 * each input character, skip whitespace before and between the two digits of a pair, and trim
 * trailing whitespace first.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.util.encoders.Encoder;

public class HexEncoder implements Encoder {
    /**
     * Indexed by character code. Slots that initTables does not fill stay zero.
     */
    public final byte[] decodeTable = new byte[128];
    /**
     * Position i holds the character written for nibble value i, so encode indexes it directly and
     * initTables inverts it.
     */
    public final byte[] hexDigits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    public HexEncoder() {
        initTables();
    }

    public final boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    public void initTables() {
        int i = 0;
        while (true) {
            byte[] digits = this.hexDigits;
            if (i < digits.length) {
                // Each digit character maps back to its position, which is its nibble value.
                this.decodeTable[digits[i]] = (byte) i;
                i++;
            } else {
                // Upper-case hex letters decode like their lower-case forms.
                byte[] table = this.decodeTable;
                // These copies run after the loop because they read entries the loop has just
                // filled.
                table[65] = table[97];
                table[66] = table[98];
                table[67] = table[99];
                table[68] = table[100];
                table[69] = table[101];
                table[70] = table[102];
                return;
            }
        }
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int decode(byte[] data, int off, int length, OutputStream outputStream) throws IOException {
        // Trailing whitespace is trimmed first so that the loop stops after the last digit instead
        // of starting a pair on blanks.
        int end = off + length;
        while (end > off && isWhitespace((char) data[end - 1])) {
            end--;
        }
        int count = 0;
        while (off < end) {
            while (end > off && isWhitespace((char) data[off])) {
                off++;
            }
            byte[] table = this.decodeTable;
            int next = off + 1;
            // Example: if the first digit's entry is 10 and the second's is 3, the shift gives
            // (byte) 160, which is -96. OR with 3 gives -93, and write keeps the low eight bits,
            // emitting 163.
            byte highNibble = (byte) (table[data[off]] << 4);
            // Whitespace between the two digits of a pair is skipped.
            while (next < end && isWhitespace((char) data[next])) {
                next++;
            }
            outputStream.write(highNibble | table[data[next]]);
            count++;
            // Resumes just after the second digit of the pair.
            off = next + 1;
        }
        // Number of bytes written, one per digit pair.
        return count;
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int decode(String data, OutputStream outputStream) throws IOException {
        int length = data.length();
        while (length > 0 && isWhitespace(data.charAt(length - 1))) {
            length--;
        }
        int count = 0;
        int i = 0;
        while (i < length) {
            while (i < length && isWhitespace(data.charAt(i))) {
                i++;
            }
            byte[] table = this.decodeTable;
            int next = i + 1;
            // Same pairing as the byte-array decode, but each char's code indexes decodeTable
            // directly.
            byte highNibble = (byte) (table[data.charAt(i)] << 4);
            while (next < length && isWhitespace(data.charAt(next))) {
                next++;
            }
            outputStream.write(highNibble | table[data.charAt(next)]);
            count++;
            i = next + 1;
        }
        return count;
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int encode(byte[] data, int off, int length, OutputStream outputStream) throws IOException {
        for (int i = off; i < off + length; i++) {
            // Masking turns a negative byte into 0 to 255, so both nibble indexes fall in 0 to 15.
            // For byte -1 the value is 255, and both writes use hexDigits[15].
            int value = data[i] & 255;
            byte[] digits = this.hexDigits;
            outputStream.write(digits[value >>> 4]);
            outputStream.write(digits[value & 15]);
        }
        // Characters written, two per input byte.
        return length * 2;
    }

    /** Two hex digits per byte. */
    public int getEncodedLength(int inputLength) {
        return inputLength * 2;
    }

    /** At most one byte per two digits. */
    public int getMaxDecodedLength(int inputLength) {
        return inputLength / 2;
    }
}
