/*
 * Routes chat messages to registered UI handlers and starts their processing. Handlers live in one
 * static list shared by the whole process. dispatchActivedMessage handles messages being sent: it
 * assigns a message id, then either marks the item failed when offline or saves it and passes it
 * to processSelf. dispatchPushMessage shows received messages only when they belong to the current
 * session.
 */
package com.lordatia.iconvnet.controller.chat;

import android.content.Context;

import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CachedMsgDirector {
	
    private static ArrayList<INewMessageHandler> mHandlers = new ArrayList<>();
    
    /**
     * A handler already in the list is ignored, so registering it twice still delivers each
     * message once.
     */
    public static void regNewMsgHandler(INewMessageHandler hander){
        if(!mHandlers.contains(hander)){
            mHandlers.add(hander);
        }
    }

    public static void unregNewMsgHandler(INewMessageHandler hander){
        if(mHandlers.contains(hander)){
            mHandlers.remove(hander);
        }
    }

    /**
     * Iterates the live ArrayList, so a handler must not register or unregister from inside
     * handleNewMessage, or the loop throws ConcurrentModificationException.
     */
    public static void notifyObserver(ChatItem item){
        Tracer.i("CachedMsgDirector", "------------------------notifyObserver,");
        for(INewMessageHandler obs : mHandlers){
            obs.handleNewMessage(item);
        }
    }
    
    public static void dispatchActivedMessage(Context ctx, ChatItem item) {
        
        if (item != null) {
        	//如果匹配到当前会话，则标记为已读
        	if (ChatSession.matchCurrentSession(item)) {
        		item.mUnreaded = false;
			}
        	
        	item.mMsgId = ChatHolder.generalMsgId();//在这里给消息id赋值
        	
        	if(!StringUtil.isNetworkAvailable(ctx)){
        		//在这里检测网络是否可用，如果网络不可用，就直接显示消息发送失败了
        		item.mState = ChatItemStatus.FAILED;
        		notifyObserver(item);
        		// This is set after observers were notified, so they see the earlier flag, while
        		// the saved row holds true.
        		item.mUnreaded = true;
        		ChatDBOperate.getInstance().addOrUpdateChatItem(item);
        		
        		//为了刷新显示
        		NewMessageEvent e = new NewMessageEvent();
				EventBus.getDefault().post(e);
        		return;
        		
        	}else{//当网络可用的时候，首先在数据库中插入一条数据
        		// Saving first yields the database row id, which is copied into mId before
        		// observers and processSelf see the item.
        		long _id = ChatDBOperate.getInstance().addOrUpdateChatItem(item);
        		item.mState = ChatItemStatus.DELIVERING;
        		item.mId = _id;
        		notifyObserver(item);
        		
        		item.processSelf();//这个方法里面包含了发送消息的方法
        	}
		}
    }
    
    public static void dispatchPushMessage(ChatItem item) {
    	
    	if (item != null) {
    		//如果匹配到当前会话，则显示
    		if(ChatSession.matchCurrentSession(item)) {
		        item.mUnreaded = false;
		        Tracer.i("CachedMsgDirector", "显示消息");
		        notifyObserver(item);
			}
    		
    		//处理chatitem，包括语音就接收，图片的接收等等
    		item.processSelf();
		}
    }
}
