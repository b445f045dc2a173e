/*
 * Finds the conversation from the activity's intent, then shows an AlertDialog holding a
 * single-line EditText prefilled with defaultName. On OK the trimmed text is stored as a local
 * extra of the conversation, and only then is the listener called. Nothing else happens here on
 * cancel or when the name is unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * The dialog that renames the group whose chat the activity shows (its "conversation" extra, or
 * "conversation_id" / "cid"). The new name is kept in the conversation's local extra KEY_TITLE
 * and the listener is told, which sends the change on.
 */
public final class GroupNameEditDialog {
    public static final String KEY_TITLE = "edit_title";

    /** Told when the user confirms a new name. */
    public interface OnConfirmListener {
        void onConfirm(Conversation conversation);
    }

    private GroupNameEditDialog() {
    }

    public static void show(Activity activity, String defaultName, final OnConfirmListener listener) {
        // A finishing activity cannot host a dialog, so the call returns without showing anything.
        // A conversation that cannot be found likewise shows nothing and tells no one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Conversation conversation = findConversation(activity.getIntent());
        if (conversation == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSingleLine(true);
        input.setText(defaultName);
        // Places the cursor after the prefilled name.
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // An empty name, or one equal to the current title, closes the dialog without
                    // storing or notifying. For example, "  Team " against the title "Team" trims
                    // to "Team" and is dropped.
                    if (TextUtils.isEmpty(name) || TextUtils.equals(name, conversation.title())) {
                        return;
                    }
                    conversation.updateLocalExtras(KEY_TITLE, name);
                    if (listener != null) {
                        listener.onConfirm(conversation);
                    }
                })
                .show();
    }

    /**
     * The lookup tries the parcelable "conversation" extra, then "conversation_id", then "cid". A
     * string id is resolved only from the conversations the service holds in memory, so an id not
     * loaded there yields null.
     */
    private static Conversation findConversation(Intent intent) {
        if (intent == null) {
            return null;
        }
        Conversation conversation = intent.getParcelableExtra("conversation");
        if (conversation != null) {
            return conversation;
        }
        String cid = intent.getStringExtra("conversation_id");
        if (TextUtils.isEmpty(cid)) {
            cid = intent.getStringExtra("cid");
        }
        return TextUtils.isEmpty(cid) ? null
                : IMEngine.getIMService(ConversationService.class).getConversationFromMemory(cid);
    }
}
