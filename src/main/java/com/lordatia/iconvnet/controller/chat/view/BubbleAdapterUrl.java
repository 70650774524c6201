/*
 * Renders a link message whose bubble text is the content, two spaces and the URL title, run
 * through ChatFaceManager.stringFilter. A ClickableSpan covers the text from the title's position
 * to the end, and LinkMovementMethod routes taps on it to Clickable. The link address is kept in
 * the url field when the view is built.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatFaceManager;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentUrl;
import com.zenbeza.tracer.Tracer;

public class BubbleAdapterUrl extends BubbleAdatpter {
  private View mView = null;
  private String url = "";
  
  public BubbleAdapterUrl(Context context, ChatItemEntity entity,
		int arrow_direction) {
		super(context, entity, arrow_direction);
	}

	@Override
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mDirection == BUBBLE_LEFT) {
			mView = inflater.inflate(R.layout.chat_content_left_text, null);
		} else {
			mView = inflater.inflate(R.layout.chat_content_right_text, null);
		}
		fillPortaitAndUserName(mView);
		TextView tv = (TextView)mView. findViewById(R.id.tv_chat_item_content);
		if (mEntity.getContent() instanceof ContentUrl) {
			ContentUrl content = (ContentUrl) mEntity.getContent();
			// With content "see" and title "Docs" the text is "see  Docs".
			String urlText = content.getContent()+"  "+content.getUrlTitle();
			this.url = content.getUrl();
			Rect mBounds = new Rect(0, 0, (int)Math.ceil(tv.getTextSize()), (int)Math.ceil(tv.getTextSize()));
			SpannableString spannable = ChatFaceManager.stringFilter(mContext, urlText, mBounds);
			// indexOf finds the title's first occurrence, so in "see  Docs" it returns 5 and the
			// span covers indexes 5 to 9; if the content also contains the title, the span starts
			// inside the content.
			int startIndex = urlText.indexOf(content.getUrlTitle());
			spannable.setSpan(new Clickable(), startIndex, urlText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(spannable);
			// A TextView only passes taps to a ClickableSpan when it has a movement method such as
			// this one.
			tv.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			Tracer.d("BubbleAdapterRichText", "content is not text");
		}
		return mView;
	}

	class Clickable extends ClickableSpan {
		@Override
		public void onClick(View widget) {
	    }
		
	}
	
	
}
