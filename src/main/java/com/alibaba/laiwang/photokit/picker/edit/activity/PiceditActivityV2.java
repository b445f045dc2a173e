/*
 * Shows a captured photo from the intent's data URI, rotated, optionally mirrored and cropped to
 * the visible preview area, with time, year/weather, username and address text drawn over it from
 * intent extras. onCreate binds the views, decodes the photo through decodeScaledBitmap and falls
 * back to setImageURI when that yields null, then fills the text through populateInfo. Retake
 * deletes the photo and returns RESULT_CANCELED. Use-photo deletes the original, renders the whole
 * region view (photo plus overlays) into a new URI and returns it with RESULT_OK. Both handlers
 * share the finishing flag to drop repeat taps.
 */
package com.alibaba.laiwang.photokit.picker.edit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import unnamed.R;
import unnamed.Logger;
import unnamed.PicFeatureSwitches;
import unnamed.ScreenshotUtils;
import unnamed.TextJoiner;
import unnamed.ToastUtils3;

public class PiceditActivityV2 extends Activity {

    /**
     * Read once per activity instance; when false, the finishing check in both click handlers is
     * skipped and every tap is processed.
     */
    public final boolean doubleTapFixEnabled = PicFeatureSwitches.isSwitchOnDefaultFalse("fix_picedit_activity_double_tap_android");

    public View regionView;
    public ImageView photoView;
    public TextView retakeView;
    public TextView usePhotoView;
    public TextView timeView;
    public TextView yearView;
    public TextView usernameView;
    public TextView locationView;
    public View locationLayout;
    public View usernameLayout;
    public View locationInfoLayout;

