package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Names the senders a combined row shows: the name the message carries, else the sender's id.
 */
public class SenderViewModel {
    public String getSenderName(Message message) {
        String name = message.senderName();
        return TextUtils.isEmpty(name) ? String.valueOf(message.senderId()) : name;
    }
}
