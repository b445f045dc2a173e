package unnamed;

import com.alibaba.laiwang.photokit.convert.ConvertEventType;

/**
 * Tells that the conversion of one picture ended: how, and which file it produced.
 */
public class ConvertEvent {
    /** The picture a conversion was asked for and the file it produced (null unless completed). */
    public static class Item {
        public final String sourceUrl;
        public final String convertedUrl;

        public Item(String sourceUrl, String convertedUrl) {
            this.sourceUrl = sourceUrl;
            this.convertedUrl = convertedUrl;
        }
    }

    public final ConvertEventType type;
    public final Item item;

    public ConvertEvent(ConvertEventType type, Item item) {
        this.type = type;
        this.item = item;
    }

    public ConvertEventType getType() {
        return type;
    }

    public Item getItem() {
        return item;
    }

    /** The same as {@link #getItem()}. */
    public Item getResult() {
        return item;
    }
}
