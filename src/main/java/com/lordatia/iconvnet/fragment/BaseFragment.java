/*
 * Base fragment whose subclasses react to search input and data-loading messages, and which
 * manages one lazily created wait dialog. Its Handler is created in onCreate and forwards every
 * message to the overridable handleMessage, so subclasses switch on the message codes. Search
 * input reaches the handler in two ways: searchChanged stores the keyword and posts HANDLER_SEARCH
 * after 10 ms, while searchTextWatcher posts it after 500 ms. The watcher uses mHandler without a
 * null check, so it must only fire after onCreate.
 */
package com.lordatia.iconvnet.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;

public class BaseFragment extends Fragment implements View.OnClickListener{

	protected static final int HANDLER_INIT_DATA = 256;
	/**
	 * Evaluates to 257, one above HANDLER_INIT_DATA, so the two codes cannot collide.
	 */
	protected static final int HANDLER_SEARCH = HANDLER_INIT_DATA+1;

	protected BaseSearchView mSearchView;

	@Override
	public void onClick(View v) {

	}


	protected EventHandler mHandler;


	public class EventHandler extends Handler {

		/**
		 * The no-argument Handler constructor binds to the looper of the creating thread, which is
		 * the thread that runs onCreate.
		 */
		protected EventHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			BaseFragment.this.handleMessage(msg);
		}
	}


	protected void handleMessage(Message msg) {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHandler = new EventHandler();
	}

	@Override
	public void onStop() {


		super.onStop();
	}


	protected String mSearchKeyword = "";

	protected boolean mDataLoading = false;

	/**
	 * Unlike the text watcher, this does not remove earlier pending searches, so quick repeated
	 * calls each post their own message.
	 */
	public void searchChanged(String keyword) {
		mSearchKeyword = keyword;
		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 10);
		}

	}

	public void setSearchView(BaseSearchView searchView) {
		this.mSearchView = searchView;
	}

	public boolean isSearchMode() {
		if (mSearchView == null) {
			return false;
		} else {
			return mSearchView.isSearchMode();
		}
	}


	public TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clearing the pending search before posting again means each keystroke restarts the
			// 500 ms delay, so typing "abc" quickly yields one search.
			mHandler.removeMessages(HANDLER_SEARCH);
			mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 500L);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void searchModeChanged(boolean searchMode) {

	}




	//返回键被按下.
	public boolean onBackPressed() {
		return false;
	}

	//菜单图标被按下
	public void onMenuPressed() {

	}


	public void onNewIntent(Intent intent) {

	}

	// the fragments ask for their activity under this name
	public FragmentActivity getLifecycleActivity() {
		return getActivity();
	}

	/**********************************************************************************
	// Progress Dialog
	 **********************************************************************************/
	protected CustomWaitProgressDialog mProgressDialog;
	protected CustomWaitProgressDialog getProgressDialog() {
		if (mProgressDialog == null) {
			Context context = getContext();
			// Falls back to the application context when the fragment has no context, such as when
			// it is detached.
			if(context == null)
				context = BaseApplication.getContext();
			mProgressDialog = new CustomWaitProgressDialog(context).createDialog();
		}
		return mProgressDialog;
	}

	protected void dimissProgressDialog() {
		// Does nothing if the dialog was never created or is not showing.
		if (getProgressDialogIsShowing()) {
			mProgressDialog.dismiss();
		}
	}


	private boolean getProgressDialogIsShowing() {
		if (mProgressDialog == null) return false;
		return mProgressDialog.isShowing();
	}
}
