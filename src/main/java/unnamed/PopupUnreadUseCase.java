package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.onebox.IBackView;

/**
 * The unread count of a chat page shown as a popup: its title bar's key closes the popup, so no
 * count of other chats follows it.
 */
public class PopupUnreadUseCase {
    public PopupUnreadUseCase(IMBaseActivity activity, View boxView) {
        if (boxView instanceof IBackView) {
            ((IBackView) boxView).removeAllBackSuffixView();
        }
    }
}
