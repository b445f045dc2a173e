package unnamed;

/** A mail to be sent into a chat: the mail object a message builder plug-in turns into a message. */
public class MailMessageInfo {
    public Object payload;
}
