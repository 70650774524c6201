/*
 * Builds the chat bubble for a location message. getView inflates the left or right layout by
 * direction, fills in the sender's portrait and name, shows a fixed location icon and attaches a
 * click listener that reads the content as ContentLocale.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocale;

public class BubbleAdapterLocate extends BubbleAdatpter{
    private View mView = null;
    private ProgressBar mProgressBar = null;
    private ImageView mIvContent = null;
    /**
     * Context passed to the constructor, which getView uses to get the layout inflater.
     */
    private Context mContext;
    private ChatItem chatItem;

    public BubbleAdapterLocate(Context context, ChatItemEntity entity,int direction,ChatItem chatItem) {
        super(context, entity, direction);
        this.mContext = context;
        this.chatItem = chatItem;
    }

    public View getView(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mDirection == BUBBLE_LEFT){
            mView = inflater.inflate(R.layout.chat_content_left_locale, null);
        }else{
            mView = inflater.inflate(R.layout.chat_content_right_locale, null);
        }

        mProgressBar = (ProgressBar)mView.findViewById(R.id.pb_chat_item_compose);
        fillPortaitAndUserName(mView);
        mIvContent = (ImageView)mView.findViewById(R.id.iv_chat_item_content);

        // The bubble always shows the same location icon; nothing from the content is drawn.
        mIvContent.setImageResource(R.drawable.location);
        mIvContent.setOnClickListener(new LocaleImageOnclickListener());
        return mView;
    }


    class LocaleImageOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final ContentLocale content = (ContentLocale)mEntity.getContent();
        }

    }
}
