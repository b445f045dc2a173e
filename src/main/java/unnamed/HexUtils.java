/*
 * Converts between byte arrays and lowercase hex strings, and tests strings for blankness.
 */
package unnamed;

public class HexUtils {
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    public static String emptyString = "";

    /**
     * Maps each byte to two lowercase digits after shifting negatives into 0-255: byte -1 becomes
     * 255, giving "ff", and 10 gives "0a". Null yields null, and an empty array yields an empty
     * string.
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            int digital = byteArray[i];
            if (digital < 0) {
                digital += 256;
            }
            md5str.append(HEX_DIGITS[digital / 16]);
            md5str.append(HEX_DIGITS[digital % 16]);
        }
        return md5str.toString();
    }

    /**
     * Reads two characters per byte, high nibble first: "A5" gives 10 << 4 | 5 = 165, stored as
     * byte -91. Null or empty input yields null, and an odd length leaves the final character
     * unread.
     */
    public static byte[] hexToBytes(String hex) throws Throwable {
        if (hex == null || hex.equals("")) {
            return null;
        }
        String upperHex = com.alibaba.wireless.security.aopsdk.replace.java.lang.String.toUpperCase(hex);
        int len = upperHex.length() / 2;
        char[] hexChars = upperHex.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (hexCharToByte(hexChars[i * 2]) << 4 | hexCharToByte(hexChars[(i * 2) + 1]));
        }
        return bytes;
    }

    /**
     * Lowercases ch first, so case does not matter, and returns its position in the lowercase
     * digit string.
     */
    public static byte hexCharToByte(char ch) {
        return (byte) "0123456789abcdef".indexOf(Character.toLowerCase(ch));
    }

    /**
     * Whitespace-only strings such as "  " count as blank, because the text is trimmed before the
     * comparison.
     */
    public static boolean isBlank(String txt) {
        return txt == null || "".equals(txt.trim());
    }
}
