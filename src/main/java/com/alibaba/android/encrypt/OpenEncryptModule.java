package com.alibaba.android.encrypt;

import com.alibaba.wukong.im.Message;

/** The app's end-to-end encryption: tells whether an encrypted message can be read here. */
public final class OpenEncryptModule {
    private static final OpenEncryptModule INSTANCE = new OpenEncryptModule();

    private OpenEncryptModule() {
    }

    public static OpenEncryptModule getInstance() {
        return INSTANCE;
    }

    /** A plain message, or an encrypted one that is (or now gets) decrypted on this device. */
    public boolean isMessageReadable(Message message) {
        if (message == null) {
            return false;
        }
        if (message.messageType() != Message.MessageType.ENCRYPT) {
            return true;
        }
        return message.isDecrypted() || message.tryToDecryptSync();
    }
}
