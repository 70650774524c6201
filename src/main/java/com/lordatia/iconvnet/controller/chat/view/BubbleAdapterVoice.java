/*
 * Builds the chat bubble for a voice message. It picks a left or right layout, sizes the bubble
 * from the recording length, shows the length in whole seconds, and starts or stops playback
 * through MediaOp on tap. Playback status comes back as EventBus RecordPlayStatus events: status 2
 * starts the frame animation and status 3 stops it. For incoming bubbles, tapping the failure icon
 * downloads the voice file on a background thread and saves the new local path to the database.
 * Progress is posted back to the UI thread, and duration calculation is started, after which
 * onComposeDone refreshes the shown time.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.bean.RefreshMsg;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.zenbeza.string.TimeRandomString;
import com.lordatia.iconvnet.controller.chat.control.CalculVoiceTimeManager;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.dialog.BaseDialog;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BubbleAdapterVoice extends BubbleAdatpter {
    private ChatItem chatItem;
    private View mView = null;

    private ProgressBar mProgressBar = null;
    private TextView mIvContent = null;
    private AnimationDrawable mBgAnim;
    /**
     * Set only by onEvent, true on status 2 and false on status 3; it decides whether a tap starts
     * playback or stops it.
     */
    private boolean isPlaying = false;

    private Context mContext;

    /**
     * Holds the failure-icon listener while it is detached during a download, so
     * restoreRetryListener can put it back.
     */
    private View.OnClickListener mRetryListener;

    private static final String TAG = "BubbleAdapterVoice";

    /**
     * Recording times are in milliseconds: 60000 caps the shown time at 60 seconds, and 20000 is
     * the point where the width curve changes slope.
     */
    private static final int MAX_SPEAK_TIME = 60000;
    private static final int MIDDLE_TIME = 20000;

    //语音气泡，根据录音时长设置最大宽度
    private int mScreenWidth = 0;
    /**
     * These defaults are replaced in the constructor by 58 dp and three fifths of the device
     * width.
     */
    private int mPlayViewMinWidth = 150;
    private int mPlayViewMaxWidth = 300;

    public BubbleAdapterVoice(Context context, ChatItemEntity chatItemEntity,
                              int direction, ChatItem chatItem) {
        super(context, chatItemEntity, direction);
        mContext = context;
        this.chatItem = chatItem;
        // Registers this adapter as the chat item's external compose observer; its onComposeDone
        // override below re-reads the recording time.
        this.chatItem.setExternalComposeObserver(this);

        mScreenWidth = GlobalDefine.mDeviceWidth;
        mPlayViewMinWidth = StringUtil.dip2Px(mContext, 58);
        // For example, a device width of 1080 px gives a maximum bubble width of 648 px.
        mPlayViewMaxWidth = mScreenWidth * 3 / 5;
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (mDirection == BUBBLE_LEFT) {
            mView = inflater.inflate(R.layout.chat_content_left_voice, null);
        } else {
            mView = inflater.inflate(R.layout.chat_content_right_voice, null);
        }
        this.mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_chat_item_compose);
        fillPortaitAndUserName(mView);

        //是否是调度员广播
        ImageView portait = (ImageView) mView.findViewById(R.id.iv_chat_item_portrait);
        if (mDirection == BUBBLE_LEFT && chatItem.mContent.isBroadcast()) {
            Tools.glideDispatcherBackground(portait, R.drawable.ic_dispatcher_broadcast);
        }

        mIvContent = (TextView) mView.findViewById(R.id.tv_chat_item_content);
        ImageView animImg = (ImageView) mView.findViewById(R.id.anim_chat_item_voice_playing);
        mBgAnim = (AnimationDrawable) animImg.getBackground();
        final ContentVoice contentVoice = (ContentVoice) mEntity.getContent();
        // Must run after mIvContent is looked up, because setContentTime writes the seconds text
        // into it.
        setContentTime();

        RelativeLayout rlContentView = (RelativeLayout) mView.findViewById(R.id.rl_chat_item_content);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rlContentView.getLayoutParams();
        rlParams.width = generalBestWidthByTime(contentVoice.getRecTime());
        rlParams.height = StringUtil.dip2Px(mContext, 40);
        rlContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unregistering before registering avoids a duplicate RecordPlayStatus
                // registration when the bubble is tapped more than once before playback reports
                // back.
                if (!isPlaying) {
                    Tools.logD("contentVoice.getLocalPath() = " + contentVoice.getLocalPath()
                            + ", playMsgId = " + chatItem.mMsgId);
                    EventBus.getDefault().unregister(BubbleAdapterVoice.this,RecordPlayStatus.class);
                    EventBus.getDefault().register(BubbleAdapterVoice.this, RecordPlayStatus.class);
                    MediaOp.startPlayRecordFile(contentVoice.getLocalPath());
                } else {
                    Tools.logD("正在播放语音文件，先停止播放");
                    // An empty path is how this code asks MediaOp to stop the current playback, as
                    // the log line above says; the status-3 event then clears isPlaying.
                    MediaOp.startPlayRecordFile("");
                }
            }
        });
        mIvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                creatDeleteDialog();
                return true;
            }
        });
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Tools.logD("BubbleAdapterVoice onViewAttachedToWindow====");
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Tools.logD("BubbleAdapterVoice onViewDetachedFromWindow====");
                // A detached bubble stops receiving playback events, so a removed or recycled view
                // no longer animates.
                EventBus.getDefault().unregister(BubbleAdapterVoice.this,RecordPlayStatus.class);
            }
        });

        mIvFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEntity != null){
                    RTContentMessage contentMessage =  mEntity.getContent();
                    // The listener is stored and then removed, so repeated taps cannot start
                    // downloads in parallel. restoreRetryListener reattaches it after a failed
                    // download, and the UDP-only branch reattaches it at once.
                    mRetryListener = this;
                    mIvFailed.setOnClickListener(null);
                    // Outgoing bubbles only log the resend tap; the download path below is for
                    // incoming messages.
                    if(mDirection==BUBBLE_RIGHT){
                        Tracer.i(TAG, "你点击了重新发送的按钮。" + contentMessage+", mDirection:"+mDirection);
                    } else {
                        Tracer.i(TAG, "你点击了重新下载的按钮。" + contentMessage+", mDirection:"+mDirection);
                        
                        if (null == mEntity.getContent()) {
                            Tracer.d(TAG, "bubble voice click, content is null");
                            return;
                        } else if (!(mEntity.getContent() instanceof ContentVoice)) {
                            Tracer.d(TAG, "bubble voice click, content is not instance of ContentImage");
                        }
                        
                        ContentVoice contentImage = (ContentVoice) mEntity.getContent();
                        if (null != contentImage.getUrl() && contentImage.getUrl().length() > 0) {
	                        // Each retry writes to a freshly named .slk file in the user's chat
	                        // voice directory.
	                        String filePath = FileManager.getChatVoice(OBJTYPE.USER, TimeRandomString.generateSequenceNo() + ".slk");

	                        // The HTTP download runs only when the model is not limited to UDP;
	                        // the full URL is the configured host prefix followed by the message's
	                        // stored URL.
	                        if (! ModelManager.onlyUseUdpNet() ) {
		                        String imageUrlHead = HostProperties.getHost("GetImageUrlHead");
		                        // The download runs off the UI thread; results reach the views
		                        // only through posted runnables.
		                        Thread downThread = new Thread(new DownloadVoiceRunnable(imageUrlHead + contentImage.getUrl(), filePath));
		                        downThread.start();
	                        } else {
		                        mIvFailed.setOnClickListener(this);
	                        }
                        }
                    }
                }
            }
        });

        return mView;
    }

    private void setContentTime() {
        ContentVoice contentVoice = (ContentVoice) mEntity.getContent();
        long speakTime = contentVoice.getRecTime();
        // A non-positive time means the duration has not been computed yet; onComposeDone calls
        // this method again once it has.
        if (speakTime <= 0) {
            Tools.logD("时间暂未计算出来，稍后刷新");
            return;
        }
        Tools.logD("voice time = " + StringUtil.parseLongNotEmpty(speakTime + ""));
        if (speakTime <= 0) {
            mIvContent.setVisibility(View.INVISIBLE);
        } else {
            int showTime = 0;
            // For example, 450 ms shows 1', 12800 ms shows 12', and 75000 ms is capped to 60'.
            if (speakTime < 1000) {
                showTime = 1;
            } else if (speakTime >= MAX_SPEAK_TIME) {
                showTime = 60;
            } else {
                showTime = (int) (speakTime / 1000);
            }
            if (mIvContent != null) {
                mIvContent.setText(showTime + "'");
            }
        }
    }

    public void startAnim() {
        Tools.logD("开始播放语音消息动画");
        if (mView != null) {
            // Posting to the view keeps every AnimationDrawable call on the UI thread, whichever
            // thread called startAnim or stopAnim.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    if (mBgAnim != null && !mBgAnim.isRunning()) {
                        mBgAnim.start();
                    }
                }
            });
        }
    }

    @Override
    public void stopAnim() {
        Tools.logD("停止播放语音消息动画");
        if (mView != null) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    if (mBgAnim != null && mBgAnim.isRunning()) {
                        // Resets to the first frame so the stopped bubble shows its idle icon, not
                        // whichever frame was showing.
                        mBgAnim.selectDrawable(0);
                        mBgAnim.setOneShot(false);
                        mBgAnim.stop();
                    }
                }
            });
        }
    }

    /**
     * 根据录音时长计算语音气泡的宽度
     */
    private int generalBestWidthByTime(long speakTime) {
        // Below 20 s the width grows linearly from the minimum to two thirds of the maximum. From
        // 20 s on it grows by a third of the maximum per 40 s. With a minimum of 150 and a maximum
        // of 600, 10000 ms gives 275; 30000 ms gives 550; 60000 ms gives 700, which is clamped to
        // 600.
        int width;
        if (speakTime < MIDDLE_TIME) {
            width = (int) ((mPlayViewMaxWidth * 2 / 3f - mPlayViewMinWidth) * speakTime / (float) MIDDLE_TIME + mPlayViewMinWidth);
        } else {
            width = (int) (mPlayViewMaxWidth / 3f * speakTime / (MAX_SPEAK_TIME - MIDDLE_TIME) + mPlayViewMaxWidth * 2 / 3f);
        }
        // Keeps non-positive results, such as those from a negative time, at the minimum width.
        if (width <= 0) {
            width = mPlayViewMinWidth;
        }
        return width > mPlayViewMaxWidth ? mPlayViewMaxWidth : width;
    }

    /**
     * Reacts only to events whose path matches this bubble's local path, so other bubbles'
     * playback does not animate this one.
     */
    public void onEvent(RecordPlayStatus record){
        if(mEntity.getContent()!=null) {
            if(mEntity.getContent() instanceof ContentVoice) {
                String path = ((ContentVoice) mEntity.getContent()).getLocalPath();
                // With no local file to match, the bubble stops listening and forces the animation
                // off.
                if(TextUtils.isEmpty(path)){
                    Tools.logD("the localpath is null,so force stop the play anim.");
                    EventBus.getDefault().unregister(BubbleAdapterVoice.this,RecordPlayStatus.class);
                    stopAnim();
                    return;
                }
                if (path.equals(record.path)) {

                    if (record.status == 2){
                        isPlaying = true;
                        EventBus.getDefault().unregister(BubbleAdapterVoice.this,RecordPlayStatus.class);
                        // Re-registering after status 2 keeps exactly one registration while
                        // playback runs, so the later status-3 event is still delivered.
                        EventBus.getDefault().register(BubbleAdapterVoice.this, RecordPlayStatus.class);
                        this.startAnim();
                    }else if(record.status == 3){
                        isPlaying = false;
                        stopAnim();
                        EventBus.getDefault().unregister(BubbleAdapterVoice.this,RecordPlayStatus.class);
                    }
                }
            }
        }
    }

    private void creatDeleteDialog() {
        final BaseDialog dialog = new BaseDialog(mContext);
        dialog.setTitle(R.string.str_delete);
        dialog.setMessage(R.string.str_del_selected_message);
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the database row by the entity's id; the bubble itself is not removed
                // here, and the posted RefreshMsg lets the screen reload its list.
                ChatDBOperate.getInstance().delChatItemById(mEntity.getId());
                EventBus.getDefault().post(new RefreshMsg());//通知界面刷新
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onComposeDone(int code) {
        // Besides the base handling, this refreshes the seconds text; the download handler calls
        // it with 0 after the file is saved.
        super.onComposeDone(code);

        Tracer.d(TAG, "errorCode = " + code);
        setContentTime();
    }
    
    

    /**
     * Does nothing if no retry listener was ever stored; otherwise it reattaches the listener on
     * the UI thread.
     */
    private void restoreRetryListener() {
        if (null != mView && null != mRetryListener) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    mIvFailed.setOnClickListener(mRetryListener);
                }
            });
        }
    }

    /**
     * Values 0 to 100 report download percentage; 101 marks that the file has also been saved to
     * the database.
     */
    private void updateDownloadProgressBar(int proPercent) {
        if (null != mView) {
            mView.post(new DownloadProcessBarHandler(proPercent));
        }
    }
    
    
    class DownloadProcessBarHandler implements Runnable {
    	private final int proPercent;
    	
	    DownloadProcessBarHandler(int proPercent) {
	    	this.proPercent = proPercent;
	    }
	    
	    @Override
        public void run() {
            System.out.println("");
            Tracer.i(TAG, "DownloadProcessBarHandler proPercent:" + proPercent);
            // Intermediate percentages are only logged; 100 hides the failure icon and 101 also
            // refreshes the time and hides the delivery progress bar.
            if (proPercent == 100) {
                mIvFailed.setVisibility(View.GONE);
            } else if (proPercent == 101) {
            	// The content is checked again because this runs later on the UI thread, after the
            	// download thread has finished.
            	if (null == mEntity.getContent()) {
                    Tracer.d(TAG, "bubble voice click, content is null");
                    return;
                } else if (!(mEntity.getContent() instanceof ContentVoice)) {
                    Tracer.d(TAG, "bubble voice click, content is not instance of ContentImage");
                    return;
                }
            	ContentVoice contentImage = (ContentVoice) mEntity.getContent();
            	
            	contentImage.setLocalPath(contentImage.getLocalPath());
            	
            	// Triggers setContentTime through the override above, so a computed duration
            	// appears without rebuilding the view.
            	onComposeDone(0);
                mIvFailed.setVisibility(View.GONE);
                mPbDelivery.setVisibility(View.GONE);
            } 
        }
	}
    
    class DownloadVoiceRunnable implements Runnable {
        String urlString;
        String dstPath;

        public DownloadVoiceRunnable(String urlString,String dstPath) {
            this.urlString = urlString;
            this.dstPath = dstPath;
        }
        
        @Override
        public void run() {
    		FileOutputStream fos = null;
    		InputStream is = null;
    		try {
				URL url = new URL(urlString);
				fos = new FileOutputStream(dstPath);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				
				// Progress can only be computed when the parsed Content-Length is positive;
				// otherwise the loop just copies bytes.
				String fileLenStr = conn.getHeaderField("Content-Length");
				int fileLen = Utils.string2Int(fileLenStr);
				
				byte[] buffer = new byte[1024];
				int len = 0;
				int downLen = 0;
				
				Tracer.i(TAG, "urlString-->" + urlString + " fileLenStr->" + fileLenStr);

				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					if (fileLen > 0) {
						downLen += len;
						// For example, 512 of 2048 bytes gives 25, posted as one UI update per
						// buffer read.
						updateDownloadProgressBar(100 * downLen / fileLen);
					}
				}
				
				Tracer.i(TAG, "download complete.");
				// Sent after the loop in every successful case, so the failure icon is hidden even
				// when no length header was given.
				updateDownloadProgressBar(100);

				ContentVoice contentVoice = (ContentVoice) mEntity.getContent();
                contentVoice.setLocalPath(dstPath);
                contentVoice.setTmpPath(dstPath);
                // The message is marked DONE before it is saved, and the returned row id is
                // written back into the content so the duration calculation can refer to it.
                chatItem.mState = ChatItemStatus.DONE;
                long id = ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                contentVoice.setId(id);
                
                // Posted only after the database write, so the UI refresh sees the saved local
                // path and id.
                updateDownloadProgressBar(101);

                // Duration calculation starts last, from the downloaded file; its result later
                // reaches onComposeDone, which fills in the seconds text.
                CalculVoiceTimeManager.getInstance().startCalculVoiceTime(
                        contentVoice.getId(),contentVoice.getTypeName(),contentVoice.getTmpPath());
			} catch (MalformedURLException e) {
				// Any failure, whether a bad URL, a network error or a file error, puts the retry
				// listener back so the user can try again.
				restoreRetryListener();
			} catch (Exception e) {
				restoreRetryListener();
			} finally {
				// Both streams are closed in finally, whether the download succeeded or failed; an
				// error while closing is only printed.
				try {
					if (null != fos) {
						fos.close();
					}
					if (null != is) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	}
    }
    
    
    
}
