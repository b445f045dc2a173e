/*
 * Carries one plain-text barrage entry as IBarrageData, its text fixed at construction.
 */
package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;

/**
 * A barrage item of plain text.
 */
public class BarrageTextItem implements IBarrageData {
    public final String text;

    /**
     * The text is kept as given, with no check for null or empty.
     */
    public BarrageTextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
