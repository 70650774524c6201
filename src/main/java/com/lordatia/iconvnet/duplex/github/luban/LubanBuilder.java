/*
 * Package-private holder of image compression settings: JPEG output, gear 3, and a cache directory
 * supplied when it is built.
 */
package com.lordatia.iconvnet.duplex.github.luban;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 压缩build.
 */
class LubanBuilder {

    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * 默认压缩参数（默认3）.
     */
    int gear = 3;
    /**
     * 输出图片宽度.
     */
    int maxWidth;
    /**
     * 输出图片高度.
     */
    int maxHeight;
    /**
     * 输出最大图片大小.
     */
    int maxSize;
    /**
     * 输出文件缓存目录路径.
     */
    File cacheDir;

    /**
     * Sets only cacheDir and leaves the other fields at their defaults.
     */
    LubanBuilder(File cacheDir) {
        this.cacheDir = cacheDir;
    }
}
