/*
 * Static helpers shared across the app: debug logging tagged with the caller's file, method and
 * line; Glide image loading with circle or rounded-corner transforms and drawable defaults; saving
 * a captured photo as a chat copy plus a gallery copy; and building per-user storage directories.
 * init() must run first, because it fills the shared context and transform instances. Until then
 * every Glide helper returns without loading, though the color-filter steps still change the view.
 * Image names are turned into sized-variant URLs by getRealUrl before loading, and an empty result
 * falls back to the drawable default.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.zenbeza.string.TimeRandomString;
import com.lordatia.iconvnet.controller.file.UsrFileManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.views.CircleTransform;
import com.lordatia.iconvnet.views.RoundedCornerTransformation;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools {
    /**
     * Caller details written by getNames and read by createLog; all callers share them, so logD
     * sets them immediately before formatting.
     */
    static String className;
    static String methodName;
    static int lineNumber;
    public static void logD(String text) {
        // Index 0 of this fresh stack trace is logD itself, so getNames reads index 1, the method
        // that called logD.
        getNames(new Throwable().getStackTrace());
        // The tag is the caller's source file name rather than its class name.
        Tracer.d(className, createLog(text));
    }

    private static void getNames(StackTraceElement[] st) {
        className = st[1].getFileName();
        methodName = st[1].getMethodName();
        lineNumber = st[1].getLineNumber();
    }

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(":");
        buffer.append(methodName);
        buffer.append("():");
        buffer.append("[");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append("=>");
        buffer.append(log);
        return buffer.toString();
    }
    /**
     * Drawable resource ids used as placeholders and error images when a portrait name is empty or
     * its load fails.
     */
    public static final Integer DEF_PORTRAIT = R.drawable.members_default_header_pic;
    public static final Integer GROUP_PORTRAIT = R.drawable.groups_default_deader_pic;

    /**
     * Suffixes appended to the image name (before its extension) to request a sized variant.
     */

    public static final String PRO_TYPE_MIDDLE = "middle";
    public static final String PRO_TYPE_BIG = "big";
    public static final String PRO_TYPE_BIGGER = "bigger";
    public static final String PRO_TYPE_WEB = "web";

    /**
     * Null until init() runs; every Glide helper checks it and does nothing while it is null.
     */
    private static Context context;
    /**
     * Transform instances built once in init() against the same context and reused by every load
     * that needs them.
     */
    private static CircleTransform circleTrans;
    private static RoundedCornerTransformation roundedCornerTransformation;


    public static final Integer GROUP_FENCE_PORTRAIT = R.drawable.icon_default_fence_group;
    public static final Integer GROUP_ALL_CALL = R.drawable.icon_default_all_call_group;


    public static void init(){
        context = BaseApplication.getContext();
        circleTrans = new CircleTransform(context);
        // The shared rounded transformation uses radius 10; the overload that takes a radius
        // builds its own instead.
        roundedCornerTransformation = new RoundedCornerTransformation(context,10);
    }

    /**
     * Copies a captured image into the user's message dir and into the gallery.
     * Returns the saved path, or "" on failure.
     */
    public static String disposeImage(String tmpPath) {

        // The chat copy goes under the directory UsrFileManager gives for the current ChatSession
        // user id.
        long account = ChatSession.getUserId();
        UsrFileManager fileMgmr = new UsrFileManager();
        String ufPath = fileMgmr.getUsrMessageDir(account);

        // copy kept with the chat messages
        String saveImgPath = ufPath+"/"+TimeRandomString.generateSequenceNo()+".jpg";

        // copy for the gallery
        String phoneImgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/IMG-"+ StringUtil.formatCurrDateMs()+".jpg";

        // temporary captured image
        File tmpFile = new File(tmpPath);
        // Checked before any file is created, so a missing capture leaves nothing on disk and
        // yields the empty path.
        if (!tmpFile.exists()) {
            Tracer.d("ChatFooter", "require capture image, temperary image file is not exist");
            return "";
        }

        File f = null, ff = null;
        try {
            f = new File(saveImgPath);
            // Makes sure the target exists before copyFile opens it; a failure here is only
            // logged, and copyFile then writes or throws on its own.
            createNewFile(saveImgPath);
            // A failure on the chat copy jumps to the outer catch and returns "", so the gallery
            // copy is never attempted.
            copyFile(tmpFile, f);

            ff = new File(phoneImgPath);
            createNewFile(phoneImgPath);
            try {
                copyFile(tmpFile, ff);
            } catch (IOException e) {
                // The gallery copy is optional; the chat copy above is the one that is sent.
                e.printStackTrace();
            }

            // Runs even when the gallery copy failed above, as long as the chat copy succeeded.
            FileUtils.syncMediaFile(BaseApplication.getContext(),phoneImgPath);
        } catch (IOException | NullPointerException e) {
            // NullPointerException is caught along with IOException, matching what copyFile
            // declares.
            e.printStackTrace();
            return "";
        }
        return saveImgPath;
    }

    /**
     * Loads a drawable with no transform and no animation, caching all variants on disk.
     */
    public static void glideBackground(ImageView imageView, int resId){
        if(context != null){
            Glide.with(context).load(resId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Uses the shared radius-10 transformation built in init().
     */
    public static void glideRoundedCornerBackground(ImageView imageView, String url){
        if(context != null){
            Glide.with(context).load(url).dontAnimate().transform(roundedCornerTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Builds a new transformation on each call, so any radius works without changing the shared
     * one.
     */
    public static void glideRoundedCornerBackground(ImageView imageView, String url, int radius){
        if(context != null){
            Glide.with(context).load(url).dontAnimate().transform(new RoundedCornerTransformation(context,radius)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    public static void glideRoundedCornerBackground(ImageView imageView, int resId){
        if(context != null){
            Glide.with(context).load(resId).dontAnimate().transform(roundedCornerTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Crops the resource into a circle using the shared circle transform.
     */
    public static void glideDispatcherBackground(ImageView imageView, int resId){
        if(context != null){
            Glide.with(context).load(resId).dontAnimate().transform(circleTrans).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Chooses by the runtime type of res: a String is an image name for a member portrait, and
     * anything else is cast to int as a drawable id, so it must be an Integer. state is used only
     * on the String path.
     */
    public static void loadImageView(ImageView imageView, Object res, int state) {
        if(imageView == null
                || res == null){
            // A null view or source leaves the view unchanged.
            return;
        }
        if(res instanceof  String) {
            glideMemberBackground(imageView, (String) res,state);
        }else {
            glideBackground( imageView,(int) res);
        }

    }

    // state: -1 leaves the color filter untouched, 1 full color, other values grayscale
    public static void glideMemberBackground(ImageView imageView, String imgUrl){
        // -1 keeps whatever color filter the view already has.
        glideMemberBackground(imageView,imgUrl,-1);
    }


    public static void glideMemberBackground(ImageView imageView, String imgUrl, int state){
        // For example "abc.png" becomes the image host prefix followed by "abcbig.png".
        String realUrl = getRealUrl(imgUrl,PRO_TYPE_BIG);
        Tracer.i("Tools","realUrl: "+ realUrl);
        int defResId = DEF_PORTRAIT;
        // The channel check replaces the default portrait whatever the URL is.
        if(ModelManager.isMotoAppChannel()){
            defResId = MOTO_DEF_PORTRAIT;
        }
        if(context != null) {
            if(TextUtils.isEmpty(realUrl)){
                // With no usable name the default portrait is loaded directly, with no disk cache
                // strategy set.
                Glide.with(context).load(defResId).dontAnimate().transform(circleTrans).into(imageView);
            }else {

                // The default shows while loading and also replaces a failed load.
                Glide.with(context)
                        .load(realUrl)
                        .placeholder(defResId)
                        .dontAnimate()
                        .error(defResId)
                        .transform(circleTrans)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

            }
        }
        // Runs even when context is null. Saturation 1 keeps full color and 0 gives grayscale, so
        // state 0 and state 2 both turn the view gray.
        if(state != -1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(state == 1 ? 1 : 0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    public static final Integer MOTO_DEF_PORTRAIT = R.drawable.moto_members_default_header_pic;
    public static final Integer MOTO_GROUP_PORTRAIT = R.drawable.moto_groups_default_deader_pic;

    public static void glideGroupBackground(ImageView imageView, String imgUrl){
        // Group images use the "web" size, e.g. "g1.jpg" becomes the prefix followed by
        // "g1web.jpg".
        String realUrl = getRealUrl(imgUrl,PRO_TYPE_WEB);

        int defResid = GROUP_PORTRAIT;
        if(ModelManager.isMotoAppChannel()){
            defResid = MOTO_GROUP_PORTRAIT;
        }
        if(context != null) {

            if(TextUtils.isEmpty(realUrl)){
                Glide.with(context).load(defResid).dontAnimate().transform(circleTrans).centerCrop().into(imageView);
            }else {
                Glide.with(context)
                        .load(realUrl)
                        .dontAnimate()
                        .transform(circleTrans)
                        .placeholder(defResid)
                        .transform(circleTrans)
                        .error(defResid)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }
        // Always resets saturation to 1, which clears any grayscale filter glideMemberBackground
        // set earlier on the same view.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }


    public static void glideGroupBackgroundByType(ImageView imageView, String imgUrl,int attr){
        String realUrl = getRealUrl(imgUrl,PRO_TYPE_WEB);
        int defResid = GROUP_PORTRAIT;
        // attr 1 selects the fence placeholder; 0 and every other value keep the plain group
        // portrait.
        switch (attr){
            case 0:
                break;
            case 1:
                defResid = GROUP_FENCE_PORTRAIT;
                break;
        }
        // Applied after the attr switch, so on this channel the fence placeholder is never used.
        if(ModelManager.isMotoAppChannel()){
            defResid = MOTO_GROUP_PORTRAIT;
        }
        if(context != null) {

            if(TextUtils.isEmpty(realUrl)){
                Glide.with(context).load(defResid).dontAnimate().transform(circleTrans).centerCrop().into(imageView);
            }else {
                Glide.with(context)
                        .load(realUrl)
                        .dontAnimate()
                        .transform(circleTrans)
                        .placeholder(defResid)
                        .transform(circleTrans)
                        .error(defResid)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }


    public static void copyFile(File src, File des) throws IOException, NullPointerException {
        // Re-encodes rather than copying bytes: the source is decoded into a Bitmap and written as
        // JPEG at quality 100, so the output's size and metadata can differ from the source.
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(des);
            Tracer.e("Utils","bitmap = null ?"+(bitmap==null));
            // A source that cannot be decoded gives a null bitmap. That case and a failed compress
            // both close the stream and throw, leaving des in place but possibly empty.
            if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            } else {
                fileOutputStream.close();
                throw new IOException("image could not be written");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so disposeImage can decide whether the failure ends the save.
            throw e;
        }
    }

    /**
     * Creates the file only if it is absent. An IOException is logged and not rethrown, so callers
     * learn of a failure only when they later write.
     */
    public static void createNewFile(String path) {

        File file = new File(path);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inserts type before the first dot, e.g. "a.jpg" with "big" gives the prefix plus "abig.jpg".
     * Only the first two dot-separated parts are kept, so "a.b.jpg" gives the prefix plus
     * "abig.b". A null, empty or dotless name returns "", which callers treat as "use the
     * default".
     */
    private static String getRealUrl(String imgUrl, String type){
        String result = "";
        if(!TextUtils.isEmpty(imgUrl)) {
            String[] images = imgUrl.split("\\.");
            if(images != null && images.length > 1) {
                result = HostProperties.getHost("GetImageUrlHead")
                        + images[0] + type + "." +images[1];
            }
        }
        return result;
    }

    public static int getColorRes(Context context, int resColor){
       return ContextCompat.getColor(context, resColor);
    }

    /**
     * Returns an app-specific external directory named userId_host/path and creates it if needed;
     * e.g. user 7, host "h" and path "img" give a directory ending in "7_h/img".
     */
    public static String getDirFilePath(Context context, long userId, String path ){
        String host = HostProperties.getInstance(context).loadHost(false);
        // Falls back to a fixed host so the directory name is never built from a null or empty
        // host.
        if(host == null || host.isEmpty()){
            host = "203.0.113.10";
        }
        File dir = context.getExternalFilesDir(userId +"_"+host + "/" + path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
