package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user's default workplace page, fetched once the home is shown. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchDefaultPageTest {
    private final List<String> asked = new ArrayList<>();
    private String answer;

    @After
    public void serverBack() {
        ServiceLocator2.setLocalServer(DefaultPageLoader.DefaultPageIService.class, null);
    }

    private void enterHomeAs(long uid) {
        LoginHelper.localLogin(null, new LoginRecordObject(uid, "Lee", null), null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeFetchesTheDefaultPageOncePerAccountAndAnEmptyAnswerIsNotKept() {
        ServiceLocator2.setLocalServer(DefaultPageLoader.DefaultPageIService.class, (corpId, callback) -> {
            asked.add(corpId);
            callback.onLoadSuccess(answer);
        });
        List<Intent> syncs = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                syncs.add(intent);
            }
        }, new IntentFilter("com.workapp.org.sync"));
        WorkbenchDefaultPage page = WorkbenchDefaultPage.getInstance();

        // The server has no page for this user: nothing is kept and no refresh is asked for. (The page
        // is kept per process, so these accounts are used by no other test.)
        answer = "";
        enterHomeAs(5101L);
        assertEquals(1, asked.size());
        assertFalse(page.hasDefaultPage());
        assertNull(page.getDefaultOrg());
        // The same account is not asked again.
        enterHomeAs(5101L);
        assertEquals(1, asked.size());

        // Another new user, in no organization: the page is kept and the workplace told to reload.
        answer = "https://oa.chatapp.example/home";
        enterHomeAs(5102L);
        assertEquals(2, asked.size());
        assertEquals("", asked.get(1));
        assertEquals(answer, ConfigStore.getString("oa_workbench_default_page_url", ""));
        assertEquals(1, syncs.size());
        assertTrue(syncs.get(0).getBooleanExtra("key_oa_force_reload", false));
        OrgMicroAPPObject org = page.getDefaultOrg();
        assertEquals(answer, org.oaHomePage);
        assertEquals(-1L, org.orgId);
        assertNull(org.corpId);

        // Once the organizations are set up, the default page no longer applies.
        ConfigStore.putBoolean("init_getorchard_bylwp_done_v2", true);
        assertNull(page.getDefaultOrg());
    }

    @Test
    public void anotherAccountOnTheDeviceDoesNotGetThePreviousAccountsPage() {
        ServiceLocator2.setLocalServer(DefaultPageLoader.DefaultPageIService.class, (corpId, callback) -> {
            asked.add(corpId);
            callback.onLoadSuccess(answer);
        });
        WorkbenchDefaultPage page = WorkbenchDefaultPage.getInstance();
        answer = "https://oa.chatapp.example/home";
        enterHomeAs(5103L);
        assertEquals(answer, page.getDefaultOrg().oaHomePage);

        // The next account has no page of its own: it is asked for, and the first account's is not shown.
        answer = "";
        enterHomeAs(5104L);
        assertEquals(2, asked.size());
        assertFalse(page.hasDefaultPage());
        assertNull(page.getDefaultOrg());
    }

    @Test
    public void anOrgsPageCarriesItsCorpId() {
        assertEquals("https://oa.chatapp.example/ding123/home?corpId=ding123",
                WorkbenchDefaultPage.getInstance().resolveDefaultPageUrl("https://oa.chatapp.example/${corpId}/home", "ding123"));
        assertEquals("https://oa.chatapp.example/home",
                WorkbenchDefaultPage.getInstance().resolveDefaultPageUrl("https://oa.chatapp.example/home", null));
    }
}
