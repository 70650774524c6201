/*
 * Glide transformation that paints the image with corners of a fixed pixel radius and keeps its
 * size. The dp radius is converted once in the constructor. equals, hashCode and the disk key all
 * include that radius, so each radius gets its own cache entries.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;


import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image; the radius is given in dp.
 */
public class RoundedCornerTransformation extends BitmapTransformation {

    private static final String ID = "com.lordatia.iconvnet.views.RoundedCornerTransformation";

    private final float mRadius;

    public RoundedCornerTransformation(Context context, int radiusDp) {
        super();
        // Converted to pixels once. For example, 8 dp at density 2.0 gives 16 px.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result matches the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Pixels outside the rounded rectangle stay transparent in the pooled bitmap.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only with the same pixel radius, so the same dp value on screens with different
        // densities gives different entries.
        return o instanceof RoundedCornerTransformation && ((RoundedCornerTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // The radius is cut to an int. For example, 16.0 px adds 16 to the hash of ID.
        return ID.hashCode() + (int) mRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The four bytes of the float radius follow the ID, so disk cache keys differ per radius.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
    }
}
