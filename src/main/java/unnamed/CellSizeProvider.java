package unnamed;

/** Limits for the cells (e.g. table cells) of a rich text: their widest width in dp and most lines. */
public interface CellSizeProvider {

    float getCellMaxWidth();

    /** 0 for no limit. */
    int getCellMaxLines();
}
