/*
 * Starts the device's camera through startActivityForResult for a video or a photo, and tracks
 * which chat video is playing. All recording entry points build a MediaStore capture intent and
 * pass it to start. Playback requests are sent as local ACTION_PLAY broadcasts, either by list
 * index (through sendPlay) or by view and message (through playVideo). reportPlayState instead
 * sends ACTION_PLAY_STATE. playVideo and reportPlayState store the view hash and then call
 * updatePlayState, which keeps the message id, status and total time that isPlaying reads; the one
 * shared instance holds this state for every page.
 */
package com.alibaba.android.dingtalkim.models;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.parameter.TaopaiUIParameter;

import unnamed.Logger;

/**
 * Records videos with the device's camera app (the result goes to the activity's
 * onActivityResult under the request code) and keeps the state of the video playing in a chat
 * page. Play requests go to the page's video views as local broadcasts.
 */
public final class VideoPlayManager {
    public static final String ACTION_PLAY = "intent_action_im_video_play";
    public static final String ACTION_PLAY_STATE = "intent_action_im_video_play_state";
    public static final int STATUS_PLAYING = 1;
    public static final int CAMERA_MODE_PHOTO = 100;
    private static final String TAG = "VideoPlayManager";
    private static final String EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";
    private static final VideoPlayManager INSTANCE = new VideoPlayManager();

    /**
     * Volatile makes each write visible to other threads, but the four fields are written one at a
     * time, not as one unit.
     */
    private volatile int playingStatus;
    private volatile int playingMsgId;
    private volatile int playingViewHash;
    private volatile int totalTime;

    private VideoPlayManager() {
    }

    public static VideoPlayManager getInstance() {
        return INSTANCE;
    }

    public void startVideoRecord(Activity activity, int requestCode) {
        // Uses the defaults: no duration limit, camera facing 0 and high quality.
        startRecord(activity, requestCode, 0, 0, 0, 0, 1, -1L);
    }

    public void startVideoRecord(Activity activity, int requestCode, int maxTime, int cameraPosition, int minTime,
                                 long templateId, boolean withPhoto) {
        // withPhoto becomes the mode argument, 1 or 0.
        startRecord(activity, requestCode, maxTime, cameraPosition, minTime, withPhoto ? 1 : 0, 1, templateId);
    }

    public void startVideoRecordWithTaopaiUI(Activity activity, int requestCode, int maxTime, int cameraPosition, int minTime,
                                             long templateId, boolean withPhoto, TaopaiUIParameter uiParameter) {
        startVideoRecord(activity, requestCode, maxTime, cameraPosition, minTime, templateId, withPhoto);
    }

    /** maxTime in seconds (0 no limit); quality 1 high, 0 low. */
    public void startRecord(Activity activity, int requestCode, int maxTime, int cameraPosition, int minTime, int mode,
                            int quality, long templateId) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (maxTime > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxTime);
        }
        // Any positive quality is sent as 1 and anything else as 0; for example, 2 gives 1 and -1
        // gives 0.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality > 0 ? 1 : 0);
        intent.putExtra(EXTRA_CAMERA_FACING, cameraPosition);
        start(activity, intent, requestCode);
    }

    /** Mode 100 takes a photo; the others record a video. */
    public void startCamera(Activity activity, int requestCode, int cameraMode) {
        if (cameraMode == CAMERA_MODE_PHOTO) {
            // Only the exact value 100 takes a photo; every other mode falls through to a default
            // video recording.
            start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        } else {
            startVideoRecord(activity, requestCode);
        }
    }

    /** As startCamera, with the chat's camera options (watermark and extra values) in the intent. */
    public void startCameraWithParams(Activity activity, int requestCode, int cameraMode,
            com.alibaba.android.dingtalkim.base.parameter.TaopaiBizParameter parameter) {
        Intent intent = cameraMode == CAMERA_MODE_PHOTO ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (parameter != null) {
            intent.putExtra("use_unify_watermark", parameter.useUnifyWatermark);
            if (parameter.extraParams != null) {
                // These extras are put after the watermark flag, so a key of the same name
                // replaces the flag's boolean with the map's string.
                for (java.util.Map.Entry<String, String> entry : parameter.extraParams.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        start(activity, intent, requestCode);
    }

    public void play(Activity activity, int index, boolean mute) {
        // A history of -1 marks a play request that has no earlier list index.
        sendPlay(activity, index, mute, -1);
    }

    public void playInFragment(Fragment fragment, int index, boolean mute) {
        if (fragment != null) {
            // getContext is null while the fragment is not attached, and sendPlay then sends
            // nothing.
            sendPlay(fragment.getContext(), index, mute, -1);
        }
    }

    /** history is the index the list was at, position the one to play. */
    public void playAtPosition(Activity activity, int history, int position) {
        sendPlay(activity, position, false, history);
    }

    public void updatePlayState(Activity activity, int msgId, int status, int oldStatus, int videoTotalTime) {
        // The activity and oldStatus are not stored; oldStatus only appears in the log line.
        playingMsgId = msgId;
        playingStatus = status;
        totalTime = videoTotalTime;
        Logger.info(TAG, "play state ", oldStatus, " -> ", status, ", msg ", msgId);
    }

    public void reportPlayState(Activity activity, int viewHash, int videoHeight, int msgId, int videoWidth, int status,
                                int videoTotalTime) {
        // The view hash is set before the state update, and both happen even when the activity is
        // null and no broadcast follows.
        playingViewHash = viewHash;
        // playingStatus is read before updatePlayState overwrites it, so the log shows the
        // previous status, for example 0 -> 1.
        updatePlayState(activity, msgId, status, playingStatus, videoTotalTime);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PLAY_STATE);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("status", status);
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("video_height", videoHeight);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public void playVideo(Activity activity, int viewHash, int status, int msgId, int videoTotalTime, boolean coverHide,
                          boolean cutHide, String stashUrl) {
        playingViewHash = viewHash;
        updatePlayState(activity, msgId, status, playingStatus, videoTotalTime);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PLAY);
        intent.putExtra("view_hash", viewHash);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("cover_hide", coverHide);
        intent.putExtra("cut_hide", cutHide);
        intent.putExtra("stash_url", stashUrl);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public boolean isPlaying() {
        // Only status 1 counts as playing; any other value, including a paused or stopped one,
        // gives false.
        return playingStatus == STATUS_PLAYING;
    }

    private void sendPlay(Context context, int index, boolean mute, int history) {
        // LocalBroadcastManager needs a context, so a null context drops the request.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PLAY);
        intent.putExtra("index", index);
        intent.putExtra("mute", mute);
        intent.putExtra("history", history);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            // The result comes back to this activity's onActivityResult under requestCode; a
            // fragment cannot receive it through this path.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the failure is only logged, so the caller gets no result and no
            // exception.
            Logger.e(TAG, "no camera app: ", e.getMessage());
        }
    }
}
