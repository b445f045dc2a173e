package unnamed;

import com.alibaba.android.dingtalkim.base.SendRichTextParam;
import com.alibaba.android.dingtalkim.chat.editmsg.EditMsgDraftModel;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

/**
 * Sends the edit of a sent rich-text message: its new rich text replaces the old one
 * (MessageEditor). An edit that is not sent keeps its text as the message's edit draft and marks
 * the message, so the next edit offers to go on from the draft; a sent edit drops both.
 */
public class EditMsgSender {
    private static final String TAG = "EditMsgSender";

    private final Message message;

    public EditMsgSender(Message message) {
        this.message = message;
    }

    public void sendEditedRichText(final SendRichTextParam param) {
        if (param == null) {
            return;
        }
        MessageEditor.editMessage(message, param.mPayloadV2, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                EditMsgDraftUtils.clearEditDraft(message);
                EmotionSwitches.clearFailedEdit(message);
            }

            @Override
            public void onException(String code, String reason) {
                Logger.e(TAG, "send edit failed code=" + code + " reason=" + reason);
                EditMsgDraftUtils.setEditDraft(message, new EditMsgDraftModel(param.mPayloadV2));
                EmotionSwitches.markFailedEdit(message);
                DtToastTool.showToast(ResourceUtils.getString(R.string.im_edit_msg_send_failed), 0);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }
}
