/*
 * Drives the page's biz.util service through the web view bridge, using a real PNG registered as a
 * local resource. localPicture writes a blank RGB picture of the asked size into the app cache and
 * returns the resource URL the page would pass in, and both tests feed that URL to the service.
 * The compress test reads the answer returned by callFromScript and decodes only the output's
 * bounds. The crop test posts through the bridge itself, idles the main looper, and inspects the
 * intent the page started for a result.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.alibaba.lightapp.runtime.webview.PageBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.PAGE;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.callFromScript;
import static com.alibaba.lightapp.runtime.activity.CommonWebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's picture tools (biz.util): compressing and cropping a picture the page holds. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Every call writes to the same cache file, big.png, so calling it twice in one test
     * overwrites the first picture on disk.
     */
    private static String localPicture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        // A real PNG file, as a picture the page picked would be.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        LocalResManager resources = LocalResManager.getInstance();
        // addLocalRes registers the file as an image and returns a handle, which buildResUrl turns
        // into the URL a page holds for it.
        return resources.buildResUrl(resources.addLocalRes(file.getPath(), LocalResManager.FileType.IMAGE));
    }

    @Test
    public void aPageCompressesAPictureItHolds() throws Exception {
        // Both the newer media-read permissions and the older storage ones are granted, so
        // whichever of them the service checks is present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity page = openPage(PAGE);
        String picture = localPicture(3000, 1500);

        JSONObject answer = callFromScript(page, new JSONObject().put("service", "biz.util").put("action", "compressImage")
                .put("args", new JSONObject().put("filePaths", new org.json.JSONArray().put(picture)).put("compressLevel", 2))
                .put("callbackId", "c1").toString());
        assertEquals(answer.toString(), "ok", answer.getString("status"));
        // The compressed copy comes back as another local resource URL rather than a file path, so
        // it is resolved through LocalResManager before decoding.
        String compressed = answer.getJSONObject("result").getJSONArray("filePaths").getString(0);
        assertTrue(LocalResManager.isLocalResUrl(compressed));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // the bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(LocalResManager.getInstance().resolvePath(compressed), bounds);
        // Level 2 fits the picture's longest side to 1280 pixels.
        assertEquals(1280, bounds.outWidth);
        // The aspect ratio is kept: 3000 by 1500 scaled by 1280/3000 gives 1280 by 640.
        assertEquals(640, bounds.outHeight);

        // A level the page made up is refused before anything is compressed.
        answer = callFromScript(page, new JSONObject().put("service", "biz.util").put("action", "compressImage")
                .put("args", new JSONObject().put("filePaths", new org.json.JSONArray().put(picture)).put("compressLevel", 9))
                .put("callbackId", "c2").toString());
        // This refusal carries a plain string as its result, while the ok answer above carries an
        // object.
        assertEquals("error", answer.getString("status"));
        assertEquals("argument compressLevel is invalid", answer.getString("result"));
    }

    @Test
    public void theCropperIsGivenAnOutputItMayWrite() throws Exception {
        // The file provider keeps its folders for the process; each test has other folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static in FileProvider, so it is opened by reflection and read
        // with a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity page = openPage(PAGE);
        // A small 40 by 30 picture is enough, since only the intent that starts the cropper is
        // checked, never the cropped pixels.
        String picture = localPicture(40, 30);

        ((PageBridge) shadowOf(page.webView).getJavascriptInterface(PageBridge.JS_NAME)).postMessage(new JSONObject()
                .put("service", "biz.util").put("action", "cropImage")
                .put("args", new JSONObject().put("filePath", picture)).put("callbackId", "c1").toString());
        // The answer is not read back here, so idling the main looper lets the queued work run and
        // start the crop activity before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivityForResult gives the oldest activity started for a result that has
        // not yet been consumed, and the cropper must be that one.
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The output URI is also placed in the clip data, because Android applies URI grant flags
        // to the intent's data and clip data URIs, not to its extras.
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        // Without the write grant, the cropping app could not store its result at the content URI.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
