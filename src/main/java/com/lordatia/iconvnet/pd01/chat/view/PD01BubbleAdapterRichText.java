/*
 * A chat bubble adapter for text messages. It inflates a left or right text layout, lets the base
 * class fill the shared header and status views, then puts the entry's content into the text view
 * after passing it through ChatFaceManager.stringFilter.
 */
package com.lordatia.iconvnet.pd01.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatFaceManager;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItemEntity;
import com.zenbeza.tracer.Tracer;

public class PD01BubbleAdapterRichText extends PD01BubbleAdatpter {

	private View mView;

	public PD01BubbleAdapterRichText(Context context, PD01ChatItemEntity entity,
									 int direction) {
		super(context, entity, direction);
	}

	/**
	 * Inflates a new view on every call and keeps only the latest one in mView. Any direction
	 * other than BUBBLE_LEFT gets the right-hand layout.
	 */
	@Override
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (mDirection == BUBBLE_LEFT) {
			mView = inflater.inflate(R.layout.chat_content_left_text, null);
		} else {
			mView = inflater.inflate(R.layout.chat_content_right_text, null);
		}

		// Must run on the freshly inflated view before anything else, because it binds the
		// base-class widgets that other code in the base class relies on.
		fillPortaitAndUserName(mView);
		TextView contentText = (TextView) mView
				.findViewById(R.id.tv_chat_item_content);
		if (null != mEntity.getContent()) {
			// A square whose side is the text size rounded up. For example, a text size of 14.2 px
			// gives a 15×15 rect. It is handed to stringFilter together with the raw string.
			Rect rcTemp = new Rect(0, 0, (int) Math.ceil(contentText
					.getTextSize()), (int) Math.ceil(contentText.getTextSize()));
			String srcString = mEntity.getContent();

			CharSequence sq = ChatFaceManager.stringFilter(mContext, srcString, rcTemp);

			contentText.setText(sq);
		} else {
			// When the content is null, the text view keeps whatever the layout defines.
			Tracer.d("BubbleAdapterRichText", "content is not text");
		}

		return mView;
	}

}
