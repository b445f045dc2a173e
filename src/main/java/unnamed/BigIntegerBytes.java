package unnamed;

import java.math.BigInteger;

public final class BigIntegerBytes
{
    public static final BigInteger ZERO = BigInteger.valueOf(0L);

    /**
     * Returns the magnitude bytes of a positive big integer, ignoring the
     * sign byte. This method removes the optional extra 0 byte used for sign.
     */
    public static byte[] toMagnitudeBytes(BigInteger bigInteger)
    {
        byte[] magnitudeBytes = bigInteger.toByteArray();
        // A first byte of 0 is only the sign pad. For example, 128 gives {0x00, 0x80}, which is
        // trimmed to {0x80}.
        if (magnitudeBytes[0] != 0)
        {
            return magnitudeBytes;
        }

        byte[] zeroTrimmedBytes = new byte[magnitudeBytes.length - 1];
        System.arraycopy(magnitudeBytes, 1, zeroTrimmedBytes, 0, zeroTrimmedBytes.length);
        return zeroTrimmedBytes;
    }
}
