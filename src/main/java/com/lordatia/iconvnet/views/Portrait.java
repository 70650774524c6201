/*
 * Shows a user or group portrait inside an inflated layout that holds a RoundAngleImageView.
 * setBackgroundPath chooses the source. A path starting with "/" is drawn straight from disk. Any
 * other URL is turned into a sized network URL and mapped to a local portrait file, which is drawn
 * if present; otherwise a PicDownloadTask fetches it. The task's completion callback is posted to
 * mHandler on the main thread, which redraws from mPath using mProType. drawLocalFile decodes,
 * scales to the view's measured size and rounds the image, falling back to bundled default
 * pictures. Only one task is tracked, and a new request or detaching cancels it.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.file.IFileNetIOListener;
import com.lordatia.iconvnet.http.file.PicDownloadTask;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.bitmap.BitmapCache;
import com.zenbeza.string.StringUtil;

import java.io.File;

/*
 人像   */
public class Portrait extends LinearLayout  implements IFileNetIOListener{
    private static final String TAG = "Portrait";
    public RoundAngleImageView ivPortait;
    private Context mContext;
    private PicDownloadTask mTask;
    /**
     * Fallback pictures: GROUP_PORTRAIT for PRO_TYPE_WEB, DEF_PORTRAIT for every other type,
     * unless the caller passes a nonzero resId.
     */
    private Integer DEF_PORTRAIT = R.drawable.members_default_header_pic;
    private Integer GROUP_PORTRAIT = R.drawable.groups_default_deader_pic;

    /**
     * Decode sizes passed to BitmapCache; GroupPortraitSize is also the scale target for both
     * types while the image view is still unmeasured.
     */
    public static final int GroupPortraitSize = 90;
    public static final int MemberPortraitSize = 218;

    /**
     * Local file of the latest request; doOnDownLoadDone redraws whatever this holds when the
     * message runs.
     */
    private String mPath = "";

    /**
     * Type suffixes spliced between base name and extension by getNetPortraitUrl.
     */
    public static final String PRO_TYPE_SMALLER = "smaller";
    public static final String PRO_TYPE_SMALL = "small";
    public static final String PRO_TYPE_MIDDLE = "middle";
    public static final String PRO_TYPE_BIG = "big";
    public static final String PRO_TYPE_WEB = "web";
    public static final String PRO_TYPE_BIGGER = "bigger";

    public Portrait(Context context){
        this(context,null);
    }

    public Portrait(Context context,AttributeSet xmlAttrs){
        this(context,xmlAttrs,0);
    }

    public Portrait(Context context,AttributeSet xmlAttrs,int defStyle){
        super(context, xmlAttrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookup below searches the inflated children.
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.head_portrait, this);
        ivPortait = (RoundAngleImageView)layout.findViewById(R.id.iv_account_portrait);
        mContext = context;
    }

    private Boolean isGray = false;

    /**
     * Keeps the last segment including its slash, e.g. "h/p/a.png" gives "/a.png"; with no slash,
     * substring(-1) throws.
     */
    private static String convertUrlToPath(String url){
        return url.substring(url.lastIndexOf("/"));
    }

    /**
     * Splits on literal dots and uses the first two pieces, e.g. "img/u1.png" with "small" gives
     * host + "img/u1small.png"; a url without a dot gives null.
     */
    private String getNetPortraitUrl(String url,String type){
        String [] parts = url.split("\\.");
        if (parts!= null && parts.length > 1){
            return HostProperties.getHost("GetImageUrlHead") + parts[0] + type +  "." + parts[1];
        }
        else {
            return null;
        }
    }

