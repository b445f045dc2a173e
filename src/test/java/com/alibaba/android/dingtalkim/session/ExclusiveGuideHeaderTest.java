/*
 * Tests the guide banner shown on the Messages tab of HomeActivity for an organization's operation
 * task. Before each test a user signs in to org 5001 with the operation-banner switch on.
 * serverPushes hands the banner manager a type 9007 task whose guide list holds the given media
 * ids, and openMessages builds home and clicks the Messages tab. The banner must show every pushed
 * guide and decode the first picture. It must stay hidden after its close button is clicked, even
 * when the same task is pushed again. It must not show when the only guide's id is not a media id.
 * Native graphics mode and a fixed screen qualifier let real bitmaps be encoded, decoded and read
 * pixel by pixel.
 */
package com.alibaba.android.dingtalkim.session;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.views.banner.BannerView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileGuideModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskBannerMobileModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskContentModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskDetailModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskGlobalModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskLifeCycle;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskModel;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.OperationBannerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exclusive org's guide banners above the home conversation list (Home -> Messages). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExclusiveGuideHeaderTest {
    /**
     * Used both as the user's current org and as the pushed task group's org, so the two always
     * match.
     */
    private static final long ORG_ID = 5001L;
    /**
     * One hour in milliseconds: the task's lifecycle starts an hour before now and ends an hour
     * after.
     */
    private static final long HOUR = 3600_000L;
    private ActivityController<HomeActivity> controller;

    @Before
    public void signInToTheExclusiveOrg() {
        // Logs in locally as user 42 before the org is switched and the banner switch is turned
        // on.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserEngineInterface.getInstance().setCurrentOrgId(ORG_ID);
        GaeaConfigInterface.getInstance().updateSwitch("realm", "realm_operation_banner", true, null);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            // Runs the rest of the activity's lifecycle after each test that opened home.
            controller.pause().stop().destroy();
        }
    }

    /** A picture file on the device and the media id that names it. */
    private static String picture(String name, int color) throws Exception {
        // A 300 by 100 bitmap filled with one colour; the same size is passed to transferToMediaId
        // below.
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so a pixel read after decoding keeps the exact
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return MediaIdManagerWrapper.transferToMediaId("file://" + file.getAbsolutePath(), 300, 100);
    }

    /** The org's server pushes one operation task with these guide images. */
    private static void serverPushes(String... mediaIds) {
        // The lifecycle is computed from the current time, so the task is live when pushed and
        // stays live for an hour.
        long now = System.currentTimeMillis();
        OperationTaskDetailModel task = new OperationTaskDetailModel();
        task.taskId = "welcome";
        // Task id, type, priority and version are fixed, so a second push in the close test sends
        // the same task again.
        task.taskType = 9007;
        task.priority = 1;
        task.version = 1L;
        task.lifecycle = new OperationTaskLifeCycle();
        task.lifecycle.startTime = now - HOUR;
        task.lifecycle.endTime = now + HOUR;
        task.taskContent = new OperationTaskContentModel();
        task.taskContent.bannerMobile = new OperationTaskBannerMobileModel();
        task.taskContent.bannerMobile.guideList = new ArrayList<>();
        for (String mediaId : mediaIds) {
            OperationTaskBannerMobileGuideModel guide = new OperationTaskBannerMobileGuideModel();
            guide.mediaId = mediaId;
            guide.link = "https://portal.example/guide";
            task.taskContent.bannerMobile.guideList.add(guide);
        }
        // The group repeats the task type and carries the org id, wrapping the single task in one
        // global model.
        OperationTaskModel group = new OperationTaskModel();
        group.orgId = ORG_ID;
        group.taskType = 9007;
        group.taskList = Collections.singletonList(task);
        OperationTaskGlobalModel pushed = new OperationTaskGlobalModel();
        pushed.taskModels = Collections.singletonList(group);
        // Hands the model to the banner manager as if the server had sent it; every test pushes
        // before home is opened.
        OperationBannerManager.getInstance().onGlobalModelUpdate(pushed);
    }

    private HomeActivity openMessages() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Finds the Messages tab by its text and clicks it. Every child of the tab bar is cast to
        // TextView.
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((android.widget.TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // Runs pending main-looper work so the tab switch and the banner setup complete before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A depth-first search that returns the first BannerView at or under the given view, or null
     * when there is none.
     */
    private static BannerView find(View view) {
        if (view instanceof BannerView) {
            return (BannerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's images once the loader has decoded them (it works off the main thread). */
    private static List<Bitmap> shownImages(BannerView banner) throws InterruptedException {
        List<Bitmap> images = new ArrayList<>();
        // Polls up to 50 times, 50 ms apart (about 2.5 s at most), idling the main looper each
        // time. It stops once any page holds a BitmapDrawable, and an empty result means no image
        // was decoded in time.
        for (int tries = 0; tries < 50 && images.isEmpty(); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup pager = banner.getPager();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                if (page.getDrawable() instanceof BitmapDrawable) {
                    images.add(((BitmapDrawable) page.getDrawable()).getBitmap());
                }
            }
        }
        return images;
    }

    @Test
    public void theOrgsGuideImagesShowAboveTheConversations() throws Exception {
        serverPushes(picture("guide_blue", Color.BLUE), picture("guide_green", Color.GREEN));
        HomeActivity activity = openMessages();

        BannerView banner = find(activity.findViewById(R.id.home_content));
        assertTrue(banner != null && banner.isShown());
        // The adapter's real count must equal the two guides pushed.
        assertEquals(2, ((BannerView.BaseBannerPagerAdapter) banner.getPager().getAdapter()).getRealCount());
        List<Bitmap> images = shownImages(banner);
        assertFalse(images.isEmpty());
        // Pixel (10, 10) of the first decoded image must be exactly blue, so the first pushed
        // guide is the first shown.
        assertEquals(Color.BLUE, images.get(0).getPixel(10, 10));
    }

    @Test
    public void closedGuidesStayClosedWhenTheServerSendsThemAgain() throws Exception {
        String image = picture("guide_red", Color.RED);
        serverPushes(image);
        HomeActivity activity = openMessages();
        View content = activity.findViewById(R.id.home_content);
        assertTrue(find(content).isShown());

        // layout_close is the banner's close control; idling lets the hide take effect.
        content.findViewById(R.id.layout_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(content).isShown());
        // Pushing the same image again must not reopen the banner the user closed.
        serverPushes(image);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(content).isShown());
    }

    @Test
    public void aGuideWhoseImageIsNoMediaIdLeavesTheHeaderHidden() {
        // The only guide carries a string that is not a media id, so there is no picture to show.
        serverPushes("not a media id");
        HomeActivity activity = openMessages();

        BannerView banner = find(activity.findViewById(R.id.home_content));
        // Either no banner at all or a hidden one passes.
        assertTrue(banner == null || !banner.isShown());
    }
}
