/*
 * Renders a rich-text chat message by inflating the left or right text layout, filling the
 * portrait and name through the base class, and running the message through
 * ChatFaceManager.stringFilter with a square bounds rectangle sized from the text view's font. Any
 * other content type leaves the text view as inflated and is only logged.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatFaceManager;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.zenbeza.tracer.Tracer;

public class BubbleAdapterRichText extends BubbleAdatpter {

	private View mView;

	public BubbleAdapterRichText(Context context, ChatItemEntity entity, int arrow_direction) {
		super(context, entity, arrow_direction);
	}

	@Override
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mDirection == BUBBLE_LEFT) {
			mView = inflater.inflate(R.layout.chat_content_left_text, null);
		} else {
			mView = inflater.inflate(R.layout.chat_content_right_text, null);
		}

		fillPortaitAndUserName(mView);
		TextView tv = (TextView) mView.findViewById(R.id.tv_chat_item_content);
		if (mEntity.getContent() != null && mEntity.getContent() instanceof ContentRichText) {
			ContentRichText content = (ContentRichText) mEntity.getContent();
			// Each side is the text size rounded up, so a 15.4 px font gives a 16 by 16 rectangle.
			Rect mBounds = new Rect(0, 0, (int)Math.ceil(tv.getTextSize()), (int)Math.ceil(tv.getTextSize()));
			tv.setText(ChatFaceManager.stringFilter(mContext, content.getContent(), mBounds));
		} else {
			// The text view keeps whatever the layout put there.
			Tracer.d("BubbleAdapterRichText", "content is not text");
		}
		return mView;
	}

}
