/*
 * Holds the full-viewport quad used by both rectangle classes, and draws the camera texture
 * through a FrameRectSProgram. drawFrame binds the program with the frame's texture matrix. draw
 * then points the position and texture-coordinate attributes into one interleaved buffer and draws
 * a four-vertex triangle strip. setShaderProgram must be called first, on the GL thread.
 */
package com.lordatia.iconvnet.zhifayi.objects;

import android.opengl.GLES20;

import com.lordatia.iconvnet.zhifayi.gles.GlUtil;
import com.lordatia.iconvnet.zhifayi.program.FrameRectSProgram;
import com.lordatia.iconvnet.zhifayi.utils.Constants;

import java.nio.FloatBuffer;

/**
 * A rectangle filling the viewport, showing the camera frame.
 */
public class FrameRect {

    /** x, y, s, t of the four corners, as a triangle strip. */
    static final float[] VERTEX_DATA = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };
    /**
     * Byte distance from one vertex to the next: four floats (x, y, s, t) per corner.
     */
    static final int STRIDE = 4 * Constants.BYTES_PER_FLOAT;

    private final FloatBuffer mVertexData = GlUtil.createFloatBuffer(VERTEX_DATA);
    private FrameRectSProgram mProgram;

    public void setShaderProgram(FrameRectSProgram program) {
        mProgram = program;
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.useProgram(textureId, texMatrix);
        draw(mVertexData, mProgram.getPositionLocation(), mProgram.getTextureCoordLocation());
    }

    static void draw(FloatBuffer vertexData, int positionLocation, int textureCoordLocation) {
        // glVertexAttribPointer reads from the buffer's current position. Position 0 starts the
        // position attribute at x of the first corner, and position 2 below starts the texture
        // coordinates at its s.
        vertexData.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, STRIDE, vertexData);
        GLES20.glEnableVertexAttribArray(positionLocation);
        vertexData.position(2);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, STRIDE, vertexData);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        // The strip order bottom-left, bottom-right, top-left, top-right gives two triangles
        // covering -1..1 on both axes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling both arrays after the draw leaves no client pointer into this buffer enabled
        // for whatever is drawn next.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
    }
}
