package com.alibaba.laiwang.photokit.rules;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.image.ImageMagician;

import java.util.Map;

/**
 * Sizes and loads the pictures of chat messages. A picture gets a box no larger than the
 * options' width and height (by default a share of the screen width) and is loaded into its
 * view through the image loader. The "fixed" variants give the view that whole box before the
 * picture arrives, so the message does not change size when it does.
 */
public final class ChatMsgImageCalculator {
    private static final String BIZ_TYPE = "chat_image";
    /** Default share of the screen width that a chat picture may take. */
    private static final float DEFAULT_WIDTH_SHARE = 0.5f;
    private static final float CORNER_RADIUS_DP = 6f;

    private ChatMsgImageCalculator() {
    }

    /** A width and height in pixels. */
    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** How a message picture is loaded and shown. */
    public static class Options {
        /** Largest width and height of the picture (px); 0 for the default. */
        public int width;
        public int height;
        private int sizeType;
        private boolean autoPlay = true;
        private boolean showLongImageTag = true;
        private boolean showProgress = true;
        private boolean roundCorner = true;

        public static Options create() {
            return new Options();
        }

        /** The kind of picture (thumbnail, file, video cover ...), passed to the image loader. */
        public void setSizeType(int sizeType) {
            this.sizeType = sizeType;
        }

        /** Whether animated pictures play; this loader shows still pictures, so it has no effect. */
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        /** Whether a long picture is marked as such; no mark is drawn here, so it has no effect. */
        public void setShowLongImageTag(boolean showLongImageTag) {
            this.showLongImageTag = showLongImageTag;
        }

        /** Whether loading progress is shown; the views here show none, so it has no effect. */
        public void setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
        }

        /** Whether the picture's corners are rounded. */
        public void setRoundCorner(boolean roundCorner) {
            this.roundCorner = roundCorner;
        }
    }

    /** The known size and layout of a picture whose box is computed before it is loaded. */
    public static class ImageSpec {
        private int width;
        private int height;
        private int orientation;
        private int padding;
        private boolean fullScreen;
        private boolean longImage;

        public static ImageSpec create() {
            return new ImageSpec();
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /** The picture's rotation in degrees. */
        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        /** Padding (px) kept free around the picture inside its box. */
        public void setPadding(int padding) {
            this.padding = padding;
        }

        /** Whether the box may take the whole screen width. */
        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }

        /** Whether the picture is shown as a long picture (cropped to its top part). */
        public void setLongImage(boolean longImage) {
            this.longImage = longImage;
        }
    }

    /*
     * In the load methods the cache key is used instead of the URL when the loader has it cached
     * (a picture still being sent), the list view is not needed (views only show their latest
     * request), and gif asks for animation, which this loader does not do.
     */

    /** Loads the picture at the URL; the picture sets the view's size. */
    public static void load(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
            AbsListView listView, Options options, boolean gif) {
        show(context, view, cacheKey, url, magician, options, false, true);
    }

    /** Loads the picture at the URL into a view given the full box first; show false leaves it empty. */
    public static void loadFixed(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
            AbsListView listView, Options options, boolean gif, boolean show) {
        show(context, view, cacheKey, url, magician, options, true, show);
    }

    /** Loads the picture from a local file. */
    public static void loadLocal(Context context, ImageView view, String cacheKey, String path, ImageMagician magician,
            AbsListView listView, Options options) {
        show(context, view, cacheKey, path, magician, options, false, true);
    }

    /** Loads the picture from a local file into a view given the full box first. */
    public static void loadLocalFixed(Context context, ImageView view, String cacheKey, String path,
            ImageMagician magician, AbsListView listView, Options options, boolean gif, boolean show) {
        show(context, view, cacheKey, path, magician, options, true, show);
    }

    /**
     * Gives the view the box of the spec'd picture and loads the picture of the key into it. With
     * fitView the picture is decoded no larger than that box.
     */
    public static void displayImage(Context context, ImageView view, String messageId, String key,
            Map<String, String> requestParams, AbsListView listView, ImageSpec spec, boolean fitView) {
        if (view == null) {
            return;
        }
        int maxSide = maxSide(context, spec != null && spec.fullScreen ? 1f : DEFAULT_WIDTH_SHARE);
        if (spec != null && spec.width > 0 && spec.height > 0) {
            boolean turned = spec.orientation % 180 != 0;
            int width = turned ? spec.height : spec.width;
            int height = turned ? spec.width : spec.height;
            int boxWidth = Math.max(1, maxSide - 2 * spec.padding);
            float scale = Math.min(1f, boxWidth / (float) Math.max(width, spec.longImage ? 0 : height));
            int shownHeight = spec.longImage ? Math.min(Math.round(height * scale), boxWidth)
                    : Math.round(height * scale);
            resize(view, Math.max(1, Math.round(width * scale)) + 2 * spec.padding,
                    Math.max(1, shownHeight) + 2 * spec.padding);
            view.setPadding(spec.padding, spec.padding, spec.padding, spec.padding);
        }
        ImageMagician magician = (ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        if (magician != null) {
            magician.setImageDrawable(view, key, BIZ_TYPE, 0, true, fitView, requestParams);
        }
    }

    private static void show(Context context, ImageView view, String cacheKey, String url, ImageMagician magician,
            Options options, boolean fixed, boolean show) {
        if (view == null || magician == null) {
            return;
        }
        Options opts = options != null ? options : Options.create();
        int side = maxSide(context, DEFAULT_WIDTH_SHARE);
        int width = opts.width > 0 ? opts.width : side;
        int height = opts.height > 0 ? opts.height : side;
        if (fixed) {
            resize(view, width, height);
        }
        roundCorners(view, opts.roundCorner);
        if (!show) {
            magician.setImageDrawable(view, null, BIZ_TYPE);
            return;
        }
        String key = !TextUtils.isEmpty(cacheKey) && magician.hasImageCache(cacheKey) ? cacheKey : url;
        magician.setImageDrawable(view, key, BIZ_TYPE, opts.sizeType, true, fixed, null);
    }

    private static void roundCorners(View view, boolean round) {
        if (round) {
            final float radius = CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density;
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View target, Outline outline) {
                    outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        } else {
            view.setClipToOutline(false);
        }
    }

    private static int maxSide(Context context, float share) {
        Context ctx = context != null ? context : com.alibaba.doraemon.Doraemon.getContext();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return Math.max(1, Math.round(Math.min(metrics.widthPixels, metrics.heightPixels) * share));
    }

    private static void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
