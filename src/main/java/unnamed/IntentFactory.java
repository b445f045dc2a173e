package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The in-app (local) broadcasts between the chat pages and the rest of the IM module: the input
 * box or a draft changed, the chat should redraw its messages, people to mention were chosen.
 */
public final class IntentFactory {
    public static final String ACTION_INPUT_CHANGED = "com.alibaba.android.rimet.im.action.INPUT_CHANGED";
    public static final String ACTION_DRAFT_CHANGED = "com.alibaba.android.rimet.im.action.DRAFT_CHANGED";
    public static final String ACTION_REFRESH_CHAT = "com.alibaba.android.rimet.im.action.REFRESH_CHAT";
    public static final String ACTION_INSERT_AT = "com.alibaba.android.rimet.im.action.INSERT_AT";
    public static final String EXTRA_IDENTIFIER = "identifier";
    public static final String EXTRA_SEED = "seed";

    private IntentFactory() {
    }

    /** The content of a chat's input box was changed from outside the chat page. */
    public static void notifyInputChanged(Context context) {
        send(context, new Intent(ACTION_INPUT_CHANGED));
    }

    /** A conversation's draft was saved or removed; the session list redraws its draft line. */
    public static void sendDraftChanged(Context context) {
        send(context, new Intent(ACTION_DRAFT_CHANGED));
    }

    /** The open chat redraws all its messages. */
    public static void sendRefresh(Context context) {
        send(context, new Intent(ACTION_REFRESH_CHAT));
    }

    /** Same as sendRefresh. */
    public static void refreshChat(Context context) {
        sendRefresh(context);
    }

    /**
     * The broadcast that puts chosen people into the mention box of one input panel (the
     * identifier), for one round of choosing (the seed); the caller adds the people and sends it.
     */
    public static Intent createInsertAtIntent(String identifier, long seed) {
        return new Intent(ACTION_INSERT_AT).putExtra(EXTRA_IDENTIFIER, identifier).putExtra(EXTRA_SEED, seed);
    }

    private static void send(Context context, Intent intent) {
        Context target = context != null ? context : AppContextHolder.getInstance().getContext();
        if (target != null) {
            LocalBroadcastManager.getInstance(target).sendBroadcast(intent);
        }
    }
}
