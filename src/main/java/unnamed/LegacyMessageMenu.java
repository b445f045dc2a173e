/*
 * Builds and shows a dialog-style long-press menu for one message. show reads the message's text
 * and adds a copy entry only when there is some text; a forward entry always follows. Labels and
 * actions are filled in the same order, so the index of the tapped item picks its action.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.topic.object.MenuPopupPosition;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu of a message in its older form (when the sub-menu form is off): a list of
 * actions in a dialog, copying the text and forwarding the message.
 */
public class LegacyMessageMenu {
    private static final String FORWARD_ROUTE = "https://qr.chatapp.example/im/forward.html";

    private final Context context;
    private final Message message;
    private final MessageMenuExtraParams extraParams;

    public LegacyMessageMenu(Context context, Message message, MessageMenuExtraParams extraParams) {
        this.context = context;
        this.message = message;
        this.extraParams = extraParams;
    }

    /** Shows the menu; the dialog form has no anchor, so the position is not used. */
    public void show(MenuPopupPosition position) {
        // Without a context or a message nothing is shown, and no text is read.
        if (context == null || message == null) {
            return;
        }
        final String text = MessageUtils.getContentText(message);
        // actions and labels grow in step. With text, item 0 copies and item 1 forwards; without
        // text, item 0 forwards.
        final List<Runnable> actions = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            labels.add(context.getString(android.R.string.copy));
            actions.add(() -> {
                // getSystemService can return null, so the clip is set only when a clipboard
                // exists.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                }
            });
        }
        labels.add(context.getString(R.string.imimpl2_menu_forward));
        actions.add(() -> new Navigator(context).to(FORWARD_ROUTE, (Intent intent) -> {
            // The forward page receives the message id as a string and the conversation id as
            // extras.
            intent.putExtra("message_id", String.valueOf(message.messageId()));
            intent.putExtra("conversation_id", message.conversationId());
            return intent;
        }));
        new AlertDialog.Builder(context)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    public MessageMenuExtraParams getExtraParams() {
        return extraParams;
    }
}
