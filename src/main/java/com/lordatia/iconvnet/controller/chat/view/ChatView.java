/*
 * Hosts the chat content container and the footer, both inflated from one layout, and turns chat
 * items into bubbles for the content area. It acts as the container's content feeder.
 * refreshNearestMessage shows the latest page and stores the id of its last item in mOrdMsgId.
 * feedContent later uses that id to fetch older records after a one-second delay, and sets it to
 * -1 once no more history is expected. The static sTempHashMap maps a message id to its bubble
 * adapter, so updateContentView can stop the animation of the playing voice bubble. The footer
 * receives activity results and unhandled key and touch events only after initChatView registers
 * it with the environment.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.DispatcherActivity;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * This class is the whole framework of chat view,<br/>
 * including content container and footer.
 *
 * @see ChatContentContainer
 * @see ChatFooter
 */
public class ChatView extends RelativeLayout implements
        ChatContentContainer.ChatContentFeeder {

    private final static String TAG = "ChatView";

    @SuppressWarnings("unused")
    private Context mContext;
    private IChatActivityEnv mChatEnv;

    private View mPanel;// 当前界面
    private ChatContentContainer mChatContent;
    private ChatFooter mFooter;

    /**
     * These static fields are shared by every ChatView instance, not kept per view.
     */
    public static boolean mIsChooseMode = false;
    public static List<ChatItemEntity> mChooseChatItemList = new ArrayList<ChatItemEntity>();
    /**
     * Cursor for the next history query: the id of the last item of the most recently loaded page,
     * or -1 when no further history is expected.
     */
    public long mOrdMsgId = 0;
    /**
     * Rebuilt on every list conversion, and extended by handleNewMessage for voice items only.
     */
    public static HashMap<Long, BubbleAdatpter> sTempHashMap = new HashMap<Long, BubbleAdatpter>();

    private Handler mHandler;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Bound to the main looper, so the delayed history fetch runs on the UI thread and can
        // change the content views directly.
        mHandler = new Handler(Looper.getMainLooper());
        // 添加整体布局 : content area and footer area.
        mPanel = LayoutInflater.from(context).inflate(R.layout.chat_full_view, this);
        mChatContent = (ChatContentContainer) findViewById(R.id.ll_chat_content_container);
        mFooter = (ChatFooter) findViewById(R.id.ll_chat_footer);

        // content
        mChatContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mChatContent.registerContentFeeder(this);
    }

    // 将Footer注册为上下文页面的事件处理者
    public void initChatView(IChatActivityEnv env) {
        mChatEnv = env;
        mChatEnv.registerIntentResultHandler(mFooter);
        mChatEnv.registerUncatchedKeyEventHandler(mFooter);
        mChatEnv.registerUncatchedTouchEventHandler(mFooter);
    }

    public void hideBottomPannel() {
        if (mFooter != null) {
            mFooter.hideAllPanel();
        }
    }

    public void setFooterVisible(boolean visible) {
        if (mFooter != null) {
            mFooter.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void updateContentView() {
        // Looks up the adapter for DispatcherActivity.sPlayingMsgId. Nothing happens if that id is
        // not in the map or the adapter is not a voice adapter.
        BubbleAdatpter mAdatpter = sTempHashMap.get(DispatcherActivity.sPlayingMsgId);
        if (mAdatpter != null) {
            if (mAdatpter instanceof BubbleAdapterVoice) {

                mAdatpter.stopAnim();
            }
        }
    }

    // 将ChatItem列表封装成ChatBubble列表
    private ArrayList<ChatBubble> convertChatItemToBubble(List<ChatItem> list) {
        // Clearing here means the map only holds adapters from the last converted list. A history
        // page loaded by feedContent therefore replaces the entries of the page before it.
        sTempHashMap.clear();
        ArrayList<ChatBubble> bubbles = new ArrayList<ChatBubble>();
        if (list != null && list.size() > 0) {
            for (ChatItem iter : list) {
                boolean isVoice = (iter.mContent instanceof ContentVoice);
                ChatBubble bubble = convertChatItemToBubble(iter);
                bubbles.add(bubble);
                BubbleAdatpter adapter = bubble.getBubbleAdapter();
                ChatItemEntity mEntity = adapter.getChatItemEntity();
                sTempHashMap.put(mEntity.getMsgId(), adapter);
            }
        }
        return bubbles;
    }

    // 将ChatItem封装成ChatBubble
    private ChatBubble convertChatItemToBubble(ChatItem chatitem) {
        if (chatitem != null) {
            BubbleAdatpter adapter = chatitem.asBubble(mContext);
            ChatBubble bubble = new ChatBubble(mContext);
            bubble.setAdapter(adapter).setLinearLayoutParams();
            return bubble;
        } else {
            Tracer.i(TAG, "convertChatItemToBubble chatitem is null.");
            return null;
        }
    }

    // 实时消息处理
    /**
     * Appends a new message of the current session to the tail of the content.
     *
     * @param chatItem
     */
    public void handleNewMessage(ChatItem chatItem) {
        // Items from any other session are only logged and never shown.
        if (ChatSession.matchCurrentSession(chatItem)) {
            boolean isVoice = (chatItem.mContent instanceof ContentVoice);
            if (isVoice) {
                Tracer.i(TAG, "go to convertChatItemToBubble,chatItem: " + chatItem);
                ChatBubble mBubble = convertChatItemToBubble(chatItem);
                if (mBubble != null) {
                    mChatContent.addBubbleOnTail(mBubble, true);
                    BubbleAdatpter adapter = mBubble.getBubbleAdapter();
                    // Only voice bubbles are registered, because updateContentView only acts on
                    // voice adapters.
                    sTempHashMap.put(adapter.getChatItemEntity().getMsgId(), adapter);
                }
            } else {
                Tracer.i(TAG, "go to convertChatItemToBubble,chatItem: " + chatItem);
                ChatBubble mBubble = convertChatItemToBubble(chatItem);
                if (mBubble != null) {
                    mChatContent.addBubbleOnTail(mBubble, true);
                }
            }
        } else {
            Tracer.i(TAG, "handleNewMessage match session is fail.");
        }
    }

    public synchronized void refreshNearestMessage(ArrayList<ChatItem> dbItems) {
        ArrayList<ChatBubble> bubbles = convertChatItemToBubble(dbItems);
        Tracer.d(TAG, "dbItems.size = " + (dbItems == null ? 0 : dbItems.size()));
        if (bubbles != null && bubbles.size() > 0) {
            Tracer.i(TAG, "refreshNearestMessage bubbles.size = " + bubbles.size());
            // Both branches clear the container, so bubbles from earlier messages don't stay on
            // screen when the database returns nothing.
            mChatContent.removeAllViews();
            mChatContent.addBubbleOnTail(bubbles, true);
        } else {
            // 防止运行在删除之前已经存在的消息
            mChatContent.removeAllViews();
            Tracer.i(TAG, "\u65e0\u6700\u8fd1\u6d88\u606f\u8bb0\u5f55\u3002");
        }

        if (dbItems != null && !dbItems.isEmpty()) {
            // For items with ids 120 down to 113, the cursor becomes 113. With no items it becomes
            // -1, and the next pull shows the no-more-history toast at once.
            mOrdMsgId = dbItems.get(dbItems.size() - 1).mId;
        } else {
            mOrdMsgId = -1;
        }
    }

    public void pullChatFooter() {
        mChatContent.pullChatFooter();
    }

    public void setFooterMode(int mode) {
        if (mode == 0) {
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    @Override
    public void feedContent() {
        // With no cursor, the feed finishes at once with an empty list, so the container leaves
        // its loading state without a query.
        if (this.mOrdMsgId == -1) {
            mChatContent.feedComplete(new ArrayList<ChatBubble>());
            ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.chat_no_more_history));
        } else {
            // The one-second delay runs on the main looper, so the record query also runs on the
            // UI thread.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    List<ChatItem> records = ChatHolder.externalGetChatMsgRecord(mOrdMsgId);
                    if (records != null && records.size() > 0) {
                        ArrayList<ChatBubble> bubblesToAdd = convertChatItemToBubble(records);
                        mChatContent.feedComplete(bubblesToAdd);
                        // fewer than a full page means no older history remains
                        if (records.size() < 8) {
                            mOrdMsgId = -1;
                        } else {
                            // With 8 records the cursor moves to the last record's id. With 5 it
                            // becomes -1, so the next pull stops without querying.
                            mOrdMsgId = records.get(records.size() - 1).mId;
                        }
                    } else {
                        mChatContent.feedComplete(new ArrayList<ChatBubble>());
                        mOrdMsgId = -1;
                        Tracer.i(TAG, "\u5df2\u7ecf\u6ca1\u6709\u804a\u5929\u8bb0\u5f55\u4e86\u3002");
                    }
                }
            }, 1000);
        }
    }

    public void setChatFooterFocus() {
        if (mFooter != null) {
            mFooter.findViewById(R.id.edit_chat_footer_type).requestFocus();
        }
    }

    public boolean deleteByteIfNeed() {
        // Returns false when there is no footer, and otherwise leaves the decision to the footer.
        return mFooter != null && mFooter.deleteByteIfNeed();
    }

}
