/*
 * Robolectric tests of the long-press menu the page's web view builds for a picture. longPress
 * sets the web view's hit-test result to an image at the given address and has the web view fill a
 * real menu object. A picture registered as a local resource gets two items, and selecting the
 * first one starts the photo browser with just that picture. A web address, which cannot be
 * fetched in the test, gets an empty menu.
 */
package com.alibaba.lightapp.runtime.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.webkit.WebView;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.PAGE;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-press menu of a picture on the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDelegateTest {

    /** Long-presses the picture at the address: the page's context menu, as the web view builds it. */
    private static ContextMenu longPress(CommonWebViewActivity page, String pictureUrl) {
        // The hit-test result is what the menu code reads to learn that the press landed on an
        // image and at which address.
        shadowOf(page.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, pictureUrl));
        // ContextMenuBuilder is a hidden platform class, so it is loaded and constructed by
        // reflection with the page as its context.
        Class<?> builder = ReflectionHelpers.loadClass(PhotoDelegateTest.class.getClassLoader(),
                "com.android.internal.view.menu.ContextMenuBuilder");
        ContextMenu menu = (ContextMenu) ReflectionHelpers.callConstructor(builder,
                ReflectionHelpers.ClassParameter.from(Context.class, page));
        // createContextMenu lets the web view and its context-menu listeners add items to the
        // menu, which is then returned for inspection.
        page.webView.createContextMenu(menu);
        return menu;
    }

    @Test
    public void aPictureOfThePageOpensInThePhotoBrowserFromItsMenu() throws Exception {
        CommonWebViewActivity page = openPage(PAGE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        // A real 40 by 30 PNG in the cache dir, so the picture exists on the device and can be
        // opened.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        LocalResManager resources = LocalResManager.getInstance();
        // Registering the file as an IMAGE local resource gives an id, and buildResUrl turns that
        // id into the address the page would use.
        String picture = resources.buildResUrl(resources.addLocalRes(file.getPath(), LocalResManager.FileType.IMAGE));

        ContextMenu menu = longPress(page, picture);
        assertEquals(2, menu.size());
        assertEquals(page.getString(R.string.dt_lightapp_webview_browse_big_photo), menu.getItem(0).getTitle().toString());
        assertEquals(page.getString(R.string.save_to_phone), menu.getItem(1).getTitle().toString());
        // Selects the item with identifier 0, which the test expects to be the browse entry
        // checked just above.
        menu.performIdentifierAction(0, 0);
        Intent browser = null;
        // The browser is started after async work, so the looper is idled and the activity polled
        // up to 300 times with 10 ms sleeps, about 3 s.
        for (int i = 0; i < 300 && browser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            browser = shadowOf(page).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(browser);
        // The browser receives its pictures as a serialized PhotoObject array under photoList;
        // here it holds the one pressed picture, with its resource URL.
        PhotoObject[] shown = (PhotoObject[]) browser.getSerializableExtra("photoList");
        assertEquals(1, shown.length);
        assertEquals(picture, shown[0].url);
        // The browser is asked to hide its list button, checked with a default of false so a
        // missing extra fails.
        assertTrue(browser.getBooleanExtra("hide_list_button", false));
    }

    @Test
    public void aWebPictureOfflineGetsNoMenu() {
        CommonWebViewActivity page = openPage(PAGE);
        // Offline the picture cannot be fetched, so there is nothing the menu could save or show.
        ContextMenu menu = longPress(page, "https://img.app.example/poster.png");
        assertNotNull(menu);
        // A menu object is still built, but no item is added for the remote picture.
        assertEquals(0, menu.size());
    }
}
