/*
 * A Robolectric test that follows a picture of the page from its long-press menu into the photo
 * browser and checks the browser shows it. longPress sets the web view's hit-test result to the
 * given type and extra, builds a hidden ContextMenuBuilder by reflection and lets the web view
 * fill it. A press of unknown type gets an empty menu. An image press, with its first item
 * selected, starts an intent that is used to build PicViewActivityV2. The image in the browser's
 * first page is then measured against the PNG that was written.
 */
package com.alibaba.lightapp.runtime.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextMenu;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.dingtalk.photoui.browser.PicViewActivityV2;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.R;

import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.PAGE;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A picture of the app's web page, opened from its long-press menu, shows in the photo browser. */
@RunWith(RobolectricTestRunner.class)
public class WebPicturePreviewTest {

    /**
     * hitType is one of WebView.HitTestResult's types and extra the address that goes with it;
     * null is passed for a press that hit no picture.
     */
    private static ContextMenu longPress(CommonWebViewActivity page, int hitType, String extra) {
        shadowOf(page.webView).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        ContextMenu menu = (ContextMenu) ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                WebPicturePreviewTest.class.getClassLoader(), "com.android.internal.view.menu.ContextMenuBuilder"),
                ReflectionHelpers.ClassParameter.from(Context.class, page));
        page.webView.createContextMenu(menu);
        return menu;
    }

    @Test
    public void thePagesLocalPictureShowsInTheBrowser() throws Exception {
        CommonWebViewActivity page = openPage(PAGE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page_picture.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalResManager resources = LocalResManager.getInstance();
        // The file is registered as an IMAGE local resource and its id turned into the URL the
        // page shows it under.
        String picture = resources.buildResUrl(resources.addLocalRes(file.getPath(), LocalResManager.FileType.IMAGE));

        // A long press on the page's text beside the picture offers nothing.
        assertEquals(0, longPress(page, WebView.HitTestResult.UNKNOWN_TYPE, null).size());

        // Selecting identifier 0 of the image menu is expected to open the browser.
        longPress(page, WebView.HitTestResult.IMAGE_TYPE, picture).performIdentifierAction(0, 0);
        Intent opened = null;
        // Polls up to 300 times, idling the main looper and sleeping 10 ms each round, because the
        // browser is started only after async work.
        for (int i = 0; i < 300 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(page).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(opened);
        // The browser is built from the very intent the page started, so it sees the extras the
        // menu action set.
        PicViewActivityV2 browser = Robolectric.buildActivity(PicViewActivityV2.class, opened).setup().get();
        // Idling lets the pager create and bind its first page before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = browser.findViewById(R.id.photo_page_view);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        Drawable shown = ((ImageView) pages.findViewHolderForAdapterPosition(0).itemView).getDrawable();
        // The test image is 40 pixels wide, so a drawable of intrinsic width 40 shows the browser
        // decoded that picture.
        assertEquals("the browser shows a black page", 40, shown.getIntrinsicWidth());
    }
}
