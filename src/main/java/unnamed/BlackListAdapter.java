/*
 * Binds user profile rows in a list adapter and handles taps on them. Each row shows a display
 * name from getDisplayName, used for both the text and the avatar. A tap opens a page with the
 * user's id and row position, flagged as coming from the black list. A long press shows a dialog
 * whose first item sends a local broadcast with that same id and position. Every method first
 * checks the instrumentation hook, and when the hook claims the method it gets the arguments and
 * the body is skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class BlackListAdapter extends BaseProfileAdapter<UserProfileObject> {
    /**
     * Instrumentation hook shared by all instances; when InstrumentAPI.support accepts it for a
     * method key, that method's body is replaced by the dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    public BlackListAdapter(Activity activity, List<UserProfileObject> data) {
        super(activity, data);
    }

    @Override
    public void bindView(BaseProfileAdapter<UserProfileObject>.ViewHolder holder, UserProfileObject data, int position, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "836303660")) {
            surgeon.surgeon$dispatch("836303660", new Object[]{this, holder, data, position, parent});
            return;
        }
        bindNameView(holder.nameView, data);
        // The parent is cast to AbsListView, so this adapter must only be attached to a list-type
        // ViewGroup or the cast throws.
        bindAvatarView(holder.avatarView, data, (AbsListView) parent);
    }

    @Override
    public void bindAvatarView(AvatarImageView view, UserProfileObject data, AbsListView list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1353693697")) {
            surgeon.surgeon$dispatch("1353693697", new Object[]{this, view, data, list});
            return;
        }
        view.setAvatar(this.getDisplayName(data), data.avatarMediaId, list);
    }

    @Override
    public void bindNameView(TextView view, UserProfileObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1614944312")) {
            surgeon.surgeon$dispatch("1614944312", new Object[]{this, view, data});
            return;
        }
        view.setText(this.getDisplayName(data));
    }

    public final String getDisplayName(UserProfileObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1002092797")) {
            return (String) surgeon.surgeon$dispatch("1002092797", new Object[]{this, data});
        }
        // Falls back from alias to getNickV2 to nick, and the first non-empty one wins; an empty
        // string comes back if all three are null or empty. E.g. alias null, nick-v2 empty, nick
        // set: nick is shown.
        if (!TextUtils.isEmpty(data.alias)) {
            return data.alias;
        } else if (!TextUtils.isEmpty(data.getNickV2())) {
            return data.getNickV2();
        } else {
            return !TextUtils.isEmpty(data.nick) ? data.nick : "";
        }
    }

    @Override
    public void onItemClick(final UserProfileObject data, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2125574379")) {
            surgeon.surgeon$dispatch("2125574379", new Object[]{this, data, position});
            return;
        }
        // Negative positions and null data are ignored, so nothing opens for them.
        if (position >= 0) {
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", data.uid);
                // The user id, a from-black-list flag and the row position all go into the bundle
                // handed to PageRouter.
                bundle.putBoolean("key_from_black_list", true);
                bundle.putInt("list_view_position", position);
                PageRouter.open(this.activity, bundle);
            }
        }
    }

    @Override
    public void onItemLongClick(final UserProfileObject data, final int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-300543856")) {
            surgeon.surgeon$dispatch("-300543856", new Object[]{this, data, position});
            return;
        }
        if (position >= 0) {
            if (data != null) {
                DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this.activity);
                dialogBuilder.setItems(R.array.black_list_item_long_click, new DialogInterface.OnClickListener() {
                    // The anonymous listener has its own hook field, separate from the adapter's.
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon listenerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(listenerSurgeon, "1097937118")) {
                            listenerSurgeon.surgeon$dispatch("1097937118", new Object[]{this, dialog, which});
                            return;
                        }
                        // Only the first dialog item acts; any other index does nothing. The
                        // broadcast stays inside the app and carries the user id and the row
                        // position captured when the dialog was built.
                        if (which == 0) {
                            LocalBroadcastManager
                                    .getInstance(BlackListAdapter.this.activity)
                                    .sendBroadcast(
                                            new Intent("com.workapp.black.list.item.delete.and.unblacking")
                                                    .putExtra("user_id", data.uid)
                                                    .putExtra("list_view_position", position)
                                    );
                        }
                    }
                });
                // The dialog can be dismissed with back and, once shown, by a touch outside it.
                dialogBuilder.setCancelable(true);
                DDAppCompatAlertDialog dialog = dialogBuilder.show();
                dialog.setCanceledOnTouchOutside(true);

            }
        }
    }
}
