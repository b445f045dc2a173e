package unnamed;

/**
 * A character-set detection table: the charset it stands for, its code and auxiliary tables, the
 * table version and whether matching is strict.
 */
public abstract class TableConfigBase {

    public abstract int[] getCodeTable();

    public abstract int[] getAuxTable();

    public abstract String getCharsetName();

    public abstract boolean isStrict();

    public abstract int getTableVersion();
}
