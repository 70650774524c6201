/*
 * Shared constants: a log tag, the byte widths of float, int, short and byte, and three render
 * mode codes from 720 to 722.
 */
package com.lordatia.iconvnet.zhifayi.utils;

public class Constants {
    public static final String TAG = "BlogApp-TAG";
    public static final int BYTES_PER_FLOAT = 4;
    public static final int BYTES_PER_INT = 4;
    public static final int BYTES_PER_SHORT = 2;
    public static final int BYTES_PER_BYTE = 1;

    public static final int RENDER_MODE_CRYSTAL = 720;
    public static final int RENDER_MODE_PERSPECTIVE = 721;
    public static final int RENDER_MODE_PLANET = 722;

}
