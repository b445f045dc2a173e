/*
 * Represents a mail header field whose body is a mailbox list and parses that body lazily. PARSER
 * only constructs the field. The first call to getMailboxList or getParseException parses the body
 * once and caches either the flattened list or the ParseException.
 */
package unnamed;

import org.apache.james.mime4j.dom.address.MailboxList;
import org.apache.james.mime4j.dom.field.MailboxListField;
import org.apache.james.mime4j.field.FieldParser;
import org.apache.james.mime4j.field.address.parser.ParseException;
import org.apache.james.mime4j.util.ByteSequence;

public class MailboxListFieldImpl extends ParsedMailField implements MailboxListField {

    public final static FieldParser<MailboxListFieldImpl> PARSER =
            new FieldParser<MailboxListFieldImpl>() {
                @Override
                public MailboxListFieldImpl parse(String name, String body, ByteSequence raw, FieldDecodeMonitor decodeMonitor) {
                    return new MailboxListFieldImpl(name, body, raw, decodeMonitor);
                }
            };

    /**
     * Set after any parse attempt, successful or not, so a failed body is never parsed again and
     * later calls return the same null list and stored exception.
     */
    public boolean parsed = false;
    public MailboxList mailboxList;
    public ParseException parseException;

    public MailboxListFieldImpl(String name, String body, ByteSequence raw,
            FieldDecodeMonitor decodeMonitor) {
        super(name, body, raw, decodeMonitor);
    }

    @Override
    public ParseException getParseException() {
        if (!parsed) {
            parseMailboxList();
        }
        return parseException;
    }

    public final void parseMailboxList() {
        String body = getBody();

        try {
            mailboxList = MailboxAddressParser.parseMailboxList(body, monitor).flatten();
        } catch (ParseException e) {
            parseException = e;
        }

        parsed = true;
    }

    @Override
    public MailboxList getMailboxList() {
        if (!parsed) {
            parseMailboxList();
        }
        return mailboxList;
    }
}
