package unnamed;

import android.view.View;

/** The marker tag a message view keeps under R.id.follow_dentry_tag_key_name. */
public final class ViewTags {
    private ViewTags() {
    }

    public static void setTag(View view, Object value) {
        if (view != null) {
            view.setTag(R.id.follow_dentry_tag_key_name, value);
        }
    }
}
