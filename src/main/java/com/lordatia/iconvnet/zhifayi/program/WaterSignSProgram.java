/*
 * Same pattern as FrameRectSProgram, but for a regular 2D texture. The constructor builds the
 * program and caches its attribute locations, and useProgram binds it with the texture on unit 0.
 * Callers such as FBOFrameRect then point the attributes and draw, with the quad's texture
 * coordinates passed through unchanged.
 */
package com.lordatia.iconvnet.zhifayi.program;

import android.opengl.GLES20;

import com.lordatia.iconvnet.zhifayi.gles.GlUtil;

/**
 * Draws a plain 2D texture (the frame buffer's picture, or a watermark with its alpha).
 */
public class WaterSignSProgram {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    /**
     * The sampled alpha is written out as is; whether it blends over what is already drawn depends
     * on the GL blend state, which this class does not set.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final int mProgram;
    private final int mPositionLocation;
    private final int mTextureCoordLocation;

    public WaterSignSProgram() {
        mProgram = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mPositionLocation = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTextureCoordLocation = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
    }

    public void useProgram(int textureId) {
        GLES20.glUseProgram(mProgram);
        // sTexture keeps its default value of 0, so the texture must be bound on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    public int getPositionLocation() {
        return mPositionLocation;
    }

    public int getTextureCoordLocation() {
        return mTextureCoordLocation;
    }
}
