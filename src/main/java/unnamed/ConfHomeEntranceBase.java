package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

/**
 * One entry of the meetings home (start a call, join, schedule ...): its key, title, icons and
 * what a click opens. Entries that are not available are left out of the home.
 */
public abstract class ConfHomeEntranceBase {

    public abstract String getKey();

    public boolean isAvailable() {
        return true;
    }

    public abstract int getTitleRes();

    public abstract int getIconRes();

    public int getIconResSelected() {
        return getIconRes();
    }

    public int getBackgroundRes() {
        return 0;
    }

    public int getBackgroundColor(Context context) {
        return Color.TRANSPARENT;
    }

    public int getEntryNameRes() {
        return getTitleRes();
    }

    public int getCollapsedIconRes() {
        return getIconRes();
    }

    public abstract void onEntranceClick(Activity activity);

    /** The icon the home grid shows. */
    public int getIcon() {
        return getIconRes();
    }

    public String getTitle() {
        return AppContextHolder.getAppString(getTitleRes());
    }

    public void onClick(Activity activity) {
        onEntranceClick(activity);
    }
}
