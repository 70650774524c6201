/*
 * Builds and updates the chat bubble for an image message, and fetches the full image when the
 * user taps it. getView inflates a left or right layout, sets up the confirm button for incoming
 * items and posts UpdateImageViewRunnable, which draws the picture scaled into an 80 by 140 dp
 * box. A tap opens the viewer when a local file exists; otherwise it queues a UDP or HTTP
 * download. Progress comes back through onDownloadChanged and is drawn by
 * DownloadProcessBarHandler, whose code 101 opens the viewer once the download completes.
 * Background callbacks post their view changes to the main thread, and the view fields stay null
 * until getView has run.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.PhotoActivity;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.zenbeza.string.TimeRandomString;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.data.FileDownloadQueue;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.udp.DownloadCallback;
import com.lordatia.iconvnet.udp.DownloadManagerUdp;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.bitmap.BitmapCache;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BubbleAdapterImage extends BubbleAdatpter implements DownloadManagerUdp.IDownloadListener {
    private static final String TAG = "BubbleAdapterImage";

    private View mView = null;
    private TextView mTvDescription;
    private ImageView mIvContent;
    private ProgressBar mProgressBar;

    /**
     * Confirm button; it is looked up only for incoming items that have content, so it stays null
     * for right-side bubbles and onMsgConfirm then does nothing.
     */
    private TextView btn_comfirm;

    /**
     * Set true only after a decoded bitmap is put into mIvContent, and false whenever the default
     * picture is shown.
     */
    private boolean isImageShowd = false;

    private ChatItem chatItem;

    public BubbleAdapterImage(Context context, ChatItemEntity entity, int direction, ChatItem chatItem) {
        super(context, entity, direction);
        this.chatItem = chatItem;
        // Passes this adapter to the item as its external compose observer; the overrides below
        // are the callbacks it receives.
        chatItem.setExternalComposeObserver(this);
    }

    public View getView() {
        Tracer.i(TAG, "getView , add a image to ChatView");
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only incoming (left) bubbles get the description and the confirm button; the right
        // layout is inflated without them.
        if (mDirection == BUBBLE_LEFT) {
            mView = inflater.inflate(R.layout.chat_content_left_image, null, false);
            mTvDescription = (TextView) mView.findViewById(R.id.tvDescription);
            if (chatItem.mContent != null) {
                ContentImage contentImage = (ContentImage) chatItem.mContent;
                if (!TextUtils.isEmpty(contentImage.getDescription())) {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvDescription.setText(contentImage.getDescription());
                }
                Tracer.d(TAG, String.format("crowdId = %1$s", chatItem.mCrowdId));
                btn_comfirm = (TextView) mView.findViewById(R.id.btn_comfirm);
                // The confirm button appears only when the crowd id is 1. Its look follows
                // getIsConfirm: 0 is already confirmed, 1 waits for the user's tap, 2 is being
                // validated, and any other value leaves the layout's default.
                if (chatItem.mCrowdId == 1L) {
                    btn_comfirm.setVisibility(View.VISIBLE);
                    if (btn_comfirm != null) {
                        if (contentImage.getIsConfirm() == 0) {
                            btn_comfirm.setClickable(false);
                            btn_comfirm.setText(mContext.getString(R.string.str_confirmed));
                            btn_comfirm.setTextColor(Color.parseColor("#ff7c7c7c"));
                            btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                        } else if (contentImage.getIsConfirm() == 1) {
                            btn_comfirm.setClickable(true);
                            btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                            btn_comfirm.setText(mContext.getString(R.string.str_confirm_receive));
                            btn_comfirm.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Reports the confirmation with the current time, then calls
                                    // onMsgConfirm(0) here and on the item, so the button shows
                                    // confirmed right after the tap.
                                    MediaOp.reportMsgConfirm(chatItem.mMsgId, System.currentTimeMillis());
                                    onMsgConfirm(0);
                                    chatItem.onMsgConfirm(0);
                                }
                            });
                        } else if (contentImage.getIsConfirm() == 2) {//确认中
                            btn_comfirm.setClickable(false);
                            btn_comfirm.setText(mContext.getString(R.string.str_being_validated));
                            btn_comfirm.setTextColor(Tools.getColorRes(mContext,R.color.black_text));
                        }
                    }
                }
                // With no description, both the description and the button are hidden, overriding
                // the confirm setup above.
                if(TextUtils.isEmpty(contentImage.getDescription())){
                    btn_comfirm.setVisibility(View.GONE);
                    mTvDescription.setVisibility(View.GONE);
                }
            }
        } else {

            mView = inflater.inflate(R.layout.chat_content_right_image, null, false);
        }
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_chat_item_compose);
        fillPortaitAndUserName(mView);

        if(mDirection == BUBBLE_LEFT) {
            // Broadcast images replace the sender's portrait with the broadcast icon.
            if (chatItem.mContent != null && chatItem.mContent.isBroadcast()) {
                Tracer.d(TAG, String.format("Receive a broadcast image, chatItem = %1$s", chatItem));
                Tools.glideDispatcherBackground(mIvPorTrait, R.drawable.ic_dispatcher_broadcast);
            }
        }

        mIvContent = (ImageView) mView.findViewById(R.id.iv_chat_item_content);
       
        // Tapping the picture opens or downloads the full image; updateImageView then draws
        // whatever local file the content already has.
        mIvContent.setOnClickListener(new ExtraRawImage());
        updateImageView();
        return mView;
    }

    @Override
    public void onComposeStart() {
        super.onComposeStart();
    }

    @Override
    public void onComposeProgress(final int progress) {
        // -1 marks a failure and swaps the bar for the failed icon; any other value is shown as
        // progress. The change is posted to the bar so it runs on the UI thread.
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (progress == -1) {
                        mProgressBar.setVisibility(View.GONE);
                        mIvFailed.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }

                }
            });
        }
    }

    @Override
    public void onComposeDone(final int errorCode) {
        Tracer.d(TAG, "onComposeDone errorCode: " + errorCode);
        // Redraws the image first, since a finished compose may have set a local path. Then a
        // non-zero error code shows the failed icon, and both bars are hidden.
        updateImageView();
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode != 0) {
                        mIvFailed.setVisibility(View.VISIBLE);
                    } else {
                        mIvFailed.setVisibility(View.GONE);
                    }
                    mPbDelivery.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Click handler on the image. A non-empty local path opens the viewer if the file exists, and
     * a missing file does nothing. Otherwise a non-empty URL starts a download into a new randomly
     * named .jpg in the user's chat image folder.
     */
    class ExtraRawImage implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mEntity.getContent() == null) {
                Tracer.d(TAG, "bubble image click, content is null");
                return;
            }
            if (!(mEntity.getContent() instanceof ContentImage)) {
                Tracer.d(TAG, "bubble image click, content is not instance of ContentImage");
                return;
            }
            ContentImage mContent = (ContentImage) mEntity.getContent();

            if (mContent.getLocalPath() != null && mContent.getLocalPath().length() > 0) {
                File file = new File(mContent.getLocalPath());
                if (file.exists()) {
                    showPrivateImage(file.getPath());
                }
            } else if (mContent.getUrl() != null && mContent.getUrl().length() > 0) {
                String tmpPath = FileManager.getChatImage(OBJTYPE.USER, TimeRandomString.generateSequenceNo() + ".jpg");
                // In UDP-only mode a positive mDlReqId means a download is still running, so a
                // repeat tap does not queue a second one. The returned id is what
                // onDownloadChanged matches callbacks against.
                if(ModelManager.onlyUseUdpNet()) {
                    if (mDlReqId > 0) {
                        Tracer.i(TAG, mDlReqId + "in the download task.url: " + mContent.getUrl());
                    }else{
                        mDlReqId = DownloadManagerUdp.getInstance().putDownloadTask(tmpPath, mContent.getUrl(), BubbleAdapterImage.this);
                    }
                }else{
                    // Over HTTP, the stored URL is relative and gets the GetImageUrlHead host as a
                    // prefix; the temp path is also stored on the content.
                    String url = HostProperties.getHost("GetImageUrlHead");
                    mContent.setTmpPath(tmpPath);
                    url += mContent.getUrl();
                    FileDownloadQueue.getInstance().putTaskToQueue(new FileDownloadQueue.DownloadTask(mContent, url, tmpPath));
                }
            }
        }
    }

    /**
     * Request id of the UDP download started by this bubble, or 0 when none is running; it is
     * cleared on success or failure.
     */
    private long mDlReqId = 0;

    @Override
    public void onDownloadChanged(DownloadCallback downloadCallback) {
        // The listener also receives callbacks for other requests, so any id that doesn't match
        // this bubble's is dropped.
        if (mDlReqId != downloadCallback.reqId) {
            return;
        }

        switch (downloadCallback.state) {
            // State 2 completes the download. The saved file becomes both the local and the
            // resized path, the content and the item are saved as DONE, the image is redrawn, and
            // then 101 opens the viewer.
            case 2:
                updateDownloadProgressBar(100);
                ContentImage contentImage = (ContentImage) mEntity.getContent();
                contentImage.setLocalPath(downloadCallback.savePath);
                contentImage.setLocalPathResized(downloadCallback.savePath);
                ChatDBOperate.getInstance().updateChatImageForPathResized(contentImage);
                chatItem.mState = ChatItemStatus.DONE;
                ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                updateImageView();
                updateDownloadProgressBar(101);
                mDlReqId = 0;
                break;
            // States 0 and 3 are failures. The id is cleared so a new tap can retry, the item is
            // saved as FAILED, and the failed icon is shown.
            case 0:
            case 3:
                Tracer.i(TAG, "图片下载失败。savePath：" + downloadCallback.savePath);
                mDlReqId = 0;
                chatItem.mState = ChatItemStatus.FAILED;
                ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                onComposeProgress(-1);
                break;
            default:
                // Any other state means the download is in progress; for example, 512 of 2048
                // bytes gives 512*100/2048 = 25 percent.
                updateDownloadProgressBar((int) (downloadCallback.dlSize * 100 / downloadCallback.fileSize));
                break;
        }
    }

    /**
     * Ignores a null or empty path; otherwise launches PhotoActivity on it.
     */
    private void showPrivateImage(String path) {
        if (path != null && path.length() > 0) {
            PhotoActivity.launchActivity(mContext, path);
        }
    }


    /**
     * Plain HTTP download of urlString into dstPath, reporting progress the same way and ending
     * with the same 100 and 101 codes as a UDP completion.
     */
    class DownloadRawImageRunnable implements Runnable {
        String dstPath, urlString;

        public DownloadRawImageRunnable(String url, String path) {
            urlString = url;
            dstPath = path;
        }

        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            // Any exception skips the completion steps and leaves the progress bar as it was; the
            // finally block still closes both streams.
            try {
                URL url = new URL(urlString);
                fos = new FileOutputStream(dstPath);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();

                // Progress is reported only when the Content-Length header gives a positive size;
                // for example, 3072 of 10240 bytes gives 30 percent.
                int fileLength = Utils.string2Int(conn.getHeaderField("Content-Length"));
                int length = 0, size = 0;
                byte[] buffer = new byte[1024];
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                    if (fileLength > 0) {
                        size += length;
                        updateDownloadProgressBar(size * 100 / fileLength);
                    }
                }
                //update image view
                updateDownloadProgressBar(100);
                // Only the local path is set here. Then the content and the item are saved, the
                // image is redrawn, and 101 opens the viewer.
                ContentImage mContent = (ContentImage) mEntity.getContent();
                mContent.setLocalPath(dstPath);
                ChatDBOperate.getInstance().updateChatImageForPathResized(mContent);
                ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                updateImageView();
                updateDownloadProgressBar(101);
            } catch (MalformedURLException e) {
            } catch (Exception e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The value is a code as well as a percentage (see DownloadProcessBarHandler); nothing is
     * posted before getView has set the bar.
     */
    private void updateDownloadProgressBar(int proPercent) {
        if (mProgressBar != null) {
            mProgressBar.post(new DownloadProcessBarHandler(proPercent));
        }
    }

    /**
     * Turns one progress code into a UI change on the main thread. 0 shows the bar, and 1 to 99
     * sets its progress, also making it visible below 3. 100 hides the bar and the failed icon,
     * and 101 opens the viewer on the content's local path; other values do nothing.
     */
    class DownloadProcessBarHandler implements Runnable {
        private final int proPercent;

        DownloadProcessBarHandler(int percent) {
            proPercent = percent;
        }

        public void run() {
            System.out.println("");
            Tracer.i(TAG, "DownloadProcessBarHandler proPercent:" + proPercent);
            if (proPercent > 0 && proPercent < 100) {
                if (proPercent < 3) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(proPercent);
            } else if (proPercent == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else if (proPercent == 100) {
                mIvFailed.setVisibility(View.GONE);

                mProgressBar.setVisibility(View.GONE);
            } else if (proPercent == 101) {
                if (mEntity.getContent() == null) {
                    Tracer.d(TAG, "bubble image click, content is null");
                    return;
                }
                if (!(mEntity.getContent() instanceof ContentImage)) {
                    Tracer.d(TAG, "bubble image click, content is not instance of ContentImage");
                    return;
                }
                String path = ((ContentImage) mEntity.getContent()).getLocalPath();
                showPrivateImage(path);
            }
        }
    }

    /**
     * Draws the content's image into mIvContent. It falls back to the default picture when both
     * paths are empty or the bitmap can't be loaded.
     */
    private class UpdateImageViewRunnable implements Runnable {

        public void run() {
            Tracer.i(TAG, "UpdateImageViewRunnable add a new Image");
            if (mIvContent != null) {
                ContentImage mContent = (ContentImage) mEntity.getContent();
                if (null == mContent) {
                    Tracer.d(TAG, "content image is null");
                    return;
                }
                if ((StringUtil.emptyString(mContent.getLocalPathResized())) &&
                        (StringUtil.emptyString(mContent.getLocalPath()))) {
                    //内容中没有图片数据
                    Tracer.i(TAG, "local path is null,show default image. ");
                    isImageShowd = false;
                    mIvContent.setImageResource(R.drawable.chat_iv_default_image);
                } else {
                    Bitmap bitmapOri = null;
                    // The full local path is preferred; the resized path is used only when the
                    // local one is empty.
                    String path = mContent.getLocalPath();
                    if (StringUtil.emptyString(path)) {
                        path = mContent.getLocalPathResized();
                    }

                    // Bounding box for the thumbnail: 80 dp wide by 140 dp tall, converted to
                    // pixels for this screen.
                    int wholeWMax = StringUtil.dip2Px(mContext, 80);
                    int wholeHMax = StringUtil.dip2Px(mContext, 140);
                    bitmapOri = BitmapCache.getBitmap(path, wholeWMax, wholeHMax);
                    if (bitmapOri != null) {
                        Bitmap bitmap = BitmapCache.getRotatedBitmap(path, bitmapOri);
                        // A bitmap larger than the box is scaled by the smaller of the two ratios,
                        // so it keeps its shape. For example, 400x300 px in a 240x420 px box gives
                        // ratiov 0.6 and ratioh 1.4, so the height becomes 300*0.6 = 180 and the
                        // result is 240x180.
                        if ((bitmap != null) && ((bitmap.getWidth() > wholeWMax) || (bitmap.getHeight() > wholeHMax))) {
                            float ratiov = wholeWMax * 1.0f / (float) bitmap.getWidth();
                            float ratioh = wholeHMax * 1.0f / (float) bitmap.getHeight();
                            if (ratioh > ratiov) {
                                wholeHMax = (int) (bitmap.getHeight() * ratiov);
                            } else {
                                wholeWMax = (int) (bitmap.getWidth() * ratioh);
                            }
                            bitmap = resizeImage(bitmap, wholeWMax, wholeHMax);
                        }
                        mIvContent.setImageBitmap(bitmap);
                        isImageShowd = true;
                    } else {
                        Tracer.i(TAG, "bitmap null,show default image.");
                        isImageShowd = false;
                        mIvContent.setImageResource(R.drawable.chat_iv_default_image);
                    }
                }
            }
            // Whenever isM21PM1Phone is true, the default picture replaces whatever was drawn
            // above.
            if (mIvContent != null && GlobalReceiverManager.isM21PM1Phone()) {
                mIvContent.setImageResource(R.drawable.chat_iv_default_image);
            }
        }
    }

    /**
     * Callers include download threads, so the redraw is posted to the main looper.
     */
    private void updateImageView() {
        Handler UIHandler = new Handler(Looper.getMainLooper());
        UIHandler.post(new UpdateImageViewRunnable());
    }

    /**
     * Scales the bitmap to w by h with a matrix and filtering and returns a new bitmap; the caller
     * passes a size that keeps the original aspect ratio.
     */
    private Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    @Override
    public void onMsgConfirm(final int errorCode) {
        if (btn_comfirm != null) {
            Handler UIHandler = new Handler(Looper.getMainLooper());
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (errorCode) {
                        case 0://确认成功
                            btn_comfirm.setClickable(false);
                            btn_comfirm.setText(mContext.getString(R.string.str_confirmed));
                            btn_comfirm.setTextColor(Tools.getColorRes(mContext,R.color.black_text));
                            btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                            break;

                        case 1://确认失败
                            ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_confirm_failure));
                            btn_comfirm.setClickable(true);
                            btn_comfirm.setText(mContext.getString(R.string.str_confirm_receive));
                            btn_comfirm.setTextColor(Tools.getColorRes(mContext,R.color.black_text));
                            btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);

                            break;

                        case 2://确认中
                            btn_comfirm.setClickable(false);
                            btn_comfirm.setText(mContext.getString(R.string.str_being_validated));
                            btn_comfirm.setTextColor(Tools.getColorRes(mContext,R.color.black_text));
                            btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                            break;
                    }
                }
            });
        }
    }
}
