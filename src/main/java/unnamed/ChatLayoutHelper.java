package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkim.chat.input.v3.addapp.AddAppBottomSheetFragment;
import com.alibaba.android.dingtalkim.chat.input.v3.gallery.V3QuickPickIntegration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows the add-app sheet of a chat and keeps its apps current while it is open.
 */
public class ChatLayoutHelper {
    private final FragmentActivity activity;
    private final AddAppBottomSheetFragment.Callback callback;
    private AddAppBottomSheetFragment sheet;
    private boolean markdownMode;
    private V3QuickPickIntegration quickPick;

    public ChatLayoutHelper(FragmentActivity activity, AddAppBottomSheetFragment.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Opens the sheet with the apps (in order); markdownMode tells the input's mode. */
    public void show(LinkedHashMap<?, ?> apps, boolean markdownMode) {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        this.markdownMode = markdownMode;
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        sheet = new AddAppBottomSheetFragment();
        sheet.setQuickPickIntegration(quickPick);
        sheet.setCallback(callback);
        sheet.setApps(items(apps));
        sheet.show(manager, AddAppBottomSheetFragment.TAG);
    }

    public boolean isShowing() {
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    public boolean isMarkdownMode() {
        return markdownMode;
    }

    /** The quick pick that the sheet's row of recent photos works with. */
    public void setQuickPickIntegration(V3QuickPickIntegration quickPick) {
        this.quickPick = quickPick;
    }

    /** Puts the new apps in the sheet; it shows them when it opens next. */
    public void update(LinkedHashMap<?, ?> apps) {
        if (sheet != null) {
            sheet.setApps(items(apps));
        }
    }

    public void dismiss() {
        if (sheet != null && sheet.isAdded()) {
            sheet.dismissAllowingStateLoss();
        }
        sheet = null;
    }

    private static List<ChatPanelItem> items(LinkedHashMap<?, ?> apps) {
        List<ChatPanelItem> items = new ArrayList<>();
        if (apps != null) {
            for (Object value : apps.values()) {
                if (value instanceof ChatPanelItem) {
                    items.add((ChatPanelItem) value);
                }
            }
        }
        return items;
    }
}
