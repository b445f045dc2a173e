/*
 * Declares the send service, which checks input before sending and sends text, long text as a
 * file, emotions, pictures, video and local files. getMessageSender exposes the underlying
 * ChatMessageSender.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.List;

import unnamed.MediaInfo;
import unnamed.SendCheckResult;

public interface ChatMsgSendService extends IChatMsgService {
    boolean canSendFileForLongText();

    void checkInput(Editable s);

    ChatMessageSender getMessageSender();

    String getTranslateModifiedText();

    void handleSendPicture(Intent data, boolean isSendOriginPicture);

    boolean isValidPeer();

    /**
     * Returns a SendCheckResult object rather than a boolean, so a check can report more than pass
     * or fail.
     */
    SendCheckResult preSendCheck(String attachTitle);

    boolean sendDirectText(String text);

    void sendEmotionMessage(EmotionDetailObject emotion);

    void sendInputContent();

    void sendLocalFileToSpace(List<Uri> uris);

    /**
     * Overloads: this one takes plain file paths, and the one below takes PhotoPickResult objects
     * plus an extra temp flag.
     */
    void sendPicture(List<String> filePathList, boolean isSendOriginPicture);

    void sendPicture(boolean isSendOriginPicture, boolean isTemp, List<PhotoPickResult> photoPickResultList);

    void sendTextFile(String messageText);

    boolean sendTextWithOtherInfo(String text);

    /**
     * The media info must be non-null.
     */
    void sendVideo(@NonNull MediaInfo mediaInfo);
}
