/*
 * Shows a call-options popup for a session: mute always, plus hands-free and audio-only when the
 * call isn't voice-only. showGroupActionSpinner rebuilds the item list, passes it with the session
 * to VideoSpinnerPopWindow.setData, sets the popup width to half the screen, and places it with
 * its bottom edge a given distance above the screen bottom, allowing for the navigation bar. The
 * horizontal position comes from the popup's calculatePopWindowPos. Item clicks reach the listener
 * passed to the constructor, and notifyPopWindow redraws the rows after session state changes.
 */
package com.lordatia.iconvnet.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.VideoSpinnerItem;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;

public class VideoMenuSpinner {
    private static final String TAG = "VideoMenuSpinner";
    private VideoSpinnerPopWindow mSpinerPopWindow;

    private Context mContext;
    private int screenWidth, screenHeight;

    private VideoSpinnerItem inviteItem;

    private ChatGroup mChatGroup;
    private List<Long> mEnteredGids = new ArrayList<Long>();

    private List<VideoSpinnerItem> mSpinnerItems = new ArrayList<VideoSpinnerItem>();

    /**
     * Item keys are the toString names of these constants.
     */
    private enum VIDEO_MENU_ITEM {
        ITEM_MUTE, ITEM_HANDFREE, ITEM_AUDIO, ITEM_INVITE
    }

    public VideoMenuSpinner(Context context, VideoSpinnerPopWindow.OnVideoSpinnerItemListener l) {
        mContext = context;
        mSpinerPopWindow = new VideoSpinnerPopWindow(context, l);
        initScreenSize();
    }


    /**
     * The list is cleared first so repeated shows don't accumulate rows; true gives one item
     * (mute), false gives three in the order mute, hands-free, audio-only.
     */
    private void initSpinnerItem(boolean isAudio) {
        mSpinnerItems.clear();

        addItem(VIDEO_MENU_ITEM.ITEM_MUTE.toString()
                , R.drawable.ic_call_mute_selector
                , mContext.getString(R.string.union_toolbar_mute));
        if (!isAudio) {
            addItem(VIDEO_MENU_ITEM.ITEM_HANDFREE.toString()
                    , R.drawable.ic_call_handfree_selector
                    , mContext.getString(R.string.union_toolbar_handsfree));

            addItem(VIDEO_MENU_ITEM.ITEM_AUDIO.toString()
                    , R.drawable.ic_call_only_voice_selector
                    , mContext.getString(R.string.union_toolbar_only_audio));
        }
    }

    private VideoSpinnerItem addItem(String key, int drawableId, String content) {
        VideoSpinnerItem item = new VideoSpinnerItem(key, drawableId, content);
        mSpinnerItems.add(item);
        return item;
    }

    /**
     * Queries only while a dimension is still zero; if Utils returns null or not exactly two
     * values, both stay zero and the width and Y computed from them are zero-based.
     */
    private void initScreenSize() {
        if (screenWidth == 0 || screenHeight == 0) {
            int[] sizes = Utils.getScreenSize();
            if (sizes != null && sizes.length == 2) {
                screenWidth = sizes[0];
                screenHeight = sizes[1];
            }
        }

    }


    /**
     * Resource entry name of the decor view child that draws the navigation bar background.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    public void showGroupActionSpinner(View anchorView, int showLocY, NgnAVSession session, int sessionType, boolean onlyVoice, Activity ac) {
        // An open popup is left alone so its list isn't rebuilt under it.
        if (mSpinerPopWindow.isShowing())
            return;

        boolean isExistNavigationBar = isNavigationBarExist(ac);
        int navigationHeight = 0;
        if (isExistNavigationBar) {
            navigationHeight = getNavigationHeight(ac);
        }
        Tracer.d(TAG, "navigationbar is show ? " + isExistNavigationBar + "，navigationHeight = " + navigationHeight);

        initSpinnerItem(onlyVoice);
        initScreenSize();
        // Selected position -1 means no row is highlighted and no list selection is set.
        mSpinerPopWindow.setData(mSpinnerItems, -1, session, sessionType);
        mSpinerPopWindow.setWidth(screenWidth / 2);
        Tracer.d(TAG, "spinnerItemH = " + (int) mContext.getResources().getDimension(R.dimen.spinner_item_height));

        // Row height is the spinner_item_height dimension on CL310A phones, else 50dp in pixels;
        // popupHeight is rows × height, e.g. three rows at 100px give 300px.
        int spinerItemH;
        int popupHeight;
        if (CL310ReceiverManager.isCL310APhone()) {
            spinerItemH = (int) mContext.getResources().getDimension(R.dimen.spinner_item_height);
        } else {
            spinerItemH = StringUtil.dip2Px(mContext, 50);
        }
        popupHeight = mSpinnerItems.size() * spinerItemH;
        Tracer.i(TAG, "screenHeight = " + screenHeight + ",mSpinnerItems.size = " + mSpinnerItems.size() + ", locY = " + StringUtil.px2dip(mContext, showLocY) + ", spinerItemH = " + spinerItemH);

        // With TOP gravity, Y puts the popup bottom showLocY + navigationHeight above the screen
        // bottom: screenHeight 1920, popupHeight 300, showLocY 200, no bar gives 1420, so the
        // bottom lands at 1720; P19 phones get 1410.
        int showLocY2;

        // showLocY is used as pixels; on P19 devices a fixed 10 margin is also subtracted.
        if (T192ReceiverManager.isP19Phone()) {
            showLocY2 = screenHeight - popupHeight - 10 - showLocY - navigationHeight;
        } else {
            showLocY2 = screenHeight - popupHeight - showLocY - navigationHeight;
        }
        Tracer.i(TAG, "showLocY2 = " + showLocY2);

        // Only the X value is used; its Y is replaced by showLocY2.
        int[] pos = mSpinerPopWindow.calculatePopWindowPos(anchorView, screenHeight);
        mSpinerPopWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, pos[0], showLocY2);
    }

    public void notifyPopWindow() {
        if (mSpinerPopWindow != null) {
            mSpinerPopWindow.notifyPopWindow();
        }
    }

    /**
     * Scans the decor view's direct children for a visible one whose resource entry name equals
     * NAVIGATION. Children with id -1 have no resource name and are skipped before the lookup.
     */
    private boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).getContext().getPackageName();
            if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                if (vp.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Returns the platform navigation_bar_height dimension in pixels, or 0 when the context is
     * null or the dimension isn't found (identifier 0); it is the configured value, not a measured
     * one.
     */
    private int getNavigationHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        int result = 0;

        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
