package unnamed;

/** What a chat's title bar shows as its title: the text and the member count after it (0: none). */
public class TitleData {
    private final String title;
    private final int memberCount;

    public TitleData(String title, int memberCount) {
        this.title = title;
        this.memberCount = memberCount;
    }

    public String title() {
        return title;
    }

    public int memberCount() {
        return memberCount;
    }

    @Override
    public String toString() {
        return "TitleData{title=" + title + ", memberCount=" + memberCount + "}";
    }
}
