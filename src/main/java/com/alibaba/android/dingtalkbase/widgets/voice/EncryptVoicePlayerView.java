package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The player of an encrypted voice clip kept in the cloud space: it plays the local file when
 * there is one, else asks its downloader for the file first (a second tap cancels the download).
 */
public class EncryptVoicePlayerView extends BaseVoicePlayerView {

    /** Fetches the clip's file from the space, or cancels that. */
    public interface VoiceFileDownloader {
        void cancel(SpaceDo spaceDo);

        void downLoadFile(SpaceDo spaceDo, ApiEventListener<String> listener);
    }

    private String filePath;
    private SpaceDo spaceDo;
    private VoiceFileDownloader downloader;
    private boolean downloading;
    private int downloadSeq;

    public EncryptVoicePlayerView(Context context) {
        super(context);
    }

    public EncryptVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the clip: player id, the local file it is kept in, its space entry, loudness samples
     * and length (ms); the option maps are the request options and trackParams go into logs.
     */
    public void bindEncryptVoice(String id, String filePath, SpaceDo spaceDo, List<Integer> volumns, long duration,
                                 Map<String, String> options, Map<String, String> downloadOptions,
                                 Map<String, String> trackParams) {
        // A download of the clip shown so far is cancelled only when another clip is bound; a
        // rebind of the same clip keeps it, so it still plays when it arrives.
        if (!TextUtils.equals(voiceId, id)) {
            if (downloading && downloader != null && this.spaceDo != null) {
                downloader.cancel(this.spaceDo);
            }
            downloadSeq++;
            this.downloading = false;
        }
        bindCommon(id, volumns, duration);
        this.filePath = filePath;
        this.spaceDo = spaceDo;
    }

    public void setVoiceFileDownloader(VoiceFileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void reset() {
        if (downloading && downloader != null && spaceDo != null) {
            downloader.cancel(spaceDo);
        }
        downloading = false;
        super.reset();
    }

    @Override
    protected void requestAudioSource() {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            play(filePath);
            return;
        }
        final VoiceFileDownloader fileDownloader = downloader;
        final SpaceDo space = spaceDo;
        if (fileDownloader == null || space == null) {
            return;
        }
        if (downloading) {
            downloading = false;
            fileDownloader.cancel(space);
            return;
        }
        downloading = true;
        final int seq = ++downloadSeq;
        final String boundId = voiceId;
        fileDownloader.downLoadFile(space, new ApiEventListener<String>() {
            @Override
            public void onDataReceived(String path) {
                mainHandler.post(() -> {
                    if (seq != downloadSeq) {
                        return;
                    }
                    downloading = false;
                    if (TextUtils.equals(boundId, voiceId)) {
                        filePath = path;
                        play(path);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                mainHandler.post(() -> {
                    if (seq == downloadSeq) {
                        downloading = false;
                    }
                });
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }
}
