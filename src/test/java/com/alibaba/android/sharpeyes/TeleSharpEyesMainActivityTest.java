/*
 * Drives the assistant's main page under Robolectric with native graphics. The first-run test
 * signs in, grants microphone and camera, and writes an install marker so resources count as
 * present. It then opens the page through TelConfInterface as the app does and walks every step by
 * clicking views and idling the main looper: first guide, dock placement, face capture, voice
 * skipped, nickname, onboarding guide and usage guide. After each step it checks the SubStatus and
 * the card fragment shown. The second test shows that a signed-out launch finishes during
 * creation. The controller singleton is cleared around each test.
 */
package com.alibaba.android.sharpeyes;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.controller.SubStatus;
import com.alibaba.android.sharpeyes.fragment.FaceCollectionFragment;
import com.alibaba.android.sharpeyes.fragment.NickInputFragment;
import com.alibaba.android.sharpeyes.fragment.SharpEyesUnifiedMainFragment;
import com.alibaba.android.sharpeyes.fragment.VoiceCollectionFragmentV2;
import com.alibaba.android.sharpeyes.fragment.guide.OnboardingGuideFragment;
import com.alibaba.android.sharpeyes.fragment.guide.SharpEyesUsageSceneGuideFragment;
import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSettingEndFragment;
import com.alibaba.android.sharpeyes.manager.UserStateManager;
import com.alibaba.android.sharpeyes.resource.ResourceInstaller;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.dingtalk.dock.device.idock.DockDeviceManager;
import com.alibaba.dingtalk.dock.device.idock.device.ConnectionState;
import com.alibaba.dingtalk.dock.device.idock.device.IDockDevice;
import com.alibaba.dingtalk.dock.device.idock.device.PlacementCheckState;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assistant's main page, opened the way the app opens it, on its first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class TeleSharpEyesMainActivityTest {

    private Application app;
    /**
     * Set only after the page has opened, so sub() and putOnDock() work only from that point on.
     */
    private SharpEyesMainUIController ui;

    @Before
    public void setUp() {
        SharpEyesMainUIController.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Every spoken prompt of the device lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        SharpEyesMainUIController.instance = null;
    }

    @Test
    public void firstRunGoesThroughFaceNameAndGuideToTheMainPanel() throws Exception {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // Both permissions are granted up front, for the camera used by the face step and the
        // microphone used by the voice step.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        installResources();
        TeleSharpEyesMainActivity activity = open();
        ui = SharpEyesMainUIController.getInstance();

        activity.findViewById(R.id.sharpeyes_first_guide_start).performClick();
        putOnDock();
        // Placing the phone on the dock swaps the unified main fragment into the page's container.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(main instanceof SharpEyesUnifiedMainFragment);

        // The camera sees the owner; the face is taken and kept.
        FaceCollectionFragment face = (FaceCollectionFragment) card(main);
        // The face dialog opens by itself when the face card is shown.
        assertTrue(face.collectionDialog.isShowing());
        // Feeds one synthetic 480x360 frame at time 0; finding a face closes the dialog.
        face.collectionDialog.onAnalysisFrame(faceFrame(), 480, 360, 0L);
        idle();
        assertFalse(face.collectionDialog.isShowing());
        face.nextButton.performClick();
        // The step change needs real time, so the loop sleeps and idles up to 50 times at 100 ms,
        // about five seconds. If the status never leaves FACE_COLLECTION, the next assertion
        // fails.
        for (int i = 0; i < 50 && sub() == SubStatus.FACE_COLLECTION; i++) {
            Thread.sleep(100);
            idle();
        }
        UserStateManager owner = ui.getUserStateManager();
        // 512 floats, the same feature length FaceRecognizer gives in the dialog test.
        assertEquals(512, owner.faceFeature.get().length);

        // The voice is left for later.
        assertTrue(card(main) instanceof VoiceCollectionFragmentV2);
        // Cancelling the voice card leaves the voice pending; the controller test shows that a
        // pending voice lets the flow move on.
        click(main, R.id.sharpeyes_card_cancel);

        // An empty name is refused; the typed one is kept.
        assertTrue(card(main) instanceof NickInputFragment);
        // Confirming with the field still empty shows an error and keeps the status at NICK_INPUT.
        click(main, R.id.sharpeyes_nick_confirm);
        assertEquals("Enter a name first", ((TextView) main.getView().findViewById(R.id.sharpeyes_nick_error)).getText().toString());
        assertEquals(SubStatus.NICK_INPUT, sub());
        ((EditText) main.getView().findViewById(R.id.sharpeyes_nick_input)).setText("Lee");
        click(main, R.id.sharpeyes_nick_confirm);
        assertEquals("Lee", owner.nickname.get());

        // The guide: pull the settings in, let the pages play, then start talking.
        assertEquals(SubStatus.ONBOARDING, sub());
        assertTrue(main.getChildFragmentManager().findFragmentByTag("onboarding_guide") instanceof OnboardingGuideFragment);
        // A right-to-left swipe across the main view pulls the settings panel in.
        swipeLeft(main.getView());
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.setting_container) instanceof SharpEyesSettingEndFragment);
        // Ten seconds of looper time lets the guide pages, each with a one-second prompt, play
        // through.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(main, R.id.guide_next_btn);
        assertTrue(owner.onboardingCompleted.get());

        // The usage guide, then the assistant's main panel: awake at first, waiting once nobody speaks.
        assertTrue(card(main) instanceof SharpEyesUsageSceneGuideFragment);
        click(main, R.id.sharpeyes_card_confirm);
        assertEquals(SubStatus.COMPANION_ACTIVE, sub());
        // Three seconds without speech moves the assistant from COMPANION_ACTIVE to
        // COMPANION_IDLE.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(SubStatus.COMPANION_IDLE, sub());
        assertNull(card(main));
        assertNull(main.getChildFragmentManager().findFragmentByTag("onboarding_guide"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedOutThePageClosesAtOnce() {
        // Precondition: this test never signs in.
        assertFalse(TeleSharpEyesMainActivity.isDingtalkLoggedIn());
        TelConfInterface.getInstance().startSharpEyesMainActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();

        // Only create() runs; the check is that onCreate itself finishes the page before any
        // fragment is added.
        TeleSharpEyesMainActivity activity = Robolectric.buildActivity(TeleSharpEyesMainActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** The resources an earlier install of the assistant left on the phone. */
    private void installResources() throws IOException {
        File dir = ResourceInstaller.resourceDir(app);
        // mkdirs must create the directory, so it must not exist beforehand.
        assertTrue(dir.mkdirs());
        try (FileWriter writer = new FileWriter(new File(dir, ResourceInstaller.COMPLETE_MARKER))) {
            // The marker holds the current app version, which makes the resources look already
            // installed for this build.
            writer.write(String.valueOf(ResourceInstaller.appVersion(app)));
        }
    }

    private TeleSharpEyesMainActivity open() {
        TelConfInterface.getInstance().startSharpEyesMainActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Confirms that the app's own launch call targets this activity before the test builds it.
        assertEquals(TeleSharpEyesMainActivity.class.getName(), intent.getComponent().getClassName());
        TeleSharpEyesMainActivity activity = Robolectric.buildActivity(TeleSharpEyesMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The dock links up over Bluetooth and the phone lies on it, as the dock reports it. */
    private void putOnDock() {
        // A fixed Bluetooth address; the handler on the main looper lets the dock's callbacks run
        // when the looper is idled.
        IDockDevice dock = new IDockDevice(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                new Handler(Looper.getMainLooper()));
        ((DockDeviceManager) ui.getDockDeviceManager()).setCurrentDevice(dock);
        // The dock's states are set in this order: linked, phone attached, placement valid.
        dock.connectionState.set(ConnectionState.CONNECTED);
        dock.deviceAttached.set(true);
        dock.placementCheckState.set(PlacementCheckState.VALID);
        idle();
    }

    /** A camera frame of a face before a plain wall. */
    private static Bitmap faceFrame() {
        // The oval spans 170..310 by 80..280, a 140x200 face centred at 240,180, like frame(140,
        // 200) in the dialog test. Two dark eyes sit at height 160.
        Bitmap frame = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(0xFF808890);
        Paint paint = new Paint();
        paint.setColor(0xFFE8B89A);
        canvas.drawOval(170, 80, 310, 280, paint);
        paint.setColor(0xFF302020);
        canvas.drawCircle(215, 160, 10, paint);
        canvas.drawCircle(265, 160, 10, paint);
        return frame;
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // The screen is 640dp by 360dp at xhdpi, which is 1280 by 720 px. The swipe runs from x
        // 1100 to 500 at mid-height 360 over 60 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1100, 360, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 900, 360, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 700, 360, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, 360, 0));
        idle();
    }

    private static Fragment card(Fragment main) {
        // Null when no card is shown, which the end of the first-run test relies on.
        return main.getChildFragmentManager().findFragmentById(R.id.card_container);
    }

    private static void click(Fragment main, int id) {
        main.getView().findViewById(id).performClick();
        idle();
    }

    private SubStatus sub() {
        return ui.getSubStatusObservable().get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
