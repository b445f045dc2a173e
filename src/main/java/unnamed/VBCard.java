package unnamed;

import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;

/**
 * A card of the virtual background panel: its kind, its name (unique in the panel; a file card's
 * is its file name) and the title it shows.
 */
public class VBCard {
    private final TeleVBCardType type;
    private final String name;
    private final String title;

    public VBCard(TeleVBCardType type, String name, String title) {
        this.type = type;
        this.name = name;
        this.title = title;
    }

    public TeleVBCardType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** The picture's file on the device; null for a card without one. */
    public String getPath() {
        return null;
    }
}
