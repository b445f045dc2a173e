package unnamed;

import android.app.Activity;

/**
 * Names the senders shown in a combined row's sender grid, for the grid of a chat page.
 */
public class SenderGridViewModel extends SenderViewModel {
    private final Activity activity;

    public SenderGridViewModel(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
