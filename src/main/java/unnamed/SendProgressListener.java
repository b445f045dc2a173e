package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.SendMessageParam;

/** Keeps the upload progress of a message's media in its local extras ("upload_progress"). */
public class SendProgressListener implements SendMessageParam.ProgressListener {
    @Override
    public void onProgress(Message message, int progress) {
        if (message != null) {
            message.updateLocalExtension("upload_progress", String.valueOf(progress));
        }
    }
}
