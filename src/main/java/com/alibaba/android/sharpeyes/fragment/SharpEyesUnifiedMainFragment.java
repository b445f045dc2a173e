package com.alibaba.android.sharpeyes.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController;
import com.alibaba.android.sharpeyes.controller.SubStatus;
import com.alibaba.android.sharpeyes.manager.ActionPlayManager;
import com.alibaba.android.sharpeyes.manager.ActionSequenceLoader;
import com.alibaba.dingtalk.dock.common.IObserver;
import com.alibaba.dingtalk.dock.ota.CheckUpdateCallback;
import com.alibaba.dingtalk.dock.ota.OtaTrigger;

import java.io.File;

import unnamed.ActionSequence;
import unnamed.R;
import unnamed.SeLogger;
import unnamed.UpdateInfo;

/**
 * The assistant's main page: the assistant's face (a video) and the state it is in. It also plays
 * bound animations (a video with the dock's matching motor actions) and runs the debug panel's
 * actions: mute, play a chosen video, pause the face, replay the last animation, an action group
 * test and a firmware check.
 */
public class SharpEyesUnifiedMainFragment extends BaseFragment {
    private static final String TAG = "SharpEyesUnifiedMain";
    private static final String TEST_ACTION_ASSET = "sharpeyes/test_action_group.json";

    private VideoView video;
    private TextView status;
    private TextView muteState;
    @Nullable
    private String lastVideoPath;
    @Nullable
    private String lastActionPath;
    private final IObserver<SubStatus> subStatusObserver = this::showSubStatus;
    private final ActivityResultLauncher<String> videoPicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::playPickedVideo);

    @Override
    public int getLayoutId() {
        return R.layout.sharpeyes_fragment_unified_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        video = view.findViewById(R.id.sharpeyes_main_video);
        status = view.findViewById(R.id.sharpeyes_main_status);
        muteState = view.findViewById(R.id.sharpeyes_main_mute_state);
        SharpEyesMainUIController.getInstance().getSubStatusObservable().regist(subStatusObserver, true);
        showMuted(isMicrophoneMuted());
    }

    @Override
    public void onDestroyView() {
        SharpEyesMainUIController.getInstance().getSubStatusObservable().unregist(subStatusObserver);
        stopBoundAnimation();
        video = null;
        status = null;
        muteState = null;
        super.onDestroyView();
    }

    private void showSubStatus(SubStatus subStatus) {
        if (status != null) {
            status.setText(subStatus == null ? "" : subStatus.name());
        }
    }

    /** Plays the video at [videoPath] with the motor actions of [actionAssetPath]; false when it cannot start. */
    public boolean playBoundAnimation(@NonNull String videoPath, @NonNull String actionAssetPath,
                                      @NonNull Runnable onComplete) {
        if (video == null || !new File(videoPath).isFile()) {
            SeLogger.i(TAG, "[playBoundAnimation] cannot play " + videoPath);
            return false;
        }
        lastVideoPath = videoPath;
        lastActionPath = actionAssetPath;
        video.setOnCompletionListener(mp -> onComplete.run());
        video.setVideoPath(videoPath);
        video.start();
        playAction(actionAssetPath);
        return true;
    }

    public void stopBoundAnimation() {
        if (video != null) {
            video.setOnCompletionListener(null);
            video.stopPlayback();
        }
        SharpEyesMainUIController.getInstance().getActionPlayManager().stop();
    }

    private void playAction(String actionPath) {
        ActionSequence sequence = new ActionSequenceLoader(requireContext()).loadAction(actionPath);
        if (sequence == null) {
            SeLogger.i(TAG, "[playAction] no action at " + actionPath);
            return;
        }
        SharpEyesMainUIController.getInstance().getActionPlayManager().play(sequence, new ActionPlayManager.PlayCallback() {
            @Override
            public void onPlayComplete(ActionSequence played) {
                SeLogger.i(TAG, "[playAction] done " + actionPath);
            }

            @Override
            public void onPlayError(ActionSequence played, int errorCode) {
                SeLogger.i(TAG, "[playAction] error " + errorCode + " for " + actionPath);
            }
        });
    }

    /** Mutes or unmutes the microphone, so the assistant stops or starts hearing the user. */
    public void toggleMute() {
        boolean muted = !isMicrophoneMuted();
        AudioManager audio = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMicrophoneMute(muted);
        }
        showMuted(muted);
    }

    private boolean isMicrophoneMuted() {
        AudioManager audio = getContext() != null
                ? (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE) : null;
        return audio != null && audio.isMicrophoneMute();
    }

    private void showMuted(boolean muted) {
        if (muteState != null) {
            muteState.setVisibility(muted ? View.VISIBLE : View.GONE);
        }
    }

    /** Lets the user pick a video and plays it as the face. */
    public void openVideoPlayer() {
        videoPicker.launch("video/*");
    }

    private void playPickedVideo(@Nullable Uri uri) {
        if (uri == null || video == null) {
            return;
        }
        video.setOnCompletionListener(null);
        video.setVideoURI(uri);
        video.start();
    }

    /** Pauses the face, or plays it on. */
    public void toggleFrameAnimation() {
        if (video == null) {
            return;
        }
        if (video.isPlaying()) {
            video.pause();
        } else {
            video.start();
        }
    }

    /** Plays the last bound animation again. */
    public void testAnimation() {
        if (lastVideoPath == null || lastActionPath == null
                || !playBoundAnimation(lastVideoPath, lastActionPath, () -> SeLogger.i(TAG, "[testAnimation] done"))) {
            Toast.makeText(requireContext(), R.string.sharpeyes_main_no_animation, Toast.LENGTH_SHORT).show();
        }
    }

    /** Plays the bound animation the debug panel picked. */
    public void testAnimationBinding(@NonNull String videoPath, @NonNull String actionAssetPath) {
        if (!playBoundAnimation(videoPath, actionAssetPath, () -> SeLogger.i(TAG, "[testAnimationBinding] done"))) {
            Toast.makeText(requireContext(), R.string.sharpeyes_main_no_animation, Toast.LENGTH_SHORT).show();
        }
    }

    /** Plays the test action group on the dock. */
    public void testActionGroup() {
        playAction(TEST_ACTION_ASSET);
    }

    /** Checks for a dock firmware update now and tells the result. */
    public void checkOta() {
        SharpEyesMainUIController.getInstance().getOtaUIController().checkUpdate(OtaTrigger.MANUAL,
                new CheckUpdateCallback() {
                    @Override
                    public void onUpdateAvailable(UpdateInfo updateInfo) {
                        toast(getString(R.string.sharpeyes_main_ota_available, updateInfo.getVersion()));
                    }

                    @Override
                    public void onNoUpdate() {
                        toast(getString(R.string.sharpeyes_main_ota_none));
                    }

                    @Override
                    public void onError(String message) {
                        toast(message);
                    }

                    @Override
                    public void onSkippedByDismissThreshold() {
                        toast(getString(R.string.sharpeyes_main_ota_none));
                    }
                });
    }

    private void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The page is closing: the face and the dock's actions stop. */
    public void finish() {
        stopBoundAnimation();
    }
}
