/*
 * Launches the assistant page from an NFC tag under Robolectric. Each test builds the intent the
 * system would send for a tag and checks that the app's manifest resolves it to exactly one
 * activity. It then starts TeleSharpEyesMainActivity with that intent and drains the main looper.
 * Finally it reads the controller's device manager for the dock serial, the target source and
 * whether a selection is pending. setUp clears the controller singleton and the initialization
 * flag and signs a user in locally, so every test starts as a first run. tearDown clears the
 * singleton again.
 */
package com.alibaba.android.sharpeyes;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.os.Parcelable;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.manager.SharpEyesDeviceManager;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConfigStore;
import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first run of the assistant page: the phone touches the dock's NFC tag and the system hands the tag to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SharpEyesNfcLaunchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The controller is a static singleton; dropping it lets the page build a fresh one, with
        // no dock target left from an earlier test.
        SharpEyesMainUIController.instance = null;
        // Reset so the first test can show that opening the page sets it.
        SharpEyesInitialization.getInstance().initialized = false;
        // A signed-in user is needed: the page test shows that a signed-out launch finishes the
        // page at once.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    @After
    public void tearDown() {
        SharpEyesMainUIController.instance = null;
    }

    @Test
    public void theDocksTagOpensThePageWhichNamesTheDockAndStartsTheAssistant() {
        // Precondition: the started flag is off, so its being on afterwards proves the launch set
        // it.
        assertFalse(ConfigStore.getBoolean("pref_key_sharp_eyes_page_started", false));

        TeleSharpEyesMainActivity page = touchTag("dingtalk://dock?sn=SE2024001");

        assertFalse(page.isFinishing());
        SharpEyesDeviceManager docks = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        assertEquals("SE2024001", docks.getTargetSn());
        assertEquals(SharpEyesDeviceManager.TargetSource.NFC, docks.getTargetSource());
        // From now on the app watches the dock and opens the page by itself when the phone lies on it.
        assertTrue(ConfigStore.getBoolean("pref_key_sharp_eyes_page_started", false));
        assertTrue(SharpEyesInitialization.getInstance().initialized);
    }

    @Test
    public void aTagWithoutSerialNumberAsksForTheDockFromTheList() {
        // An empty sn value gives no serial, so the manager holds a pending selection instead,
        // still marked as coming from NFC.
        touchTag("dingtalk://dock?sn=");

        SharpEyesDeviceManager docks = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        assertTrue(docks.hasPendingSelection());
        assertEquals(SharpEyesDeviceManager.TargetSource.NFC, docks.getTargetSource());
    }

    @Test
    public void aTextRecordWithTheAddressNamesTheDock() {
        // The system hands a text record on as text/plain, with the record in the message.
        open(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{
                        new NdefMessage(NdefRecord.createTextRecord("en", "dingtalk://dock?sn=SE2024002"))}));

        SharpEyesDeviceManager docks = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        assertEquals("SE2024002", docks.getTargetSn());
        assertEquals(SharpEyesDeviceManager.TargetSource.NFC, docks.getTargetSource());
    }

    @Test
    public void anNfcATagWithoutNdefDataAsksForTheDockFromTheList() throws Exception {
        // A tech-discovered intent carries no NDEF messages, so there is no serial to read.
        Intent tag = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        // The system offers the tag only to a page one of whose tech lists the tag's techs cover.
        ActivityInfo page = resolve(tag);
        List<String> tagTechs = Arrays.asList(NfcA.class.getName(), MifareUltralight.class.getName());
        // The activity's meta-data under the tech-discovered key holds the id of the XML resource
        // with its tech lists.
        XmlResourceParser xml = app.getResources().getXml(page.metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED));
        List<String> techList = new ArrayList<>();
        boolean covered = false;
        // Collects the tech names of each tech-list. At each closing tech-list it checks whether
        // the tag's techs contain all of them. For example, a list with just NfcA matches this
        // NfcA plus MifareUltralight tag; a list that also names IsoDep does not.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && "tech".equals(xml.getName())) {
                techList.add(xml.nextText().trim());
            } else if (event == XmlPullParser.END_TAG && "tech-list".equals(xml.getName())) {
                covered |= tagTechs.containsAll(techList);
                // Cleared at each list's end, so one list's techs never count toward the next.
                techList.clear();
            }
        }
        assertTrue(covered);
        // Opened only after the filter check, so the test fails on the manifest rather than on the
        // page if the filter would not match.
        open(tag);

        SharpEyesDeviceManager docks = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        assertTrue(docks.hasPendingSelection());
        assertEquals(SharpEyesDeviceManager.TargetSource.NFC, docks.getTargetSource());
    }

    @Test
    public void anyOtherTagAsksForTheDockFromTheList() {
        // A bare tag-discovered intent has no data at all, which takes the same pending-selection
        // path.
        open(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));

        SharpEyesDeviceManager docks = SharpEyesMainUIController.getInstance().getSharpEyesDeviceManager();
        assertTrue(docks.hasPendingSelection());
        assertEquals(SharpEyesDeviceManager.TargetSource.NFC, docks.getTargetSource());
    }

    /** The tag's address goes out as the system's NFC intent; the app's manifest picks the page. */
    private TeleSharpEyesMainActivity touchTag(String address) {
        // The address goes in twice, as the intent's data and as a URI record in the NDEF message
        // extra, as the system sends it.
        return open(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse(address))
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                        new Parcelable[]{new NdefMessage(NdefRecord.createUri(address))}));
    }

    private ActivityInfo resolve(Intent tag) {
        // GET_META_DATA is needed so the tech test can read the tech-list resource id from
        // metaData.
        List<ResolveInfo> pages = app.getPackageManager().queryIntentActivities(tag, PackageManager.GET_META_DATA);
        // Exactly one match is required, so the intent cannot go to another page.
        assertEquals(1, pages.size());
        return pages.get(0).activityInfo;
    }

    private TeleSharpEyesMainActivity open(Intent tag) {
        // The class name resolved from the manifest makes the intent explicit, so the page started
        // is the one the system would pick.
        tag.setClassName(app, resolve(tag).name);
        TeleSharpEyesMainActivity page = Robolectric.buildActivity(TeleSharpEyesMainActivity.class, tag).setup().get();
        // Runs the work the page posts to the main thread, so the device manager is filled before
        // the assertions.
        ShadowLooper.idleMainLooper();
        return page;
    }
}
