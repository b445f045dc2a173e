package unnamed;

/**
 * What a search page logs about its searches: where it was opened from, the page size and offset
 * of its requests and the search abilities flag.
 */
public class SearchPageLogger {
    private int entryCode;
    private int limit;
    private int offset;
    private String searchFlag;

    public void setEntryCode(int entryCode) {
        this.entryCode = entryCode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSearchFlag(String searchFlag) {
        this.searchFlag = searchFlag;
    }

    /** The fields as one log text. */
    public String describe() {
        return "entry=" + entryCode + ",limit=" + limit + ",offset=" + offset + ",flag=" + searchFlag;
    }
}
