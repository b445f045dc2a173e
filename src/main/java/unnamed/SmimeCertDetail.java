package unnamed;

/**
 * An S/MIME certificate of a mail account: its alias, subject and validity end.
 */
public class SmimeCertDetail {
    public String alias;
    public String subject;
    public long notAfter;
}
