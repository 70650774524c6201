/*
 * Static helpers build image and video thumbnails, build the app's video directory paths and
 * report free storage. The file-based image helpers decode only the header first, compute
 * inSampleSize from it, then decode for real and scale or center-crop to the target size. Video
 * thumbnails come either from ThumbnailUtils or from MediaMetadataRetriever reached through
 * reflection. The path helpers append fixed subfolders to the base directory from
 * DirectoryManager.
 */
package com.zenbeza.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BitmapUtil {
	public static final String TAG = "ee";

	//通过 decode -> 缩放计算压缩率 -> decode 方式得到缩略图
	// w - 缩略图的宽
	// h - 缩略图的高
	public static Bitmap getBitmapThumbnail(String path , int w , int h){
		//不返回bitmap，象征性的分配内存
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);
	    //缩放
	    int scaleH = (int) ((float) options.outHeight / h);
	    int scaleW = (int) ((float) options.outWidth / w);
	    //这里得需注意可能得到的窄长形比例
	    int scale = Math.max(scaleH, scaleW);
	    options.inSampleSize = scale;
	    options.inJustDecodeBounds = false;
	    Bitmap localBitmap = BitmapFactory.decodeFile(path, options);
        return localBitmap;
	}
	//通用压缩到指定尺寸, 宽或高为0时返回原图
	public static Bitmap getBitmapThumbnail(Bitmap bitmap , int w , int h){
		Bitmap locaImg = bitmap;
		if (bitmap!=null) {
			int bitmapW = bitmap.getWidth();
			int bitmapH = bitmap.getHeight();
			if (w != 0 && h != 0) {
				Matrix matrix = new Matrix();
				// Each axis is scaled on its own, so the aspect ratio is not kept. For example,
				// 200x100 into 50x50 scales by 0.25 and 0.5.
				matrix.postScale(w/(float)bitmapW, h/(float)bitmapH);
				locaImg = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, true);
			}
		}
		return locaImg;
	}
	
	public static Bitmap getImageThumbnail(String path,int mWidth,int mHeight){
		int mScrrenWidth = mWidth;
		int mScrrenHeight = mHeight;
		
		int bWidth;
		int bHeight;
		Bitmap localImg = null;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);
		
		newOpts.inJustDecodeBounds = false;
		// 得到图片的宽，高
		bWidth = newOpts.outWidth;
		bHeight = newOpts.outHeight;
		int wScale = bWidth / mScrrenWidth;
		int hScale = bHeight / mScrrenHeight;
		// The smaller ratio keeps the decode at least as large as the target in both dimensions
		// before extractThumbnail center-crops it to exactly mWidth x mHeight. For example,
		// 1600x900 into 320x320 gives wScale 5 and hScale 2, so scale 2 and a decode of about
		// 800x450.
		int scale = wScale > hScale ? hScale : wScale;
		// An image smaller than the target in either dimension gives a ratio of 0, so it is
		// decoded at full size.
		if (scale <= 0) {
			scale = 1;
		}
		newOpts.inSampleSize = scale;
		localImg = BitmapFactory.decodeFile(path, newOpts);
		Bitmap localBitmap = ThumbnailUtils.extractThumbnail(localImg,
				mScrrenWidth, mScrrenHeight,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return localBitmap;
	}
	
	public static Bitmap getVideoThumbnail(String oldPath,int mWigth,int mHeight,int kind){
		Bitmap mbitmap = ThumbnailUtils.createVideoThumbnail(oldPath, kind);
		if (mbitmap == null) {
			return null;
		}
		System.out.println("w"+mbitmap.getWidth());
		System.out.println("h"+mbitmap.getHeight());
		// The frame from createVideoThumbnail, whose size depends on kind, is cropped to the
		// requested size, and the original frame is recycled.
		mbitmap = ThumbnailUtils.extractThumbnail(mbitmap, mWigth, mHeight,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return mbitmap;
	}
	
	public static Bitmap getPhotoItem(String oldPath,int inSampleSize){
		BitmapFactory.Options opts=new BitmapFactory.Options(); 
		opts.inSampleSize = inSampleSize; 
		
		Bitmap ThbImage =  BitmapFactory.decodeFile(oldPath, opts);
		if (ThbImage == null) {
			return null;
		}
		// The result is stretched to a fixed 180x251 whatever the source aspect ratio.
		ThbImage = Bitmap.createScaledBitmap(ThbImage, 180, 251, true);
		return ThbImage;
	}
	
	public static String getVideoPathVideo(Context context){
		// Each path ends with a slash, so callers can append a file name directly.
		return getVideoPath(context)+"/ZenbeZaVideos/";
	}
	
	public static String getVideoPathPic(Context context){
		return getVideoPath(context)+"/ZenbeZa/";
	}
	
	public static String getVideoPath(Context context){
		return DirectoryManager.getBaseDir(context, "video_car");
	}
	
	//剩余多少M
	public static long getSDFreeSize(){  
        // 取得SD卡文件路径  
        File path = Environment.getExternalStorageDirectory();   
        return getSDFreeSize(path);
	}
	
	public static long getSDFreeSize(File path) {
		StatFs sf = new StatFs(path.getPath());   
        // 获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();   
        // 空闲的数据块的数量  
        long freeBlocks = sf.getAvailableBlocks();  
		Tracer.d(TAG, "path--------:" + path);
		Tracer.d(TAG, "blockSize--------:" + blockSize);
		Tracer.d(TAG, "freeBlocks--------:" + freeBlocks);
		// Integer division truncates. For example, 250000 free blocks of 4096 bytes give
		// 1,024,000,000 bytes, which is 976 MB.
		long result = (freeBlocks * blockSize) / 1024 / 1024;
		Tracer.d(TAG, "(freeBlocks * blockSize) / 1024 / 1024--------:"
				+ result); // 单位MB
		return result;
	}
	
	/**
	 * MediaMetadataRetriever is loaded by reflection. On API 9 and below it captures a frame;
	 * above that it prefers embedded artwork and falls back to a frame. Every failure path returns
	 * null.
	 */
	public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, filePath);

            // API level 9 and below use captureFrame.
            if (Build.VERSION.SDK_INT <= 9) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            }
            else {
                // Artwork that is missing or cannot be decoded leaves b null, so a video frame is
                // grabbed instead.
                byte [] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
                Bitmap b = null;
                if (data != null) {
                    b = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                if (b != null) {
                    return b;
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }
        } catch (NoSuchMethodException e) {
            Tracer.debugException(e, TAG + ":createVideoThumbnail");
            
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
            Tracer.debugException(e, TAG + ":createVideoThumbnail");
        } catch (InvocationTargetException e) {
            Tracer.debugException(e, TAG + ":createVideoThumbnail");
        } catch (ClassNotFoundException e) {
            Tracer.debugException(e, TAG + ":createVideoThumbnail");
        } catch (RuntimeException e) {
        } catch (InstantiationException e) {
            Tracer.debugException(e, TAG + ":createVideoThumbnail");
        } finally {
            // Release the retriever
            try {
                // The finally block runs after the returns above too, so the retriever is released
                // on success and failure alike; errors from release are ignored.
                if (instance != null) {
                 clazz.getMethod("release").invoke(instance);
                }
                } catch (Exception e) {}
        }
        return null;
    }

}
