/*
 * Builds and shows a drop-down popup of action items and runs the chosen action when the popup
 * reports a selection. The items come either from a list of action keys supplied by the caller or,
 * when none is given, from a default set chosen by the fragment last passed to fragmentChanged.
 * Each item's id is the name of a MORE_ACTION_TYPE constant, which onSpinnerChanged turns back
 * into the constant to pick the action. Settings and call-log cleaning are handled here; every
 * other action goes to the listener set with setSearchListener.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.SettingsActivity;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.fragment.CallFragment;
import com.lordatia.iconvnet.fragment.GroupFragment;
import com.lordatia.iconvnet.fragment.MessageFragment;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class MoreActionSpinner implements SpinerPopWindow.OnSpinnerItemListener {
    /**
     * Keys a caller may put in the menu list; initSpinnerItem matches them ignoring case.
     */
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_LOCATE = "locate";
    public static final String ACTION_CALL = "call";
    public static final String ACTION_TEMPCALL = "tempcall";
    public static final String ACTION_VIDEO = "video";
    /**
     * Item ids are stored as these constant names via toString and read back with valueOf, so ids
     * must stay exact constant names.
     */
    public enum MORE_ACTION_TYPE {
        GO_SETTINGS,
        CLEAN_CALLLOG,
        SEARCH,
        GO_LOCATE,
        TEMPCALL,
        CALL,
        VIDEOCALL
    }

    /**
     * Cached screen size in pixels; zero means it has not been read yet.
     */
    private int screenWidth, screenHeight;
    private SpinerPopWindow mSpinerPopWindow;
    private List<SpinnerItem> mSpinnerItems = new ArrayList<>();
    private BaseFragment mCurFragment;
    private Context mContext;
    private OnSearchLister mSearchLisener;

    public MoreActionSpinner(Context context) {
        mContext = context;
        mSpinerPopWindow = new SpinerPopWindow(context, this);
        initScreenSize();
        initSpinnerItem();
    }

    public MoreActionSpinner(Context context, ArrayList<String> menu){
        mContext = context;
        mSpinerPopWindow = new SpinerPopWindow(context, this);
        initScreenSize();
        initSpinnerItem(menu);
    }

    private void initScreenSize() {
        // Reads the size only while either dimension is still zero. If Utils returns null or an
        // array not of length two, both stay zero and the popup width becomes zero.
        if (screenWidth == 0 || screenHeight == 0) {
            int[] size = Utils.getScreenSize();
            if (size != null && size.length == 2) {
                screenWidth = size[0];
                screenHeight = size[1];
            }
        }
    }

    /**
     * Items follow the order of the menu list; unknown keys are skipped and a repeated key adds a
     * repeated item. A null or empty list leaves no items at all.
     */
    private void initSpinnerItem(ArrayList<String> menu){
        mSpinnerItems.clear();
        if(menu == null || menu.size() == 0){
            return;
        }
        for(String s : menu){
            if(ACTION_SEARCH.equalsIgnoreCase(s)) {
                addItem(MORE_ACTION_TYPE.SEARCH.toString(), mContext.getString(R.string.str_search));
                continue;
            }
            if(ACTION_LOCATE.equalsIgnoreCase(s)) {
                addItem(MORE_ACTION_TYPE.GO_LOCATE.toString(), mContext.getString(R.string.str_locate));
                continue;
            }
            if(ACTION_CALL.equalsIgnoreCase(s)) {
                addItem(MORE_ACTION_TYPE.CALL.toString(), mContext.getString(R.string.str_call));
                continue;
            }
            if(ACTION_TEMPCALL.equalsIgnoreCase(s)) {
                addItem(MORE_ACTION_TYPE.TEMPCALL.toString(), mContext.getString(R.string.str_tempcall));
                continue;
            }
            if(ACTION_VIDEO.equalsIgnoreCase(s)) {
                addItem(MORE_ACTION_TYPE.VIDEOCALL.toString(), mContext.getString(R.string.str_video));
                continue;
            }
        }
    }

    /**
     * Settings is always the first item. A CallFragment adds call-log cleaning, while a
     * GroupFragment or MessageFragment adds search. During construction mCurFragment is still
     * null, so only settings is added then.
     */
    private void initSpinnerItem() {
        mSpinnerItems.clear();
        addItem(MORE_ACTION_TYPE.GO_SETTINGS.toString(), mContext.getString(R.string.str_settings_title));

        if (mCurFragment instanceof CallFragment) {
            addItem(MORE_ACTION_TYPE.CLEAN_CALLLOG.toString(), mContext.getString(R.string.str_clean_calllog));
        } else if (mCurFragment instanceof GroupFragment || mCurFragment instanceof MessageFragment) {
            addItem(MORE_ACTION_TYPE.SEARCH.toString(), mContext.getString(R.string.str_search));
        }
    }

    private SpinnerItem addItem(String action, String name) {
        SpinnerItem item = new SpinnerItem(action, name);
        mSpinnerItems.add(item);
        return item;
    }

    /**
     * Only records the fragment; the default items are rebuilt the next time the popup is shown
     * with a null menu.
     */
    public void fragmentChanged(BaseFragment curFragment) {
        mCurFragment = curFragment;
    }

    /**
     * The list is rebuilt at once, but showMoreActionSpinner rebuilds it again from its own menu
     * argument.
     */
    public void menuChanged(ArrayList<String> menu){
        initSpinnerItem(menu);
    }

    public void showMoreActionSpinner(View parent, ArrayList<String> menu) {
        // A second call while the popup is open does nothing, so the items are not rebuilt under
        // an open popup.
        if (mSpinerPopWindow.isShowing()) {
            return;
        }
        initScreenSize();
        if(menu == null){
            initSpinnerItem();
        }else{
            initSpinnerItem(menu);
        }
        mSpinerPopWindow.setData(mSpinnerItems, -1);
        // The popup is a third of the screen wide, e.g. 1080 px gives 360 px.
        mSpinerPopWindow.setWidth(screenWidth / 3);
        mSpinerPopWindow.showAsDropDown(parent);
    }

    /**
     * startClean runs on the calling thread. The database delete runs on a new thread, and
     * finishClean is called from that thread after the delete returns. Nothing happens unless the
     * current fragment is a CallFragment.
     */
    private void cleanCallDetails() {
        if (mCurFragment instanceof CallFragment) {
            final CallFragment fragment = (CallFragment) mCurFragment;
            fragment.startClean();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GroupDBOperate.getInstance(mContext).delAllCallDetail();
                    fragment.finishClean();
                }
            }).start();
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        // valueOf throws IllegalArgumentException if the id is not a constant name; every item
        // built in this class uses one.
        switch (MORE_ACTION_TYPE.valueOf(item.id)) {
            case GO_SETTINGS:
                Tracer.d("MoreActionSpinner", "click settings:" + RemoteCtrlManager.getInstance().disableTerminalSettings());
                // Settings open only when the remote-control flag does not disable them; otherwise
                // a toast explains why.
                if (RemoteCtrlManager.getInstance().disableTerminalSettings()){
                    ToastUtils.getInstance(mContext).showToast(mContext.getString(R.string.str_remote_settings_disable));
                }else{
                    SettingsActivity.launchActivity(mContext);
                }
                break;
            case CLEAN_CALLLOG:
                cleanCallDetails();
                break;
            case SEARCH:
                // This case and the ones below call the listener with no null check, so
                // setSearchListener must be called before such items can be chosen.
                mSearchLisener.startSearch();
                break;
            case GO_LOCATE:
                mSearchLisener.startLocate();
                break;
            case CALL:
                mSearchLisener.startCall();
                break;
            case VIDEOCALL:
                mSearchLisener.startVideo();
                break;
            case TEMPCALL:
                mSearchLisener.startTempCall();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the actions this class does not handle itself.
     */
    public interface OnSearchLister{
        void startSearch();
        void startLocate();
        void startCall();
        void startTempCall();
        void startVideo();
    }

    public void setSearchListener(OnSearchLister lister){
        mSearchLisener = lister;
    }
}
