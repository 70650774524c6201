/*
 * Decodes a drawable resource into a bitmap and uploads it as level 0 of a new 2D texture on the
 * calling thread's current GL context. It returns the texture name for a program such as
 * WaterSignSProgram to sample.
 */
package com.lordatia.iconvnet.zhifayi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Loads a drawable into an OpenGL 2D texture.
 */
public class TextureHelper {

    private static final String TAG = "TextureHelper";

    /** The texture id, or 0 when the resource cannot be decoded. */
    public static int loadTexture(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this the decoder scales the image to the screen density, and the texture would
        // not have the resource's own pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) {
            if (LoggerConfig.ON) {
                Log.w(TAG, "Resource ID " + resourceId + " could not be decoded.");
            }
            return 0;
        }
        int[] textureObjectIds = new int[1];
        GLES20.glGenTextures(1, textureObjectIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureObjectIds[0]);
        // Only level 0 is uploaded, so the min filter must not use mipmaps; the default min filter
        // does, and it would leave the texture incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL holds its own copy after texImage2D, so the bitmap's pixel memory can be freed
        // straight away.
        bitmap.recycle();
        // Unbinding means later texture calls on this target cannot change the new texture by
        // accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureObjectIds[0];
    }
}
