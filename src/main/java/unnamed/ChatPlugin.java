package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.IChatMsgView;

import java.util.List;

/**
 * A plug-in that adds entries to the chat's "+" panel; the chat page asks every registered one
 * for its entries when it builds the panel.
 */
public abstract class ChatPlugin {

    public abstract List<ChatPanelItem> createItems(@NonNull Activity activity, @NonNull IChatMsgView messageView);
}
