/*
 * Supplies TableConfigBase with the tables, charset name "Shift_JIS", version and a non-strict
 * mode. All four fields are static but are assigned in the constructor. Each new instance
 * therefore rewrites the class-wide values, and until one is built the getters return null or 0.
 */
package unnamed;

public class ShiftJisTableConfig extends TableConfigBase {

    /**
     * Shared by every instance and replaced with fresh arrays on each construction; getters return
     * the arrays themselves, so any change to them is seen class-wide.
     */
    public static int[] codeTable;
    public static int[] auxTable;
    public static int tableVersion;
    public static String charsetName;

    public ShiftJisTableConfig() {
        codeTable = new int[] { 286331152, 1118481, 286331153, 286327057, 286331153,
                286331153, 286331153, 286331153, 572662306, 572662306, 572662306, 572662306,
                572662306, 572662306, 572662306, 304226850, 858993459, 858993459, 858993459,
                858993459, 572662308, 572662306, 572662306, 572662306, 572662306, 572662306,
                572662306, 572662306, 858993459, 1145393971, 1145324612, 279620 };
        auxTable = new int[] { 286339073, 572657937, 4386 };
        charsetName = "Shift_JIS";
        tableVersion = 6;
    }

    @Override
    public int[] getAuxTable() {
        return auxTable;
    }

    @Override
    public int[] getCodeTable() {
        return codeTable;
    }

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    @Override
    public boolean isStrict() {
        // Always non-strict, whatever the tables hold.
        return false;
    }

    @Override
    public int getTableVersion() {
        return tableVersion;
    }

}
