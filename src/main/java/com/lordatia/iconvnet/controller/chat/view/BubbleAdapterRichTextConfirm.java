/*
 * Shows a dispatcher broadcast text with a confirm button whose label, color and clickability
 * follow a three-state code: 0 confirmed, 1 awaiting confirmation, 2 being validated. getView sets
 * the first state from the content's isConfirm value. A tap reports the confirmation through
 * MediaOp with the current time, switches the bubble to confirmed, and passes code 0 to the
 * ChatItem. onMsgConfirm applies a code on the main looper, where code 1 instead toasts a failure
 * and re-enables the button. btn_comfirm is assigned only in getView, so onMsgConfirm depends on
 * getView having run first.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.utils.Utils;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.ChatFaceManager;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichTextConfirm;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class BubbleAdapterRichTextConfirm extends BubbleAdatpter {
	private View mView = null;
	private Context mContext;
	TextView btn_comfirm;
    private ChatItem chatItem;
    private static final EventBus eventBus = new EventBus();
    
	public BubbleAdapterRichTextConfirm(Context context, ChatItemEntity entity, int arrow_direction, ChatItem chatItem) {
		super(context, entity, arrow_direction);
		
		this.chatItem = chatItem;
		// This private field hides the base class mContext, so this class inflates views and reads
		// strings through the application context.
		mContext = context.getApplicationContext();
	}

	@Override
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Left bubbles use the layout with the confirm button; right ones reuse the plain text
		// layout.
		if (mDirection == BUBBLE_LEFT) {
			mView = inflater.inflate(R.layout.chat_content_left_text_comfirm,
					null);
		} else {
			mView = inflater.inflate(R.layout.chat_content_right_text, null);
		}

		fillPortaitAndUserName(mView);
		// 聊天item内容主体
		TextView tv = (TextView) mView.findViewById(R.id.tv_chat_item_content);
		// On CL310 phones the text width is capped at 120 dp.
		if (CL310ReceiverManager.isCL310APhone()) {
			tv.setMaxWidth(Utils.dp2px(mContext, 120));
		}
		btn_comfirm = (TextView) mView.findViewById(R.id.btn_comfirm);
		TextView tv_user = (TextView)mView. findViewById(R.id.tv_chat_item_user_name);
		ImageView im_user = (ImageView) mView.findViewById(R.id.iv_chat_item_portrait);
		// This runs after fillPortaitAndUserName has set the name, so a sender shown as "1" is
		// relabelled as the dispatcher broadcast.
		if("1".contentEquals(tv_user.getText())) {
			tv_user.setText(mContext.getString(R.string.str_dispatcher_broadcast));
		}
		Tracer.d("BubbleAdapterRichTextConfirm", "收到调度台广播");
		// The portrait is replaced with the broadcast icon for every message, whatever the sender.
		Tools.glideDispatcherBackground(im_user, R.drawable.ic_dispatcher_broadcast);
		if (mEntity.getContent() instanceof ContentRichTextConfirm) {
			ContentRichTextConfirm  content = (ContentRichTextConfirm) mEntity.getContent();
			Rect mBounds = new Rect(0, 0, (int)Math.ceil(tv.getTextSize()), (int)Math.ceil(tv.getTextSize()));
			tv.setText(ChatFaceManager.stringFilter(mContext, content.getContent(), mBounds));

			// Any isConfirm value other than 0, 1 or 2 leaves the button as the layout inflated
			// it, with no click listener.
			if (content.getIsConfirm() == 0) {
				//已确认
				// 按钮不能点击
				btn_comfirm.setClickable(false);
				btn_comfirm.setText(mContext.getString(R.string.str_confirmed));
				btn_comfirm.setTextColor(Color.parseColor("#ff7c7c7c"));
				btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
			} else if (content.getIsConfirm() ==1) {
				//立即回复,
				btn_comfirm.setClickable(true);
				btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
				btn_comfirm.setText(mContext.getString(R.string.str_confirm_receive));
				// Only the awaiting state attaches the listener, so confirmed or validating
				// messages cannot be reported again from this view.
				btn_comfirm.setOnClickListener(mOnClickListener);
			} else if (content.getIsConfirm() ==2) {
				//验证中
				btn_comfirm.setClickable(false);
				btn_comfirm.setText(mContext.getString(R.string.str_being_validated));
				btn_comfirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
				btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
			}
		} else {
			Tracer.d("BubbleAdapterRichText", "content is not text");
		}
		return mView;
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

            Tracer.i("wode", "点击确认收到按钮，msgid:" + chatItem.mMsgId);
            // The bubble switches to confirmed right after the report is sent, without waiting for
            // a reply.
            MediaOp.reportMsgConfirm(chatItem.mMsgId, System.currentTimeMillis());
            onMsgConfirm(0);
            chatItem.onMsgConfirm(0);
		}
	};
	
	
	@Override
	public void onMsgConfirm(final int errorCode) {

		// 切到主线程更新按钮
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (errorCode == 0) {
					//已确认
					// 按钮不能点击
					btn_comfirm.setClickable(false);
					btn_comfirm.setText(mContext.getString(R.string.str_confirmed));
					btn_comfirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
					btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
				} else if (errorCode == 1) {
					//确认失败，按钮可再次点击
					ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_confirm_failure));
					// Failure toasts, then restores the label and clickability of state 1 so the
					// user can try again; any code other than 0, 1 or 2 changes nothing.
					btn_comfirm.setClickable(true);
					btn_comfirm.setText(mContext.getString(R.string.str_confirm_receive));
					btn_comfirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
					btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
				} else if (errorCode ==2) {
					//验证中
					btn_comfirm.setClickable(false);
					btn_comfirm.setText(mContext.getString(R.string.str_being_validated));
					btn_comfirm.setTextColor(Tools.getColorRes(mContext, R.color.black_text));
					btn_comfirm.setBackgroundResource(R.drawable.btn_broadcast_confirm);
				}
			}
		});
	}
}
