/*
 * Persists group state in the "group_sp_name" preference file: the last active group ID, the
 * listenable groups, the groups clicked for monitoring, pinned members and pinned groups. Single
 * IDs are stored in their string form. Lists are stored as comma-joined IDs with a trailing comma,
 * so [12, 34] becomes "12,34,". The load methods split on commas and parse each piece to a Long,
 * and each list key has its own save/load pair, so a format change must be made on both sides.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SPGroup {
    private static final String TAG = "SPGroup";
    private static final String SP_NAME = "group_sp_name";
    private static final String KEY_LAST_ACTIVE_GROUP = "last_active_group";
    private static final String KEY_LAST_LISTEN_GROUP = "last_listen_groups";
    private static final String KEY_CLICK_MONITOR_GROUP_LIST = "click_monitor_group_list";
    private static final String KEY_MEMBER_TO_TOP = "member_to_top";
    /**
     * Holds one pinned group under a key separate from KEY_GROUP_TO_TOP_LIST, and neither save
     * method updates the other key.
     */
    private static final String KEY_GROUP_TO_TOP = "group_to_top";
    private static final String KEY_GROUP_TO_TOP_LIST = "group_to_top_list";

    /**
     * 保存当前激活组Id（为记住后组）
     */
    public static void saveActiveGid(long gid) {
        putSpValue(KEY_LAST_ACTIVE_GROUP, gid);
    }

    /**
     * 加载上次激活组Id
     */
    public static long loadLastActiveGid() {
        // The default "0" makes a missing key parse to 0. The isEmpty branch is taken only if an
        // empty string was stored.
        String lastActiveGid = getSpValue(KEY_LAST_ACTIVE_GROUP, "0");
        if (!TextUtils.isEmpty(lastActiveGid)) {
            return Utils.string2Long(lastActiveGid);
        }
        return 0;
    }


    /**
     * 保存当前所有可监听的组Id
     */
    public static void saveListenGroups(String[] groups) {
        // A null or empty array stores "", so loadLastListenGroups then returns null instead of an
        // older list. Empty entries are skipped, so {"5", "", "7"} saves "5,7,".
        if (groups != null && groups.length > 0) {
            String content = "";
            for (String group : groups) {
                if (!TextUtils.isEmpty(group)) {
                    content += group + ",";
                }
            }
            Log.d(TAG, "saveListenGroups 保存当前监听的群组，content: " + content);
            putSpValue(KEY_LAST_LISTEN_GROUP, content);
        } else {
            Log.e(TAG, "saveListenGroups 监听的群组为null.");
            putSpValue(KEY_LAST_LISTEN_GROUP, "");
        }
    }

    /**
     * 加载当前所有可监听的组Id
     */
    public static List<Long> loadLastListenGroups() {
        // split drops the trailing empty piece left by the final comma, so "5,7," yields ["5",
        // "7"]. The isEmpty check still skips pieces from doubled commas. Returns null, not an
        // empty list, when nothing is stored.
        String saveliston = getSpValue(KEY_LAST_LISTEN_GROUP, "");
        if (TextUtils.isEmpty(saveliston)) {
            return null;
        }
        String[] sliston = saveliston.split(",");
        if (null != sliston && sliston.length > 0) {
            List<Long> groupList = new ArrayList<>();
            for (String slist : sliston) {
                if (!TextUtils.isEmpty(slist)) {
                    groupList.add(Utils.string2Long(slist));
                }
            }
            return groupList;
        }
        return null;
    }

    /**
     * 保存当前点击的组Id数组
     */
    public static void saveClickListenGroups(List<Long> gidList) {
        // IDs equal to 0 are left out, so [0, 8] saves "8,". If every ID is 0 the saved string is
        // "", which later loads as null.
        if (gidList != null && gidList.size() > 0) {
            String content = "";
            for (Long gid : gidList) {
                if (gid == 0) {
                    continue;
                }
                content += gid + ",";
            }
            Log.d(TAG, "saveListenGroups 保存当前点击的群组，content: " + content);
            putSpValue(KEY_CLICK_MONITOR_GROUP_LIST, content);
        } else {
            Log.e(TAG, "saveClickListenGroups 点击的群组为null.");
            putSpValue(KEY_CLICK_MONITOR_GROUP_LIST, "");
        }
    }

    /**
     * 加载当前点击的组Id数组
     */
    public static List<Long> loadClickListenGroups() {
        // Parses the same way as loadLastListenGroups and likewise returns null when nothing is
        // stored.
        String savedClickList = getSpValue(KEY_CLICK_MONITOR_GROUP_LIST, "");
        if (TextUtils.isEmpty(savedClickList)) {
            return null;
        }
        String[] clickList = savedClickList.split(",");
        if (null != clickList && clickList.length > 0) {
            List<Long> groupList = new ArrayList<>();
            for (String group : clickList) {
                if (!TextUtils.isEmpty(group)) {
                    groupList.add(Utils.string2Long(group));
                }
            }
            return groupList;
        }
        return null;
    }

    /**
     * 加载置顶的成员数组
     */
    public static List<Long> loadMemberToTops() {
        // Unlike the two loaders above, returns an empty list rather than null when nothing is
        // stored, so callers can iterate without a null check.
        String contentStr = getSpValue(KEY_MEMBER_TO_TOP, "");
        List<Long> tops = new ArrayList<>();
        if (TextUtils.isEmpty(contentStr)) {
            return tops;
        }
        String[] contentsIdStr = contentStr.split(",");
        if (null != contentsIdStr && contentsIdStr.length > 0) {
            for (String idStr : contentsIdStr) {
                if (!TextUtils.isEmpty(idStr)) {
                    tops.add(Utils.string2Long(idStr));
                }
            }
            return tops;
        }
        return tops;
    }

    /**
     * 保存置顶的成员
     */
    public static void saveMemberToTops(List<Long> tops) {
        // Skips 0 IDs as saveClickListenGroups does, and a null or empty list clears the key to
        // "".
        if (tops != null && tops.size() > 0) {
            String content = "";
            for (Long group : tops) {
                if (group == 0) {
                    continue;
                }
                content += group + ",";
            }
            putSpValue(KEY_MEMBER_TO_TOP, content);
        } else {
            Log.e(TAG, "无置顶成员.");
            putSpValue(KEY_MEMBER_TO_TOP, "");
        }

    }

    /**
     * 保存置顶的群组(单个)
     */
    public static void saveGroupToTop(long group) {
        putSpValue(KEY_GROUP_TO_TOP, group);
    }

    /**
     * 读取置顶的群组(单个)
     */
    public static long loadGroupToTop() {
        String groupTo = getSpValue(KEY_GROUP_TO_TOP, "0");
        if (!TextUtils.isEmpty(groupTo)) {
            return Utils.string2Long(groupTo);
        }
        return 0;
    }


    /**
     * 设置置顶的群组
     *
     * @param group 群组ID
     * @param up    是否置顶
     */
    public static void saveGroupToTopList(long group, boolean up) {
        // Rebuilds the whole pinned list: the group is removed if present, then written first when
        // up is true, followed by the other groups in their previous order. Example: stored "3,5,"
        // with group 5 and up true gives "5,3,", and with up false gives "3,".
        List<Long> tops = loadGroupToTopList();
        if (tops == null) {
            tops = new ArrayList<>();
        }

        String content = "";

        // A long argument cannot narrow to remove(int), so it is boxed and remove(Object) deletes
        // the first element equal to the ID, not the element at that index.
        if (tops.contains(group)) {
            tops.remove(group);
        }

        if (up) {
            content = group + ",";
        }

        for (long topLong : tops) {
            content += topLong + ",";
        }
        putSpValue(KEY_GROUP_TO_TOP_LIST, content);
    }


    /**
     * 读取置顶的群组集合
     */
    public static List<Long> loadGroupToTopList() {
        // Pieces are parsed without an empty check. Strings written by saveGroupToTopList have
        // only a trailing comma, which split discards.
        String groupToStr = getSpValue(KEY_GROUP_TO_TOP_LIST, "");
        List<Long> tops = new ArrayList<>();
        if (TextUtils.isEmpty(groupToStr)) {
            return tops;
        }
        String[] topStrs = groupToStr.split(",");
        if (null != topStrs && topStrs.length > 0) {
            for (String top : topStrs) {
                tops.add(Utils.string2Long(top));
            }
            return tops;
        }
        return tops;
    }

    /**
     * Binds every key to this class's preference file. The value goes through String.valueOf, so
     * longs and strings are stored alike as text.
     */
    private static void putSpValue(String key, Object value) {
        SharedPreferenceUtils.persistentData(SP_NAME, key, value);
    }

    private static String getSpValue(String key, String defValue) {
        return SharedPreferenceUtils.loadData(SP_NAME, key, defValue);
    }

}
