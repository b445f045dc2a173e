package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;

/**
 * The selection helper of a rich text shown on its own (the zoomed message): it keeps the text
 * the user selected and, while that text is not blank, puts the select menu's action (copy) on
 * the menu, hands the menu to the selection session and asks its host to show it. A blank or
 * empty selection offers nothing, and the menu stays closed.
 */
public class ChatSearchHelper {

    /** Asked to show the menu of a new or changed selection. */
    public interface OnShowMenuListener {
        void onShowMenu();
    }

    private final ChatMsgContext chatContext;
    private final Activity activity;
    private final IChatMenu menu;
    private Conversation conversation;
    private boolean enabled;
    private OnShowMenuListener onShowMenuListener;
    private SelectionInfo selection;

    public ChatSearchHelper(ChatMsgContext chatContext, Activity activity, IChatMenu menu) {
        this.chatContext = chatContext;
        this.activity = activity;
        this.menu = menu;
    }

    public ChatSearchHelper setConversation(Conversation conversation) {
        this.conversation = conversation;
        return this;
    }

    public ChatSearchHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ChatSearchHelper setOnShowMenuListener(OnShowMenuListener listener) {
        this.onShowMenuListener = listener;
        return this;
    }

    public void onCreateSelection(View view, SelectionInfo selectionInfo) {
        selection = selectionInfo;
        offerMenu();
    }

    /** The selection's handles start to move: the menu hides until the selection settles. */
    public void onPrepareSelectionUpdate(View view) {
        menu.dismiss();
    }

    public void onSelectionUpdate(View view, SelectionInfo selectionInfo) {
        selection = selectionInfo;
        offerMenu();
    }

    public void onDestroySelection(View view) {
        selection = null;
        menu.dismiss();
    }

    /** Lets go of the selection and the host; the menu closes. */
    public void release() {
        selection = null;
        onShowMenuListener = null;
        menu.dismiss();
    }

    private void offerMenu() {
        final String text = selection == null ? null : selection.text;
        if (!enabled || TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
            menu.dismiss();
            return;
        }
        menu.setItems(Collections.singletonList(
                new IChatMenu.Item(activity.getString(R.string.im_msg_menu_copy), () -> copy(text))));
        ChatSessionManager.getInstance().attachSelectMenu(menu);
        if (onShowMenuListener != null) {
            onShowMenuListener.onShowMenu();
        }
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
        Conversation target = conversation != null ? conversation
                : chatContext == null ? null : chatContext.getConversation();
        ChatTrackUtils.track(target, "rich_text_select_copy");
        ChatSessionManager.getInstance().dismissPanels();
    }
}
