package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * Sends cloud drive files on by mail: the app's mail editor opens on a new mail naming each file.
 */
public final class ShareHelper {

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
        MailRouter.openMailCompose(context, null, null,
                files.size() == 1 ? names.toString() : context.getString(R.string.space_mail_send_files), names.toString());
    }
}
