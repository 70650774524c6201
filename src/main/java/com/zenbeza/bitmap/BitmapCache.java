/*
 * Decodes image files downsampled towards a requested size and keeps the results in a static map
 * of soft references keyed by path and size, so repeated requests reuse a bitmap until memory
 * pressure clears it. getBitmap looks in the map first and falls back to realDecodeFile.
 * realDecodeFile reads only the header, picks a sample size through calculateInSampleSize, then
 * does the full decode in RGB_565. isValidImage uses the same header-only decode to test whether a
 * file can be read as an image. getRotatedBitmap applies the file's EXIF orientation to a bitmap
 * that has already been decoded.
 */
package com.zenbeza.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zenbeza.tracer.Tracer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache{
	

	/**
	 * Shared by every caller for the life of the process; a key can outlive its bitmap once the
	 * collector clears the soft reference.
	 */
	private static HashMap<BitmapConfig, SoftReference<Bitmap>> mBitmapCache = new HashMap<BitmapConfig,SoftReference<Bitmap>>();
	
	public static Bitmap getBitmap(String filePath,int reqWidth ,int reqHeight){
		BitmapConfig con = new BitmapConfig(filePath,reqWidth,reqHeight);
		if(mBitmapCache.containsKey(con)){
			SoftReference<Bitmap> bitmapRef = mBitmapCache.get(con);
			// A cleared reference counts as a miss, so the code falls through to a fresh decode
			// and the put below replaces the stale entry.
			Bitmap cached = null != bitmapRef ? bitmapRef.get() : null;
			if(null != cached){
				Tracer.d("BitmapCache", "great, get an cached image");
				return cached;
			}
		}
		
		Bitmap bm = realDecodeFile(filePath, reqWidth, reqHeight);
		// Failed decodes are not stored, so the next call for the same file tries again.
		if(null != bm){
			mBitmapCache.put(con, new SoftReference<Bitmap>(bm));
		}
		return bm;
	}

    public static boolean isValidImage(String imagePath){
        if(null == imagePath || imagePath.length() == 0){
            return false;
        }

        FileInputStream inStream = null;
        try{
            inStream = new FileInputStream(imagePath);
            return isValidImage(inStream.getFD());
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if(null != inStream){
                try{
                    inStream.close();
                }catch(IOException ex){
                    Tracer.debugException(ex);
                }
            }
        }

        return false;
    }

    /**
     * BitmapFactory reports an undecodable stream by leaving outWidth and outHeight at -1, so a
     * negative dimension is what marks the file as invalid.
     */
    public static boolean isValidImage(FileDescriptor fd){
        BitmapFactory.Options options = new BitmapFactory.Options();
        //true: don't malloc the memory, but will get the image's infomation
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        options.inJustDecodeBounds = false;
        Tracer.d("ChatFooter", "outHeight = " + options.outHeight + ", outWidth = " + options.outWidth);
        if(options.outHeight < 0 || options.outWidth < 0){
            return false;
        }
        return true;
    }

    
	/**
	 * Returns null for an empty path, an unreadable or undecodable file, or an OutOfMemoryError
	 * during the full decode.
	 */
	private static Bitmap realDecodeFile(String imagePath,int reqWidth ,int reqHeight){
		if(null == imagePath || imagePath.length() == 0){
            return null;
        }
		
		FileInputStream inStream = null;
		try{
			inStream = new FileInputStream(imagePath);
			FileDescriptor fd = inStream.getFD();
			BitmapFactory.Options options = new BitmapFactory.Options();  
			//true: don't malloc the memory, but will get the image's infomation
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			options.inJustDecodeBounds = false;
			// This must come after the bounds pass because calculateInSampleSize reads outWidth
			// and outHeight from the same options object.
			options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if(options.outHeight < 0 || options.outWidth < 0){
				return null;
			}
			Bitmap bitmap = null;
			try{
			    bitmap = BitmapFactory.decodeFile(imagePath, options);
			}catch (OutOfMemoryError ex) {
				bitmap = null;
			}
			return bitmap;
			
        }catch(Exception ex){
            Tracer.debugException(ex);
        }finally{
            if(null != inStream){
                try{
                    inStream.close();
                }catch(Exception ex){
                    Tracer.debugException(ex);
                }
            }
        }
		return null;
	}
	
	/**
	 * The smaller of the two rounded ratios is used. For example, 1000x500 requested at 200x200
	 * gives height round(2.5)=3 and width 5, so the result is 3. A non-positive requested size, or
	 * an image already within bounds, gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight)
	{
		// Raw height and width of image		
		 int heightRatio =  options.outHeight;
		    int widthRatio = options.outWidth;
		    int inSampleSize = 1;
		    
		   
	    if (reqWidth > 0 && reqHeight > 0&& (heightRatio > reqHeight || widthRatio > reqWidth))
	    {
	    	
		    	 heightRatio = Math.round((float) heightRatio / (float) reqHeight);
		        	widthRatio = Math.round((float) widthRatio / (float) reqWidth);
		            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		    	}
	    return inSampleSize;
	}
	
	/**
	 * Rotates by 90, 180 or 270 for those EXIF values; any other value, including the default 0
	 * when the tag is missing, gives an unrotated filtered copy. A null path or an EXIF read
	 * failure returns null.
	 */
	public static Bitmap getRotatedBitmap(String imagePath,Bitmap bm){
		Matrix matrix = new Matrix();
		ExifInterface exifi = null;
		try {
			if (imagePath != null) {
				exifi = new ExifInterface(imagePath);
			} else {
				exifi = null;
			}
			Bitmap bmp = null;
			if (exifi != null) {

				int orientation = exifi.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0);

				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.preRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.preRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.preRotate(270);
					break;
				}
				bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
			}
			return bmp;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	
	}
	
}
