/*
 * Shows a captured face photo and turns it into a stored face feature. When no capture result is
 * present once the view is created, it plays a prompt sound and opens a collection dialog. That
 * dialog's success callback stores the result, resets the labels and draws the bitmap. When a
 * result is already present, the bitmap is drawn at once with a cover-style matrix shifted by the
 * capture's camera offset. The next button extracts a feature vector on a background executor,
 * saves it to the user state manager and the recognizer, and posts the outcome back to the main
 * thread. Two flags, submitting and collectionFailed, block repeated submissions and turn the next
 * button into a retry after a failure.
 */
package com.alibaba.android.sharpeyes.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.dialog.FaceCollectionDialog;
import com.alibaba.android.sharpeyes.manager.UserStateManager;
import com.alibaba.android.sharpeyes.model.FaceCaptureResult;

import unnamed.AudioHelper;
import unnamed.FaceRecognizer;
import unnamed.R;
import unnamed.TaskScheduler2;
import unnamed.UiAnalytics;
import unnamed.SeLogger;

/**
 * 人脸采集结果展示 Fragment：展示已采集的人脸照片和相关操作按钮。
 * 入参 captureResult 为空时自动弹出 Dialog 采集。
 */
public class FaceCollectionFragment extends PreActiveFragment {

    private static final String TAG = "FaceCollectionResultFragment";

    public FaceCollectionFragment() {
        // Required empty public constructor
    }



    /**
     * Passing a non-null result skips the dialog and shows its bitmap directly; the result still
     * needs a face and a bitmap for the next button to submit.
     */
    public FaceCollectionFragment(FaceCaptureResult captureResult) {
        this.captureResult = captureResult;
    }

    /**
     * Retake and next are ignored while submitting is true, so the buttons cannot replace this
     * result during a background submission.
     */
    public FaceCaptureResult captureResult;
    /**
     * True after any submission failure; it makes the next button reopen the dialog instead of
     * submitting, and resetResultViews clears it.
     */
    public boolean collectionFailed;
    /**
     * Set on the main thread just before the background task starts and cleared by each of its
     * three posted outcomes, so taps during extraction are ignored.
     */
    public boolean submitting;
    public UserStateManager userStateManager;
    /**
     * Null when construction in initRecognizer failed or after onDestroy; extractFeatureVector
     * then returns null and the submission reports a feature extraction failure.
     */
    public FaceRecognizer faceRecognizer;
    /**
     * Null whenever no prompt is playing, because releaseMediaPlayer always resets it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Kept after a successful capture is dismissed, so showCollectionDialog tests isShowing rather
     * than null.
     */
    public FaceCollectionDialog collectionDialog;
    /**
     * Posts background results back to the main looper, where views and the two flags are touched.
     */
    public Handler mainHandler;

    public ImageView resultImage;
    public TextView retakeButton;
    public TextView nextButton;

