package unnamed;

import com.alibaba.wukong.im.message.SendMessageParam;

/** The send options of a message: whether its original file goes with it and whether it is encrypted. */
public class SendOptions implements SendMessageParam.Option {
    public final boolean sendOriginFile;
    public final boolean encrypt;

    public SendOptions(boolean sendOriginFile, boolean encrypt) {
        this.sendOriginFile = sendOriginFile;
        this.encrypt = encrypt;
    }
}
