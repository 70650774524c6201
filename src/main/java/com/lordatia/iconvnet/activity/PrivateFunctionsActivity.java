/*
 * Settings screen for private functions. It offers links to the rename and password-change screens
 * when FunctionSetManager allows them, a toggle for remembering the login password, and a button
 * that sets or removes a private password stored through SPSettingsUtils. An empty stored string
 * means no private password is set. That state decides the button label and whether
 * verifyPasswordDialog runs the two-step setting flow or the single-entry removal flow; mFirstPsw
 * carries the first entry of the setting flow into the confirming dialog.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.iconvnet.views.dialog.CustomEditDialog;

public class PrivateFunctionsActivity extends FullScreenActivity {
	private static final String TAG = "PrivateFunctionsActivity";
	private BaseGlobalActionbarView mViewGlobalActionbar;

	private TextView mEncryptBtn;
	private LinearLayout mUpdateUsername;
	private LinearLayout mUpdatePassword;
	private SettingsItemView mRememberPswView;

	// 加密密码时
	private String mFirstPsw = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When ModelManager.isMotoAppChannel() is true a separate layout is used, so both layouts
		// must contain every id that initView looks up.
		if (ModelManager.isMotoAppChannel()) {
			setContentView(R.layout.moto_activity_private_function);
		} else {
			setContentView(R.layout.activity_private_function);
		}
		initView();
	}

	private void initView() {
		mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		findViewById(R.id.ivBack).setOnClickListener(this);
		mViewGlobalActionbar.setTitle(getString(R.string.str_private_functions));

		mUpdateUsername = (LinearLayout) findViewById(R.id.layout_update_username);
		mUpdatePassword = (LinearLayout) findViewById(R.id.layout_update_password);
		mRememberPswView = (SettingsItemView) findViewById(R.id.viewRememberPsw);

		mEncryptBtn = (TextView) findViewById(R.id.bt_encryption);
		updateEncryptStatus();
		mEncryptBtn.setOnClickListener(this);
		mUpdateUsername.setOnClickListener(this);
		mUpdatePassword.setOnClickListener(this);
		mRememberPswView.setOnClickListener(this);

		mRememberPswView.setChecked(SPSettingsUtils.loadRememberPswIsChecked());
	}

	/**
	 * The label shows the encrypt action when no private password is stored and the decrypt action
	 * otherwise. This runs once from initView; after a change, the dialog updates the label
	 * itself.
	 */
	private void updateEncryptStatus() {
		final String pasw = SPSettingsUtils.loadPrivatePassword();
		if (pasw.equals("")) {// 加密
			mEncryptBtn.setText(getString(R.string.str_private_function_encryption));
		} else {
			mEncryptBtn.setText(getString(R.string.str_private_function_decryption));
		}
	}

	/**
	 * 验证密码弹框 输入密码
	 * 
	 * @param title
	 */
	public void verifyPasswordDialog(final String title) {
		// With no stored password, an entry must be 6 to 16 characters; an empty, shorter or
		// longer one only shows a toast. The first valid entry is kept in mFirstPsw and a second
		// dialog titled for confirmation opens. The confirming entry is saved only if it equals
		// the first, and mFirstPsw is cleared after that comparison: "abc123" then "abc123" saves,
		// while "abc123" then "abc124" shows an error and saves nothing. With a stored password,
		// an equal entry clears it to the empty string.
		final CustomEditDialog verifyDialog = new CustomEditDialog(this);
		verifyDialog.setTip(title);
		verifyDialog.setPositiveButton(getString(R.string.str_btn_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText editText = verifyDialog.getEditText();
				final String verifyinputPassword = editText.getText().toString();
				final String pasw = SPSettingsUtils.loadPrivatePassword();
				if (pasw.equals("")) {
					if (editText.getText().length() == 0) {
						ToastUtils.getInstance(PrivateFunctionsActivity.this)
								.showToast(getString(R.string.str_password_tip_null));
					} else if (editText.getText().length() < 6) {
						ToastUtils.getInstance(PrivateFunctionsActivity.this)
								.showToast(getString(R.string.str_password_too_short_tips));
					} else if (editText.getText().length() > 16) {
						ToastUtils.getInstance(PrivateFunctionsActivity.this)
								.showToast(getString(R.string.str_password_too_long_tips));
					} else {
						if (mFirstPsw == null) {
							mFirstPsw = verifyinputPassword;
							verifyPasswordDialog(getString(R.string.str_password_confirm_new));
						} else {
							if (mFirstPsw.equals(verifyinputPassword)) {
								SPSettingsUtils.savePrivatePassword(verifyinputPassword);
								ToastUtils.getInstance(PrivateFunctionsActivity.this)
										.showToast(getString(R.string.str_password_set_correct));
								mEncryptBtn.setText(getString(R.string.str_private_function_decryption));
							} else {
								ToastUtils.getInstance(PrivateFunctionsActivity.this)
										.showToast(getString(R.string.str_password_error));

							}
							mFirstPsw = null;
						}
					}

				} else {
					if (SPSettingsUtils.loadPrivatePassword().equals(verifyinputPassword)) {
						SPSettingsUtils.savePrivatePassword("");
						ToastUtils.getInstance(PrivateFunctionsActivity.this)
								.showToast(getString(R.string.str_password_protection_lifted));
						mEncryptBtn.setText(getString(R.string.str_private_function_encryption));
					} else {
						Toast.makeText(PrivateFunctionsActivity.this,
								getString(R.string.str_password_error),
								Toast.LENGTH_SHORT).show();
					}

				}
				// The OK button closes this dialog in every case, including a rejected entry. In
				// the setting flow the confirmation dialog was already shown above, so only the
				// first dialog closes.
				verifyDialog.dismiss();
			}
		});
		verifyDialog.setNegativeButton(getString(R.string.str_btn_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyDialog.dismiss();
			}
		});
		verifyDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The back icon set up in initView has no case below, so only this base class call can act
		// on it.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.layout_update_username:
				// 修改用户名
				if (FunctionSetManager.canModName()) {
					ModifyUserInfoActivity.launchActivity(PrivateFunctionsActivity.this);
				} else {
					ConferencesHolder.warnFunctionDisable(this,
						getString(R.string.str_fun_change_name_disable));
				}
				break;
			case R.id.layout_update_password:
				// 修改密码
				if (FunctionSetManager.canModPassword()) {
					ModifyPasswordActivity.launchActivity(PrivateFunctionsActivity.this);
				} else {
					ConferencesHolder.warnFunctionDisable(this,
						getString(R.string.str_fun_change_password_disable));
				}
				break;
			case R.id.bt_encryption:
				// 加密
				final String pasw = SPSettingsUtils.loadPrivatePassword();
				// The dialog title asks for a new password when none is stored and for the current
				// one otherwise.
				if (pasw.equals("")) {
					verifyPasswordDialog(getString(R.string.xml_login_new_psw));
				} else {
					verifyPasswordDialog(getString(R.string.xml_register_psw));
				}

				break;
			case R.id.viewRememberPsw:
				// The view is flipped first and its new checked state is then saved, so the stored
				// value matches what is shown.
				mRememberPswView.setChecked(!mRememberPswView.isChecked());
				SPSettingsUtils.saveRememberPassword(mRememberPswView.isChecked());

				break;
		}
	}

	/**
	 * Unlike the other launchers, this one sets no FLAG_ACTIVITY_NEW_TASK, so the context passed
	 * in should be an Activity.
	 */
	public static void launchActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PrivateFunctionsActivity.class);
		context.startActivity(intent);
	}
}
