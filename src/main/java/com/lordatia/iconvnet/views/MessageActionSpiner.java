/*
 * Builds and shows a popup of actions for one chat conversation. showGroupActionSpinner stores the
 * conversation row, rebuilds the items from it, sizes the popup and places it near locY. Taps go
 * straight to the listener given to the constructor, which can read the row back with
 * getChatGroupTable and map the item id with MESSAGE_ACTION_TYPE.valueOf.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class MessageActionSpiner {

	private static final String TAG = "MessageActionSpiner";

	/**
	 * Cached screen size in pixels; zero means it has not been read yet.
	 */
	private int screenWidth, screenHeight;
	private List<Long> mEnteredGids = new ArrayList<Long>();
	private ChatGroupTable mChatGroupTable;

	private List<SpinnerItem> mSpinnerItems = new ArrayList<SpinnerItem>();

	private SpinerPopWindow mSpinerPopWindow;
	private Context mContext;

	public MessageActionSpiner(Context context, SpinerPopWindow.OnSpinnerItemListener listener) {
		mContext = context;
		mSpinerPopWindow = new SpinerPopWindow(context, listener);
		initScreenSize();
	}

	/**
	 * Public so the caller's listener can turn an item id back into a constant with valueOf.
	 */
	public enum MESSAGE_ACTION_TYPE {
		ITEM_MARK_READ, /* 标记已读 */
		ITEM_TO_TOP, /* 顶置联系人 */
		ITEM_DELETE /* 删除会话 */
	}

	private void initSpinnerItem() {
		mSpinnerItems.clear();

		// With no conversation the list stays empty.
		if (mChatGroupTable == null) {
			return;
		}

		// The mark-read item is added only when getUnreaded() returns false.
		if (!mChatGroupTable.getUnreaded()) {
			addItem(MESSAGE_ACTION_TYPE.ITEM_MARK_READ.toString(),
					mContext.getString(R.string.spiner_action_mark_read));
		}

		// The pin item is added with the pin label, then its label is switched to cancel when the
		// conversation is already pinned.
		SpinnerItem item = addItem(MESSAGE_ACTION_TYPE.ITEM_TO_TOP.toString(),
				mContext.getString(R.string.spiner_action_to_top));
		if (mChatGroupTable.getTop()) {
			item.content = mContext.getString(R.string.spiner_action_cancel_top);
		} else {
			item.content = mContext.getString(R.string.spiner_action_to_top);
		}

		addItem(MESSAGE_ACTION_TYPE.ITEM_DELETE.toString(),
				mContext.getString(R.string.spiner_action_delete_msg));
	}

	private SpinnerItem addItem(String id, String content) {

		SpinnerItem item = new SpinnerItem(id, content);
		mSpinnerItems.add(item);
		return item;
	}

	private void initScreenSize() {
		// Retries the read while either dimension is zero; an array that is not two elements long
		// leaves the zeros in place.
		if (screenWidth == 0 || screenHeight == 0) {
			int[] wh = Utils.getScreenSize();
			if (wh != null && wh.length == 2) {
				screenWidth = wh[0];
				screenHeight = wh[1];
			}
		}
	}

	/**
	 * isSearch swaps the action bar height for the search bar height. The popup opens below the
	 * point, or above it when the items would pass the screen bottom.
	 */
	public void showGroupActionSpinner(boolean isSearch, View view,
			ChatGroupTable chatGroupTable, int listViewHeight, int locY) {

		// Returns while the popup is open, so the stored row and items are not replaced under it.
		if (mSpinerPopWindow.isShowing()) {
			return;
		}

		mChatGroupTable = chatGroupTable;
		initSpinnerItem();// 初始化群组选项
		initScreenSize();
		mSpinerPopWindow.setData(mSpinnerItems, -1);
		mSpinerPopWindow.setWidth(screenWidth / 2);

		int spinerTotalH = (int) mContext.getResources().getDimension(
				R.dimen.spinner_item_height)
				* mSpinnerItems.size();
		int itemH = (int) mContext.getResources().getDimension(
				R.dimen.global_item_height);

		int actionBarH = Utils.getStatusBarHeight(mContext)
				+ (int) mContext.getResources()
						.getDimension(R.dimen.main_actionbar_height);
		if (isSearch) {
			actionBarH = Utils.getStatusBarHeight(mContext)
					+ (int) mContext.getResources().getDimension(
							R.dimen.main_search_height);
		}
		Tracer.i(TAG, "screenHeight: " + screenHeight + " locY: " + locY
				+ " actionBarH: " + actionBarH + " spinerTotalH :" + spinerTotalH
				+ " listViewH: " + listViewHeight);
		// Adds the bar height and half an item height. Example: screenHeight 1920, adjusted locY
		// 1600, 3 items of 120 px gives 360; 320 is less than 360, so locY becomes 1240.
		locY = locY + actionBarH + itemH / 2;
		if (screenHeight - locY < spinerTotalH) {
			locY = locY - spinerTotalH;
		}
		// Only the x value is used; y is the locY computed here.
		int[] calPos = mSpinerPopWindow.calculatePopWindowPos(view,
				screenHeight);
		mSpinerPopWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
				calPos[0], locY);
	}

	/**
	 * Returns the row from the latest show, so a listener knows which conversation was tapped.
	 */
	public ChatGroupTable getChatGroupTable() {
		return mChatGroupTable;
	}

}
