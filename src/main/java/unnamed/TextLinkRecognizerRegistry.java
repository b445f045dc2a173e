package unnamed;

import com.alibaba.android.dingtalk.interactivecard.text.ICardTextRecognizer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recognizers that find links in the text of chat cards; each is registered once.
 */
public final class TextLinkRecognizerRegistry {
    private static final List<ICardTextRecognizer> RECOGNIZERS = new CopyOnWriteArrayList<>();

    private TextLinkRecognizerRegistry() {
    }

    public static void register(ICardTextRecognizer recognizer) {
        if (recognizer != null && !RECOGNIZERS.contains(recognizer)) {
            RECOGNIZERS.add(recognizer);
        }
    }

    public static List<ICardTextRecognizer> getRecognizers() {
        return RECOGNIZERS;
    }
}
