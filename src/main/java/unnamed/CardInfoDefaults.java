package unnamed;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import java.util.Map;

/** What a card answers when it has no @-id mapping or extension of its own: none. */
public final class CardInfoDefaults {
    private CardInfoDefaults() {
    }

    public static Map getAtIdMapping(CardInfo info) {
        return null;
    }

    public static Map getExtension(CardInfo info) {
        return null;
    }
}
