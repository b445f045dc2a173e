package unnamed;

/**
 * A completion proposed for the text being typed: the text it was made for and the words that
 * would follow it.
 */
public class Prediction {

    private final String sourceText;
    private final String suggestion;

    public Prediction(String sourceText, String suggestion) {
        this.sourceText = sourceText;
        this.suggestion = suggestion;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getSuggestion() {
        return suggestion;
    }

    /** Whether the proposal still fits: the editor holds exactly the text it was made for. */
    public boolean matches(CharSequence text) {
        return suggestion != null && !suggestion.isEmpty() && sourceText != null
                && text != null && sourceText.contentEquals(text);
    }
}
