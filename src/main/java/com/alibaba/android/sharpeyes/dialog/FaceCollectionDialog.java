/*
 * The dialog's lifecycle drives the camera. onStart registers the dialog as the analysis-stream
 * callback and opens the camera under its own tag, and onStop removes the callback and closes that
 * camera. Each frame from onAnalysisFrame is posted to the main thread. There onFrame shows it and
 * runs findFace, which shrinks the frame to a 64 by 48 grey grid, takes the mean of the border
 * cells as the background, and boxes the cells that differ from it. The collected and streaming
 * flags make the first face found the only result, and keep late frames and cancels from reporting
 * anything.
 */
package com.alibaba.android.sharpeyes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.model.FaceCaptureResult;
import com.alibaba.dingtalk.dock.camera.CameraManagerV2;

import unnamed.R;
import unnamed.SeLogger;
import unnamed.UiAnalytics;

/**
 * Collects the owner's face: while it shows, the dock's camera runs and each analysis frame is
 * shown and searched for a face; the first frame with a face is the result. Cancelling (the close
 * button or back) reports that nothing was collected.
 */
public class FaceCollectionDialog extends Dialog implements CameraManagerV2.AnalysisStreamCallback {
    private static final String TAG = "FaceCollectionDialog";
    private static final String CAMERA_TAG = "face_collection";
    /**
     * These three values go to startAnalysisStream as width, height and rate. findFace scales any
     * frame down to its own fixed grid, so they affect the preview and how often a face is tried,
     * not the grid's size.
     */
    private static final int FRAME_WIDTH = 480;
    private static final int FRAME_HEIGHT = 360;
    private static final int FRAME_RATE = 5;
    /** Grey levels a pixel must differ from the background by to count as part of the face. */
    private static final int SUBJECT_CONTRAST = 40;

    /** Why the face is collected: the first time, or again from the settings. */
    public enum CollectionScene {
        FIRST_ENTRY,
        RE_RECORD
    }

    public interface OnFaceCollectedListener {
        void onFaceCollected(FaceCaptureResult result);

        void onCollectionCancelled();
    }

    private final CollectionScene scene;
    private final OnFaceCollectedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageView preview;
    private TextView hint;
    /**
     * collected turns true on the first face and stays true. From then on it stops further frames,
     * the camera-failure hint and the cancel report.
     */
    private boolean collected;
    /**
     * streaming is true only between onStart and onStop. Frames that were already posted when the
     * dialog stops are dropped by the check in onFrame.
     */
    private boolean streaming;

    public FaceCollectionDialog(@NonNull Context context, CollectionScene scene, OnFaceCollectedListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        setContentView(buildContent());
        // Back cancels the dialog and reports through here. The close button reports on its own
        // and then dismisses, and dismissing does not fire this listener, so each path reports at
        // most once.
        setOnCancelListener(d -> onCancelled());
    }

    private FrameLayout buildContent() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(context);
        title.setText(scene == CollectionScene.RE_RECORD
                ? R.string.sharpeyes_face_collect_title_again : R.string.sharpeyes_face_collect_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20f);
        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Sizes are given in dp and converted to pixels with the screen density; for example, 24
        // dp at density 2 becomes 48 px.
        titleLp.topMargin = (int) (24 * density);
        root.addView(title, titleLp);

