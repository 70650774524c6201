/*
 * Keeps the watermark's drawing program, which callers set through setShaderProgram.
 */
package com.lordatia.iconvnet.zhifayi.objects;

import com.lordatia.iconvnet.zhifayi.program.WaterSignSProgram;

/**
 * The watermark drawn over the picture, with the program that draws it.
 */
public class WaterSignature {

    private WaterSignSProgram mProgram;

    public void setShaderProgram(WaterSignSProgram program) {
        mProgram = program;
    }
}
