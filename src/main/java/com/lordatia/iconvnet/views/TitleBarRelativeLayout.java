/*
 * Top bar built from an inflated layout with a title, two text buttons on each side and an
 * unread-count badge. Callers change it only through the setters, which act on views looked up
 * once in initView. The title may come from an XML attribute. The first left button finishes the
 * hosting Activity until setLeftOnClick replaces that handler.
 */
package com.lordatia.iconvnet.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

/**
 * 布局顶部的title bar
 */
public class TitleBarRelativeLayout extends RelativeLayout {
	private static final int Handler_show_network_hint = 2;
	
	private TextView tvLeft;
	private TextView tvLeftTwo;
	private TextView tvRight;
	private TextView tvRightTwo;
	private TextView tvTitle;
	private View titleBar;
	private String titleText = null;
	
	private TextView unread_counts;//未读消息

	public TitleBarRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 is the first attribute of the TitleBarRelativeLayout styleable. It is read
		// before initView because initView applies it as the title, and the array is recycled at
		// once as TypedArray requires.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarRelativeLayout, defStyle, 0);
		titleText = ta.getString(0);
		ta.recycle();
		initView(context);
	}

	public TitleBarRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBarRelativeLayout(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		// Attached to this layout directly, so the ids below are found on this view itself.
		LayoutInflater.from(context).inflate(R.layout.global_title_bar, this, true);
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvLeftTwo = (TextView) findViewById(R.id.tv_left_two);
		tvRight = (TextView) findViewById(R.id.tv_rigth);
		tvRightTwo = (TextView) findViewById(R.id.tv_right_two);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		titleBar = findViewById(R.id.rel_title_bar);
		// Casts the context to Activity, so the bar must be created with an Activity context while
		// this default handler is in place.
		tvLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
		unread_counts = (TextView) findViewById(R.id.unread_counts);
		if (titleText != null) {
			setTitleText(titleText);
		}

	}

	/**
	 * Replaces the bar's layout params outright: width becomes wrap-content, and any
	 * RelativeLayout rules given to the bar in XML are not kept.
	 */
	public void setTitleBarHeight(int height) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		titleBar.setLayoutParams(lp);
	}

	/**
	 * 左边按钮的背景图片
	 */
	public void setLeftBackground(int resId) {
		// Sets the drawable on the left side, clears the other three sides, then makes the button
		// visible in case the layout hid it.
		tvLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
		tvLeft.setVisibility(View.VISIBLE);
	}
	
	public void setLeftVisisble(int visible){
		tvLeft.setVisibility(visible);
	}
	

	/**
	 * 设置按钮名
	 */
	public void setLeftText(String parse) {
		tvLeft.setText(parse);
	}

	/**
	 * 设置左边文本框的左侧图标
	 */
	public void setLeftTextLeftDrawable(int res) {
		// Takes a drawable resource id, with 0 meaning none, and unlike setLeftBackground leaves
		// visibility unchanged.
		tvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
	}

	/**
	 * 左边按钮的点击事件
	 */
	public void setLeftOnClick(OnClickListener listener) {
		tvLeft.setOnClickListener(listener);
	}

	/**
	 * 左边第二按钮的背景图片
	 */
	public void setLeftTwoBackground(int resId) {
		tvLeftTwo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
		tvLeftTwo.setVisibility(View.VISIBLE);
	}


	/**
	 * 左边第二按钮的点击事件
	 */
	public void setLeftTextLeftTwoListener(OnClickListener listener) {
		tvLeftTwo.setOnClickListener(listener);
	}

	/**
	 * 右边按钮的显示文本
	 */
	public void setRightText(String text) {
		tvRight.setText(text);
		tvRight.setVisibility(View.VISIBLE);
	}
	
	public void setRightVisisble(int visisble){
		tvRight.setVisibility(visisble);
	}
	

	/**
	 * 右边按钮的背景图片
	 */
	public void setRightBackground(int resId) {
		tvRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
		tvRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 右边按钮的点击事件
	 */
	public void setRightButtonListener(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
	}
	
	public void setRightTwoButtonListener(OnClickListener listener){
		tvRightTwo.setOnClickListener(listener);
	}

	public void setRightTwoBackground(int resId) {
		tvRightTwo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
		tvRightTwo.setVisibility(View.VISIBLE);
	}

	public void setRightTwoVisisble(int visible){
		tvRightTwo.setVisibility(visible);
	}

	
	public void setTitleText(String text) {
		tvTitle.setText(text);
		
	}

	public void setTitleColor(int resId){
		// Passed to setTextColor, which expects a color value rather than a resource id.
		tvTitle.setTextColor(resId);
	}
	
	public void setTitleBartColor(int resId) {
		titleBar.setBackgroundResource(resId);;
		
	}

	public void setTitleSize(int size) {
		// setTextSize with one argument uses scaled pixels.
		tvTitle.setTextSize(size);
		
	}

	
	@Override
	protected void onAttachedToWindow() {   
		 super.onAttachedToWindow();
	}


	@Override   
	protected void onDetachedFromWindow() {   
		// Pending messages with this code are removed before detaching, so the handler does not
		// run for a bar no longer in a window.
		mHandler.removeMessages(Handler_show_network_hint);
		super.onDetachedFromWindow();
	}   
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Handler_show_network_hint:
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public void setUnreadCounts(int count){
		// Zero hides the badge and a positive count shows it with that number; a negative count
		// leaves the badge as it was.
		if(count==0){
			unread_counts.setVisibility(View.GONE);
		}else if(count >0){
			unread_counts.setVisibility(View.VISIBLE);
			unread_counts.setText(count+"");
		}
	}

	 
}