        hint = new TextView(context);
        hint.setText(R.string.sharpeyes_face_collect_hint);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16f);
        // This is black at alpha 0x99, which is 153 of 255 (about 60 percent), behind the hint so
        // it stays readable over the camera picture.
        hint.setBackgroundColor(0x99000000);
        int padding = (int) (12 * density);
        hint.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        hintLp.bottomMargin = (int) (32 * density);
        root.addView(hint, hintLp);

        TextView close = new TextView(context);
        close.setId(R.id.sharpeyes_face_collect_close);
        close.setText(R.string.sharpeyes_face_collect_cancel);
        close.setTextColor(Color.WHITE);
        close.setTextSize(16f);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(v -> {
            UiAnalytics.logEvent("sharpeyes_ui_face_collect_click_cancel");
            onCancelled();
            dismiss();
        });
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        return root;
    }

    @Override
    protected void onStart() {
        super.onStart();
        streaming = true;
        // The stream is set up first, so a camera that fails to open reports to it.
        CameraManagerV2 camera = CameraManagerV2.getInstance();
        camera.startAnalysisStream(FRAME_WIDTH, FRAME_HEIGHT, FRAME_RATE, this);
        camera.openCamera(getContext(), CAMERA_TAG);
    }

    @Override
    protected void onStop() {
        // streaming is cleared before the camera stops, so frames still queued on the main handler
        // do nothing.
        streaming = false;
        CameraManagerV2 camera = CameraManagerV2.getInstance();
        camera.removeStreamCallback(this);
        camera.closeCamera(CAMERA_TAG);
        super.onStop();
    }

    @Override
    public void onAnalysisFrame(Bitmap frame, int width, int height, long timestamp) {
        // The frame is handed to the main thread, where the views may be touched. onFrame checks
        // the flags again there.
        mainHandler.post(() -> onFrame(frame));
    }

    @Override
    public void onError(String reason) {
        SeLogger.i(TAG, "[onError] camera: " + reason);
        mainHandler.post(() -> {
            // The hint exists only after onCreate. A camera error after a face was found changes
            // nothing.
            if (hint != null && !collected) {
                hint.setText(R.string.sharpeyes_face_collect_camera_failed);
            }
        });
    }

    private void onFrame(Bitmap frame) {
        // These guards make later frames inert once a face is found or the dialog has stopped.
        if (!streaming || collected || frame == null || preview == null) {
            return;
        }
        preview.setImageBitmap(frame);
        FaceCaptureResult.Face face = findFace(frame);
        if (face == null) {
            // The hint stays on the no-face text until a later frame finds a face.
            hint.setText(R.string.sharpeyes_face_collect_no_face);
            return;
        }
        // collected is set before the listener runs, so frames posted afterwards are ignored. This
        // method does not close the dialog, and the camera runs until onStop.
        collected = true;
        SeLogger.i(TAG, "[onFrame] face at " + face.box);
        // The picture is shown centred on the lens, so it needs no shift.
        listener.onFaceCollected(new FaceCaptureResult(frame, face, displayRotation(), 0f));
    }

    private void onCancelled() {
        // A cancel that comes after a face was collected reports nothing.
        if (!collected) {
            listener.onCollectionCancelled();
        }
    }

    private int displayRotation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the rotation is taken as ROTATION_0.
        return windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * The face in the frame, or null. No detection model ships with this build, so the face is
     * taken as the part of the frame that stands out from its border (the background), when that
     * part is big and solid enough to be a person in front of the camera; its landmarks are put
     * where a frontal face has them.
     */
    @Nullable
    public static FaceCaptureResult.Face findFace(@NonNull Bitmap frame) {
        // A frame of the requested 480 by 360 becomes 3072 cells, each standing for a 7.5 by 7.5
        // pixel area.
        int columns = 64;
        int rows = 48;
        Bitmap small = Bitmap.createScaledBitmap(frame, columns, rows, true);
        int[] grey = new int[columns * rows];
        long borderSum = 0;
        int borderCount = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int pixel = small.getPixel(x, y);
                // This is a weighted grey value in the range 0 to 255; for example, pure red (255,
                // 0, 0) gives 76 and white gives 255.
                int value = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                grey[y * columns + x] = value;
                // The border is the outer ring of cells: 2 × 64 + 2 × 46 = 220 cells.
                if (x == 0 || y == 0 || x == columns - 1 || y == rows - 1) {
                    borderSum += value;
                    borderCount++;
                }
            }
        }
        // borderCount is always 220 here, so the division is never by zero.
        int background = (int) (borderSum / borderCount);
        // left and top start past the grid and right and bottom start before it, so the first cell
        // that differs sets all four.
        int left = columns, top = rows, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // The comparison is strict. With a background of 100, cells at 141 or 59 count,
                // while 140 and 60 do not.
                if (Math.abs(grey[y * columns + x] - background) > SUBJECT_CONTRAST) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        // The check below needs an area of at least 3072 / 25 = 122 cells (11 by 11 = 121 fails,
        // 11 by 12 = 132 passes). At least 30 percent of that area must differ; a 20 by 20 box,
        // for example, needs 120 cells.
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        // Too small for a face before the camera, or scattered spots rather than one shape.
        if (boxWidth * boxHeight < columns * rows / 25 || count * 10 < boxWidth * boxHeight * 3) {
            return null;
        }
        // The box is scaled back to frame pixels, and right + 1 and bottom + 1 include the last
        // cell's full extent. At a scale of 7.5, columns 20 to 39 become 150 to 300 px.
        float scaleX = (float) frame.getWidth() / columns;
        float scaleY = (float) frame.getHeight() / rows;
        RectF box = new RectF(left * scaleX, top * scaleY, (right + 1) * scaleX, (bottom + 1) * scaleY);
        // Five points are placed as fractions of the box: two at 38 percent height (30 and 70
        // percent across), one at the centre width and 55 percent height, and two at 75 percent
        // height. For a box 150 px wide starting at x 150, the first point is at x 195.
        PointF[] landmarks = new PointF[]{
                at(box, 0.3f, 0.38f), at(box, 0.7f, 0.38f), at(box, 0.5f, 0.55f),
                at(box, 0.35f, 0.75f), at(box, 0.65f, 0.75f)};
        return new FaceCaptureResult.Face(box, landmarks);
    }

    /**
     * fx and fy are fractions of the box's width and height, measured from its top-left corner.
     */
    private static PointF at(RectF box, float fx, float fy) {
        return new PointF(box.left + box.width() * fx, box.top + box.height() * fy);
    }
}
