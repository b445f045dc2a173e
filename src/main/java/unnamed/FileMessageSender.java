package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Sends a file of the cloud space as a file message: the chat page of the conversation opens with
 * the file (EXTRA_FILE, EXTRA_FILE_EXT) and sends it; forwarding opens the forward page with it.
 */
public class FileMessageSender {
    public static final String CHAT_ROUTE = "https://qr.chatapp.example/page/conversation";
    public static final String FORWARD_ROUTE = "https://qr.chatapp.example/im/forward.html";
    public static final String EXTRA_FILE = "ali_file_msg_do";
    public static final String EXTRA_FILE_EXT = "file_ext";

    /** Forwards the file, starting from conversation cid. */
    public boolean forwardFile(DingtalkBaseActivity activity, long cid, AliFileMsgDo file, String fileExt) {
        return open(activity, FORWARD_ROUTE, String.valueOf(cid), file, fileExt);
    }

    /** Sends the file into conversation cid. */
    public boolean sendFile(DingtalkBaseActivity activity, String cid, AliFileMsgDo file, String fileExt) {
        if (TextUtils.isEmpty(cid)) {
            return false;
        }
        return open(activity, CHAT_ROUTE, cid, file, fileExt);
    }

    private static boolean open(DingtalkBaseActivity activity, String route, final String cid,
            final AliFileMsgDo file, final String fileExt) {
        if (activity == null || activity.isFinishing() || file == null) {
            return false;
        }
        return new Navigator(activity).to(route, intent -> {
            intent.putExtra("conversation_id", cid);
            intent.putExtra(EXTRA_FILE, file);
            intent.putExtra(EXTRA_FILE_EXT, fileExt);
            return intent;
        });
    }
}
