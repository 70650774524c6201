/*
 * Modal dialog showing a privacy summary that names the app for the current channel, plus a line
 * whose user-agreement and privacy-policy phrases are colored links opening
 * PrivacyPolicyShowActivity. The constructor builds everything through init, so the views are
 * ready as soon as the object exists; callers then attach agree and disagree handlers with the two
 * setters. On car platforms the scrollable content area gets a fixed height.
 */
package com.lordatia.iconvnet.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.PrivacyPolicyShowActivity;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.LogoForChannelManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class PolicyDialog extends Dialog {
	private static final String TAG = "PolicyDialog";

	private Context mContext;

	private TextView mTvContent;// 总阐述内容
	private TextView mTvGoView;// 前往页面查看
	private Button mBtAgree;// 同意
	private Button mBtDisAgree;// 不同意，退出应用
	private ScrollView mSvContent;

	public PolicyDialog(Context context) {
		this(context, 0);
	}

	public PolicyDialog(Context context, int theme) {
		super(context, R.style.CustomBgPolicyDialog);
		this.mContext = context;
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Called from the constructor; requestWindowFeature has to come before setContentView, since
	 * Android rejects window features requested after content is set.
	 */
	private void init(Context context) {
		// 删除dialog上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy, null);
		// 布局加入代码中,使布局生效
		setContentView(view);
		mTvContent = (TextView) view.findViewById(R.id.tv_policy_content);
		mTvGoView = (TextView) view.findViewById(R.id.tv_go_privacy_policy);
		mBtAgree = (Button) view.findViewById(R.id.btn_agree_policy);
		mBtDisAgree = (Button) view.findViewById(R.id.btn_disagree_policy);
		mSvContent = (ScrollView) view.findViewById(R.id.sv_policy_content);
		// The summary string resource takes one format argument, filled with the app name derived
		// from the channel.
		mTvContent.setText(String.format(context.getString(R.string.str_privacy_policy_summary_content), LogoForChannelManager.getAppNameFromChannel(GlobalDefine.getChannel())));

		// 车机平台
		if (ModelManager.isCarPlatform()) {
			// 设置内容区域高度
			ViewGroup.LayoutParams layoutParams = mSvContent.getLayoutParams();
			// The height is converted from dp to pixels: 80dp on TM7 platforms and 100dp on other
			// car platforms, while non-car platforms keep the layout height.
			if (CarReceiverManager.isTM7CarPlatform()) {
				Tracer.d(TAG,"TM7 set content height 40");
				layoutParams.height = StringUtil.dip2Px(context, 80f);
			} else {
				layoutParams.height = StringUtil.dip2Px(context, 100f);
			}
		}
		// 设置前往页面的文字
		setGoViewShow();
	}

	// 给同意的按钮设置监听
	public void setAgreeClickListener(View.OnClickListener listener) {
		mBtAgree.setOnClickListener(listener);
	}

	// 给不同意的按钮设置监听
	public void setDisagreeClickListener(View.OnClickListener listener) {
		mBtDisAgree.setOnClickListener(listener);
	}

	// 设置查看页面的显示效果，包括子阐述内容，按钮和按钮的监听事件
	private void setGoViewShow() {
		// 获取给前往页面设置设置的文字内容
		String goView = mContext.getString(R.string.str_go_privacy_policy);
		SpannableString spannableString = new SpannableString(goView); // 文字处理类SpannableString
		ForegroundColorSpan colorSpan =
				new ForegroundColorSpan(mContext.getResources().getColor(R.color.keyboard_text_press));// 前景色Span
		// 用户协议触发事件
		String userAgreement = mContext.getString(R.string.str_user_agreement);
		// Each phrase is found with indexOf, so the go-view string must contain both phrases; for
		// "read A and B" with phrase "A" the span covers indices 5 to 6. INCLUSIVE_EXCLUSIVE lets
		// text inserted at the start join the span but not text at its end.
		int agreeMentIndex = goView.indexOf(userAgreement);
		spannableString.setSpan(colorSpan, agreeMentIndex, agreeMentIndex + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Tracer.d(TAG, "点击了" + userAgreement);
				// The launch argument is 1 from the user-agreement link and 0 from the
				// privacy-policy link.
				PrivacyPolicyShowActivity.launchActivity(mContext, 1);
			}
		}, agreeMentIndex, agreeMentIndex + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// 隐私政策触发事件
		String privacyPolicy = mContext.getString(R.string.str_privacy_policy);
		int privacyPolicyIndex = goView.indexOf(privacyPolicy);
		// 同一个span对象只能有一个范围，这里需要新建
		spannableString.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Tracer.d(TAG, "点击了" + privacyPolicy);
				PrivacyPolicyShowActivity.launchActivity(mContext, 0);
			}
		}, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		mTvGoView.setText(spannableString);
		// LinkMovementMethod makes the TextView pass touches to the ClickableSpans; without it the
		// phrases would be colored but not clickable.
		mTvGoView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
