package unnamed;

import android.text.TextUtils;

import com.alibaba.android.teleconf.data.ConfRecordItem;

/** The title a history row shows for a meeting or call. */
public final class ConfTitleUtils {

    private ConfTitleUtils() {
    }

    /** The meeting's own title, else the other members' names, else a plain "Meeting". */
    public static String getConfTitle(ConfRecordItem item) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            return item.title;
        }
        if (item != null && !TextUtils.isEmpty(item.targetNicks)) {
            return item.targetNicks;
        }
        return ResourceUtils.getString(R.string.dt_conf_default_title);
    }
}
