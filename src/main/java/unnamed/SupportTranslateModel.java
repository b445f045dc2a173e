package unnamed;

/**
 * Whether the mail service translates mails for the account.
 */
public class SupportTranslateModel {
    public boolean supportTranslate;
}
