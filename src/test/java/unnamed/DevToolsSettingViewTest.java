/*
 * Checks the developer-tools row in the conference settings. It shows its title and mirrors the
 * session's DevTools setting while resumed. A tap on its switch writes the setting back. While
 * paused it ignores setting changes until the next resume. Each test gets a blank video session
 * and a view initialized inside a fresh activity, and the session is destroyed afterward.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.DevToolsSetting;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevToolsSettingViewTest {
    /**
     * Filled in by the newBlankConf success callback, which setUp expects to run before init reads
     * it.
     */
    private IConfSession session;
    private DevToolsSettingView view;

    @Before
    public void setUp() {
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                session = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        view = new DevToolsSettingView();
        // The session must already be set by this point; the other InitContext arguments are
        // passed as they stand.
        view.init(new AbstractTeleConfView.InitContext(activity, activity, parent, null, session, null));
    }

    @After
    public void tearDown() {
        session.destroy();
    }

    @Test
    public void theRowShowsTheSettingAndATapSwitchesIt() {
        assertEquals(AppContextHolder.getString(R.string.dt_conf_dev_tools_setting_title),
                view.getTitleView().getText().toString());
        // resume() makes the row read the setting. A checked switch here means the setting starts
        // enabled for this session.
        view.resume(null);
        assertTrue(view.getSwitchView().isChecked());

        // A tap unchecks the switch and writes through to the setting, so isDebugFloat then
        // returns false.
        view.getSwitchView().performClick();
        assertFalse(view.getSwitchView().isChecked());
        DevToolsSetting setting = (DevToolsSetting) SettingManager.getSetting(session, TeleSettingKey.DevTools);
        assertFalse(setting.isDebugFloat(true));
    }

    @Test
    public void whilePausedTheRowDoesNotFollowTheSetting() {
        view.resume(null);
        // After pause() the change below leaves the switch checked. The next resume reads the
        // setting again and unchecks the switch.
        view.pause(null);
        ((DevToolsSetting) SettingManager.getSetting(session, TeleSettingKey.DevTools)).setEnabled(false);
        assertTrue(view.getSwitchView().isChecked());
        view.resume(null);
        assertFalse(view.getSwitchView().isChecked());
    }
}
