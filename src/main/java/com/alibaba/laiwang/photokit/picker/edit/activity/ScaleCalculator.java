package com.alibaba.laiwang.photokit.picker.edit.activity;

/**
 * Pure scaling/cropping helper calculator. No Android dependencies.
 */
public final class ScaleCalculator {

    /**
     * width and height are the final size after any crop. scaledWidth and scaledHeight are the
     * size before cropping.
     */
    public static final class ScaledSize {
        public final int width;
        public final int height;
        public final int scaledWidth;
        public final int scaledHeight;
        public final boolean cropped;

        public ScaledSize(int width, int height, int scaledWidth, int scaledHeight, boolean cropped) {
            this.width = width;
            this.height = height;
            this.scaledWidth = scaledWidth;
            this.scaledHeight = scaledHeight;
            this.cropped = cropped;
        }
    }

    private ScaleCalculator() {
        // Utility class
    }

    /**
     * Computes the size that covers a target region, with optional rotation handling.
     *
     * @param srcWidth  source width
     * @param srcHeight source height
     * @param dstWidth  target width
     * @param dstHeight target height
     * @param maintainAspect whether to crop to the target size when the scaled width exceeds it
     * @param rotationDegrees rotation compensation; if null or not a multiple of 180, src
     *                        dimensions are swapped before scaling.
     */
    public static ScaledSize computeFitWithRotation(
            int srcWidth,
            int srcHeight,
            int dstWidth,
            int dstHeight,
            boolean maintainAspect,
            Integer rotationDegrees) {
        // Any non-positive input returns the target size unchanged and uncropped.
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return new ScaledSize(dstWidth, dstHeight, dstWidth, dstHeight, false);
        }

        int targetSrcWidth = srcWidth;
        int targetSrcHeight = srcHeight;
        // Null swaps the dimensions, as does any value that is not a multiple of 180, such as -90
        // or 270. The values 0 and -180 keep them as they are.
        if (rotationDegrees == null || rotationDegrees % 180 != 0) {
            targetSrcWidth = srcHeight;
            targetSrcHeight = srcWidth;
        }

        float scaleX = dstWidth / (float) targetSrcWidth;
        float scaleY = dstHeight / (float) targetSrcHeight;

        int scaledWidth;
        int scaledHeight;
        // The larger factor is used, so the result covers the target. For 4000x3000 at rotation 0
        // into 1080x1920, scaleY is 0.64, which gives a 2560x1920 scaled size.
        if (scaleX >= scaleY) {
            // The cast truncates, so the scaled side can fall one pixel short.
            scaledHeight = (int) (targetSrcHeight * scaleX);
            scaledWidth = dstWidth;
        } else {
            scaledWidth = (int) (targetSrcWidth * scaleY);
            scaledHeight = dstHeight;
        }

        // Only width is checked. In the scaleX branch scaledWidth equals dstWidth, so a taller
        // result is never cropped.
        boolean cropped = maintainAspect && scaledWidth > dstWidth;
        int resultWidth = cropped ? dstWidth : scaledWidth;
        int resultHeight = cropped ? dstHeight : scaledHeight;
        return new ScaledSize(resultWidth, resultHeight, scaledWidth, scaledHeight, cropped);
    }

    /**
     * Computes the size that covers a target region, with no rotation given.
     *
     * @param srcWidth  source width
     * @param srcHeight source height
     * @param dstWidth  target width
     * @param dstHeight target height
     * @param maintainAspect whether to crop to the target size when the scaled width exceeds it
     */
    public static ScaledSize computeFit(
            int srcWidth,
            int srcHeight,
            int dstWidth,
            int dstHeight,
            boolean maintainAspect) {
        // A null rotation means the source dimensions are always swapped here.
        return computeFitWithRotation(srcWidth, srcHeight, dstWidth, dstHeight, maintainAspect, null);
    }
}
