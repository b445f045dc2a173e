/*
 * Checks under Robolectric that opening the account folder popup twice on a CMailMainPresenter
 * leaves the passed content view attached to a parent. A stub page supplies a real activity and
 * always reports itself active. Every other callback of the contract is empty or returns null, so
 * the presenter sees no account.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.mail.mvp.CMailMainBaseContract;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CMailMainPresenterTest {

    /** A page that is showing; it only hands out its activity. */
    private static final class Page implements CMailMainBaseContract.IView {
        private final DingtalkBaseActivity activity;

        Page(DingtalkBaseActivity activity) {
            this.activity = activity;
        }

        @Override public DingtalkBaseActivity getActivity() { return activity; }
        /**
         * Always true, so the page counts as showing for the whole test.
         */
        @Override public boolean isActive() { return true; }
        /**
         * A null account means the popup path runs with no account chosen.
         */
        @Override public CMailAccountModel getCMailAccountModel() { return null; }
        @Override public void onAcountFolderPopupWindowShowOrHide(boolean show) { }
        @Override public void showNewMailCount(Map<String, ? extends NewMailCount> counts) { }
        @Override public void switchAccount(CMailAccountModel accountModel) { }
        @Override public void switchToGuidPage(CMailAccountModel accountModel) { }
        @Override public void gotoLoginPage(CMailAccountModel accountModel) { }
    }

    @Test
    public void showingTheFolderPopupAgainKeepsItsContent() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        View anchor = new View(activity);
        // Putting the anchor in the window's content attaches it to a window before the popup uses
        // it as an anchor.
        activity.setContentView(anchor);
        CMailMainPresenter presenter = new CMailMainPresenter(new Page(activity));
        TextView folders = new TextView(activity);

        presenter.showAccountFolderPopupWindow(folders, anchor);
        // The second call with the same content view is the case under test. Afterward the content
        // is expected to still have a parent rather than being left detached.
        presenter.showAccountFolderPopupWindow(folders, anchor);

        assertNotNull(folders.getParent());
    }
}
