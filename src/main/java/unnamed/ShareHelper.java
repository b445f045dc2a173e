package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * Sends cloud drive files on: by mail, through the system's send chooser, naming each file.
 */
public final class ShareHelper {

    /** Extra of the send intent: the conversation the files' space belongs to, if any. */
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";

    private ShareHelper() {
    }

    /**
     * The conversation whose space this is. No local record links spaces to conversations, so
     * there is none (null).
     */
    public static String getConversationId(String spaceId) {
        return null;
    }

    public static void shareFiles(Context context, String conversationId, List<DentryModel> files) {
        if (context == null || files == null || files.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (DentryModel file : files) {
            if (file == null) {
                continue;
            }
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(TextUtils.isEmpty(file.getName()) ? file.getServerId() : file.getName());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_SUBJECT, files.size() == 1 ? names.toString() : context.getString(R.string.space_mail_send_files));
        send.putExtra(Intent.EXTRA_TEXT, names.toString());
        if (conversationId != null) {
            send.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        }
        Intent chooser = Intent.createChooser(send, context.getString(R.string.space_mail_send_files));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
