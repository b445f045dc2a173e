package com.alibaba.android.dingtalk.photoui.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture browser as the photo module opens it for a chat's pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicViewActivityV2Test {

    /** A picture of the chat, kept in a file on the device. */
    private static PhotoObject photo(long id) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat_" + id + ".png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        PhotoObject photo = new PhotoObject();
        photo.id = id;
        photo.url = file.getAbsolutePath();
        return photo;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The page the chat's start opened, resolved through the manifest as the device does. */
    private static PicViewActivityV2 openedPage(Activity chat) {
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the browser was not opened", intent);
        ResolveInfo page = chat.getPackageManager().resolveActivity(intent, 0);
        assertEquals(PicViewActivityV2.class.getName(), page.activityInfo.name);
        PicViewActivityV2 browser = Robolectric.buildActivity(PicViewActivityV2.class, intent).setup().get();
        idle();
        return browser;
    }

    private static ImageView shownImage(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (ImageView) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    @Test
    public void twoPicturesShowTheFirstAndSwipeToTheSecond() throws IOException {
        PhotoObject first = photo(11);
        PhotoObject second = photo(12);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoUIInterface.getInstance().showPhotos(chat, new PhotoObject[]{first, second}, null, true, null);
        PicViewActivityV2 browser = openedPage(chat);

        ViewPager2 pager = browser.findViewById(R.id.photo_page_view);
        assertEquals(first.url, browser.getPhotoObject().url);
        assertNotNull(shownImage(pager).getDrawable());

        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        idle();

        assertEquals(1, browser.getPhotoIndex());
        assertEquals(second.url, browser.getPhotoObject().url);
        assertNotNull(shownImage(pager).getDrawable());
    }

    @Test
    public void withoutPicturesNothingOpensAndAnEmptyBrowserCloses() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoUIInterface.getInstance().showPhotos(chat, new PhotoObject[0], null, true, null);
        assertNull(shadowOf(chat).getNextStartedActivity());

        Intent empty = new Intent(chat, PicViewActivityV2.class);
        PicViewActivityV2 browser = Robolectric.buildActivity(PicViewActivityV2.class, empty).setup().get();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPreviewOpensAtThePictureTapped() throws IOException {
        PhotoObject first = photo(21);
        PhotoObject second = photo(22);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MainModuleInterface.getInstance().showPhotoPreview(page, new PhotoObject[]{first, second}, second, false, null);
        PicViewActivityV2 browser = openedPage(page);

        assertEquals(1, browser.getPhotoIndex());
        assertEquals(1, ((ViewPager2) browser.findViewById(R.id.photo_page_view)).getCurrentItem());
    }
}
