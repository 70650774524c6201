/*
 * Renders a chat bubble for a video message, then downloads and plays that video. getView inflates
 * the left (incoming) or right layout. For incoming items it shows the description and a
 * receipt-confirm button, and it reattaches to a queue download already running for this video.
 * Tapping the content plays the local file if one is recorded; otherwise it starts a download
 * through DownloadManagerUdp or FileDownloadQueue, depending on ModelManager.onlyUseUdpNet().
 * Progress and results come back through onDownloadChanged, onFileNetProgress/onFileNetTaskDone
 * and the chat item's compose callbacks, and each is posted onto the progress bar's UI queue. The
 * click handler and these callbacks share mDlReqId, mDirPath and chatItem.mState, and the views
 * exist only after getView has run.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.VideoPlayActivity;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.zenbeza.string.TimeRandomString;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.data.FileDownloadQueue;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.udp.DownloadCallback;
import com.lordatia.iconvnet.udp.DownloadManagerUdp;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.network.strategy.file.FileDownloadTask;
import com.zenbeza.network.strategy.file.IFileNetIOListener;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BubbleAdapterVideoRec extends BubbleAdatpter implements DownloadManagerUdp.IDownloadListener, IFileNetIOListener {

    private static final String TAG = "BubbleAdapterVideoRec";

    private View mView = null;
    private ProgressBar mProgressBar = null;
    private ImageView             mIvContent    = null;
    private ContentImage          mVideoRec     = null;
    private Context               mContext      = null;
    /**
     * Request id returned by DownloadManagerUdp; a positive value blocks a second UDP request from
     * a tap, and it is reset to 0 on completion or failure so a later tap can retry.
     */
    private long                  mDlReqId      = 0;
    /**
     * Destination file chosen on the last tap; onFileNetTaskDone copies it into the content's
     * local paths, and it stays null in an adapter rebuilt by getView that was never tapped.
     */
    private String                mDirPath      = null;
    /**
     * Last queue progress seen; starts at 0, so an initial report of 0 is dropped as a repeat.
     */
    private int                   mPercentDownload;
    /**
     * Host prefix that is joined to the relative URL, giving the full URL used to recognise this
     * video's task in FileDownloadQueue.
     */
    private String                mImgHost;
    private TextView               btn_confirm;
    private TextView               mTvDescription;
    private ChatItem  chatItem;

    public BubbleAdapterVideoRec(Context context, ChatItemEntity entity, int direction,ChatItem chatItem) {
        super(context, entity, direction);
        mContext = context;
        this.chatItem = chatItem;
        // Registers this bubble as the item's external compose observer, so the item's compose and
        // confirm callbacks reach this view.
        chatItem.setExternalComposeObserver(this);
    }

    /**
     * Builds the bubble each time it is called, replacing mView, the progress bar and the content
     * view; callbacks posted later touch whichever views the latest call created.
     */
    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Only incoming bubbles get the description and confirm button, so btn_confirm and
        // mTvDescription stay null for outgoing ones.
        if (mDirection == BUBBLE_LEFT) {
            mView = inflater.inflate(R.layout.chat_content_left_locale, null);
            mTvDescription = (TextView)mView.findViewById(R.id.tvDescription);

            // The content is cast to ContentImage without a type check, so this bubble assumes
            // chatItem.mContent holds that type.
            if (null != chatItem.mContent) {
                ContentImage cv = (ContentImage)chatItem.mContent;
                String description = cv.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvDescription.setText(description);
                }
                Tracer.d(TAG, "crowdid = " + chatItem.mCrowdId);

                btn_confirm = (TextView) mView.findViewById(R.id.btn_confirm);
                // The confirm button is shown only when mCrowdId equals 1.
                if (chatItem.mCrowdId == 1) {
                    btn_confirm.setVisibility(View.VISIBLE);

                    if (this.btn_confirm != null) {
                        // The confirm flag picks the state: 0 shows a greyed, non-clickable
                        // "confirmed"; 1 is clickable and reports the receipt; 2 shows "being
                        // validated" and cannot be clicked.
                        if (cv.getIsConfirm() == 0) {
                            this.btn_confirm.setClickable(false);
                            this.btn_confirm.setText(mContext.getString(R.string.str_confirmed));
                            this.btn_confirm.setTextColor(Color.parseColor("#ff7c7c7c"));
                            this.btn_confirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);

                        } else if (cv.getIsConfirm() == 1) {
                            this.btn_confirm.setClickable(true);
                            this.btn_confirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                            this.btn_confirm.setText(mContext.getString(R.string.str_confirm_receive));
                            this.btn_confirm. setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The confirmation is reported with the current time, and then
                                    // the bubble and the item are both switched straight to the
                                    // confirmed state (code 0) without waiting for a reply.
                                    MediaOp.reportMsgConfirm(chatItem.mMsgId,
                                            System.currentTimeMillis());
                                    onMsgConfirm(0);
                                    chatItem.onMsgConfirm(0);
                                }
                            });
                        } else if (cv.getIsConfirm() == 2) {
                            this.btn_confirm.setClickable(false);
                            this.btn_confirm.setText(mContext.getString(R.string.str_being_validated));
                            this.btn_confirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
                        }


                    }
                }

                // An empty description hides the button too, even when mCrowdId 1 made it visible,
                // so the button only appears together with a description.
                if (TextUtils.isEmpty(description)) {
                    btn_confirm.setVisibility(View.GONE);
                    mTvDescription.setVisibility(View.GONE);
                }

            }

        } else {
            mView = inflater.inflate(R.layout.chat_content_right_locale, null);
        }

        // Both layouts are expected to contain this progress bar; the callbacks below still
        // null-check it because they can arrive before getView runs.
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_chat_item_compose);
        //设置头像和用户名
        fillPortaitAndUserName(mView);

        //回执中是广播的话,设置加V广播标志
        if(mDirection != BUBBLE_RIGHT){
            Tracer.d("BubbleAdapterVideoRec Confirm", "收到调度台广播");
            if(chatItem.mContent != null && chatItem.mContent.isBroadcast()){
                //收到广播标志
                Tools.glideDispatcherBackground(mIvPorTrait,R.drawable.ic_dispatcher_broadcast);
            }
        }

        // Playback and download read the entity's content, while the description above comes from
        // chatItem.mContent.
        mVideoRec = (ContentImage)mEntity.getContent();
        mImgHost = HostProperties.getHost("GetImageUrlHead");
        mIvContent = (ImageView) mView.findViewById(R.id.iv_chat_item_content);
        // A fixed video icon is shown as the content; no thumbnail is loaded.
        mIvContent.setImageResource(R.drawable.call_video_pressed);
        mIvContent.setOnClickListener(new VideoOnclickListener());

        // When the bubble is rebuilt while its item is composing, the listener is attached to the
        // queue's running task, but only if that task's URL equals host + relative URL. A task
        // still waiting in the queue is not reattached.
        if (chatItem.mState == ChatItemStatus.COMPOSING) {
            FileDownloadTask doingTask = FileDownloadQueue.getInstance().getDoingFileDownloadTask();
            if ((doingTask != null) && (FileDownloadQueue.getInstance().getDoingTask().getImgUrl().
                    equals(mImgHost + mVideoRec.getUrl()))) {
                doingTask.addFileIOListener(this);
            }
        }
        return mView;
    }

    /**
     * Tap handler: it plays the video when a local path exists, otherwise it starts one download,
     * and it ignores taps while the item is composing or done.
     */
    class VideoOnclickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (mEntity.getContent() == null) {
                Tracer.d(TAG, "bubble image click, content is null");
                return;
            }
            if (!(mEntity.getContent() instanceof ContentImage)) {
                Tracer.d(TAG, "bubble image click, content is not instance of ContentImage");
            }

            Tracer.i(TAG,String.format("localPath:%1$s",mVideoRec.getLocalPath()));
            // A non-empty local path takes priority over the URL, so a downloaded video is never
            // fetched again from here.
            if(mVideoRec.getLocalPath()!=null&&mVideoRec.getLocalPath().length()>0){
                File imagefile = new File(mVideoRec.getLocalPath());
                Tracer.i(TAG,String.format("Play videoRec.getLocalPath():%1$s",mVideoRec.getLocalPath()));

                // The in-app player is tried first; if starting it throws, a generic VIEW intent
                // with type video/mp4 is tried instead. Both branches need the file to exist, so a
                // missing file does nothing.
                try{
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);

                    if(imagefile.exists()){
                        intent.putExtra("video_play_path",mVideoRec.getLocalPath());
                        mContext.startActivity(intent);
                    }
                }catch(Exception e){
                    if(imagefile.exists()){
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.parse(mVideoRec.getLocalPath()), "video/mp4");
                        mContext.startActivity(intent);
                    }
                    e.printStackTrace();
                }
            }else if(mVideoRec.getUrl()!=null&&mVideoRec.getUrl().length()>0){
                // These two states end the handler, so a second tap cannot enqueue a duplicate
                // queue download.
                if ((chatItem.mState == ChatItemStatus.COMPOSING)|| (chatItem.mState == ChatItemStatus.DONE)) {
                    Tracer.i(TAG, "video is downloading or this video had downloaded.");
                    return;
                }
                mIvFailed.setVisibility(View.GONE);
                //download mVideoRec
                String postfix = ".mp4";
                String urlName = mVideoRec.getUrl();
                // Keeps the text after the last '/' or '\'. For example, "a/b/clip.v1.mp4" becomes
                // "clip.v1.mp4". The suffix starts at the first dot, giving ".v1.mp4"; a name with
                // no dot keeps the default ".mp4".
                urlName = urlName.substring(Math.max(urlName.lastIndexOf('/'), urlName.lastIndexOf('\\')) + 1);
                if(urlName.contains(".")){
                    postfix = urlName.substring(urlName.indexOf("."));
                }
                Tracer.i(TAG, String.format("fileType: %1$s",postfix));
                // Each tap builds a new generated file name, so a retry writes to a new
                // destination rather than over an earlier file.
                String fileName = TimeRandomString.generateSequenceNo() + postfix;
                mDirPath = FileManager.getChatImage(OBJTYPE.USER, fileName);

                if (ModelManager.onlyUseUdpNet()) {
                    // In the UDP branch, chatItem.mState is not changed, so mDlReqId alone stops
                    // repeated requests.
                    if (mDlReqId > 0) {
                        Tracer.i(TAG, mDlReqId + "in the download task.url: " + mVideoRec.getUrl());
                        return;
                    }

                    // The returned id is kept so that onDownloadChanged can ignore callbacks for
                    // other downloads.
                    mDlReqId = DownloadManagerUdp.getInstance().putDownloadTask(mDirPath, mVideoRec.getUrl(), BubbleAdapterVideoRec.this);
                } else {
                    String mUrl = HostProperties.getHost("GetImageUrlHead");
                    Tracer.i(TAG, String.format("Click bubble, start put task to queue, destPath = %1$s, url = %2$s",
                            mDirPath, mUrl + mVideoRec.getUrl()));
                    // The temporary path is stored on the content before the task is queued, and
                    // the task carries the same destination.
                    mVideoRec.setTmpPath(mDirPath);
                    FileDownloadQueue.getInstance().putTaskToQueue(new FileDownloadQueue.DownloadTask(mVideoRec,
                            mUrl + mVideoRec.getUrl(), mDirPath));
                    // Marking the item composing makes later taps return early until the download
                    // finishes or fails.
                    chatItem.mState = ChatItemStatus.COMPOSING;
                }
            }
        }
    }

    @Override
    public void onComposeStart() {
        super.onComposeStart();
    }

    /**
     * Progress from the chat item; -1 means failure and swaps the bar for the failure icon, while
     * any other value shows the bar at that value.
     */
    @Override
    public void onComposeProgress(final int progress) {
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (progress == -1) {
                        mProgressBar.setVisibility(View.GONE);
                        mIvFailed.setVisibility(View.VISIBLE);
                        return;
                    }
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            });
        }
    }

    /**
     * Error code 0 hides the failure and delivery indicators; any other code shows the failure
     * icon. The bar is hidden in both cases.
     */
    @Override
    public void onComposeDone(final int errorCode) {
        Tracer.i(TAG, "onComposeDone errorCode: " + errorCode);
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {

                    if (errorCode != 0) {
                        mIvFailed.setVisibility(View.VISIBLE);
                    } else {
                        mIvFailed.setVisibility(View.GONE);
                        mPbDelivery.setVisibility(View.GONE);
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * UDP download callback. Callbacks whose reqId does not match mDlReqId are ignored, so several
     * bubbles can listen to one manager.
     */
    @Override
    public void onDownloadChanged(final DownloadCallback downloadCallback) {
        if (mDlReqId == downloadCallback.reqId) {
            switch (downloadCallback.state) {
                // State 2 is completion. Sending 100 hides the bar; the saved path then goes into
                // both local paths, the item is stored as DONE, and 101 starts playback.
                case 2:
                    updateDownloadProgressBar(100);
                    final ContentImage iv = (ContentImage) mEntity.getContent();
                    iv.setLocalPath(downloadCallback.savePath);
                    iv.setLocalPathResized(downloadCallback.savePath);
                    ChatDBOperate.getInstance().updateChatImageForPathResized(iv);
                    chatItem.mState = ChatItemStatus.DONE;
                    ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                    updateDownloadProgressBar(101);
                    mDlReqId = 0;
                    break;
                // States 0 and 3 are failures. Clearing mDlReqId lets a later tap retry, the
                // FAILED state is persisted, and -1 shows the failure icon.
                case 0:
                case 3:
                    Tracer.i(TAG, "视频下载失败。savePath：" + downloadCallback.savePath);
                    mDlReqId = 0;
                    chatItem.mState = ChatItemStatus.FAILED;
                    ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                    onComposeProgress(-1);
                    break;
                default:
                    // Any other state is progress: for example, 512000 of 2048000 bytes gives 25.
                    updateDownloadProgressBar(((int) (downloadCallback.dlSize * 100 / downloadCallback.fileSize)));
                    break;
            }
        }
    }

    /**
     * Every progress value goes through the progress bar's message queue, so the UI changes run on
     * the UI thread whichever thread reported them.
     */
    private void updateDownloadProgressBar(final int proPercent) {
        if (mProgressBar != null) {
            mProgressBar.post(new DownloadProcessBarHandler(proPercent));
        }
    }

    /**
     * Interprets a percentage: 0 shows the bar; 1–99 set the progress; 100 hides the bar and the
     * failure icon; 101 opens the player; any other value does nothing.
     */
    class DownloadProcessBarHandler implements Runnable {
        private final int proPercent;

        DownloadProcessBarHandler(int proPercent) {
            this.proPercent = proPercent;
        }

        @Override
        public void run() {
            System.out.println("");
            Tracer.i(TAG, "DownloadProcessBarHandler proPercent:" + proPercent);
            if (proPercent > 0 && proPercent < 100) {
                // Visibility is forced only for values below 3; higher values only move the bar,
                // on the assumption that it was shown by an early update.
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
                final ContentImage iv;
                if (mEntity.getContent() == null) {
                    Tracer.d("BubbleAdapterImage", "bubble image click, content is null");
                    return;
                }
                if (!(mEntity.getContent() instanceof ContentImage)) {
                    Tracer.d("BubbleAdapterImage", "bubble image click, content is not instance of ContentImage");
                    return;
                }
                iv = (ContentImage) mEntity.getContent();
                if(iv.getLocalPath()!=null&&iv.getLocalPath().length()>0){
                    File imagefile = new File(iv.getLocalPath());
                    Tools.logD("播放videoRec.getLocalPath()=" + iv.getLocalPath());
                    try{
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);

                        if(imagefile.exists()){
                            intent.putExtra("video_play_path",iv.getLocalPath());
                            mContext.startActivity(intent);
                        }
                    }catch(Exception e){
                        if(imagefile.exists()){
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(Uri.parse(iv.getLocalPath()), "video/mp4");
                            mContext.startActivity(intent);
                        }
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * The update is posted to the main looper because confirm results can arrive off the UI
     * thread. Nothing happens when the button was never created (outgoing bubbles). Codes other
     * than 0, 1 and 2 are ignored.
     */
    @Override
    public void onMsgConfirm(final int errorCode) {
        if (this.btn_confirm != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // Code 0 locks the button as confirmed, 1 shows a failure toast and makes the
                    // button clickable again, and 2 locks it as being validated.
                    if (errorCode == 0) {
                        // 确认成功
                        btn_confirm.setClickable(false);
                        btn_confirm.setText(mContext.getString(R.string.str_confirmed));
                        btn_confirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
                        btn_confirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                    } else if (errorCode == 1) {
                        // 确认失败
                        ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_confirm_failure));
                        btn_confirm.setClickable(true);
                        btn_confirm.setText(mContext.getString(R.string.str_confirm_receive));
                        btn_confirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
                        btn_confirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                    } else if (errorCode == 2) {
                        //正在确认中
                        btn_confirm.setClickable(false);
                        btn_confirm.setText(mContext.getString(R.string.str_being_validated));
                        btn_confirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
                        btn_confirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
                    }
                }
            });
        }
    }

    /**
     * Downloads a URL over HTTP into dstPath in 1 KB chunks and reports the percentage through
     * updateDownloadProgressBar. On success it records the path, persists the DONE state and sends
     * 101 to start playback.
     */
    class DownloadRawImageRunnable implements Runnable {

        String urlString;
        String dstPath;

        public DownloadRawImageRunnable(String urlString, String dstPath) {
            this.urlString = urlString;
            this.dstPath = dstPath;
        }

        @Override
        public void run() {
            URL imgUrl = null;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                imgUrl = new URL(urlString);
                fos = new FileOutputStream(dstPath);
                HttpURLConnection conn = (HttpURLConnection) imgUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                String contentLenth = conn.getHeaderField("Content-Length");

                // The percentage is only reported when this parsed size is positive; with an
                // unknown size the bar jumps straight to 100 after the loop.
                int fileSize = Utils.string2Int(contentLenth);
                int downSize = 0;

                byte[] buf = new byte[1024];
                int read;
                while ((read = is.read(buf)) > 0) {
                    fos.write(buf, 0, read);
                    if (fileSize > 0) {
                        downSize += read;
                        // For example, 3072 bytes out of 10240 gives 30.
                        updateDownloadProgressBar(downSize * 100 / fileSize);
                    }
                }
                updateDownloadProgressBar(100);
                // Only the plain local path is set here, unlike the UDP path, which also sets the
                // resized path.
                final ContentImage iv = (ContentImage) mEntity.getContent();
                iv.setLocalPath(dstPath);
                ChatDBOperate.getInstance().updateChatImageForPathResized(iv);
                chatItem.mState = ChatItemStatus.DONE;
                ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                updateDownloadProgressBar(101);
            } catch (MalformedURLException e) {
            } catch (Exception e) {
            } finally {
                // Both streams are closed whether the download succeeded or threw.
                try {
                    if (fos != null)
                        fos.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queue download progress. Repeated values are dropped, and the UI changes only if the queue's
     * running task is this video, because the listener belongs to one task.
     */
    @Override
    public void onFileNetProgress(final int progress) {

        if (progress == mPercentDownload) {
            return;
        }
        mPercentDownload = progress;

        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (FileDownloadQueue.getInstance().getDoingTask().getImgUrl().equals(mImgHost + mVideoRec.getUrl())) {
                        // -1 means failure: the bar is hidden and the failure icon is shown.
                        if (progress == -1) {
                            mProgressBar.setVisibility(View.GONE);
                            mIvFailed.setVisibility(View.VISIBLE);
                            return;
                        }
                        Tracer.i(TAG, String.format("video download percent:%1$s", progress));
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Queue completion: the result is parsed as an integer status, and 200 counts as success.
     * Either way the bar is hidden. The item's state is not changed here.
     */
    @Override
    public void onFileNetTaskDone(final String result) {
        Tracer.i(TAG, "onComposeDone errorCode: " + result);
        if (mProgressBar != null) {
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (FileDownloadQueue.getInstance().getDoingTask().getImgUrl().equals(mImgHost + mVideoRec.getUrl())) {
                        if (Integer.parseInt(result) != 200) {
                            mIvFailed.setVisibility(View.VISIBLE);
                        } else {
                            // On success the local paths are set only when this adapter started
                            // the download. An adapter rebuilt in getView has a null mDirPath, so
                            // a reattached download leaves the paths unchanged here.
                            if (mDirPath != null) {
                                mVideoRec.setLocalPath(mDirPath);
                                mVideoRec.setLocalPathResized(mDirPath);
                            }
                            mIvFailed.setVisibility(View.GONE);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
