/*
 * Builds one of two external-texture programs and caches its attribute and uniform locations; the
 * constructor needs a current GL context. useProgram binds the program, the texture on unit 0 and
 * the texture matrix. After that the caller sets the vertex attributes at the returned locations
 * and draws, as FrameRect.draw does.
 */
package com.lordatia.iconvnet.zhifayi.program;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.lordatia.iconvnet.zhifayi.gles.GlUtil;

/**
 * Draws the camera's external texture with its transform matrix: in color, or in gray when
 * the infrared light is on.
 */
public class FrameRectSProgram {

    /**
     * aTextureCoord is declared vec4 but fed two floats, so GL fills in z = 0 and w = 1; that w of
     * 1 lets the translation part of uTexMatrix apply. For example, a matrix that flips t maps (0,
     * 0) to (0, 1).
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_COLOR =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * Gray is a weighted sum of red, green and blue whose weights add up to 1, so white stays
     * white; alpha is forced to 1. Pure red (1, 0, 0) becomes 0.299 on all three channels.
     */
    private static final String FRAGMENT_SHADER_GRAY =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    vec4 tc = texture2D(sTexture, vTextureCoord);\n" +
            "    float gray = dot(tc.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    gl_FragColor = vec4(gray, gray, gray, 1.0);\n" +
            "}\n";

    private final int mProgram;
    private final int mTexMatrixLocation;
    private final int mPositionLocation;
    private final int mTextureCoordLocation;

    public FrameRectSProgram(boolean color) {
        // The shader choice is fixed for the object's lifetime; switching between color and gray
        // means building another instance.
        mProgram = GlUtil.createProgram(VERTEX_SHADER, color ? FRAGMENT_SHADER_COLOR : FRAGMENT_SHADER_GRAY);
        mTexMatrixLocation = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        mPositionLocation = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTextureCoordLocation = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
    }

    public void useProgram(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgram);
        // sTexture is never set, so it keeps its default of 0 and samples unit 0; that is why the
        // texture is bound there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // texMatrix must hold 16 floats in column-major order, since transpose is false.
        GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texMatrix, 0);
    }

    public int getPositionLocation() {
        return mPositionLocation;
    }

    public int getTextureCoordLocation() {
        return mTextureCoordLocation;
    }
}
