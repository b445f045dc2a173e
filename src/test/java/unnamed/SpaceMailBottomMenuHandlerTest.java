/*
 * Checks the space "mail" menu handler registered with PluginManager. It is visible only for menu
 * id 220, and a click opens QuickMailComposeActivity with the file. On page type 2 the file name
 * goes into mail_body at once. On page type 1 a picture is sent only after a media lookup runs on
 * the main looper, with its name as mail_subject. A param with no file shows a toast and opens
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.mail.activity.QuickMailComposeActivity;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpaceMailBottomMenuHandlerTest {

    /**
     * Returns the first registered handler of this class, or null, so the tests also check that it
     * is registered.
     */
    private static SpaceMailBottomMenuHandler handler() {
        for (SpaceMenuHandler h : PluginManager.getInstance().getPlugins(SpaceMenuHandler.class)) {
            if (h instanceof SpaceMailBottomMenuHandler) {
                return (SpaceMailBottomMenuHandler) h;
            }
        }
        return null;
    }

    /**
     * Fills the ids, name and extension of a dentry; only the name reaches the assertions.
     */
    private static DentryModel file(String name, String extension) {
        DentryModel dentry = new DentryModel();
        dentry.setId(7);
        dentry.setSpaceId("100");
        dentry.setServerId("200");
        dentry.setName(name);
        dentry.setExtension(extension);
        return dentry;
    }

    /**
     * Fails unless the next started activity is the quick compose screen, and returns its intent
     * for the extra checks.
     */
    private static Intent sentMail(Activity activity) {
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertNotNull(compose);
        assertEquals(QuickMailComposeActivity.class.getName(), compose.getComponent().getClassName());
        return compose;
    }

    @Test
    public void mailMenuSendsTheFileAndShowsOnlyForItsMenuId() {
        SpaceMailBottomMenuHandler handler = handler();
        assertNotNull(handler);
        assertTrue(handler.isMenuVisible(220, null));
        assertFalse(handler.isMenuVisible(221, null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.pageType = 2;
        param.dentryModel = file("report.pdf", "pdf");
        handler.onMenuClick(activity, param, null);
        assertEquals("report.pdf", sentMail(activity).getStringExtra("mail_body"));
    }

    @Test
    public void pictureWithoutMediaInfoIsStillSentAfterTheLookupFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceMenuParamModel param = new SpaceMenuParamModel();
        param.pageType = 1;
        param.dentryModel = file("photo.jpg", "jpg");
        handler().onMenuClick(activity, param, null);
        // The media lookup is in flight: nothing is sent yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Idling the looper lets the lookup finish; it finds no media info for this file, and the
        // mail is sent anyway.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("photo.jpg", sentMail(activity).getStringExtra("mail_subject"));
    }

    @Test
    public void missingFileIsReportedAndNothingIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty SpaceMenuParamModel has no dentryModel, which takes the unavailable-file path.
        handler().onMenuClick(activity, new SpaceMenuParamModel(), null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.space_menu_file_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
