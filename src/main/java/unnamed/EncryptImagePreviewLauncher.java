package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Opens the picture viewer on end-to-end encrypted image messages; the viewer decrypts them and
 * keeps them out of screenshots and saving.
 */
public final class EncryptImagePreviewLauncher {

    private EncryptImagePreviewLauncher() {
    }

    public static boolean launch(Activity activity, Conversation conversation, Message current, List<Message> images) {
        return ImagePreviewLauncher.launch(activity, conversation, current, images, true);
    }
}
