/*
 * Saves and restores the order of the navigation bar tabs in shared preferences as comma-separated
 * PAGE_TYPE names, along with the SipLoginAccountInfo.isIsManager() flag at save time. On load,
 * each stored name becomes an ordinal and then a TabItem. The default tab list is returned when
 * nothing is stored or when the stored manager flag differs from the current one.
 */
package com.lordatia.iconvnet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.sharedpreference.SharedPreferenceUtils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageUtil {
    /**
     * Each constant's ordinal is the TabItem id, so reordering the constants changes the ids,
     * while stored sort strings, which hold names, still resolve.
     */
    public static enum PAGE_TYPE {PAGE_GROUP, PAGE_MESSAGE, PAGE_CALLLOG, PAGE_WORK}

    ;

    private static final String TAG = "FragmentPageUtil";
    private static final String SPNAME_NAVIGATEBAR_SORT = "navigatebar_sort";
    private static final String SPKEY_NAVIGATEBAR_SOFT = "key_sort";
    private static final String SPKEY_LAST_ACCOUNT_TYPE = "last_account_type";

    public static List<TabItem> loadNavigatebarSortList(Context context) {
        String sort = SharedPreferenceUtils.loadData(SPNAME_NAVIGATEBAR_SORT, SPKEY_NAVIGATEBAR_SOFT);
        Tracer.i(TAG, "目前排序，sortStr: " + sort);

        if (TextUtils.isEmpty(sort)) {
            return getDefShowItems(context);
        }

        String[] sortArray = sort.split(",");

        // split never returns null, but a string such as "," yields an empty array because
        // trailing empty strings are dropped.
        if (null == sortArray || sortArray.length <= 0) {
            return getDefShowItems(context);
        }

        List<TabItem> list = new ArrayList<TabItem>();
        String lastAccoutType = SharedPreferenceUtils.loadData(SPNAME_NAVIGATEBAR_SORT, SPKEY_LAST_ACCOUNT_TYPE);
        // The saved order is used only when a flag was stored and it matches the current manager
        // flag; an empty flag or a mismatch falls back to the default list.
        if (TextUtils.isEmpty(lastAccoutType) ? false : Boolean.valueOf(lastAccoutType).booleanValue() == SipLoginAccountInfo.isIsManager()) {

            for (String item : sortArray) {
                // valueOf throws IllegalArgumentException for any name that is not a PAGE_TYPE
                // constant.
                TabItem tabItem = getTabItemByOrdinal(context, PAGE_TYPE.valueOf(item).ordinal());
                if (null != tabItem) {
                    list.add(tabItem);
                }
            }
        } else {
            return getDefShowItems(context);
        }
        return list;
    }

    /**
     * 保存导航栏排序
     */
    public static void saveNavigatebarSortList(List<TabItem> list) {
        // Stays empty for a null or empty list, so the log line then shows an empty string.
        String sort = "";
        if (null == list || list.size() <= 0) {
            SharedPreferenceUtils.persistentData(SPNAME_NAVIGATEBAR_SORT, SPKEY_NAVIGATEBAR_SOFT, "");
            SharedPreferenceUtils.persistentData(SPNAME_NAVIGATEBAR_SORT, SPKEY_LAST_ACCOUNT_TYPE, "");
        } else {
            for (TabItem item : list) {
                // Builds a string such as "PAGE_CALLLOG,PAGE_GROUP,", whose trailing comma split
                // drops when loading; an unknown id is written as PAGE_GROUP.
                sort += getPageTypeByOrdinal(item.getId()) + ",";
            }

            SharedPreferenceUtils.persistentData(SPNAME_NAVIGATEBAR_SORT, SPKEY_NAVIGATEBAR_SOFT, sort);
            // The flag is stored here so a later load can tell whether this order belongs to the
            // same account type.
            SharedPreferenceUtils.persistentData(SPNAME_NAVIGATEBAR_SORT, SPKEY_LAST_ACCOUNT_TYPE, SipLoginAccountInfo.isIsManager());
        }
        Tracer.i(TAG, "保存导航栏排序。sortStr： " + sort);
    }

    /**
     * 导航栏显示的页面
     */
    private static List<TabItem> getDefShowItems(Context context) {
        List<TabItem> list = new ArrayList<TabItem>();
        for (PAGE_TYPE type : PAGE_TYPE.values()) {
            TabItem item = getTabItemByOrdinal(context, type.ordinal());

            if (null != item) {
                // Every tab is kept, except PAGE_MESSAGE when ModelManager.isChaveirimVersion() is
                // true.
                if (!ModelManager.isChaveirimVersion() || type != PAGE_TYPE.PAGE_MESSAGE) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static PAGE_TYPE getPageTypeByOrdinal(int ordinal) {

        for (PAGE_TYPE type : PAGE_TYPE.values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        // Any ordinal outside 0 to 3 maps to PAGE_GROUP.
        return PAGE_TYPE.PAGE_GROUP;
    }

    private static TabItem getTabItemByOrdinal(Context context, int ordinal) {
        if (ordinal == PAGE_TYPE.PAGE_GROUP.ordinal()) {
            return new TabItem(PAGE_TYPE.PAGE_GROUP.ordinal(), context.getString(R.string.navigation_group_item), R.drawable.ic_navi_group_item_selector, 0);
        } else if (ordinal == PAGE_TYPE.PAGE_MESSAGE.ordinal()) {
            return new TabItem(PAGE_TYPE.PAGE_MESSAGE.ordinal(), context.getString(R.string.navigation_message_item), R.drawable.ic_navi_message_item_selector, 0);
        } else if (ordinal == PAGE_TYPE.PAGE_CALLLOG.ordinal()) {
            return new TabItem(PAGE_TYPE.PAGE_CALLLOG.ordinal(), context.getString(R.string.navigation_call_item), R.drawable.ic_navi_calllog_item_selector, 0);
        } else if (ordinal == PAGE_TYPE.PAGE_WORK.ordinal()) {
            return new TabItem(PAGE_TYPE.PAGE_WORK.ordinal(), context.getString(R.string.navigation_work_item), R.drawable.ic_navi_work_item_selector, 0);
        }
        // Reached for any ordinal outside 0 to 3; both callers skip a null result.
        return null;
    }
}
