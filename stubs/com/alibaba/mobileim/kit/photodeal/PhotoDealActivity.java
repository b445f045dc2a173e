/*
 * Stand-in for the IM kit's picture editor (outside code, not served by any registry): the kit is
 * not bundled, so editing hands the picture to whichever app on the device edits pictures.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PhotoDealActivity extends Activity {

    public static void startEdit(Activity activity, String path, boolean fromBrowser) {
        startEditWithTip(activity, path, fromBrowser, null);
    }

    public static void startEditWithTip(Activity activity, String path, boolean fromBrowser, String tip) {
        if (activity == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (tip != null) {
            intent.putExtra(Intent.EXTRA_TEXT, tip);
        }
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException | SecurityException e) {
            // No editor on the device; nothing to do.
        }
    }
}
