package unnamed;

import android.util.Pair;

/**
 * A message's translation: the translated text (first) and the text shown in the reply style of
 * translation, the original under it (second).
 */
public class TranslateResult extends Pair<String, String> {
    public final String translateText;
    public final String replyText;

    public TranslateResult(String translateText, String replyText) {
        super(translateText, replyText);
        this.translateText = translateText;
        this.replyText = replyText;
    }
}
