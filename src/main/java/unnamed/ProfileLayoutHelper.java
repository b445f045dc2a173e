package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the v2 mini profile's legacy entry rows tidy: the rows' container shows only while one of
 * its rows does.
 */
public class ProfileLayoutHelper {
    private final Activity activity;
    private final View root;

    public ProfileLayoutHelper(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    public void refresh() {
        View container = root.findViewById(R.id.legacy_mini_profile_entry_container);
        if (!(container instanceof ViewGroup) || FeatureFlags3.isMineEntryMergeEnabled()) {
            return;
        }
        ViewGroup rows = (ViewGroup) container;
        boolean any = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            any |= rows.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        rows.setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
