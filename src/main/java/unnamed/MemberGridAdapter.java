/*
 * Feeds a grid of members. Each cell is a vertical LinearLayout built in code, with a 40dp avatar
 * above a one-line name. setList copies the caller's list into the adapter's own list and
 * refreshes the grid. getView reuses any LinearLayout it is handed and rebinds the avatar and the
 * name by child index.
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
 * The cells of a member preview grid: each member's avatar with the name under it.
 */
public class MemberGridAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The adapter owns this list. Later changes to the caller's list do not reach the grid until
     * setList is called again.
     */
    private final List<UserProfileObject> users = new ArrayList<>();

    public MemberGridAdapter(Activity activity) {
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
        // A null entry takes its position as its id, so a null at position 3 gets id 3.
        return user != null ? user.uid : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Reuse relies on child 0 being the avatar and child 1 the name, so any LinearLayout
        // passed in is assumed to have that shape.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = DensityUtils.dipToPixel(activity, 40.0f);
            cell.addView(new AvatarImageView(activity), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(12);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        UserProfileObject user = users.get(position);
        // A null user or a null nick shows an empty name, and the avatar is built from the empty
        // name with no media id.
        String nick = user != null && user.nick != null ? user.nick : "";
        ((AvatarImageView) cell.getChildAt(0)).setAvatar(nick, user != null ? user.avatarMediaId : null);
        ((TextView) cell.getChildAt(1)).setText(nick);
        return cell;
    }
}
