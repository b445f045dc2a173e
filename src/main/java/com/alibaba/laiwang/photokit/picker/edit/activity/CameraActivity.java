package com.alibaba.laiwang.photokit.picker.edit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.FileCopier;
import unnamed.ToastUtils3;
import unnamed.R;

/**
 * Takes a photo that gets the caller's watermark (time, user, address, weather): the camera app
 * takes it into the cache, {@link PiceditActivityV2} shows it under the watermark, and the
 * watermarked picture (its uri in the result's data) goes back to the caller. Cancelling at any
 * step returns RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    private static final String TAG = "CameraActivity";
    private static final String KEY_PHOTO = "camera_photo_path";
    static final int REQUEST_CAPTURE = 1;
    static final int REQUEST_EDIT = 2;

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PHOTO);
            return;
        }
        File dir = new File(FileCopier.getCacheDir(this), "image_copy");
        if (!dir.exists() && !dir.mkdirs()) {
            failed();
            return;
        }
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output;
        try {
            output = FileProvider.getUriForFile(this, FileCopier.getFileProviderAuthority(this), photo);
        } catch (IllegalArgumentException e) {
            // The camera app may only write through the app's file provider: a device refuses a
            // file:// address handed to another app.
            Log.w(TAG, "no file provider for the capture", e);
            failed();
            return;
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (getIntent().getBooleanExtra("front_camera", false)) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            failed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != RESULT_OK || photoPath == null || !new File(photoPath).exists()) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent edit = new Intent(this, PiceditActivityV2.class);
            // PiceditActivityV2 reads the picture as a file path.
            edit.setData(Uri.parse(photoPath));
            edit.putExtra("time", getIntent().getStringExtra("time"));
            edit.putExtra("username", getIntent().getStringExtra("username"));
            edit.putExtra("address", getIntent().getStringExtra("address"));
            edit.putExtra("dateWeather", getIntent().getStringExtra("dateWeather"));
            edit.putExtra("nonfacingback", getIntent().getBooleanExtra("front_camera", false));
            startActivityForResult(edit, REQUEST_EDIT);
        } else if (requestCode == REQUEST_EDIT) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void failed() {
        ToastUtils3.show(R.string.sdcard_unavailable);
        setResult(RESULT_CANCELED);
        finish();
    }
}
