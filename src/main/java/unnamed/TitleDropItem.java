package unnamed;

/** One entry of the drop list under a page's title: its id and text. */
public class TitleDropItem {
    public String id;
    public String title;
}
