package com.lordatia.iconvnet.controller.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichTextConfirm;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.content.persistent.IComposeObserver;
import com.lordatia.iconvnet.controller.chat.content.persistent.IDeliveryObserver;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.view.BubbleAdatpter;
import com.lordatia.iconvnet.global.Tools;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * One chat message with its content, direction, state and bubble; it observes both compose and
 * delivery of its content.
 */
public class ChatItem implements IComposeObserver, IDeliveryObserver, Comparable<ChatItem>{

    private static final String TAG = "ChatItem";
    
    public Long mId = 0L;
    public long mMsgId;
    public long mTargetId;
    public long mCrowdId;
    public RTMsgDirection mDirection;
    public ChatType mChatType;
    public RTContentMessage mContent;
    public Long mContentId;
    public ChatItemStatus mState;
    public boolean sendPreproc = false;

    /** 消息的一些特征 **/
    public boolean mUnreaded = false; /** 是否未读 **/
    /**
     * Seconds, not milliseconds, as BubbleFactory converts it.
     */
    public long mCrtTimeMills; /** 创建时间(s) **/
    public BubbleAdatpter mBubble = null;
    private IComposeObserver mExternalComposeObserver = null;

    private boolean mCanceled = false;
    
  	/**
  	 * Posts the refresh event on the main thread; 9527 is the message code used by terminate with
  	 * a 200 ms delay.
  	 */
  	static Handler mHandler = new Handler(Looper.getMainLooper()){

    		@Override
    		public void handleMessage(Message msg) {
    			 if(msg.what == 9527){
    				
    				 Tracer.i("收到新消息", "4");
    					NewMessageEvent event = new NewMessageEvent();
    					EventBus.getDefault().post(event);
    			 }
    		}
    		
    	};

    public ChatItem() {
    }

	public ChatItem(long msgId, ChatType mChatType, RTMsgDirection mDirection,
            Long targetId, Long crowdId, RTContentMessage mContent, long time) {
        super();
        this.mDirection = mDirection;
        this.mContent = mContent;
        this.mChatType = mChatType;
        this.mState = ChatItemStatus.CREATED;
        if(time > 0){
            this.mCrtTimeMills = time;
        }else{
            this.mCrtTimeMills = System.currentTimeMillis()/1000;
        }
        // The content keeps a back reference to this item, so mContent must not be null here.
        this.mContent.setHolder(this);
        
        if(targetId != null && targetId > 0){
            this.mTargetId = targetId;
        }
        
        if(crowdId != null && crowdId > 0){
            this.mCrowdId = crowdId;
        }
        
        this.mMsgId = msgId;
        if (mDirection.equals(RTMsgDirection.INCOMING)) {
        	this.mUnreaded = false;
		}

        Tracer.i(TAG, "chatType:" + mChatType + ",mDirection:" + mDirection
                + ",mTargetId:" + mTargetId + ",mCrowdId:" + mCrowdId
                + ",mContent:" + mContent + " mMsgId: " + mMsgId);
    }

    public ChatItem(RTMsgDirection mDirection, Long targetId, Long crowdId,
            RTContentMessage mContent, long time) {
        super();
        this.mDirection = mDirection;
        this.mContent = mContent;
        //默认为单播消息
        this.mChatType = ChatType.SINGLE;
        this.mState = ChatItemStatus.CREATED;
        if(time > 0){
            this.mCrtTimeMills = time;
        }else{
            this.mCrtTimeMills = System.currentTimeMillis()/1000;
        }
        this.mContent.setHolder(this);
        
        if(targetId != null && targetId > 0){
            this.mTargetId = targetId;
        }
        
        if(crowdId != null && crowdId > 0){
            // A positive crowd id turns a message into a group message; otherwise it stays single.
            this.mChatType = ChatType.MULTI;
            this.mCrowdId = crowdId;
        }
        if (mDirection.equals(RTMsgDirection.INCOMING)) {
        	this.mUnreaded = false;
		}

        Tracer.i(TAG, "mDirection:" + mDirection
                + ",mTargetId:" + mTargetId + ",mCrowdId:" + mCrowdId
                + ",mContent:" + mContent);
    }
    
    public void setExternalComposeObserver(IComposeObserver ob){
        
        mExternalComposeObserver = ob;
    }
    
