/*
 * Represents one chat message and drives its storage and delivery. An item is built either from
 * raw fields or from a direction, peer ids and a content message; the second form also derives the
 * chat type, the unread flag and a timestamp in seconds. processSelf routes the item by direction.
 * Incoming items are saved through addOrUpdateChatItem and then pass through terminate, which
 * saves them again, posts a NewMessageEvent on the main thread after 200 ms and updates the unread
 * cache. Outgoing items notify their bubble and are handed to PD01ChatHolder for user or group
 * sending. asBubble creates the view adapter on first use and caches it.
 */
package com.lordatia.iconvnet.pd01.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.bean.RTMsgDirection;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.chat.content.PD01RTContentMessage;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.pd01.chat.view.PD01BubbleAdatpter;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class PD01ChatItem {

    /**
     * Database row id. For outgoing items, terminate overwrites it with the value returned by
     * updateChatItemForId.
     */
    public Long id = 0L;
    public long mMsgId;
    public int type = 0;
    public ChatType chatType;
    public int reply = 0;
    public int date = 0;
    public String workOrderId = "0";
    public Long mTargetId;
    public Long mCrowdId;

    public String content = "";

    public RTMsgDirection mDirection;
    /**
     * The content-message constructor stores seconds here, not milliseconds.
     */
    public long crtTimeMills = 0;

    /**
     * The content-message constructor sets this to true only for INCOMING items; the raw-field
     * constructor takes the caller's value.
     */
    public boolean unreaded = false;

    public PD01BubbleAdatpter mBubble = null;//bubble

    private static final String TAG = "PD01ChatItem";

    /**
     * Bound to the main looper, so the delayed NewMessageEvent post in terminate runs on the UI
     * thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    public PD01ChatItem() {

    }

    public PD01ChatItem(int type, ChatType chatType, int reply, int date, String workOrderId, long targetId, long crowdId, String content, RTMsgDirection direction, long crtMills, boolean unreaded) {
        this.type = type;
        this.chatType = chatType;
        this.reply = reply;
        this.date = date;
        this.workOrderId = workOrderId;
        mTargetId = targetId;
        mCrowdId = crowdId;
        this.content = content;
        mDirection = direction;
        this.crtTimeMills = crtMills;
        this.unreaded = unreaded;
    }

    /**
     * Chat type starts as SINGLE and becomes MULTI whenever crowdId is positive; a null or
     * non-positive id leaves the matching field null. Example: targetId 5 and crowdId 0 give
     * SINGLE with mTargetId 5 and mCrowdId null. The item also registers itself as the holder of
     * bubbleContMsg.
     */
    public PD01ChatItem(RTMsgDirection direction, Long targetId, Long crowdId, PD01RTContentMessage bubbleContMsg) {
        type = 0;
        content = bubbleContMsg.getContent();
        mDirection = direction;
        crtTimeMills = System.currentTimeMillis() / 1000L;
        chatType = ChatType.SINGLE;
        bubbleContMsg.setHolder(this);
        if (targetId != null && targetId > 0) {
            this.mTargetId = targetId;
        }
        if (crowdId != null && crowdId > 0) {
            chatType = ChatType.MULTI;
            this.mCrowdId = crowdId;
        }

        if (direction.equals(RTMsgDirection.INCOMING)) {
            unreaded = true;
        }
        Tracer.i(TAG, "mDirection:" + mDirection + ",mTargetId:" + mTargetId + ",mCrowdId:" + mCrowdId + ",mContent:" + bubbleContMsg);
    }

    /**
     * The adapter is built once; later calls return the cached one and ignore the context passed
     * in.
     */
    public PD01BubbleAdatpter asBubble(Context context) {
        if (mBubble == null) {
            mBubble = PD01BubbleFactory.getBubbleByChatItem(context, this);
        } else {
            Tracer.i(TAG, "asBubble mBubble is not null.");
        }

        return mBubble;
    }

    /**
     * For incoming items the owner is the sender, mTargetId, which must be non-null because it is
     * unboxed to long. For any other direction the owner is the local device's motoId.
     */
    public long getOwnerId() {
        Long ret = 0L;
        if (mDirection == RTMsgDirection.INCOMING) {
            ret = mTargetId;
        } else {
            ret = PD01DmrManager.getMotoInfomationBean().motoId;
        }
        return ret;
    }

    /**
     * A null content only logs a warning, so nothing is stored or sent. composeRet stays 0, so
     * composeSucc always runs after the incoming save.
     */
    public void processSelf() {
        if (content == null) {
            Tracer.w(TAG, "start process content error, content is null");
            return;
        }
        int composeRet = 0;
        Tracer.d(TAG, "收到一条消息，mDirection： " + mDirection + " composeRet： " + composeRet + " mContent: " + content + " msgId: " + mMsgId);
        if (mDirection == RTMsgDirection.INCOMING) {
            PD01ChatDBOperate.getInstance(BaseApplication.getContext()).addOrUpdateChatItem(this);
        }

        if (composeRet == 0) {
            composeSucc();      //执行成功
        }

    }

    private void composeSucc() {
        if (mDirection == RTMsgDirection.INCOMING) {
            Tracer.d(TAG, "接收的消息。");
            terminate();
        } else {
            startDelivery();
        }
    }

    /**
     * The bubble is notified only if asBubble has already created it. Any chatType other than
     * SINGLE, including null, takes the group send path.
     */
    private void startDelivery() {
        Tracer.i(TAG, "startDelivery on chatitem mChatType: " + chatType);
        if (mBubble != null) {
            Tracer.i(TAG, "startDelivery no bubble ");
            mBubble.onStartDelivery();
        }

        if (ChatType.SINGLE == this.chatType) {
            PD01ChatHolder.externalSendUserMsg(this);
        } else {
            PD01ChatHolder.externalSendGroupMsg(this);
        }

    }

    /**
     * Returns the database result. Only a positive result on an incoming item triggers the event
     * and the unread-cache update.
     */
    public long terminate() {
        long ret = 0;
        if (mDirection == RTMsgDirection.INCOMING) {
            Tracer.d(TAG, "addOrUpdateChatItem");
            ret = PD01ChatDBOperate.getInstance(BaseApplication.getContext()).addOrUpdateChatItem(this);
        } else {
            Tracer.d(TAG, "updateChatItemForId");
            ret = PD01ChatDBOperate.getInstance(BaseApplication.getContext()).updateChatItemForId(this);
            id = ret;
        }
        if (ret > 0 && mDirection == RTMsgDirection.INCOMING) {

            // The event is posted on the main thread 200 ms after this call, not immediately.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    Tracer.i("收到新消息", "4");
                    EventBus.getDefault().post(new NewMessageEvent());
                }
            }, 200);

            PD01ChatHolder.updateUnreadCache(this);

        }

        Tracer.i(TAG, "插入数据库 返回值" + ret);
        return ret;
    }

    @Override
    public String toString() {
        return "PD01ChatItem{" +
                "id=" + id +
                ", mMsgId=" + mMsgId +
                ", type=" + type +
                ", chatType=" + chatType +
                ", reply=" + reply +
                ", date=" + date +
                ", workOrderId='" + workOrderId + '\'' +
                ", mTargetId=" + mTargetId +
                ", mCrowdId=" + mCrowdId +
                ", content='" + content + '\'' +
                ", mDirection=" + mDirection +
                ", crtTimeMills=" + crtTimeMills +
                ", unreaded=" + unreaded +
                ", mBubble=" + mBubble +
                '}';
    }
}
