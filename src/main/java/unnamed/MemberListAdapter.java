/*
 * Feeds a list of members. Each row is a horizontal LinearLayout built in code: a 36dp avatar,
 * then a name that takes the remaining width. setList copies the caller's list into the adapter's
 * own list and refreshes the view. getView reuses any LinearLayout it is handed and rebinds the
 * avatar and the name by child index.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a full member list: each member's avatar followed by the name on one line.
 */
public class MemberListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The adapter owns this copy, so the caller's list can change without touching the rows until
     * the next setList.
     */
    private final List<UserProfileObject> users = new ArrayList<>();

    public MemberListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<UserProfileObject> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserProfileObject getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        UserProfileObject user = users.get(position);
        // A null entry takes its position as its id.
        return user != null ? user.uid : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Reuse assumes child 0 is the avatar and child 1 the name, as built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dipToPixel(activity, 12.0f);
            // The sides get 12dp and the top and bottom half of that. At a density of 2 that is
            // 24px and 12px.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            int size = DensityUtils.dipToPixel(activity, 36.0f);
            row.addView(new AvatarImageView(activity), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextSize(15);
            name.setPadding(padding, 0, 0, 0);
            // Width 0 with weight 1 makes the name fill the space after the avatar, so a long name
            // is cut with an ellipsis rather than widening the row.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        UserProfileObject user = users.get(position);
        // A null user or a null nick shows an empty name and an avatar with no media id.
        String nick = user != null && user.nick != null ? user.nick : "";
        ((AvatarImageView) row.getChildAt(0)).setAvatar(nick, user != null ? user.avatarMediaId : null);
        ((TextView) row.getChildAt(1)).setText(nick);
        return row;
    }
}
