/*
 * Draws the frame buffer's 2D texture over the whole viewport. It reuses FrameRect's corner data
 * and draw routine with a WaterSignSProgram, so no texture matrix is applied. setShaderProgram
 * must be called before drawFrame.
 */
package com.lordatia.iconvnet.zhifayi.objects;

import com.lordatia.iconvnet.zhifayi.gles.GlUtil;
import com.lordatia.iconvnet.zhifayi.program.WaterSignSProgram;

import java.nio.FloatBuffer;

/**
 * A rectangle filling the viewport, showing the frame buffer's picture.
 */
public class FBOFrameRect {

    /**
     * Its own buffer, because FrameRect.draw moves the position of whatever buffer it is given.
     */
    private final FloatBuffer mVertexData = GlUtil.createFloatBuffer(FrameRect.VERTEX_DATA);
    private WaterSignSProgram mProgram;

    public void setShaderProgram(WaterSignSProgram program) {
        mProgram = program;
    }

    public void drawFrame(int textureId) {
        mProgram.useProgram(textureId);
        FrameRect.draw(mVertexData, mProgram.getPositionLocation(), mProgram.getTextureCoordLocation());
    }
}
