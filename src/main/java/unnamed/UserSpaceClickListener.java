/*
 * Captures a view holder, a message, two flags and an activity at construction time. On click, it
 * forwards them with the clicked view to the static UserSpaceRVViewHolder.onUserSpaceClick.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpaceRVViewHolder;
import com.alibaba.wukong.im.Message;

public final class UserSpaceClickListener implements View.OnClickListener {

    public final Activity activity;

    public final UserSpaceRVViewHolder viewHolder;

    public final Message message;

    public final boolean isSelfUser;

    public final boolean canManage;

    public UserSpaceClickListener(UserSpaceRVViewHolder viewHolder, Message message, boolean isSelfUser, boolean canManage, Activity activity) {
        this.viewHolder = viewHolder;
        this.message = message;
        this.isSelfUser = isSelfUser;
        this.canManage = canManage;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the constructor's: the activity comes fifth, followed by
        // the clicked view.
        UserSpaceRVViewHolder.onUserSpaceClick(viewHolder, message, isSelfUser, canManage, activity, view);
    }
}