    /**
     * Equality uses only mMsgId, while hashCode is not overridden, so hash-based collections will
     * not treat equal items as the same.
     */
    @Override
    public boolean equals(Object o) {
    	
    	boolean isEqual = false;
    	
    	if (o != null && o instanceof ChatItem) {
    		ChatItem msg = (ChatItem)o;
    		if (this.mMsgId == msg.mMsgId) {
    			isEqual = true;
			}
		}
    	return isEqual;
    }

    public ChatItem(RTMsgDirection mDirection, Long targetId, Long crowdId, RTContentMessage mContent) {
        this(mDirection, targetId, crowdId, mContent, -1);
    }


    /**
     * Incoming messages belong to the peer; outgoing ones to the logged-in account.
     */
    public long getOwnerId() {
        if (mDirection == RTMsgDirection.INCOMING) {
            return mTargetId;
        } else {
            return SipLoginAccountInfo.getUinNum();
        }
    }

    /**
     * The bubble is created once and reused, so later changes to content type or direction do not
     * rebuild it.
     */
    public BubbleAdatpter asBubble(Context ctx) {
        
    	if (mBubble == null) {
			mBubble = BubbleFactory.getBubbleByChatItem(ctx, this);
		}else {
			Tracer.i("ChatItem", "asBubble mBubble is not null.");
		}
        return mBubble;
    }
    
    @Override
    public void onComposeStart() {
        mState = ChatItemStatus.COMPOSING;
        if(mExternalComposeObserver != null){
            mExternalComposeObserver.onComposeStart();
        }
    }

    @Override
    public void onComposeProgress(int current) {
        if(mExternalComposeObserver != null){
            mExternalComposeObserver.onComposeProgress(current);
        }
    }

    /**
     * After a cancel the result is dropped; errCode 0 succeeds, -2 fails, any other value only
     * reaches the external observer, which is then cleared so it fires once.
     */
    @Override
    public void onComposeDone(int errCode) {
        if(mCanceled){
            return;
        }

        switch (errCode) {
        case 0:
            composeSucc();
            break;

        case -2:
            composeFailed();
            break;

        default:
            break;
        }
        
        Tracer.i(TAG, "onComposeDone mExternalComposeObserver: " + mExternalComposeObserver + " errorCode: " + errCode);
        if(mExternalComposeObserver != null){
            mExternalComposeObserver.onComposeDone(errCode);
            mExternalComposeObserver = null;
        }
        
        
    }

    /**
     * Failed voice items are not stored here; other types are saved as failed.
     */
    private void composeFailed(){
        mState = ChatItemStatus.FAILED;
        if(mContent instanceof ContentVoice){
            
        }else{
            terminate();
        }
    }
    
    private void composeSucc(){
        if (mDirection == RTMsgDirection.INCOMING) {
            mState = ChatItemStatus.DONE;
            if(this.mContent instanceof ContentVoice){
                ContentVoice content = (ContentVoice) this.mContent;
                
                // A crowd id of 1 marks a voice message as coming from a dispatcher.
                boolean isDispater = (mCrowdId == 1);
                content.setIsDispatcher(isDispater);
                
            	Tools.logD("From<= mCrtTimeMills=" + mCrtTimeMills + ",recTime=" + content.getRecTime() + ", recStartTime" + content.getRecTime() + ",mMsgId=" + mMsgId + ", path=" + content.getTmpPath() + ", localPathResized = " + content.getLocalPathResized());
            	
            	// The stored row id is put on the voice content before it is posted on the
            	// EventBus.
            	long id = terminate();
                content.setId(id);
                
    			//收到语音消息发布出去
				EventBus.getDefault().post(content);
				
            }else{
            	
            	Tracer.d(TAG, "接收的消息不是语音。");
            	
            	terminate();
            }
        } else {
           // For outgoing items a successful compose leads directly to sending.
           mState = ChatItemStatus.DELIVERING;
           startDelivery();
        }
    }

    private void startDelivery(){
       Tracer.i(TAG, "startDelivery on chatitem mChatType: " + mChatType);
        
       if (mBubble!=null) {
    	   Tracer.i(TAG, "startDelivery no bubble ");
           mBubble.onStartDelivery();
       }

       boolean ret = false;
       if (ChatType.SINGLE == mChatType) {
           ret = ChatHolder.externalSendUserMsg(this);
       } else {
           ret =  ChatHolder.externalSendGroupMsg(this);
       }

       if (ret) {
           boolean isVoice = mContent instanceof ContentVoice;
       }
    }

