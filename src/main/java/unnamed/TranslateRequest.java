package unnamed;

/**
 * The text to translate and the language to translate it into.
 */
public class TranslateRequest {

    public String text;
    public String targetLanguage;
}
