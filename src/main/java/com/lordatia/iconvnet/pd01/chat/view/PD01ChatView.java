/*
 * Chat screen container that inflates a content area and a PD01ChatFooter and turns PD01ChatItem
 * records into PD01ChatBubble views. refreshNearestMessage replaces all content, handleNewMessage
 * appends one item of the current session, and feedContent, called through the feeder registered
 * in init, pages in further history. refreshNearestMessage and feedContent share the paging cursor
 * mOrdMsgId, where -1 means no more history.
 */
package com.lordatia.iconvnet.pd01.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.view.IChatActivityEnv;
import com.lordatia.iconvnet.pd01.chat.PD01ChatHolder;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItem;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItemEntity;
import com.lordatia.iconvnet.pd01.chat.PD01ChatSession;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PD01ChatView extends RelativeLayout implements PD01ChatContentContainer.ChatContentFeeder {
	private static final String TAG = "PD01ChatView";
	private Context mContext;
	private Handler mHandler;
	private PD01ChatContentContainer mChatContent;
	private PD01ChatFooter mFooter;
	private View mPanel;
	private IChatActivityEnv mChatEnv;
	/**
	 * Id of the last item from the latest load; starts at 0 and becomes -1 after an empty load or
	 * a short page.
	 */
	public long mOrdMsgId = 0;
	/**
	 * Static, so this flag and the chosen-item list are shared by every instance.
	 */
	public static boolean mIsChooseMode = false;
	public static List<PD01ChatItemEntity> mChooseChatItemList = new ArrayList<PD01ChatItemEntity>();
	
	
	public PD01ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public PD01ChatView(Context context) {
		this(context, null);
	}	
	
	public PD01ChatView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init(Context context){
		mContext = context;
		// Bound to the main looper, so the delayed history load in feedContent runs on the UI
		// thread and may touch views.
		mHandler = new Handler(Looper.getMainLooper());
		mPanel = LayoutInflater.from(context).inflate(R.layout.pd01_chat_full_view, this);
		mChatContent = (PD01ChatContentContainer) findViewById(R.id.ll_chat_content_container);
		mFooter = (PD01ChatFooter) findViewById(R.id.ll_chat_footer);
		mChatContent.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
		mChatContent.registerContentFeeder(this);
	}
	
	public void initChatView(IChatActivityEnv chatEnv) {
		this.mChatEnv = chatEnv;
	}
	
	public void setFooterVisible(boolean visible){
		if(mFooter!=null){
			mFooter.setVisibility(visible?VISIBLE:GONE);
		}
	}

	/**
	 * chatitem 转换成 bubble.
	 */
	private ArrayList<PD01ChatBubble> convertChatItemToBubble(List<PD01ChatItem> items) {
		ArrayList<PD01ChatBubble> chatbubble = new ArrayList<PD01ChatBubble>();
		// Null or empty input yields an empty list, never null; a null element still passes
		// through the single-item converter and adds its null result.
		if (items != null && items.size() > 0) {
			Iterator<PD01ChatItem> it = items.iterator();
			while (it.hasNext()) {
				PD01ChatItem pd01ChatItem = it.next();
				chatbubble.add(convertChatItemToBubble(pd01ChatItem));
			}
		}
		return chatbubble;
	}

	/**
	 * chatitem 转换成 bubble.
	 */
	private PD01ChatBubble convertChatItemToBubble(PD01ChatItem item){
		PD01ChatBubble bubble = null;
		if (item != null) {
			PD01BubbleAdatpter adapter = item.asBubble(mContext);
			bubble = new PD01ChatBubble(mContext);
			bubble.setAdapter(adapter).setLinearLayoutParams();
		}else{
			Tracer.i(TAG,"convertChatItemToBubble chatitem is null.");
		}
		return bubble;
	}
	
	public void handleNewMessage(PD01ChatItem chatItem){
		// Items from another session are only logged and dropped; a matching one goes to the tail.
		if (PD01ChatSession.matchCurrentSession(chatItem)) {
			
			Tracer.i(TAG,"go to convertChatItemToBubble,chatItem: "+chatItem);
			
			PD01ChatBubble bubble = convertChatItemToBubble(chatItem);
			if (bubble != null){
				mChatContent.addBubbleOnTail(bubble, true);
			}
		}else{
			Tracer.i(TAG, "handleNewMessage match session is fail.");
		}
	}

	/**
	 * 刷新消息列表。
	 */
	public synchronized void refreshNearestMessage(ArrayList<PD01ChatItem> chatItems){
		// The returned list is never null, so only its size picks the branch; both branches clear
		// the container, and only the first adds bubbles.
		ArrayList<PD01ChatBubble> bubbles = convertChatItemToBubble(chatItems);
		if(bubbles!=null&&bubbles.size()>0){
			Tracer.i(TAG, "refreshNearestMessage bubbles.size = "+bubbles.size());
			mChatContent.removeAllViews();
			mChatContent.addBubbleOnTail(bubbles, true);
		}else{
			mChatContent.removeAllViews();
			Tracer.i(TAG, "无最近消息记录。");
		}
		// The cursor comes from the input list: items with ids 30, 25, 20 in that order leave
		// mOrdMsgId at 20, while null or empty input sets -1 so the next feedContent stops at
		// once.
		if(chatItems==null||chatItems.isEmpty()){
			mOrdMsgId = -1;
		}else{
			mOrdMsgId = chatItems.get(chatItems.size()-1).id;	
		}
		
	}
	
	public void pullChatFooter(){
		mChatContent.pullChatFooter();
	}
	
	public void setFooterMode(int mode) {
		// Any mode other than text, voice included, hides the whole footer.
		if (mode == PD01ChatFooter.INPUT_MAIN_METHOD_TEXT) {
			mFooter.setVisibility(View.VISIBLE);
		} else {
			mFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public void feedContent() {
		// With no history left, the container still gets feedComplete with an empty list, and a
		// toast reports it.
		if(mOrdMsgId==-1){
			mChatContent.feedComplete(new ArrayList<PD01ChatBubble>());
			ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.chat_no_more_history));
			return;
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<PD01ChatItem> chats = PD01ChatHolder.externalGetChatMsgRecord(mOrdMsgId);
				if (chats!=null&&chats.size()>0) {
					ArrayList<PD01ChatBubble> bubbles = convertChatItemToBubble(chats);
					mChatContent.feedComplete(bubbles);
					// Fewer than 8 records counts as the last page: 5 records set -1 and the next
					// call ends immediately, while 8 records ending with id 42 make the next fetch
					// use 42.
					if(chats.size()<8){
						mOrdMsgId = -1;
					}else{
						mOrdMsgId = chats.get(chats.size()-1).id;
					}
				}else{
					mChatContent.feedComplete(new ArrayList<PD01ChatBubble>());
					mOrdMsgId = -1;
					Tracer.i(TAG, "已经没有聊天记录了。");
				}
			}
		}, 1000);
	}

	public void setChatFooterFocus() {
		if (mFooter != null) {
			mFooter.findViewById(R.id.edit_chat_footer_type).requestFocus();
		}
	}
}