    @Override
    public void onDeliveryDone(int errCode) {
    	
        Tracer.i(TAG, "onDeliveryDone errorCode : " + errCode);
        // Only the SUCCESS ordinal counts as delivered; every other code marks the item failed.
        // The bubble is told only when the row was stored.
        if(errCode == ChatHolder.SEND_MSG_RESULT.SUCCESS.ordinal()){
        
            mState = ChatItemStatus.DONE;
        }else{
            mState = ChatItemStatus.FAILED;
        }
        long mId = terminate();
        if(mId >0 && mBubble != null){
        	
        	Tracer.i(TAG, "onDeliveryDone : bubble is not null");
        	
            mBubble.onDeliveryDone(errCode);
        }

    }
    
    /**
     * Starts compose by direction: 0 means done at once, -1 means still running with a later
     * onComposeDone (incoming items are stored now), -2 means failure.
     */
    public void processSelf() {

        if (mContent == null) {
            Tracer.w(TAG, "start process content error, content is null");
            return;
        }

        int ret = 0;
        if (RTMsgDirection.OUTGOING == mDirection) {
            ret = mContent.startOutgoingCompose();
        } else if (RTMsgDirection.INCOMING == mDirection) {
            ret = mContent.startIncomingCompose();
        }
        Tracer.d(TAG, "收到一条消息，mDirection： " + mDirection
                + " composeRet： " + ret + " mContent: " + mContent + " msgId: " + mMsgId);
        switch (ret) {
        case 0:
        	
        	Tracer.i("composeSucc", "2");
        	
            composeSucc();
            break;

        case -1:
        	if (mDirection == RTMsgDirection.INCOMING) {
        		ChatDBOperate.getInstance().addOrUpdateChatItem(this);
			}
            break;

        case -2:
            composeFailed();
            break;

        default:
            break;
        }
        // For -1 the external observer is kept so the later onComposeDone reaches it.
        if(ret != -1){
            if(mExternalComposeObserver != null){
                mExternalComposeObserver.onComposeDone(0);
                mExternalComposeObserver = null;
            }
        }
    }

    /**
     * Incoming items are inserted or updated; outgoing ones update their existing row by id and
     * take the returned value as mId. Only incoming items that were stored trigger the delayed
     * refresh and unread count update.
     */
    public long terminate() {
    	
    	long returnId = 0l;
    	if (mDirection == RTMsgDirection.INCOMING) {
    		
    		Tracer.d(TAG, "addOrUpdateChatItem");
    		
            returnId = ChatDBOperate.getInstance().addOrUpdateChatItem(this);
        }else {
        	
        	Tracer.d(TAG, "updateChatItemForId");
        	
        	returnId = ChatDBOperate.getInstance().updateChatItemForId(this);
            mId = returnId;
		}
    	if (returnId > 0 && mDirection == RTMsgDirection.INCOMING) {
            mHandler.sendEmptyMessageDelayed(9527, 200);
            
            //更新未读消息数
            ChatHolder.updateUnreadCache(this);
		}
    	Tracer.i(TAG, "插入数据库 返回值"+returnId);
        return returnId;
    }

    @Override
    public void onMsgConfirm(int confirm) {
        if (mContent instanceof ContentRichTextConfirm) {
            ContentRichTextConfirm content = (ContentRichTextConfirm) mContent;
            content.setIsConfirm(confirm);
            ChatDBOperate.getInstance().updateChatItemForId(this);
        }else if (mContent instanceof ContentImage) { 
        	ContentImage image = (ContentImage) mContent;
        	image.setIsConfirm(confirm);
        	ChatDBOperate.getInstance().updateChatItemForId(this);
		}

        if (mBubble!=null) {
        	Tracer.i(TAG, "onDeliveryDone : bubble is not null");
        	mBubble.onMsgConfirm(confirm);
        }
    }

    /**
     * Orders by mMsgId; the difference is cut to int, so ids more than the int range apart can
     * give a wrong sign.
     */
    @Override
    public int compareTo(ChatItem another) {
    	
    	long result = 0l;
    	
    	if (this.mMsgId > another.mMsgId) {
			
    		result = (this.mMsgId - another.mMsgId);
		}else if (this.mMsgId < another.mMsgId) {
			
			result = (this.mMsgId - another.mMsgId);
		}
        return (int)result;
    }

    @Override
    public void onStartDelivery() {
    	
    	
    }
}
