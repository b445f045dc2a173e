package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.bottomsheet.OnHeightChangeListener;
import com.alibaba.android.dingtalkui.bottomsheet.State;

/**
 * The topic reply page shown as a bottom sheet: when the sheet starts changing its height the
 * keyboard is put away, so the reply box does not jump with it. The sheet animates itself.
 */
public class ReplyBottomSheetCallback implements OnHeightChangeListener {

    @Override
    public boolean onModeAnimationStart(BaseUIActivity activity, State state, int targetHeight) {
        hideKeyboard(activity);
        return false;
    }

    @Override
    public boolean onModeAnimationEnd(BaseUIActivity activity, State state, int targetHeight) {
        return false;
    }

    private static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
