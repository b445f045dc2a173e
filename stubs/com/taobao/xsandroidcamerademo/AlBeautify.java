/*
 * Stand-in for the camera beauty SDK's engine (outside code, native, not served by any registry):
 * keeps which effects are on; processing a frame copies the input texture into the output one
 * unchanged, since no beauty engine is in this build.
 */
package com.taobao.xsandroidcamerademo;

import android.opengl.GLES20;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AlBeautify {
    private static final Set<Integer> EFFECTS = new LinkedHashSet<>();
    private static boolean initialized;

    private AlBeautify() {
    }

    public static synchronized void InitEffectModule() {
        initialized = true;
    }

    public static synchronized void DeinitEffectModule() {
        initialized = false;
        EFFECTS.clear();
    }

    public static synchronized void AddEffect(int effect) {
        EFFECTS.add(effect);
    }

    public static synchronized void RemoveEffect(int effect) {
        EFFECTS.remove(effect);
    }

    public static synchronized void applyEffects() {
    }

    /** Copies the input texture into the output texture (the current EGL context draws). */
    public static void OneFrameProcess_NoFaceRelated_TexIn_TexOut(ImgTextureIdInfo input, ImgTextureIdInfo output,
            boolean flipX, boolean flipY, boolean detectFace) {
        if (!initialized || input == null || output == null || input.iId == 0 || output.iId == 0) {
            return;
        }
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, input.iId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, output.iId);
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0,
                Math.min(input.iWidth, output.iWidth), Math.min(input.iHeight, output.iHeight));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }
}
