package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.wukong.im.Message;

/**
 * The menu a long press on a text bubble opens: copy the text. A secret message, or an empty
 * text, opens none (the caller then starts text selection instead).
 */
public final class LongClickMenuHelper {
    private LongClickMenuHelper() {
    }

    /** Shows the menu at the bubble; false when no menu applies. */
    public static boolean showMenu(final Activity activity, final TextView content, Message message,
            float touchX, float touchY, boolean inThread) {
        if (activity == null || content == null || TextUtils.isEmpty(content.getText())
                || ChatConversationUtils.isSecretMessage(message)) {
            return false;
        }
        PopupMenu menu = new PopupMenu(activity, content);
        menu.getMenu().add(Menu.NONE, R.string.im_msg_menu_copy, Menu.NONE, R.string.im_msg_menu_copy);
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("message", content.getText()));
            Toast.makeText(activity, R.string.dt_common_copy_success, Toast.LENGTH_SHORT).show();
            return true;
        });
        menu.show();
        return true;
    }
}
