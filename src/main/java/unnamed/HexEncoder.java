package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.util.encoders.Encoder;

/**
 * Encodes as two lower-case hex digits per byte. Decoding skips whitespace between digits and
 * trims trailing whitespace first.
 */
public class HexEncoder implements Encoder {
    /**
     * Indexed by character code, so only codes 0 to 127 can be looked up.
     */
    public final byte[] decodeTable = new byte[128];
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
            byte[] bArr = this.hexDigits;
            if (i < bArr.length) {
                this.decodeTable[bArr[i]] = (byte) i;
                i++;
            } else {
                // Upper-case hex letters decode like their lower-case forms.
                byte[] bArr2 = this.decodeTable;
                bArr2[65] = bArr2[97];
                bArr2[66] = bArr2[98];
                bArr2[67] = bArr2[99];
                bArr2[68] = bArr2[100];
                bArr2[69] = bArr2[101];
                bArr2[70] = bArr2[102];
                return;
            }
        }
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int decode(byte[] bArr, int i, int i2, OutputStream outputStream) throws IOException {
        int i3 = i + i2;
        // Trailing whitespace is trimmed first, so the inner skips never run past the end of the
        // trimmed input.
        while (i3 > i && isWhitespace((char) bArr[i3 - 1])) {
            i3--;
        }
        int iDecode = 0;
        while (i < i3) {
            while (i3 > i && isWhitespace((char) bArr[i])) {
                i++;
            }
            byte[] bArr2 = this.decodeTable;
            int i4 = i + 1;
            // The first digit gives the high nibble and the next non-whitespace digit the low
            // nibble.
            byte b = (byte) (bArr2[bArr[i]] << 4);
            while (i4 < i3 && isWhitespace((char) bArr[i4])) {
                i4++;
            }
            outputStream.write(b | bArr2[bArr[i4]]);
            iDecode++;
            i = i4 + 1;
        }
        // Returns the number of decoded bytes written, one per digit pair.
        return iDecode;
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int decode(String str, OutputStream outputStream) throws IOException {
        int length = str.length();
        while (length > 0 && isWhitespace(str.charAt(length - 1))) {
            length--;
        }
        int iDecode = 0;
        int i = 0;
        while (i < length) {
            while (i < length && isWhitespace(str.charAt(i))) {
                i++;
            }
            byte[] bArr = this.decodeTable;
            int i2 = i + 1;
            byte b = (byte) (bArr[str.charAt(i)] << 4);
            while (i2 < length && isWhitespace(str.charAt(i2))) {
                i2++;
            }
            outputStream.write(b | bArr[str.charAt(i2)]);
            iDecode++;
            i = i2 + 1;
        }
        return iDecode;
    }

    @Override // org.bouncycastle.util.encoders.Encoder
    public int encode(byte[] bArr, int i, int i2, OutputStream outputStream) throws IOException {
        for (int i3 = i; i3 < i + i2; i3++) {
            // The mask gives a value from 0 to 255. For example, 171 splits into 171 >>> 4 = 10
            // and 171 & 15 = 11, which select hexDigits[10] and hexDigits[11].
            int i4 = bArr[i3] & 255;
            byte[] bArr2 = this.hexDigits;
            outputStream.write(bArr2[i4 >>> 4]);
            outputStream.write(bArr2[i4 & 15]);
        }
        // Exactly two digits are written for each input byte.
        return i2 * 2;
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
