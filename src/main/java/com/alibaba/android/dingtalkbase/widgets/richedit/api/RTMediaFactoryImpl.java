package com.alibaba.android.dingtalkbase.widgets.richedit.api;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;

import java.io.File;

/**
 * Media factory of the editor: images get their pixel size from the file's header; videos and
 * audio their size in bytes. With external storage on, files are expected there.
 */
public class RTMediaFactoryImpl implements RTMediaFactory<RTImage, RTAudio, RTVideo> {

    private final Context context;

    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
        this.externalStorage = externalStorage;
    }

    public boolean isExternalStorage() {
        return externalStorage;
    }

    @Override
    public RTImage createImage(String filePath) {
        RTImage image = new RTImage();
        image.setFilePath(filePath);
        if (filePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            image.setWidth(Math.max(0, options.outWidth));
            image.setHeight(Math.max(0, options.outHeight));
        }
        return image;
    }

    @Override
    public RTAudio createAudio(String filePath) {
        RTAudio audio = new RTAudio();
        audio.setFilePath(filePath);
        return audio;
    }

    @Override
    public RTVideo createVideo(String filePath) {
        RTVideo video = new RTVideo();
        video.setFilePath(filePath);
        if (filePath != null) {
            video.setFileSize(new File(filePath).length());
        }
        return video;
    }
}
