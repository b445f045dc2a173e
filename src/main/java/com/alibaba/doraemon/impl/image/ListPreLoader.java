package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.ImageRequestHandler;

/**
 * Loads the images of a list's rows through the app's image loader ("IMAGE" artifact), which
 * shows in a view only the image it was last asked for. Subclasses give the handler its say.
 */
public class ListPreLoader {
    protected final Context context;
    /** The width of the list's display area, in pixels. */
    protected final int displayWidth;
    /** Whether rows are laid out for landscape as well. */
    protected final boolean preLandScapePos;

    public ListPreLoader(@NonNull Context context, @NonNull ImageRequestHandler handler, int displayWidth) {
        this(context, handler, displayWidth, false);
    }

    public ListPreLoader(@NonNull Context context, @NonNull ImageRequestHandler handler, int displayWidth,
            boolean preLandScapePos) {
        this.context = context;
        this.displayWidth = displayWidth;
        this.preLandScapePos = preLandScapePos;
    }

    /** Shows the request's image in the view. */
    public void loadRequest(@NonNull ImageView imageView, @NonNull ImageDrawableRequest request) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        magician.setImageDrawable(imageView, request.getUrl(), request.getBizType());
    }

    /** Drops the view's image, so a late answer to the request no longer shows. */
    public void cancel(@NonNull ImageView imageView, @NonNull ImageDrawableRequest request) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        magician.setImageDrawable(imageView, null, request.getBizType());
    }
}
