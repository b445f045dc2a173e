package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Remote switches of the mail entries, in the "mail" group of the config lookup; off by default. */
public final class MailSwitches {
    private MailSwitches() {
    }

    /** Whether the chat's mail entry sends the chat by mail instead of opening the mail tab. */
    public static boolean isSendMailChatEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("mail", "enable_send_mail_chat_android", false);
    }
}