    /**
     * Set on the first tap of either button and never cleared by this class, so while the switch
     * is on, later taps on either button return early.
     */
    public boolean finishing;
    /**
     * Starts as the intent data; the use-photo handler replaces it with the saved capture's URI,
     * which is null if saving failed.
     */
    public Uri photoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.initScreen(this);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picedit_v2);
        regionView = findViewById(R.id.picedit_region);
        photoView = (ImageView) findViewById(R.id.picedit_photo);
        timeView = (TextView) findViewById(R.id.picedit_time);
        yearView = (TextView) findViewById(R.id.picedit_year);
        usernameView = (TextView) findViewById(R.id.picedit_username);
        locationView = (TextView) findViewById(R.id.picedit_location);
        locationLayout = findViewById(R.id.picedit_location_lly);
        usernameLayout = findViewById(R.id.picedit_username_lly);
        locationInfoLayout = findViewById(R.id.picedit_location_info_lly);

        photoUri = getIntent().getData();
        // A file-scheme URI becomes a filesystem path; any other URI is passed as its full string,
        // which decodeFile cannot open as a file, so the null-bitmap fallback below handles it. A
        // null URI yields an empty path and the same fallback.
        String photoPath = photoUri == null ? "" : ("file".equals(photoUri.getScheme()) ? photoUri.getPath() : photoUri.toString());
        int degree = getIntent().getIntExtra("degree", 0);
        boolean isNonFacingBack = getIntent().getBooleanExtra("nonfacingback", false);
        boolean isSurfaceView = getIntent().getBooleanExtra("surfaceview_resize", false);
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels; width and height
        // feed the sample-size calculation.
        opts.inJustDecodeBounds = true;
        // calculate the size
        BitmapFactory.decodeFile(photoPath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // set the inJustDecodeBounds to false again
        opts.inJustDecodeBounds = false;
        // inPreferredColorSpace exists only from API 26, so sRGB output is requested only on
        // devices passing this check.
        if (PhotoGrayUtils.isOreoAndDeviceCapable()) {
            opts.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        Matrix matrix = new Matrix();
        // Quarter turns swap the on-screen width and height, so the flag makes decodeScaledBitmap
        // use swapped dimensions; 0 and 180 take the false branch.
        if (degree == 90 || degree == 270 || degree == -90 || degree == -270) {
            bitmap = decodeScaledBitmap(opts, matrix, photoPath, degree, width, height, isNonFacingBack, isSurfaceView, true);
        } else {
            bitmap = decodeScaledBitmap(opts, matrix, photoPath, degree, width, height, isNonFacingBack, isSurfaceView, false);
        }

        if (bitmap != null) {
            Logger.info("Pick", TextJoiner.join("picedit_activity  degree=>" + degree, " srcBitmam=>" + bitmap.hashCode()));
            photoView.setImageBitmap(bitmap);
        } else {
            Logger.info("Pick", TextJoiner.join("picedit_activity  degree=>" + degree, " srcBitmam=>null ", photoUri != null ? photoUri.toString() : ""));
            // The ImageView loads the URI itself, with none of the rotation, mirroring or cropping
            // applied.
            photoView.setImageURI(photoUri);
        }
        retakeView = (TextView) findViewById(R.id.picedit_retake);
        retakeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doubleTapFixEnabled && finishing) {
                    return;
                }
                finishing = true;

                if(photoUri != null) {
                    ScreenshotUtils.deleteUri(PiceditActivityV2.this,photoUri);
                }

                Intent data = new Intent();
                setResult(Activity.RESULT_CANCELED,data);
                finish();
            }
        });

        usePhotoView = (TextView) findViewById(R.id.picedit_usephoto);
        usePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doubleTapFixEnabled && finishing) {
                    return;
                }
                finishing = true;

                if(photoUri!=null){
                    ScreenshotUtils.deleteUri(PiceditActivityV2.this,photoUri);
                }

                // The view still holds the decoded bitmap after the original is deleted, so
                // capturing regionView renders photo and overlay text into a new image.
                photoUri = ScreenshotUtils.saveBitmapToUri(PiceditActivityV2.this,ScreenshotUtils.captureView(regionView));
                if(photoUri!=null) {
                    Logger.info("Pick", TextJoiner.join("picedit_activity bitmapToUri uri=", photoUri.getLastPathSegment()));
                    Intent data = new Intent();
                    data.setData(photoUri);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }else{
                    ToastUtils3.show(R.string.sdcard_unavailable);
                    Logger.error("Pick","saveBitmapToUri uri is null!");
                }
            }
        });

        populateInfo();
    }

    /**
     * An empty username hides only its row, an empty address hides only its info row, and when
     * both are empty the enclosing block is hidden as well.
     */
    public final void populateInfo() {
        timeView.setText(getIntent().getStringExtra("time"));
        String username = getIntent().getStringExtra("username");
        String location = getIntent().getStringExtra("address");
        // Replaces the logo drawable only when the extra is true; otherwise the layout's default
        // logo stays.
        if (getIntent().getBooleanExtra("i18nlogo", false)) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageResource(R.drawable.camera_i18nlogo);
        }
        if (TextUtils.isEmpty(username)) {
            usernameLayout.setVisibility(View.GONE);
        } else {
            usernameView.setText(username);
        }
        if (TextUtils.isEmpty(location)) {
            locationInfoLayout.setVisibility(View.GONE);
        } else {
            locationView.setText(location);
        }
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(location)) {
            locationLayout.setVisibility(View.GONE);
        }
        yearView.setText(getIntent().getStringExtra("dateWeather"));
    }

    /**
     * Mutates opts and matrix, may resize photoView's layout params as a side effect, and returns
     * null when decoding fails. The result is rotated by degree, mirrored horizontally when
     * isFacingBack is true, and first cropped to the visible preview when a surface ratio is
     * known.
     */
    public final Bitmap decodeScaledBitmap(BitmapFactory.Options opts,Matrix matrix,String photoPath,int degree,int srcWidth,int srcHeight,boolean isFacingBack, boolean isSurfaceViewResize, boolean isRotate90OrRotate270) {
        // For quarter turns, height and width are passed swapped so the sample size is computed
        // for the rotated orientation.
        opts.inSampleSize = isRotate90OrRotate270 ? ImageUtils.calculateSampleSize(this, srcHeight, srcWidth, 1.0F) : ImageUtils.calculateSampleSize(this, srcWidth, srcHeight, 1.0F);
        // postScale runs after postRotate, so the mirror is applied in the already rotated frame.
        matrix.postRotate(degree);
        if (isFacingBack){
            matrix.postScale(-1, 1);
        }
        //update preview size by giving surface view size.
        float realRatio = -1;
        int surfaceHeight = -1, realPreviewWidth = -1, realPreviewHeight = -1;
        if (isSurfaceViewResize){
            surfaceHeight = getIntent().getIntExtra("surfaceview_height", 0);
            realPreviewWidth = getIntent().getIntExtra("surfaceview_visible_width", 0);
            realPreviewHeight = getIntent().getIntExtra("surfaceview_visible_height", 0);
            // All three extras must be positive, or realRatio stays -1 and the whole bitmap is
            // used. Example: visible 1080x1440 rotated gives 1440/1080 ≈ 1.333 and a view height
            // of 1440; unrotated gives 0.75 and a height of 810.
            if(surfaceHeight > 0 && realPreviewWidth > 0 && realPreviewHeight > 0){
                if (isRotate90OrRotate270){
                    realRatio = realPreviewHeight / (float)realPreviewWidth;
                }else{
                    realRatio = realPreviewWidth / (float) realPreviewHeight;
                }
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)photoView.getLayoutParams());
                layoutParams.width = realPreviewWidth;
                layoutParams.height = (int)((float)realPreviewWidth * realRatio);
                photoView.setLayoutParams(layoutParams);
            }
        }

        Bitmap tmpBitmap = BitmapFactory.decodeFile(photoPath, opts);
        Bitmap bitmap = null;
        if(tmpBitmap != null && tmpBitmap.getWidth() > 0 && tmpBitmap.getHeight() > 0) {
            if (realRatio > 0){
                int tmpWidth = tmpBitmap.getWidth();
                int tmpHeight = tmpBitmap.getHeight();
                // Example: surfaceHeight 2000 and tmpWidth 1000 give ratio 2.0, so a 1080x1440
                // visible preview becomes a 720x540 crop. Each side is clamped to the bitmap size
                // so the crop rectangle stays inside it.
                float ratio = surfaceHeight / (float) tmpWidth;
                float previewWidthRealAfterScale =  realPreviewHeight /ratio;
                float previewHeightRealAfterScale =  (realPreviewWidth) /ratio;
                previewWidthRealAfterScale = (int)Math.min((float)tmpWidth, previewWidthRealAfterScale);
                previewHeightRealAfterScale = (int)Math.min((float)tmpHeight, previewHeightRealAfterScale);
                // The crop is anchored at x=0 and at the bottom edge (y = tmpHeight minus crop
                // height), then the matrix is applied to the cropped region.
                bitmap = Bitmap.createBitmap(tmpBitmap, 0, tmpHeight - (int)previewHeightRealAfterScale, (int)previewWidthRealAfterScale, (int)previewHeightRealAfterScale, matrix, true);
            }else{
                bitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
            }
            // createBitmap can return the source itself when nothing changes, so the source is
            // recycled only if a new bitmap was made, and only when the global switch allows
            // recycling.
            if (bitmap != tmpBitmap && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                tmpBitmap.recycle();
            }
        }else{
            // Decoding failed, so null is returned and onCreate falls back to loading the URI
            // directly.
            Logger.info("Pick", CommonUtils.getAppendString("picedit_activity tmpBitmap is null, height=", srcHeight, ", width=", srcWidth));
        }
        return bitmap;
    }
}