    /**
     * Bound to the main looper so the ImageView is only touched on the UI thread, whichever thread
     * reports the download.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // obj is the Portrait that posted the message, set by onFileNetTaskDone.
                case Handle_Msg_DownLoadDone:
                    if (msg.obj != null){
                        Portrait portrait = (Portrait)msg.obj;
                        portrait.doOnDownLoadDone();
                    }
                    break;
                // A message with what 9527 carries a ready Bitmap in obj, shown without rounding
                // or scaling.
                case 9527:
                    ivPortait.setImageBitmap((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rounds both bitmaps and paints the second over the first at offset (14,14); the canvas takes
     * the first's width and the taller height, so anything of the second beyond that width is cut
     * off.
     */
    public static Bitmap add2Bitmap( Context context, Bitmap first, Bitmap second) {
        Bitmap newFirst = getRoundedCornerBitmap( first);
        Bitmap newSecond = getRoundedCornerBitmap( second);

        Bitmap result = Bitmap.createBitmap(newFirst.getWidth(), Math.max(newFirst.getHeight(),newSecond.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(newFirst, 0, 0, null);
        canvas.drawBitmap(newSecond, 14, 14, null);
        return result;
    }

    /**
     * Paints an opaque rounded rect, then draws the source with SRC_IN so only pixels inside that
     * mask survive. The radius is half the width, e.g. 90x90 gives radius 45, a full circle.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        int radius = bitmap.getWidth() / 2;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters; SRC_IN replaces it with the bitmap's pixels.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Overlays the given bitmap on the default member picture, both rounded.
     */
    public void setBackground(Context context,Bitmap bitmap){
        Bitmap base = ((BitmapDrawable) getResources().getDrawable(R.drawable.members_default_header_pic)).getBitmap();
        Bitmap result = add2Bitmap(context,base,bitmap);
        ivPortait.setImageBitmap(result);
    }


    /**
     * Rounds and shows the bitmap at its own size, with no scaling.
     */
    public void setBackground(Bitmap bitmap){
        ivPortait.setImageBitmap(getRoundedCornerBitmap(bitmap));
    }

    /**
     * Remembered so the redraw after a download uses the same type as the request.
     */
    private String mProType = null;

    public void setBackgroundPath(String url, String type){
        setBackgroundPath(url, type, 0);
    }

    public void setBackgroundPath(String url, String type, int resId){
        // A null or blank type becomes "bigger".
        if (type == null || type.trim().equals("")){
            type = PRO_TYPE_BIGGER;
        }
        mProType = type;
        if (url != null && url.trim().length() !=0){
            // Absolute paths are local files and skip any download; the draw result is ignored.
            if (url.startsWith("/")){
                drawLocalFile(url, type);
                mPath = url;
                return;
            }
            // Detaching the listener first stops an older download from triggering a redraw for
            // this request.
            if (mTask != null){
                mTask.removeFileIOListener(this);
                mTask.cancel(false);
            }

            String netUrl = getNetPortraitUrl(url,type);

            if (netUrl == null){
                // The URL had no dot, so no network name can be built; show the type's default or
                // the caller's resId.
                Bitmap bmp = PRO_TYPE_WEB.equals(type) ? BitmapFactory.decodeResource(getContext().getResources(), resId == 0 ? GROUP_PORTRAIT : resId):
                        BitmapFactory.decodeResource(getContext().getResources(),resId == 0 ? DEF_PORTRAIT :resId);
                ivPortait.setImageBitmap(bmp);
                return;
            }
            // The cache file is named from the sized URL, so each size is stored separately, e.g.
            // "/u1small.png".
            String fileName = convertUrlToPath(netUrl);
            mPath = FileManager.getPortrait(OBJTYPE.USER, fileName);
            // A true result means the file existed and decoded; false (missing or undecodable) has
            // already shown a default and falls through to a download.
            if (drawLocalFile(mPath, type)){
                return;
            }

            mTask = new PicDownloadTask();
            mTask.addFileIOListener(this);
            // Arguments are the source URL, then the destination file.
            mTask.execute(new String[]{netUrl,mPath});
        }else{
            if (mTask != null){
                mTask.removeFileIOListener(this);
                mTask.cancel(false);
            }
            Bitmap bmp = PRO_TYPE_WEB.equals(type) ? BitmapFactory.decodeResource(getContext().getResources(), resId == 0 ? GROUP_PORTRAIT : resId):
                    BitmapFactory.decodeResource(getContext().getResources(),resId == 0 ? DEF_PORTRAIT :resId);
            ivPortait.setImageBitmap(bmp);
        }
    }


    private static final int Handle_Msg_DownLoadDone = 1;
    @Override
    public void onFileNetTaskDone(String fileName) {
        // May be called off the main thread, so only a message is posted here.
        mHandler.obtainMessage(Handle_Msg_DownLoadDone, this).sendToTarget();
        return;
    }

    private void doOnDownLoadDone(){
        drawLocalFile(mPath, mProType);
    }


    @Override
    protected void onDetachedFromWindow() {
        if (mTask != null){
            mTask.removeFileIOListener(this);
            mTask.cancel(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFileNetProgress(int progress) {

    }

    /**
     * Returns true when the file exists and BitmapCache returns a bitmap, even if scaling then
     * fails and a default is shown; returns false when the file is missing or does not decode.
     * Every path sets some image on ivPortait.
     */
    private boolean drawLocalFile(String path,String type){
        File file = new File(path);
        if (file.exists()){
            Bitmap bitmap = null;
            Bitmap scaledBitmap = null;
            if (PRO_TYPE_WEB.equals(type)){
                bitmap = BitmapCache.getBitmap(path, GroupPortraitSize, GroupPortraitSize);
                if (bitmap == null){
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), GROUP_PORTRAIT);
                    ivPortait.setImageBitmap(bmp);
                    return false;
                }
                // Before measuring, the measured size is 0, so a fixed 90x90 is used instead.
                if (ivPortait.getMeasuredWidth() == 0 || ivPortait.getMeasuredHeight() == 0){
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, GroupPortraitSize, GroupPortraitSize, true);
                }
                else{
                    // Only this branch guards the scale call; an exception shows the group default
                    // but still reports true.
                    try {
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap, ivPortait.getMeasuredWidth(), ivPortait.getMeasuredHeight(), true);
                    }
                    catch (Exception e){
                        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), GROUP_PORTRAIT);
                        ivPortait.setImageBitmap(bmp);
                        return true;
                    }
                }
                if (scaledBitmap == null){
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), GROUP_PORTRAIT);
                    ivPortait.setImageBitmap(bmp);
                    return true;
                }
                ivPortait.setImageBitmap(getRoundedCornerBitmap(scaledBitmap));
            }
            else{
                // Member portraits decode at 218 but still scale to 90 while the view is
                // unmeasured.
                bitmap = BitmapCache.getBitmap(path, MemberPortraitSize, MemberPortraitSize);
                if (bitmap == null){
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), DEF_PORTRAIT);
                    ivPortait.setImageBitmap(bmp);
                    return false;
                }
                if (ivPortait.getMeasuredWidth() == 0 || ivPortait.getMeasuredHeight() == 0){
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, GroupPortraitSize, GroupPortraitSize, true);
                }
                else{
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, ivPortait.getMeasuredWidth(), ivPortait.getMeasuredHeight(), true);
                }
                if (scaledBitmap == null){
                    Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), DEF_PORTRAIT );
                    ivPortait.setImageBitmap(bmp);
                    return true;
                }
                ivPortait.setImageBitmap(getRoundedCornerBitmap(scaledBitmap));
            }

            return true;
        }
        else{
            // Missing file: show the type's default and return false so the caller can download.
            if (PRO_TYPE_WEB.equals(type)){
                Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), GROUP_PORTRAIT);
                ivPortait.setImageBitmap(bmp);
            }
            else{
                Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), DEF_PORTRAIT);
                ivPortait.setImageBitmap(bmp);
            }

            return false;
        }
    }

    /**
     * URL：GetImageUrlHead+URL
     * LOCAL：localFilePath
     * */
    public static String moveFileToMatchUrl(String httpUrl, String localFilePath, String type){
        // Returns null if either argument is empty.
        if (StringUtil.isEmpty(httpUrl) || StringUtil.isEmpty(localFilePath))
            return null;

        // The file name comes from httpUrl's segment from its last slash, e.g. "img/a.png" gives
        // "/a.png", without any type suffix.
        String fileName = convertUrlToPath("GetImageUrlHead" + httpUrl);
        String toPath = FileManager.getPortrait(OBJTYPE.USER, fileName);
        File fromFile = new File(localFilePath);
        File toFile = new File(toPath);
        // The result of renameTo is ignored; toPath is returned whether or not the move happened.
        fromFile.renameTo(toFile);
        return toPath;
    }

}
