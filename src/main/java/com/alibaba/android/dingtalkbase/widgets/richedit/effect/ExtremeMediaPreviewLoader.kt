/*
 * Builds a fixed-size preview bitmap for images with an extreme aspect ratio, cropping the source
 * to the target's aspect ratio before it is decoded. loadPreview opens a region decoder and lets
 * cropRect choose the region. calculateSampleSize then picks a power-of-two subsample for that
 * region, and only that region is decoded and scaled to the exact target size. cropRect and
 * calculateSampleSize depend only on their MediaSize arguments. Every exit path of loadPreview
 * releases the decoder in finally.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditManager

import unnamed.Logger2
import unnamed.MathUtils2

object ExtremeMediaPreviewLoader {

    enum class VerticalCropAlignment {
        TOP,
        CENTER,
    }

    data class PreviewRequest(
        val filePath: String?,
        val targetWidth: Int,
        val targetHeight: Int,
        val verticalCropAlignment: VerticalCropAlignment,
        val traceTag: String,
    )

    /**
     * 使用 CENTER_CROP 语义生成极端长宽比预览图：
     * - 优先按目标容器比例居中裁剪
     * - 对裁剪区域下采样后再缩放到目标尺寸，避免占用等同原图尺寸的位图内存
     */
    @Suppress("TooGenericExceptionCaught")
    fun loadPreview(request: PreviewRequest): Bitmap? {
        val filePath = request.filePath
        /**
         * Non-positive targets would make the target aspect ratio in cropRect zero or infinite, so
         * they are rejected before the file is opened.
         */
        if (filePath.isNullOrEmpty() || request.targetWidth <= 0 || request.targetHeight <= 0) {
            return null
        }

        var decoder: BitmapRegionDecoder? = null
        return try {
            decoder = BitmapRegionDecoder.newInstance(filePath, false) ?: return null
            val imageWidth = decoder.width
            val imageHeight = decoder.height
            val aspectType =
                RichEditManager.getExtremeAspectRatioType(imageWidth, imageHeight)

            // Images that are not extreme return null here; like every return inside try, this
            // still goes through finally, which recycles the decoder.
            if (aspectType == RichEditManager.ExtremeAspectRatioType.NONE) {
                return null
            }

            val sourceSize = MediaSize(imageWidth, imageHeight)
            val targetSize = MediaSize(request.targetWidth, request.targetHeight)

            val cropRect = cropRect(sourceSize, targetSize, request.verticalCropAlignment)
            val cropSize = MediaSize(cropRect.width(), cropRect.height())
            // Example: a 1000x4000 source and a 300x300 target give a centered 1000x1000 crop and
            // sample size 2, so about 500x500 is decoded before scaling.
            val sampleSize = calculateSampleSize(cropSize, targetSize)

            val options = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }

            val decoded = decoder.decodeRegion(cropRect, options) ?: return null
            val scaled = try {
                Bitmap.createScaledBitmap(decoded, request.targetWidth, request.targetHeight, true)
            } catch (e: Throwable) {
                Logger2.log(
                    request.traceTag,
                    "loadExtremeMediaPreview scale exception: ${e.message}, path=$filePath"
                )
                null
            }
            // createScaledBitmap can return its input when no resize is needed, so decoded is
            // recycled only when it is not the result; if scaling failed, scaled is null and
            // decoded is freed.
            if (scaled != decoded && !decoded.isRecycled) {
                decoded.recycle()
            }

            Logger2.log(
                request.traceTag,
                "loadExtremeMediaPreview source=${sourceSize.width}x${sourceSize.height}, " +
                    "region=$cropRect, sample=$sampleSize, " +
                    "target=${scaled?.width}x${scaled?.height}, path=$filePath"
            )
            scaled
        } catch (e: Throwable) {
            Logger2.log(
                request.traceTag,
                "loadExtremeMediaPreview exception: ${e.message}, path=$filePath"
            )
            null
        } finally {
            decoder?.recycle()
        }
    }

    /**
     * Returns the largest region with the target's aspect ratio. A source that is relatively
     * taller keeps its full width and is placed by verticalCropAlignment; otherwise it keeps its
     * full height and is always centered horizontally.
     */
    fun cropRect(
        sourceSize: MediaSize,
        targetSize: MediaSize,
        verticalCropAlignment: VerticalCropAlignment,
    ): Rect {
        val sourceAspectRatio = sourceSize.width.toFloat() / sourceSize.height.toFloat()
        val targetAspectRatio = targetSize.width.toFloat() / targetSize.height.toFloat()

        return if (sourceAspectRatio < targetAspectRatio) {
            val cropHeight = MathUtils2.clamp(
                (sourceSize.width / targetAspectRatio).toInt(),
                1,
                sourceSize.height
            )
            val top = when (verticalCropAlignment) {
                VerticalCropAlignment.TOP -> 0
                VerticalCropAlignment.CENTER -> (sourceSize.height - cropHeight) / 2
            }
            Rect(0, top, sourceSize.width, top + cropHeight)
        } else {
            val cropWidth =
                MathUtils2.clamp((sourceSize.height * targetAspectRatio).toInt(), 1, sourceSize.width)
            val left = (sourceSize.width - cropWidth) / 2
            Rect(left, 0, left + cropWidth, sourceSize.height)
        }
    }

    /**
     * Doubles while one more halving still leaves both dimensions at or above the target, so the
     * region is never subsampled below the target; for 1000x1000 to 300x300 it stops at 2, since
     * 1000/4 = 250.
     */
    fun calculateSampleSize(sourceSize: MediaSize, targetSize: MediaSize): Int {
        var sampleSize = 1
        while (
            sourceSize.width / (sampleSize * 2) >= targetSize.width &&
            sourceSize.height / (sampleSize * 2) >= targetSize.height
        ) {
            sampleSize *= 2
        }
        return sampleSize
    }

    data class MediaSize(
        val width: Int,
        val height: Int,
    )
}
