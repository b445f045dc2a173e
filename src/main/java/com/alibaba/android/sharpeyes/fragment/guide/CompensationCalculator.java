package com.alibaba.android.sharpeyes.fragment.guide;

/**
 * Sizes the settings intro video: it fills the card's width at its own aspect ratio, and the
 * container shows at most the given height of it (the rest is cropped).
 */
public final class CompensationCalculator {

    /** The container's width and height, and the height the video is drawn at. */
    public static final class CompensationEstimate {
        public final int width;
        public final int height;
        public final int renderHeight;

        public CompensationEstimate(int width, int height, int renderHeight) {
            this.width = width;
            this.height = height;
            this.renderHeight = renderHeight;
        }
    }

    private CompensationCalculator() {
    }

    /** A video of unknown size counts as 16:9. */
    public static CompensationEstimate calculate(int availableWidth, int videoWidth, int videoHeight, int maxHeight) {
        int width = Math.max(0, availableWidth);
        float ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoHeight / videoWidth : 9f / 16f;
        int renderHeight = Math.round(width * ratio);
        int height = maxHeight > 0 ? Math.min(renderHeight, maxHeight) : renderHeight;
        return new CompensationEstimate(width, height, renderHeight);
    }
}
