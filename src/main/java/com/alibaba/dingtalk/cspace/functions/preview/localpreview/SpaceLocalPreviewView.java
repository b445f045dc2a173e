/*
 * Each load first empties the frame and then adds exactly one child: a picture, scrolled text, or
 * a centred message. The phone and tablet entry points differ only in the tablet flag, and that
 * flag only changes how far a picture is shrunk when it is decoded. The resume, pause, stop and
 * restart hooks do nothing; onDestroy removes the child and drops the presenter reference.
 */
package com.alibaba.dingtalk.cspace.functions.preview.localpreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewContract;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.DentryLocalPaths;
import unnamed.FileTypeChecker;
import unnamed.R;

/**
 * Shows a downloaded file on the page itself: a picture fitted to the view (decoded at a size the
 * view needs), the start of a text file, or a line saying the file has to be opened with another
 * app. The tablet layout shows the same inside a wider frame.
 */
public class SpaceLocalPreviewView extends FrameLayout {
    /**
     * Only this many bytes of a text file are read, so a 200 KB log shows only its first 65536
     * bytes.
     */
    private static final int MAX_TEXT_BYTES = 64 * 1024;

    private FilePreviewContract.Presenter presenter;
    private boolean tablet;

    public SpaceLocalPreviewView(Context context) {
        super(context);
    }

    public SpaceLocalPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilePreviewPresenter(FilePreviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void loadForPhone(Activity activity, DentryModel dentry, int versionType, CSpaceSourceParam sourceParam) {
        tablet = false;
        load(dentry);
    }

    public void loadForTablet(Activity activity, DentryModel dentry, int versionType, CSpaceSourceParam sourceParam) {
        tablet = true;
        load(dentry);
    }

    private void load(DentryModel dentry) {
        // Clearing the frame first makes a second load replace the earlier content instead of
        // stacking a new child on top of it.
        removeAllViews();
        String path = DentryLocalPaths.getEffectivePath(dentry);
        String mime = dentry == null ? null : FileTypeChecker.getMimeType(dentry.getName(), dentry.getExtension());
        // A missing local path is checked before the type, so a file with no local copy says it
        // does not exist even if it is a picture or text.
        if (path == null) {
            showMessage(getContext().getString(R.string.cspace_file_donot_exist));
        } else if (mime != null && mime.startsWith("image/")) {
            showImage(path);
        } else if (mime != null && mime.startsWith("text/")) {
            showText(path);
        } else {
            showMessage(getContext().getString(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps));
        }
    }

    private void showImage(String path) {
        // A decode that reads only the bounds gives the picture's width without loading its
        // pixels, and that width sets the sample size below.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The target is the screen width, doubled on a tablet; the max with 1 keeps the target
        // positive so the loop below stops.
        int target = Math.max(getResources().getDisplayMetrics().widthPixels, 1) * (tablet ? 2 : 1);
        int sample = 1;
        // The sample doubles while halving once more still leaves at least the target width. For a
        // 4000 px picture on a 1080 px screen: 4000/2 = 2000 passes, 4000/4 = 1000 does not, so
        // the sample is 2. With the tablet target of 2160 the sample stays 1. A width that is not
        // positive also leaves it at 1.
        while (bounds.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap means the file could not be decoded as a picture, so the page falls back
        // to the open-with-another-app message.
        if (bitmap == null) {
            showMessage(getContext().getString(R.string.dt_space_unable_to_preview_pls_download_and_open_it_with_other_apps));
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showText(String path) {
        // The buffer is the smaller of the file length and the cap, so a small file gets a small
        // buffer. A length of 0 gives an empty buffer and an empty text.
        byte[] buffer = new byte[(int) Math.min(new File(path).length(), MAX_TEXT_BYTES)];
        int read = 0;
        try (InputStream in = new FileInputStream(path)) {
            int n;
            // One read may return fewer bytes than asked, so reading repeats until the buffer is
            // full or the stream returns no more.
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) > 0) {
                read += n;
            }
        } catch (IOException e) {
            // Any failure to open or read the file shows the does-not-exist message instead of
            // partial text.
            showMessage(getContext().getString(R.string.cspace_file_donot_exist));
            return;
        }
        TextView text = new TextView(getContext());
        text.setText(new String(buffer, 0, read, StandardCharsets.UTF_8));
        // This converts 16 dp of padding to pixels, for example 32 px at density 2.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showMessage(String message) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
        removeAllViews();
        presenter = null;
    }
}
