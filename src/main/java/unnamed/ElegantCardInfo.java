package unnamed;

import java.io.Serializable;

/**
 * What an elegant card shows: a cover picture (media id or URL) with up to three lines of text
 * (above the title, the title, below it), the colours of the title and of the other lines (as
 * "#rrggbb"), and the link a tap opens.
 */
public class ElegantCardInfo implements Serializable {
    public String upperText;
    public String titleText;
    public String lowerText;
    public String titleColor;
    public String secondaryColor;
    public String coverUrl;
    public String linkUrl;
}
