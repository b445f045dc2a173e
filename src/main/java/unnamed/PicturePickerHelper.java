package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.plugin.IChatPlugin;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

/**
 * Opens the album picker for a chat and says what it may offer there.
 */
public final class PicturePickerHelper {
    /** The album picker's screen. */
    public static final String PICKER_CLASS = "com.alibaba.laiwang.photokit.picker.v6.view.AlbumPickerActivity";
    /** Picture types: any picture, and pictures only. */
    public static final int PIC_TYPE_ANY = 0;
    public static final int PIC_TYPE_PICTURE_ONLY = 1;

    private PicturePickerHelper() {
    }

    /**
     * Videos may be picked for any-type picks outside encrypted chats, unless the chat's plug-in
     * says no.
     */
    public static boolean isVideoEnabled(Conversation conversation, IChatPlugin plugin, int picType) {
        if (picType != PIC_TYPE_ANY || conversation == null || ConversationUtils.isEncryptConversation(conversation)) {
            return false;
        }
        return plugin == null || plugin.isVideoPickEnabled(conversation);
    }

    /** Extras that let the picker send straight back to the chat. */
    public static Bundle buildQuickSendExtra(Context context, Conversation conversation, int picType,
            ChatRichInputHelper helper, RichInputPanel panel) {
        Bundle extra = new Bundle();
        if (conversation != null) {
            extra.putString("conversation_id", conversation.conversationId());
            extra.putString("quick_send_pic_action", "quick_send_pic" + conversation.conversationId());
        }
        extra.putInt("pic_type", picType);
        extra.putBoolean("from_rich_input", helper != null && panel != null);
        return extra;
    }

    /** Opens the picker; its result comes back to the activity under requestCode. */
    public static void pickPicture(Activity activity, Conversation conversation, int requestCode,
            String actionSign, boolean originPic, boolean hideCamera, boolean videoEnabled,
            boolean editEnabled, Bundle extra) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, PICKER_CLASS);
        if (extra != null) {
            intent.putExtras(extra);
        }
        intent.putExtra("completed_back_to_target_action", actionSign);
        intent.putExtra("send_origin_picture", originPic);
        intent.putExtra("hide_camera", hideCamera);
        intent.putExtra("video_enabled", videoEnabled);
        intent.putExtra("edit_enabled", editEnabled);
        if (conversation != null) {
            intent.putExtra("conversation_id", conversation.conversationId());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