    public FrameLayout cameraResultContainer;
    public TextView cameraResultText;
    public View backButton;
    public LinearLayout buttonContainer;

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_face_collection_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeLogger.i(TAG, "[onCreate]");
        // Taken once per fragment instance from the controller singleton; only the background
        // submission uses it.
        userStateManager = SharpEyesMainUIController.getInstance().getUserStateManager();
        mainHandler = new Handler(Looper.getMainLooper());
        // Runs during onCreate, while the fragment is attached; any exception is logged and leaves
        // faceRecognizer null.
        initRecognizer();
    }

    /**
     * Dismisses a showing dialog so it does not outlive the view. The player is also released
     * here; the recognizer is released in onDestroy.
     */
    @Override
    public void onDestroyView() {
        UiAnalytics.logEvent( "sharpeyes_ui_face_result_close");
        super.onDestroyView();
        if (collectionDialog != null) {
            if (collectionDialog.isShowing()) {
                collectionDialog.dismiss();
            }
            collectionDialog = null;
        }
        releaseMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same monitor as the synchronized submitFaceFeature, so the recognizer cannot be
        // released in the middle of an extraction or save. A submission that starts later finds it
        // null.
        synchronized (this) {
            if (faceRecognizer != null) {
                faceRecognizer.release();
                faceRecognizer = null;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are attached and before checkAndShowCollection,
        // which draws into resultImage.
        bindViews(view);
        bindClickListeners();
        UiAnalytics.logEvent("sharpeyes_ui_face_result_show" );
        SeLogger.i(TAG, "[onCreateView]");
        checkAndShowCollection();
    }

    public final void bindViews(View view) {
        resultImage = view.findViewById(R.id.iv_result);
        retakeButton = view.findViewById(R.id.retake_button);
        nextButton = view.findViewById(R.id.next_button);
        cameraResultContainer = view.findViewById(R.id.fl_camera_result);
        cameraResultText = view.findViewById(R.id.tv_camera_result);
        backButton = view.findViewById(R.id.btn_back);
        buttonContainer = view.findViewById(R.id.ll_btns);
    }

    public final void bindClickListeners() {
        retakeButton.setOnClickListener(v -> onRetakeButtonClick());
        nextButton.setOnClickListener(v -> onNextButtonClick());
        // findViewById returns null when the layout has no such id; only the back button is
        // guarded against that.
        if (backButton != null) {
            backButton.setOnClickListener(v -> dismissAllowingStateLoss());
        }
    }

    public final void checkAndShowCollection() {
        if (captureResult == null) {
            SeLogger.i(TAG, "[checkAndShowCollectionDialog] \u6ca1\u6709\u5df2\u4fdd\u5b58\u7684\u7167\u7247\uff0c\u64ad\u653e\u63d0\u793a\u97f3\u9891\u5e76\u542f\u52a8 Dialog \u8fdb\u884c\u91c7\u96c6");
            // Audio failures are caught inside the call, so the dialog still opens if the prompt
            // cannot play.
            playFaceCaptureAudio();
            showCollectionDialog();
        } else {
            SeLogger.i(TAG, "[checkAndShowCollectionDialog] \u5df2\u6709\u4fdd\u5b58\u7684\u7167\u7247\uff0c\u76f4\u63a5\u663e\u793a");
            showBitmap(captureResult.getBitmap());
        }
    }

    public final void showCollectionDialog() {
        // Prevents a second dialog from stacking when retake is tapped while one is already open.
        if (collectionDialog != null && collectionDialog.isShowing()) {
            return;
        }
        FaceCollectionDialog.CollectionScene scene;
        if (isRerecord()) {
            scene = FaceCollectionDialog.CollectionScene.RE_RECORD;
        } else {
            scene = FaceCollectionDialog.CollectionScene.FIRST_ENTRY;
        }

        collectionDialog = new FaceCollectionDialog(requireContext(), scene, new FaceCollectionDialog.OnFaceCollectedListener() {
            @Override
            public void onFaceCollected(FaceCaptureResult result) {
                SeLogger.i(TAG, "[onFaceCollected] \u91c7\u96c6\u6210\u529f\uff0c\u663e\u793a\u7ed3\u679c ");
                // A null result still clears the failure state but leaves the previous bitmap on
                // screen.
                captureResult = result;
                resetResultViews();
                if (captureResult != null && captureResult.getBitmap() != null) {
                    SeLogger.i(TAG, "[onFaceCollected]  " + captureResult.getBitmap().getWidth() + "x" + captureResult.getBitmap().getHeight());
                    showBitmap(captureResult.getBitmap());
                }
                // The dialog is dismissed but the field is not nulled; a later
                // showCollectionDialog builds a fresh one because isShowing is then false.
                collectionDialog.dismiss();
            }

            @Override
            public void onCollectionCancelled() {
                SeLogger.i(TAG, "[onCollectionCancelled] \u91c7\u96c6\u53d6\u6d88\uff0c\u8fd4\u56de\u7ed3\u679c\u786e\u8ba4\u9875");
                // Cancelling does not touch captureResult, so any earlier photo and its button
                // labels stay as they were.
                collectionDialog = null;
            }
        });
        collectionDialog.show();
    }

    /**
     * Returns false in this class, so the scene is FIRST_ENTRY and analytics use the plain event
     * names; being public and non-final, a subclass may override it.
     */
    public boolean isRerecord() {
        return false;
    }

    public final void playFaceCaptureAudio() {
        try {
            // Releasing any earlier player first keeps repeated calls from leaking a player that
            // is still playing.
            releaseMediaPlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            AudioHelper.prepareOutput(requireContext());
            AssetFileDescriptor afd = requireContext().getResources().openRawResourceFd(R.raw.sharpeyes_face_capture);
            mediaPlayer.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength()
            );
            // The descriptor is closed once setDataSource returns; prepare is synchronous, so
            // start can follow at once.
            afd.close();
            mediaPlayer.prepare();
            // The player frees itself when the clip ends, so the field returns to null without
            // waiting for onDestroyView.
            mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
            mediaPlayer.start();
            SeLogger.i(TAG, "[playFaceCaptureAudio] \u5f00\u59cb\u64ad\u653e\u4eba\u8138\u91c7\u96c6\u63d0\u793a\u97f3\u9891");
        } catch (Exception e) {
            SeLogger.e(TAG, "[playFaceCaptureAudio] \u64ad\u653e\u97f3\u9891\u5931\u8d25", Log.getStackTraceString(e));
        }
    }

    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                SeLogger.e(TAG, "[releaseMediaPlayer] \u91ca\u653e\u5931\u8d25", Log.getStackTraceString(e));
            } finally {
                // Cleared even when stop or release throws, so a broken player is never reused.
                mediaPlayer = null;
            }
        }
    }

    public final void showBitmap(Bitmap bitmap) {
        if (resultImage == null || bitmap == null) {
            return;
        }
        // The MATRIX scale type makes the view draw the bitmap through the matrix set in
        // applyImageMatrix.
        resultImage.setScaleType(ImageView.ScaleType.MATRIX);
        resultImage.setImageBitmap(bitmap);
        // Posting defers the matrix until after the view is laid out, since getWidth and getHeight
        // are zero before layout.
        resultImage.post(() -> applyImageMatrix(bitmap));
    }

    public final void onRetakeButtonClick() {
        UiAnalytics.logEvent(
                isRerecord() ? "sharpeyes_ui_face_rerecord_result_click_retake" : "sharpeyes_ui_face_result_click_retake");
        SeLogger.i(TAG, "[onRetakeButtonClick] \u542f\u52a8 Dialog \u91cd\u65b0\u91c7\u96c6");
        // The analytics event above is still logged when the tap is ignored during a submission.
        if (submitting) {
            return;
        }
        showCollectionDialog();
    }

    public final void onNextButtonClick() {
        if (submitting) {
            return;
        }

        // In the failed state the next button acts as a retry: it restores the labels and reopens
        // the dialog without logging the next event.
        if (collectionFailed) {
            UiAnalytics.logEvent("sharpeyes_ui_face_collection_failure_click_retry");
            collectionFailed = false;
            resetResultViews();
            showCollectionDialog();
            return;
        }

        UiAnalytics.logEvent(
                isRerecord() ? "sharpeyes_ui_face_rerecord_result_click_next" : "sharpeyes_ui_face_result_click_next");

        // Checked before any background work, so a missing result, face or bitmap shows the
        // failure view straight away.
        if (captureResult == null || captureResult.getFace() == null || captureResult.getBitmap() == null) {
            showSubmissionFailure("capture_result_missing");
            return;
        }

        submitting = true;
        // The application context is taken on the main thread while the fragment is attached; the
        // background task and the toast use it instead of requireContext.
        Context appContext = requireContext().getApplicationContext();
        TaskScheduler2.getInstance().getExecutor().execute(() -> submitFaceFeature(appContext));
    }

    /**
     * Runs on an executor thread and holds the fragment's monitor for the whole extraction and
     * save. It touches no views: each outcome is posted to mainHandler, and each posted method
     * clears submitting.
     */
    private synchronized void submitFaceFeature(Context appContext) {
        try {
            float[] feature = extractFeatureVector(captureResult.getBitmap(), captureResult.getFace().landmarks);
            if (feature == null || feature.length != 512) {
                mainHandler.post(this::onFeatureExtractFailed);
                return;
            }

            // Saved to the user state manager before the recognizer; an exception from either
            // skips the success toast and reports feature_collection_exception.
            userStateManager.saveFaceFeature(feature, captureResult.getBitmap());
            faceRecognizer.saveFeature("owner", feature);
            mainHandler.post(() -> showEntrySuccess(appContext));
        } catch (Exception e) {
            SeLogger.e(TAG, "[onNextButtonClick] \u91c7\u96c6\u5931\u8d25", Log.getStackTraceString(e));
            mainHandler.post(this::onCollectionException);
        }
    }

    private void onFeatureExtractFailed() {
        submitting = false;
        UiAnalytics.logFailure("sharpeyes_biz_user_face_register", "feature_extract_failed", "\u7279\u5f81\u63d0\u53d6\u5931\u8d25");
        showSubmissionFailure("feature_extract_failed");
    }

    private void onCollectionException() {
        submitting = false;
        showSubmissionFailure("feature_collection_exception");
    }

    private void showEntrySuccess(Context appContext) {
        submitting = false;
        Toast.makeText(appContext, R.string.sharpeyes_face_entry_success, Toast.LENGTH_SHORT).show();
        // Always reports success here, which leads to dismissal when getDialog returns non-null.
        notifyFaceCollected(true, null);
    }

    public final void showSubmissionFailure(String reason) {
        // Leaves the photo visible and changes only the labels: retake is hidden and next becomes
        // a retry, both of which resetResultViews undoes.
        collectionFailed = true;
        submitting = false;
        SeLogger.i(TAG, "[showSubmissionFailure] reason=" + reason);
        UiAnalytics.logEvent("sharpeyes_ui_face_collection_failure_show");
        if (cameraResultText != null) {
            cameraResultText.setText(R.string.sharpeyes_face_collection_failed);
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(View.GONE);
        }
        if (nextButton != null) {
            nextButton.setText(R.string.sharpeyes_face_retry);
        }
    }

    /**
     * Restores the normal state, with retake visible and default labels; it runs after each new
     * capture and before a retry reopens the dialog.
     */
    public final void resetResultViews() {
        collectionFailed = false;
        submitting = false;
        if (cameraResultText != null) {
            cameraResultText.setText(R.string.sharpeyes_face_satisfied);
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(View.VISIBLE);
            retakeButton.setText(R.string.sharpeyes_retake);
        }
        if (nextButton != null) {
            nextButton.setText(R.string.sharpeyes_next_step);
        }
    }

    public final void initRecognizer() {
        SeLogger.i(TAG, "[initRecognizer] \u5f00\u59cb\u521d\u59cb\u5316");
        try {
            faceRecognizer = new FaceRecognizer(requireContext(), "w600k_mbf.mnn", 0.65F);
            SeLogger.i(TAG, "[initRecognizer] \u8bc6\u522b\u5668\u521b\u5efa\u6210\u529f");
        } catch (Exception e) {
            SeLogger.e(TAG, "[initRecognizer] \u521d\u59cb\u5316\u5931\u8d25", Log.getStackTraceString(e));
        }
    }

    public final float[] extractFeatureVector(Bitmap bitmap, PointF[] landmarks) {
        // Each null input, including a missing recognizer, returns null rather than throwing.
        if (bitmap == null || landmarks == null || faceRecognizer == null) {
            return null;
        }
        try {
            float[] vector = faceRecognizer.extractFeatures(bitmap, landmarks);
            // Only a vector of exactly 512 floats is accepted; any other length is treated as a
            // failure and returns null.
            if (vector == null || vector.length != 512) {
                SeLogger.i(TAG, "[extractFeatureVector] \u7279\u5f81\u63d0\u53d6\u5931\u8d25\u6216\u7ef4\u5ea6\u4e0d\u6b63\u786e");
                return null;
            }
            SeLogger.i(TAG, "[extractFeatureVector] \u7279\u5f81\u63d0\u53d6\u6210\u529f\uff0c\u7ef4\u5ea6: " + vector.length);
            return vector;
        } catch (Exception e) {
            SeLogger.e(TAG, "[extractFeatureVector] \u63d0\u53d6\u5931\u8d25", Log.getStackTraceString(e));
            return null;
        }
    }

    public final void notifyFaceCollected(boolean success, String failureReason) {
        if (success) {
            SeLogger.i(TAG, "[notifyFaceCollected] \u4eba\u8138\u91c7\u96c6\u6210\u529f");
            // Dismissal happens only when getDialog returns non-null; otherwise a success leaves
            // the screen as it is.
            if (getDialog() != null) {
                dismissAllowingStateLoss();
            }
        } else {
            SeLogger.i(TAG, "[notifyFaceCollected] \u4eba\u8138\u91c7\u96c6\u5931\u8d25: " + failureReason);
            showSubmissionFailure(failureReason);
        }
    }

    private void applyImageMatrix(Bitmap bitmap) {
        int viewWidth = resultImage.getWidth();
        int viewHeight = resultImage.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Before layout, or with an empty bitmap, the method exits without setting a matrix.
        if (viewWidth == 0 || viewHeight == 0 || bitmapWidth == 0 || bitmapHeight == 0) {
            return;
        }

        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;
        // The larger ratio makes the bitmap cover the view on both axes and crops the overflow.
        // Example: a 600x800 view and a 640x480 bitmap give scaleX 0.9375 and scaleY 1.667, so the
        // scale is 1.667 and the scaled image is about 1067x800.
        float scale = Math.max(scaleX, scaleY);

        float scaledWidth = bitmapWidth * scale;
        float scaledHeight = bitmapHeight * scale;

        // Centers the scaled image; in the example dx is (600 - 1067) / 2, about -233, and dy is
        // 0.
        float dx = (viewWidth - scaledWidth) / 2;
        float dy = (viewHeight - scaledHeight) / 2;

        if (captureResult != null) {
            float offsetDp = captureResult.getCameraOffsetDp();
            if (offsetDp != 0f) {
                float density = getResources().getDisplayMetrics().density;
                // 按视图宽度与 298dp 的比例将 dp 偏移换算为像素
                float multiplier = (float) viewWidth / density / 298f;
                // Density cancels out, so offsetPx equals offsetDp * viewWidth / 298; a 10dp
                // offset in a 596px-wide view gives 20px.
                float offsetPx = offsetDp * multiplier * density;
                // 限制最大偏移量，保证不采集透出的黑边
                float maxDx = Math.max(0f, (scaledWidth - viewWidth) / 2f);
                float maxDy = Math.max(0f, (scaledHeight - viewHeight) / 2f);
                // The shift goes along the axis chosen by the capture's device rotation, and a
                // positive offset is capped at half the overflow. In the example ROTATION_90 moves
                // dx from -233 to -253, while ROTATION_0 adds nothing because maxDy is 0; other
                // rotation values apply no shift.
                switch (captureResult.getDeviceRotation()) {
                    case Surface.ROTATION_0:
                        dy -= Math.min(offsetPx, maxDy);
                        break;
                    case Surface.ROTATION_180:
                        dy += Math.min(offsetPx, maxDy);
                        break;
                    case Surface.ROTATION_90:
                        dx -= Math.min(offsetPx, maxDx);
                        break;
                    case Surface.ROTATION_270:
                        dx += Math.min(offsetPx, maxDx);
                        break;
                }
            }
        }

        SeLogger.i(TAG, "[showBitmapWithOffset] scale: " + scale
                + ", dx: " + dx
                + ", dy: " + dy
                + ", view: " + viewWidth + "x" + viewHeight
                + ", bmp: " + bitmapWidth + "x" + bitmapHeight);

        Matrix matrix = new Matrix();
        // Scale is set first and the translation is applied after it, so dx and dy are in view
        // pixels of the scaled image.
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        resultImage.setImageMatrix(matrix);
    }
}
