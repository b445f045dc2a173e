/*
 * Runs each incoming camera texture through a native beauty effect on the GL thread and replaces
 * the frame's texture with the processed one. filter checks the working state and then hands off
 * to processFrame. processFrame makes the EGL context current, sets up the effect module on first
 * use and fills the input descriptor from the frame. It then makes sure an output texture of
 * matching size exists and points the frame's id and type at that output. release tears down the
 * effect module and deletes the output texture; the two share the effectInitialized flag and the
 * outputTexture id.
 */
package unnamed;

import android.opengl.GLES20;

import com.taobao.xsandroidcamerademo.AlBeautify;
import com.taobao.xsandroidcamerademo.FilterConstants;
import com.taobao.xsandroidcamerademo.ImgTextureIdInfo;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

public class BeautifyFilter extends BaseVideoFilter {

    /**
     * Reused for every frame; its id, size and format are overwritten from the incoming texture
     * before each native process call.
     */
    public ImgTextureIdInfo inputTexture = new ImgTextureIdInfo();

    /**
     * GL texture owned by this filter that receives the effect output; iId 0 means no texture has
     * been allocated yet, and release sets it back to 0.
     */
    public ImgTextureIdInfo outputTexture = new ImgTextureIdInfo();

    /**
     * Set to true before the native init calls so initEffects runs them once; releaseEffectModule
     * clears it so a later frame initialises the module again.
     */
    public boolean effectInitialized;

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo texture) {
        if (!isWorking() || eglBase == null || texture == null) {
            return;
        }
        processFrame(eglBase, texture);
    }

    public final void releaseEffectModule() {
        if (effectInitialized) {
            AlBeautify.DeinitEffectModule();
            effectInitialized = false;
        }
    }

    public final void processFrame(EglBase eglBase, SurfaceTextureHelper.TextureInfo texture) {
        // The context must be current before any GLES20 or native GL call below.
        eglBase.makeCurrent();
        initEffects();
        beforeProcess();
        inputTexture.iId = texture.id;
        inputTexture.iWidth = texture.width;
        inputTexture.iHeight = texture.height;
        inputTexture.iFormat = FilterConstants.Format_RGBA;
        // The output texture is allocated at the first frame's size, and its storage is
        // reallocated whenever a later frame arrives at a different size.
        if (outputTexture.iId == 0 || outputTexture.iWidth != texture.width
                || outputTexture.iHeight != texture.height) {
            // Example: a first 640x480 frame generates a new texture id; a later 1280x720 frame
            // reuses that id but gets fresh storage from glTexImage2D.
            if (outputTexture.iId == 0) {
                outputTexture.iId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture.iId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    texture.width, texture.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        outputTexture.iWidth = texture.width;
        outputTexture.iHeight = texture.height;
        outputTexture.iFormat = FilterConstants.Format_RGBA;
        AlBeautify.OneFrameProcess_NoFaceRelated_TexIn_TexOut(inputTexture, outputTexture, false, false, false);
        // From here downstream consumers read the processed texture; the frame no longer refers to
        // the original texture id.
        texture.id = outputTexture.iId;
        texture.type = VideoFrame.TextureBuffer.Type.RGB;
        afterProcess();
    }

    public final void initEffects() {
        if (effectInitialized) {
            return;
        }
        effectInitialized = true;
        AlBeautify.InitEffectModule();
        AlBeautify.RemoveEffect(0);
        AlBeautify.AddEffect(1);
        AlBeautify.applyEffects();
    }

    @Override
    public String getTypeName() {
        return "Legacy";
    }

    @Override
    public void release() {
        super.release();
        releaseEffectModule();
        // Skips deletion when no output texture was ever allocated.
        if (outputTexture.iId > 0) {
            GLES20.glDeleteTextures(1, new int[] { outputTexture.iId }, 0);
            outputTexture.iId = 0;
        }
    }
}
