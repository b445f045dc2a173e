package com.alibaba.laiwang.photokit.compress

import android.content.Context
import java.io.File

/**
 * Compresses one picture by its [CompressConfig] into a new JPEG file beside it. Made per call:
 * `ImageCompressEngine.with(context).setConfig(config).compress(path)`.
 */
class ImageCompressEngine private constructor(private val context: Context?) {
    private var config: CompressConfig = CompressConfig()

    fun setConfig(config: CompressConfig): ImageCompressEngine {
        this.config = config
        return this
    }

    /** The compressed file; null when the path is not a picture. */
    fun compress(path: String?): File? {
        if (path.isNullOrEmpty()) {
            return null
        }
        // Align style 1 fits the picture to the chat picture size (Compressor level 1).
        val level = if (config.alignStyle == 1) 1 else 0
        return Compressor.getInstance().compress(path, level)?.let { File(it) }
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): ImageCompressEngine = ImageCompressEngine(context)
    }
}
