/*
 * Shows the chat groups inherited from GatewayGroupsActivity in a screen with a name search box.
 * initView replaces the parent's layout setup and fills the fields the parent shares (mNoGroupTv,
 * mContentLayout, mTalkGroupAdapter). Each edit of the search text re-runs updateShowList, which
 * first lets the parent rebuild mShowChatGroupList and then filters it, and then updateUI.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.views.GlobalActionbarView;

import java.util.Iterator;

/**
 * The group list of GatewayGroupsActivity in its own layout, with a search box that filters the
 * groups by name.
 */
public class GroupsActivity extends GatewayGroupsActivity {

	private EditText mEtSearch;

	private ImageButton mSearchClear;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_groups);
		findViewById(R.id.ivBack).setOnClickListener(this);
		GlobalActionbarView titleBar = (GlobalActionbarView) findViewById(R.id.rl_title);
		titleBar.setTitle(getString(R.string.str_menu_group));

		mNoGroupTv = (TextView) findViewById(R.id.no_group_tv);

		mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);

		mEtSearch = (EditText) findViewById(R.id.et_search);
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while there is text. The list is filtered before the
				// UI is refreshed from it.
				mSearchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				updateShowList();
				updateUI();
			}
		});
		mSearchClear = (ImageButton) findViewById(R.id.search_clear);
		mSearchClear.setOnClickListener(this);
		mSearchClear.setVisibility(View.GONE);

		ListView groupListView = (ListView) findViewById(R.id.lv_talk_group);
		mTalkGroupAdapter = new TalkGroupAdapter();
		groupListView.setAdapter(mTalkGroupAdapter);
		groupListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_clear) {
			// Setting empty text fires the watcher, which hides this button and restores the
			// unfiltered list.
			mEtSearch.setText("");
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void updateShowList() {
		super.updateShowList();
		// The match is case-sensitive. An empty keyword keeps every group that has a name, since
		// every string contains "".
		String keyword = mEtSearch.getText().toString();
		// The shared list is locked on itself while groups are removed through the iterator.
		synchronized (mShowChatGroupList) {
			for (Iterator<ChatGroup> it = mShowChatGroupList.iterator(); it.hasNext(); ) {
				String name = it.next().getGroupName();
				// Groups with no name are always removed, even when the search box is empty.
				if (name == null || !name.contains(keyword)) {
					it.remove();
				}
			}
		}
	}

	public static void launchActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GroupsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * For callers outside an activity, such as key receivers.
	 */
	public static void launchActivityNewTask(Context context) {
		Intent intent = new Intent(context, GroupsActivity.class);
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
