package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * Records taps on the chat list's views for the click statistics, by the view's id name.
 */
public final class ViewClickTracker {
    private ViewClickTracker() {
    }

    public static void track(View view) {
        if (view == null) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                name = String.valueOf(view.getId());
            }
        }
        ControlTracker.getInstance().uploadClickPropsWithSpmD("im_chat_view_click_" + name, null);
    }
}
