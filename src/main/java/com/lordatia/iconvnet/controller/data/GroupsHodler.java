/*
 * Keeps a process-wide, in-memory store of chat groups, company members, dispatchers, per-group
 * member and online lists, in-group uid sets and listen lists, held in one singleton that
 * getInstance creates and deInit tears down. The primary tables (mChatGroupMap, mAllMemberMap with
 * mAllMemberList, mGroupMemberMaps and the others) are the source; the matching list caches are
 * built lazily by the getters and invalidated by the update*Cache methods, which null or clear
 * them so the next read rebuilds. Asynchronous updates go through updateData, which posts a coded
 * message to a dedicated HandlerThread whose ThreadHandler dispatches it to the matching update
 * method. Group and membership changes also drive entry into voice groups through
 * ConferencesHolder, JNIMediaManager and MediaOp. UI refreshes are signalled by posting
 * CompanyMember or IngroupListBean on EventBus, throttled to one immediate post per second.
 */
package com.lordatia.iconvnet.controller.data;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.DispathcerListBean;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.IngroupListBean;
import com.lordatia.iconvnet.controller.account.AccountHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.fence.FenceHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全局变量，用于用户数据和群组数据更新的管理控制。
 */

@SuppressWarnings("unused")public class GroupsHodler{
    //debug log tag
    private static final String TAG = "GroupsHodlerNew";

    /**
     * Group id of the all-call group: updateChatGroupList keeps it across rebuilds, delOrAddGroup
     * names it from str_all_call and passes it as "0" to enterDefaultGroup, and exitTempGroup
     * exempts it from temp-group removal.
     */
    public static final long ALL_CALL_GID = 89999;

    public  static final long DISPATCH_GROUP_ID = 99999;

    /**
     * Message codes handled by ThreadHandler. Public codes are passed by callers to updateData: 1
     * carries a String[] of group ids, 2 a ChatGroup, 6 an ArrayList of CompanyMember, and 7 and 8
     * a String[] whose first element is the group id. Codes 5 and 9 are private, delayed refresh
     * messages sent only by the notify methods. release removes every one of these codes from the
     * queue.
     */
    public static final int HANDLER_UPDATE_CHATGROUP_LIST = 1;
    public static final int HANDLER_ADD_GROUPS = 2;
    public static final int HANDLER_ADD_GROUP_MEMBERS = 3;
    public static final int HANDLER_ADD_MEMBER_INFOS = 4;
    /**
     * Delayed "members changed" refresh that notifyMemberUpdate schedules while the one-second
     * throttle window is open.
     */
    private static final int HANDLER_UPDATE_MEMBER_DELAY = 5;
    public static final int HANDLER_UPDATE_DISPATCHER_LIST = 6;
    public static final int HANDLER_INGROUP_PLUS = 7;
    public static final int HANDLER_INGROUP_SUB = 8;
    /**
     * Delayed in-group refresh that notifyIngroupMemberUpdate schedules while its throttle window
     * is open.
     */
    private static final int HANDLER_UPDATE_INGROUP_MEMBER_DELAY = 9;


    //HandlerThread name use tag
    private static final String HANDETHREADNAME = TAG + "HandlerThread";

    // 用于各种异步操作的Handler
    private volatile ThreadHandler mHandler = null;

    /**
     * Background looper thread started in the constructor. mHandler is bound to its looper, so
     * every updateData message is processed on it in order. release quits it and drops the
     * reference.
     */
    private HandlerThread mHandlerThread;

    /**
     * Static snapshot copy of mAllMemberList returned by getAllMembers. updateAllMembers sets it
     * to null and the next read copies the list again, so callers holding an older snapshot do not
     * see later changes.
     */
    private static List<CompanyMember> mAllMemberListCache;

    /**
     * Static list that getAllOnlineMembers refills from mAllOnlineMemberMap whenever it is empty.
     * updateAllOnlineMemberListCache clears it in place instead of nulling it, so callers holding
     * the list see it emptied. deInit sets it to null; getAllOnlineMembers recreates it on the
     * next call.
     */
    private static List<CompanyMember> mAllOnlineMemberListCache = new ArrayList<>();

    /**
     * Snapshot of mChatGroupMap values returned by getGroupListCache, in the map's iteration
     * order, with no comparator applied. Setting it to null, as updateGroupListCache and
     * delOrAddGroup do, makes the next read rebuild it.
     */
    private List<ChatGroup> mChatGroupListCache = new ArrayList<>();

    /**
     * Shared comparator instances. MemberListComparator reads the pinned-member list in its field
     * initializer, so this static instance holds the pinned list as it was when the class was
     * initialized.
     */
    public static final ChatGroupComparator mChatGroupComparator = new ChatGroupComparator();
    public static final MemberListComparator mMemberListComparator = new MemberListComparator();
    public static final  DispatcherListComparator mDispatcherListComparator = new DispatcherListComparator();

    /**
     * The singleton. getInstance creates it lazily and deInit releases it and sets it to null so
     * that the next getInstance builds a new one.
     */
    private static GroupsHodler mGroupsHodler;
    /**
     * The context argument is not used. This only makes sure the singleton exists, under the class
     * lock.
     */
    public static synchronized void init(Context context){
        Tracer.d(TAG, "init............ ");
        getInstance();
    }

    /**
     * 实例对象不用的时候销毁。
     */
    public static synchronized void deInit() {
        // release stops the handler and thread and empties the tables. The two static member
        // caches are then set to null so that a later instance does not return lists left from
        // this one.
        Tracer.d(TAG, "deInit............ ");
        if (mGroupsHodler != null)
        {
            mGroupsHodler.release();
            mGroupsHodler = null;
            mAllMemberListCache = null;
            mAllOnlineMemberListCache = null;
        }
    }

    /**
     * Company member table keyed by uid, kept alongside mAllMemberList. The add paths in this
     * class (addCompanyMember, addDispatchMember, addMemberInfos, deleteOrAddMemberList) put each
     * new member into both, and group member maps hold these same CompanyMember objects.
     */
    private LongSparseArray<CompanyMember> mAllMemberMap = new LongSparseArray<>();

    /**
     * The same members as mAllMemberList's map twin, as a list in insertion order. getMemberByUid,
     * getAllMembers and the existence checks scan this list rather than the map.
     */
    private List<CompanyMember> mAllMemberList = new ArrayList<>();

    private LongSparseArray<CompanyMember> mFriendMemberMap = new LongSparseArray<>();

    /**
     * Master group table keyed by gid. It is an ArrayMap on API 19 and later and a LinkedHashMap
     * or HashMap below that. Most group operations synchronize on this object.
     */
    private Map<Long, ChatGroup> mChatGroupMap;
    /**
     * Members with status 1 other than the login user. syncGroupData rebuilds it from
     * mAllMemberList, and addMemberInfos adds or removes existing members as their status changes.
     */
    private Map<Long, CompanyMember> mAllOnlineMemberMap;

    /**
     * Per-group membership, gid to (uid to member). The values come from addCompanyMember or the
     * all-member tables, so a status or name change on a member shows in every group that lists
     * it.
     */
    private LongSparseArray<Map<Long, CompanyMember>> mGroupMemberMaps = new LongSparseArray<>();

    /**
     * Sorted member lists per gid, built by getGroupMemberListCache. updateGroupMemberListCache
     * drops one gid, or every gid when it is given 0.
     */
    private LongSparseArray<List<CompanyMember>> mGroupMembersListsCache = new LongSparseArray<>();

    /**
     * Per-group sets of uids reported as in the group by HANDLER_INGROUP_PLUS and
     * HANDLER_INGROUP_SUB. Each entry maps a uid to itself.
     */
    private LongSparseArray<Map<Long, Long>> mInGroupsMemberUidsMaps = new LongSparseArray<>();
    /**
     * Per-gid uid lists derived by getIngroupListCache. updateIngroupListCache sets the whole
     * array to null so the next read rebuilds it.
     */
    private LongSparseArray<List<Long>> mInGroupsMemberUidsListsCache = new LongSparseArray<>();

    /**
     * Per-group members with status 1 other than the login user. syncGroupData rebuilds it, and
     * getGroupActiveMemberListCache fills in a single gid when it is missing.
     */
    private LongSparseArray<Map<Long, CompanyMember>> mGroupActiveMenbersMaps = new LongSparseArray<>();

    /**
     * Per-gid lists derived from mGroupActiveMenbersMaps. updateGroupActiveMenbersListsCache
     * clears it entirely.
     */
    private LongSparseArray<List<CompanyMember>> mGroupActiveMenbersListsCache = new LongSparseArray<>();

    /**
     * Temp-group membership in the order parsed from the userList string. createTempGroupMembers
     * clears it first, so it holds one temp group at a time unless addTempGroupMembers adds
     * others.
     */
    private LongSparseArray<LinkedHashMap<Long, CompanyMember>> mTempGroupMembersMaps = new LongSparseArray<>();

    /**
     * A clone of mTempGroupMembersMaps taken by getTempGroupCallMembers when this is empty.
     * LongSparseArray.clone is shallow, so the inner LinkedHashMaps are the same objects as in
     * mTempGroupMembersMaps.
     */
    private LongSparseArray<LinkedHashMap<Long, CompanyMember>> mTempGroupMembersListsCache = new LongSparseArray<>();

    /**
     * Dispatchers keyed by uid. syncGroupData rebinds each entry to the member object found in a
     * group, when there is one.
     */
    private LongSparseArray<CompanyMember> mDispatcherMap = new LongSparseArray<>();

    /**
     * Dispatchers in the order addDispatchMember added them. It is the source for the sorted
     * static mDispatcherListCache, which updateDispatchMembers sets to null.
     */
    private List<CompanyMember> mDispatcherList = new ArrayList<>();

    private static List<CompanyMember> mDispatcherListCache = null;

    /**
     * Uid to function value, consulted by supportVideoFromUid. updateUserFuncList only merges
     * entries into it.
     */
    private Map<Long, Long> mUserFuncList;
    /**
     * Uid to a string value, filled by updateUserSipList from alternating id,value tokens.
     */
    private Map<Long, String> mUserSipList;

    /**
     * Reference to the all-call ChatGroup while it exists. addAllCallGroup sets it and
     * removeAllCallGroup clears it.
     */
    public ChatGroup mAllCallGroup = null;

    /**
     * Times of the last immediate EventBus posts, used by notifyMemberUpdate and
     * notifyIngroupMemberUpdate to throttle refreshes to one immediate post per 1000 ms.
     */
    private static long mLastUpdateMemberTime;
    private static long mLastUpdateIngroupMemberTime;

    /**
     * Set by clearGroupMembers and deleteGroup, and reset by syncGroupData. While it is set,
     * addGroupMembers finishes with a full syncGroupData.
     */
    private static boolean sDeleteMembering = false;

    /**
     * This class only sets it to true, in ingroupPlus, once any in-group report has arrived.
     */
    public static boolean sSupportIngroupFunc = false;

    /**
     * Group ids that must stay listened to. updateForceListenList replaces it, adding only
     * positive ids and in-fence fence groups. Both lists are synchronized wrappers, and the
     * removal loops iterate over copies.
     */
    private List<Long> mForceListenList = Collections.synchronizedList(new ArrayList<Long>());
    private List<Long> mShutGroupList = Collections.synchronizedList(new ArrayList<Long>());

    private Object mGroupOnlineMemberLock = new Object();

    private Object object = new Object();

    /**
     * 存储当前说话的人的信息
     */
    private LongSparseArray<TalkerInfo> mTalkerInfoList = new LongSparseArray<>();

    /**
     * 保存当前正在讲话的人
     */
    private TalkerInfo mTalkerInfo = new TalkerInfo();

    /**
     * The thread is started before the handler is built because getLooper waits for the started
     * thread's looper. The ThreadHandler stays stopped until initial runs.
     */
    private GroupsHodler(){
        mHandlerThread = new HandlerThread(HANDETHREADNAME, 10);
        mHandlerThread.start();
        mHandler = new ThreadHandler(mHandlerThread.getLooper());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mChatGroupMap = new ArrayMap<>();
            mAllOnlineMemberMap = new ArrayMap<>();
            mUserFuncList = new ArrayMap<>();
            mUserSipList = new ArrayMap<>();
        }else {
            mChatGroupMap = new LinkedHashMap<>();
            mAllOnlineMemberMap = new HashMap<>();
            mUserFuncList = new HashMap<>();
            mUserSipList = new HashMap<>();
        }

    }

    /**
     * ThreadHandler starts with isStoped true, so messages are dropped until this clears it.
     * getInstance calls it right after construction.
     */
    private void initial() {
        synchronized(this){
            mHandler.isStoped = false;
        }
    }

    /**
     * Marks the handler stopped first so that any message already being dequeued returns at once,
     * then removes all queued codes and quits the looper. The handler reference is kept while
     * handleMessage is mid-run so that the running code can still reach mHandler. The tables are
     * cleared after the class lock is released.
     */
    private void release() {
        synchronized(GroupsHodler.class){
            if(mHandler != null){
                mHandler.isStoped = true;
                boolean running = mHandler.isRunning;
                mHandler.removeMessages(HANDLER_UPDATE_CHATGROUP_LIST);
                mHandler.removeMessages(HANDLER_ADD_GROUPS);
                mHandler.removeMessages(HANDLER_ADD_GROUP_MEMBERS);
                mHandler.removeMessages(HANDLER_ADD_MEMBER_INFOS);
                mHandler.removeMessages(HANDLER_UPDATE_MEMBER_DELAY);
                mHandler.removeMessages(HANDLER_UPDATE_DISPATCHER_LIST);
                mHandler.removeMessages(HANDLER_INGROUP_PLUS);
                mHandler.removeMessages(HANDLER_INGROUP_SUB);
                mHandler.removeMessages(HANDLER_UPDATE_INGROUP_MEMBER_DELAY);
                if(mHandlerThread != null){
                    if(mHandlerThread.isAlive()){
                        mHandlerThread.quit();
                    }
                    mHandlerThread.interrupt();
                    mHandlerThread = null;
                }
                //正在处理消息时保留Handler
                if(!running){
                    mHandler = null;
                }
            }
        }
        clearAll();
    }

    /**
     * Empties the group list cache and group table under their own locks, then the member tables
     * through clearAllMember.
     */
    private void clearAll(){
        if(mChatGroupListCache != null){
            synchronized (mChatGroupListCache){
                mChatGroupListCache.clear();
            }
        }
        if(mChatGroupMap != null){
            synchronized (mChatGroupMap){
                mChatGroupMap.clear();
            }
        }
        clearAllMember();
    }

    /**
     * 获取实例。
     * 实例必须调用后才创建
     * @return 实例
     */
    public static GroupsHodler getInstance() {
        // Not synchronized itself. init and deInit hold the class lock around it, as do the static
        // getters that call it.
        if (mGroupsHodler == null)
        {
            mGroupsHodler = new GroupsHodler();
            mGroupsHodler.initial();
        }
        return mGroupsHodler;

    }

    /**
     * 根据群组id列表更新当前的群组数据
     * @param groupEntities 群组id
     */
    public void updateChatGroupList(String[] groupEntities){
        // Rebuilds mChatGroupMap to hold exactly the given ids, reusing existing ChatGroup objects
        // so that their names and members survive, and adding empty placeholders for new ids. For
        // example, map {1, 2, 89999} with input ["2", "3", ""] gives the existing 2 and a new 3,
        // the map is cleared to {2, 3}, 89999 is restored, and fence groups are added last.
        List<ChatGroup> groups = null;
        if(mChatGroupMap == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                mChatGroupMap = new ArrayMap<>();
            }else {
                mChatGroupMap = new LinkedHashMap<>();
            }
        }
        synchronized(mChatGroupMap){
            groups = new ArrayList<>();
            if(groupEntities != null && groupEntities.length > 0){
                for(String gid : groupEntities){
                    // Ids that are empty or parse to 0 are skipped and so are dropped from the
                    // map.
                    if(TextUtils.isEmpty(gid) || Utils.string2Long(gid) == 0){
                        continue;
                    }
                    ChatGroup group = null;
                    // Existing keys are matched by their decimal string, so an input id written in
                    // any other form, such as with leading zeros, does not match and gets a new
                    // placeholder.
                    for(long oldgid : mChatGroupMap.keySet()){
                        if(gid.equals(oldgid + "")){
                            group = mChatGroupMap.get(oldgid);
                            break;
                        }

                    }
                    if(group == null){
                        Tracer.d(TAG, "before no this group: " + gid + ", mChatGroupMap size = " + mChatGroupMap.size());
                        group = new ChatGroup(Utils.string2Long(gid),"","",0,0,0,null,0,0);
                    }
                    groups.add(group);
                }
            }
            // The all-call group is captured before the clear so that it stays even when the
            // server list omits it.
            ChatGroup allCallGroup = mChatGroupMap.get(ALL_CALL_GID);
            mChatGroupMap.clear();
            for (ChatGroup group : groups) {
                Tracer.d(TAG, "mChatGroupMap change , updateChatGroupList, add gid = " + group.getGid());
                mChatGroupMap.put(group.getGid(), group);
            }
            if (allCallGroup != null && !mChatGroupMap.containsKey(ALL_CALL_GID)) {
                mChatGroupMap.put(ALL_CALL_GID, allCallGroup);
            }

            // Fence groups are merged after the rebuild; otherwise the clear would remove them
            // whenever they are absent from the server list.
            addFenceGroupToMap();

            for(ChatGroup group : mChatGroupMap.values()) {
                Tracer.d(TAG, "mChatGroupMap change , iterator add gid = " + group.getGid());
            }
            updateGroupListCache();
        }
    }

    /**
     * Adds each fence group from FenceHodler as a ChatGroup named after the fence, or renames the
     * existing one to the fence name. updateChatGroupList calls it while holding the mChatGroupMap
     * lock.
     */
    private void addFenceGroupToMap(){
        //将电子围栏中的组加到mChatGroupMap中
        Map<Long,FenceGroupBean> fenceGroupBeans = FenceHodler.getInstance().getFenceGroup();
        if(fenceGroupBeans != null && fenceGroupBeans.size() > 0) {
            for (Long id : fenceGroupBeans.keySet()){
                FenceGroupBean fenceGroupBean = fenceGroupBeans.get(id);
                if (fenceGroupBean != null) {
                    ChatGroup fenceGroup;
                    if(!mChatGroupMap.containsKey(fenceGroupBean.getGid())) {
                        fenceGroup = new ChatGroup(fenceGroupBean.getGid(), fenceGroupBean.getFenceName(),
                                "",0,0,0,null,0,0);
                    }else {
                        fenceGroup = mChatGroupMap.get(fenceGroupBean.getGid());
                        if (fenceGroup != null){
                            fenceGroup.setGroupName(fenceGroupBean.getFenceName());
                        }
                    }
                    mChatGroupMap.put(fenceGroupBean.getGid(),fenceGroup);
                }
            }
        }
    }

    /**
     * 提交数据变更信息到指定的Handler
     * @param what 数据变更类型
     * @param obj 数据变更内容
     */
    public synchronized void updateData(final int what, Object obj){
        // Sends the change to the handler thread 20 ms later. Messages run in the order they were
        // sent, and the handler acts only on the codes it has cases for.
        Message msg = mHandler.obtainMessage();
        msg.obj = obj;
        msg.what = what;
        mHandler.sendMessageDelayed(msg,20);
    }

    /**
     * Merges name, avatar and admin into an existing ChatGroup instead of replacing it, so that
     * the user list, member count and references held elsewhere stay intact. Unknown ids store the
     * given object as-is.
     */
    public void addGroups(long gId, ChatGroup group){

        if(mChatGroupMap == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                mChatGroupMap = new ArrayMap<>();
            }else {
                mChatGroupMap = new HashMap<>();
            }
        }
        synchronized (mChatGroupMap) {
            Tracer.d(TAG, "add chat group:"+gId+"--"+group);
            //Name、Avatar、Admin
                ChatGroup g = mChatGroupMap.get(gId);
                if (g == null) {
                    mChatGroupMap.put(gId, group);
                } else {
                    g.setGroupAvatar(group.getGroupAvatar());
                    g.setGroupName(group.getGroupName());
                    g.setAdmin(group.getAdmin());
                }
        }

        updateGroupListCache();
    }

    /**
     * Empties the member tables and their derived caches without taking their locks. The
     * dispatcher tables and mInGroupsMemberUidsListsCache are left as they are.
     */
    public void clearAllMember(){
        if(mAllMemberList != null){
            mAllMemberList.clear();
        }
        if(mAllMemberListCache != null){
            mAllMemberListCache.clear();
        }
        if(mAllMemberMap != null){
            mAllMemberMap.clear();
        }
        if(mGroupMembersListsCache != null){
            mGroupMembersListsCache.clear();
        }
        if(mAllOnlineMemberMap != null){
            mAllOnlineMemberMap.clear();
        }
        if(mGroupActiveMenbersMaps != null){
            mGroupActiveMenbersMaps.clear();
        }
        if (mGroupActiveMenbersListsCache != null){
            mGroupActiveMenbersListsCache.clear();
        }
        if(mGroupMemberMaps != null){
            mGroupMemberMaps.clear();
        }
        if(mAllOnlineMemberListCache != null){
            mAllOnlineMemberListCache.clear();
        }
        if(mTempGroupMembersMaps !=  null){
            mTempGroupMembersMaps.clear();
        }
        if(mTempGroupMembersListsCache != null){
            mTempGroupMembersListsCache.clear();
        }
        if(mInGroupsMemberUidsMaps != null){
            mInGroupsMemberUidsMaps.clear();
        }
    }

    /**
     * Resets one group to an empty membership, or with gid 0 wipes every member and group table
     * first, then makes sure listening continues. The order matters: the tables are reset before
     * the re-entry checks, and the caches are invalidated and the UI notified last.
     */
    public void clearGroupMembers(long gid){
        synchronized (mChatGroupMap){
            // Marks a deletion in progress so that the next addGroupMembers runs a full
            // syncGroupData.
            sDeleteMembering = true;
            ChatGroup group = mChatGroupMap.get(gid);
            Tracer.i(TAG,"清除" + gid + "的所有成员。chatGroup： " + group);
            //有用户从企业中移除该用户，清空所有联系人列表
            if(gid == 0 ){
                Tracer.d(TAG, "有用户从企业中移除，清除所有联系人列表，重新拉取");
                GroupsHodler.getInstance().clearMemberIfPullFriendModeChange();
                clearHistoryAboutMember();
            }

            if(group != null){
                Tracer.i(TAG,"清除" + group.getGroupName() + "的所有成员。");
                group.setGroupMemNum(0);
                group.setUserList("");
                mChatGroupMap.remove(group);

                // The group's membership is replaced by a new empty map rather than removed, so
                // that addGroupMembers and the getters still find an entry for the gid.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mGroupMemberMaps.put(gid, new ArrayMap<Long, CompanyMember>());
                }else {
                    mGroupMemberMaps.put(gid, new HashMap<Long, CompanyMember>());
                }
            }else{
                // An unknown gid gets a placeholder group, so that a following addGroupMembers can
                // attach members to it.
                ChatGroup group2 = new ChatGroup(gid,"","",0,0,0,"",0,0);
                mChatGroupMap.put(gid,group2);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mGroupMemberMaps.put(gid, new ArrayMap<Long, CompanyMember>());
                }else {
                    mGroupMemberMaps.put(gid, new HashMap<Long, CompanyMember>());
                }
            }

            // shouldEnterGroup becomes true when any forced gid has no entered conference. For
            // example, forced [10, 20] with entered conferences for [10] gives true because 20 is
            // missing.
            List<Long> needToEnterGroups = getForceListenList();
            List<Conference> enterGroups = ConferencesHolder.getEnteredConferenceList();
            boolean shouldEnterGroup = false;
            for(long tempGid: needToEnterGroups){
                boolean inGroup = false;
                for(Conference conference : enterGroups){
                    if(conference.groupId == tempGid){
                        inGroup = true;
                        break;
                    }
                }
                if(!inGroup){
                    shouldEnterGroup = true;
                }
            }
            //如果待监听群有一个没入 则全部进群
            if(shouldEnterGroup){
                // All groups from getGroupsList are re-entered, which leaves out fence groups
                // whose fence is not entered.
                List<ChatGroup> chatGroups = getGroupsList();
                if(chatGroups != null && chatGroups.size()>0) {
                    String [] mTemp = new String[chatGroups.size()];
                    for (int i = 0; i < chatGroups.size(); i++) {
                        mTemp[i] = chatGroups.get(i).getGid() + "";
                    }
                    Tracer.i(TAG,"some force listen group not enter,reenter group.");
                    JNIMediaManager.enterDefaultGroup(mTemp);
                }
            }else {
                // When the active conference's group is gone from the table, the first entered
                // conference whose group still exists becomes active.
                long activeGid = ConferencesHolder.getActivedConferenceID();
                ChatGroup activeGroup = GroupsHodler.getGroup(activeGid);
                if(activeGroup == null){
                    List<Conference> conferences = ConferencesHolder.getEnteredConferenceList();
                    boolean enterActiveSuccess = false;
                    if(conferences != null && conferences.size() > 0){
                        for(Conference conference : conferences){
                            ChatGroup tempGroup = GroupsHodler.getGroup(conference.groupId);
                            if(tempGroup != null){
                                MediaOp.enterActiveGroup(conference.groupId);
                                enterActiveSuccess = true;
                                break;
                            }
                        }
                    }
                    // If nothing could be made active and no last-action group is recorded, gid is
                    // recorded and the forced groups plus gid are entered. For example, forced [5,
                    // 6] and gid 9 give ["5", "6", "9"].
                    if(ConferencesHolder.mLastActionGroup == ConferencesHolder.INVALID_GID  && !enterActiveSuccess){
                        ConferencesHolder.mLastActionGroup = gid;
                        Tracer.d(TAG, "warn : 没有监听群 + mForceListenList =" + mForceListenList);
                        if(mForceListenList.size() > 0){
                            String [] mTemp = new String[ mForceListenList.size() + 1];
                            for(int i = 0 ; i< mForceListenList.size();i++){
                                mTemp[i] = String.valueOf(mForceListenList.get(i));
                            }
                            mTemp[mForceListenList.size()] = gid+"";
                            ConferencesHolder.enterConference(BaseApplication.getContext(),mTemp);
                        }
                        else {
                            ConferencesHolder.enterConference(BaseApplication.getContext(), new String[]{String.valueOf(gid)});
                        }
                    }
                }
            }

            updateGroupMemberListCache(gid);
            notifyMemberUpdate();
        }
    }

    /**
     * Removes one group and its membership, re-entering voice groups if a listened group was
     * removed. enterGroupIfDeleteGroup runs before the removal and excludes the deleted id itself.
     * delUidOfAllListIfNeed runs before mGroupMemberMaps.remove because it reads that group's
     * members to decide which company members to drop.
     */
    public void deleteGroup(final long gid){
        sDeleteMembering = true;
        synchronized (mChatGroupMap) {
            List<Long> deleteGids = new ArrayList<>();
            deleteGids.add(gid);
            //删除某一群，若将进入的群删除，需要重新进群。
            enterGroupIfDeleteGroup(deleteGids);
            updateGroupshutList(gid);

            ChatGroup group = mChatGroupMap.get(gid);
            String groupName = group == null ? " " : group.getGroupName();
            Tracer.i(TAG, "删除群" + gid + " chatGroup: " + group + " name: " + groupName + " buddy_type-->" + SipLoginAccountInfo.getGet_buddy_type());
            if (SipLoginAccountInfo.getGet_buddy_type() == 1) {
                delUidOfAllListIfNeed(deleteGids);
            }

            if (group != null) {
                group.setGroupMemNum(0);
                group.setUserList("");
                mChatGroupMap.remove(gid);
                mGroupMemberMaps.remove(gid);
            }
            updateGroupListCache();
            updateGroupMemberListCache(gid);
            updateTempGroupMembersListsCache();
            syncGroupData();
        }
        // The in-group uid set is dropped outside the group lock, under its own monitor.
        if(mInGroupsMemberUidsMaps != null) {
            synchronized (mInGroupsMemberUidsMaps) {
                mInGroupsMemberUidsMaps.remove(gid);
            }
        }
    }

    /**
     * 因为群被删除或者移除，可能导致某联系人不存在。
     * 更新待监听列表，若存在待更新列表删除。
     * @param gid
     */
    private void updateGroupshutList(long gid) {
        // Removes gid from both the shut list and the force-listen list. tempGid is a long, so it
        // boxes to Long and List.remove(Object) removes by value, not by index. Iterating a copy
        // keeps the removal from disturbing the loop.
        if(mShutGroupList != null && mShutGroupList.size() > 0){
            List<Long> shutGroups = new ArrayList<>(mShutGroupList);
            for(long tempGid:shutGroups){
                if(tempGid == gid){
                    synchronized(mShutGroupList){
                        mShutGroupList.remove(tempGid);
                    }
                }
            }
        }
        if(mForceListenList != null && mForceListenList.size() > 0){
            List<Long> shutGroups = new ArrayList<>(mForceListenList);
            for(long tempGid:shutGroups){
                if(tempGid == gid){
                    synchronized(mForceListenList){
                        mForceListenList.remove(tempGid);
                    }
                }
            }
        }
    }


    /**
     * 删除全部的群和人
     */
    public void deleteAllGroupAndMember(){
        // Each primary table is cleared under its own lock and then its derived cache is
        // invalidated, with a single throttled notification at the end. Dispatchers, temp groups
        // and the listen lists are not touched.
        if(mChatGroupMap != null) {
            synchronized (mChatGroupMap) {
                mChatGroupMap.clear();
            }
        }
        updateGroupListCache();

        if(mAllMemberMap != null) {
            synchronized (mAllMemberMap) {
                mAllMemberMap.clear();
            }
        }
        if(mAllMemberList != null){
            synchronized (mAllMemberList) {
                mAllMemberList.clear();
            }
        }
        updateAllMembers();

        if(mGroupMemberMaps != null){
            synchronized (mGroupMemberMaps) {
                mGroupMemberMaps.clear();
            }
        }
        updateGroupMemberListCache(0L);

        if(mInGroupsMemberUidsMaps != null){
            synchronized(mInGroupsMemberUidsMaps) {
                mInGroupsMemberUidsMaps.clear();
            }
        }
        updateIngroupListCache();

        if(mAllOnlineMemberMap != null){
            synchronized (mAllOnlineMemberMap) {
                mAllOnlineMemberMap.clear();
            }
        }
        updateAllOnlineMemberListCache();

        if(mGroupActiveMenbersMaps != null){
            synchronized (mGroupActiveMenbersMaps) {
                mGroupActiveMenbersMaps.clear();
            }
        }
        updateGroupActiveMenbersListsCache();

        notifyMemberUpdate();
    }

    public void deleteOrAddMemberList(long gId, List<Long> deleteMem, List<Long> insertMem){
        // Nothing to do when both lists are null or empty. Otherwise a null list is replaced by an
        // empty one so the loops below can run.
        if ((deleteMem == null || deleteMem.size() <= 0) && (insertMem == null || insertMem.size() <= 0)) {
            return;
        }
        if (deleteMem == null) {
            deleteMem = new ArrayList<>();
        }
        if (insertMem == null) {
            insertMem = new ArrayList<>();
        }
        boolean deleteAll = false;
        // gId 0 means the uids in deleteMem are removed from the whole company and from every
        // group, not from one group.
        if(gId == 0){
            deleteAll = true;
        }
        if(deleteAll){
            // aaa and cache are new member tables built from mAllMemberList without the deleted
            // uids; they replace the live tables after the group loop.
            LongSparseArray<CompanyMember> aaa = new LongSparseArray<>();
            List<CompanyMember> cache = new ArrayList<>();
            for(CompanyMember member : mAllMemberList){
                // With gId 0, members whose uid is in deleteMem are left out of the rebuilt lists.
                if(!deleteMem.contains(member.getUid())) {
                    aaa.put(member.getUid(), member);
                    cache.add(member);
                }
            }
            // The clone is shallow, so each mMap is the live inner map of mGroupMemberMaps and
            // removals edit it directly. The clone only gives the loop a fixed set of keys.
            LongSparseArray<Map<Long, CompanyMember>> mTemp = mGroupMemberMaps.clone();
            int size = mTemp.size();
            List<Long> needDelGid = new ArrayList<>();
            for(int i = 0 ; i< size;i++){

                long mGid = mTemp.keyAt(i);
                Map<Long, CompanyMember> mMap = mTemp.get(mGid);

                for(long tempId: deleteMem){
                    if(mMap.containsKey(tempId)){
                        mMap.remove(tempId);

                        // The removal is mirrored in the group's userList string, which
                        // delUidOfAllListIfNeed and the per-uid checks read.
                        deleteUidInGroupUserList(mGid,tempId);
                    }
                }
                // Groups left with no members are collected and deleted after the loop, so that
                // deleteGroup's removals do not change the array being iterated.
                if(mMap.isEmpty()){
                    String deleteStr = "deleteOrAddMemberList delete group--" + mGid + " because the member has been deleted.";
                    Tracer.i(TAG, deleteStr);
                    needDelGid.add(mGid);
                }else{
                    mTemp.put(mGid,mMap);
                    synchronized (mGroupMemberMaps){
                        mGroupMemberMaps.put(mGid,mMap);
                        updateGroupMemberListCache(mGid);
                    }
                }
            }
            if(needDelGid.size()>0) {
                for (long tempGid : needDelGid) {
                    deleteGroup(tempGid);
                }
            }
            synchronized(mAllMemberMap){
                mAllMemberMap.clear();
                mAllMemberMap = aaa.clone();
            }
            synchronized(mAllMemberList){
                mAllMemberList.clear();
                mAllMemberList.addAll(cache);
                Tracer.e(TAG,"deleteOrAddMemberList aaa mAllMemberList.size = "+mAllMemberList.size());
                GroupsHodler.getInstance().updateAllMembers();
            }
            // Rebuilds the online and active tables from the trimmed membership and notifies the
            // UI.
            syncGroupData();
        }else{
            Map<Long, CompanyMember> groupMember = mGroupMemberMaps.get(gId);
            for (long tempId:deleteMem){
                Tracer.d(TAG,"delete uid="+tempId);
            }

            //删除成员中包括自己，则删除次群
            if(deleteMem.contains((long)SipLoginAccountInfo.getUinNum())){
                List<Long> mDeleteGroupList = new ArrayList<>();
                ArrayList<Long> nullList = new ArrayList<>();
                mDeleteGroupList.add(gId);
                String str = "自己已移除此群，进行删群操作。";
                Tracer.i(TAG, str);
                delOrAddGroup(mDeleteGroupList, nullList);
                return;
            }

            if(groupMember == null){
                Log.i(TAG, "null group-->" + gId);
                return;
            }

            // Edits a copy of the group's map and stores it at the end, so readers see either the
            // old membership or the new one.
            Map<Long, CompanyMember> mTemp = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mTemp = new ArrayMap<>();
            } else {
                mTemp = new HashMap<>();
            }
            mTemp.putAll(groupMember);

            // Uids already in the group are skipped. An unknown uid gets a placeholder member with
            // only the uid, added to both company tables, and is appended to the group's userList
            // string.
            for(long uin: insertMem){
                if(mTemp.containsKey(uin)){
                    continue;
                }

                CompanyMember member = mAllMemberMap.get(uin);
                if(member == null){
                    member = new CompanyMember(uin,"","","",0);
                    synchronized (mAllMemberList){
                        mAllMemberList.add(member);
                    }
                    synchronized (mAllMemberMap){
                        mAllMemberMap.put(uin,member);
                    }
                    Tracer.i(TAG, "add member-->" + member.getUid() + " to " + gId);
                }
                mTemp.put(uin,member);
                addUidToGroupUserList(gId,uin);
            }

            // After removing the uid from this group, the userList strings of all groups are
            // searched for it to decide whether the member still belongs to any group.
            for(long uin: deleteMem){
                if(mTemp.containsKey(uin)){
                    mTemp.remove(uin);

                    deleteUidInGroupUserList(gId,uin);
                }
                boolean hasUser = false;
                for(ChatGroup tempGroup: mChatGroupMap.values()){
                    if(TextUtils.isEmpty(tempGroup.getUserList())){
                        continue;
                    }

                    if(tempGroup.getUserList().contains("" + uin)){
                        hasUser = true;
                        break;
                    }
                }

                // The member leaves the company tables only for buddy type 1 and only when no
                // group lists it. delMember comes from the original map, so the lookup still works
                // after the copy was edited.
                if(!hasUser && SipLoginAccountInfo.getGet_buddy_type() == 1) {
                    CompanyMember delMember = groupMember.get(uin);
                    synchronized (mAllMemberMap){
                        mAllMemberMap.remove(uin);
                    }
                    synchronized(mAllMemberList){
                        mAllMemberList.remove(delMember);
                        GroupsHodler.getInstance().updateAllMembers();
                    }
                }
            }

            // A group emptied by the deletions is deleted outright; otherwise the edited copy
            // replaces the live membership.
            if(mTemp.size() <= 0){
               Tracer.i(TAG, "deleteOrAddMemberList2 delete group--" + gId + " because the member has been deleted.");
                deleteGroup(gId);
            }else{
                //更新群成员数
                synchronized (mGroupMemberMaps) {
                    mGroupMemberMaps.put(gId, mTemp);
                }
                updateGroupMemberListCache(gId);
                syncGroupData();
            }
        }
    }

    /**
     * Handles deletions first and then additions. The delete branch updates the tables and caches
     * before enterGroupIfDeleteGroup so that any fallback group is picked from the remaining
     * groups.
     */
    public void delOrAddGroup(List<Long> mDeleteGroupList,List<Long> mAddGroupList){

        if((mDeleteGroupList == null || mDeleteGroupList.size() <= 0) && (mAddGroupList == null || mAddGroupList.size() <= 0)){
            Tracer.i(TAG,"delOrAddGroup all gid is null.");
            return;
        }

        if(mDeleteGroupList.size() > 0) {

            // delUidOfAllListIfNeed reads the deleted groups' members, so it runs before their
            // entries are removed.
            if(SipLoginAccountInfo.getGet_buddy_type() == 1){
                delUidOfAllListIfNeed(mDeleteGroupList);
            }
            for (long gid : mDeleteGroupList) {
                updateGroupshutList(gid);

                ChatGroup group = mChatGroupMap.get(gid);
                String groupName = group == null ? " " : group.getGroupName();
                Tracer.i(TAG, "delOrAddGroup 删除群" + gid + " chatGroup: " + group + " name: " + groupName);

                if (group != null) {
                    group.setGroupMemNum(0);
                    group.setUserList("");
                    synchronized (mChatGroupMap) {
                        mChatGroupMap.remove(gid);
                    }
                    synchronized (mGroupMemberMaps) {
                        mGroupMemberMaps.remove(gid);
                    }
                    if(mInGroupsMemberUidsMaps != null) {
                        synchronized (mInGroupsMemberUidsMaps) {
                            mInGroupsMemberUidsMaps.remove(gid);
                        }
                    }
                    updateGroupMemberListCache(gid);
                }
            }
            updateGroupListCache();
            syncGroupData();

            Tracer.i(TAG, "check reEnter group.");
            enterGroupIfDeleteGroup(mDeleteGroupList);

        }
        if(mAddGroupList.size() > 0){
            if(mChatGroupMap == null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mChatGroupMap = new ArrayMap<>();
                }else {
                    mChatGroupMap = new LinkedHashMap<>();
                }
            }

            // needJoinDefaultGroup is true only when the table was empty before these additions,
            // so groups are entered only when the first groups arrive.
            boolean needJoinDefaultGroup = false;
            if (mChatGroupMap.size() > 0) {
                needJoinDefaultGroup = false;
            } else {
                needJoinDefaultGroup = true;
            }
            String[] enterArr = new String[mAddGroupList.size()];
            for (int i = 0; i < mAddGroupList.size(); i++) {
                long gid = mAddGroupList.get(i);
                // Gives each added gid an empty member map if it has none, so that later member
                // updates and getters find an entry.
                Map<Long, CompanyMember> memberListCache = mGroupMemberMaps.get(gid);
                if (memberListCache == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        memberListCache = new ArrayMap<>();
                    } else {
                        memberListCache = new HashMap<>();
                    }
                    synchronized (mGroupMemberMaps) {
                        mGroupMemberMaps.put(gid,memberListCache);
                    }
                    updateGroupMemberListCache(gid);
                }

                // The all-call gid is passed to the media layer as "0". For example, adding [5,
                // 89999] gives enterArr ["5", "0"].
                if (gid != ALL_CALL_GID) {
                    enterArr[i] = "" + gid;
                } else {
                    enterArr[i] = "" + 0;
                }

                //如果群组即群组列表中不存在，则加入群列表缓存。
                if (gid != 0 && (!mChatGroupMap.containsKey(gid))) {
                    Tracer.i(TAG, "================create group." + gid);
                    ChatGroup group = new ChatGroup(gid,(gid == ALL_CALL_GID) ? BaseApplication.getContext().getString(R.string.str_all_call):"","",0,0,0,"",0,0);
                    synchronized (mChatGroupMap) {
                        mChatGroupMap.put(gid, group);
                    }
                }
            }

            // The group list cache is set to null so that the next read includes the new groups.
            mChatGroupListCache = null;
            if (needJoinDefaultGroup) {
                if(enterArr.length > 0){
                    JNIMediaManager.enterDefaultGroup(enterArr);
                }
            }
        }
    }

    /**
     * For each member of the deleted groups, the member is kept if any surviving group's userList
     * mentions its uid; otherwise it is removed from both company tables. Groups in the delete
     * list are skipped in that search so that they cannot keep a member alive.
     */
    private void delUidOfAllListIfNeed(List<Long> mDeleteGroupList) {
        if(mDeleteGroupList != null && mDeleteGroupList.size() > 0){
            for(long delGid:mDeleteGroupList){

                Map<Long,CompanyMember> members = mGroupMemberMaps.get(delGid);
                if(members != null && members.size() > 0){
                    Tracer.i(TAG, "debug test. ===========delUidOfAllListIfNeed delGid-->" + delGid + " groupMemberSize-->" + members.size());
                    for(CompanyMember groupMember: members.values()){
                        boolean needDel = true;
                        for(ChatGroup group:mChatGroupMap.values()){
                            if(mDeleteGroupList.contains(group.getGid())){
                                continue;
                            }
                            if(group.getUserList() != null && group.getUserList().contains("" + groupMember.getUid())){
                                needDel = false;
                                break;
                            }
                        }
                        if(needDel){
                            Tracer.i(TAG,"debug test.delUidOfAllListIfNeed delGid-->" + delGid + " userName-->" + groupMember.getUserName() + " needDel-->" + needDel);

                            if(mAllMemberList.contains(groupMember)) {
                                synchronized (mAllMemberMap) {
                                    mAllMemberMap.remove(groupMember.getUid());
                                }

                                synchronized (mAllMemberList) {
                                    mAllMemberList.remove(groupMember);
                                    String debugStr = "debug test.delUidOfAllListIfNeed,member:"+groupMember.getUserName()+"-"+groupMember.getUid()+" mAllMemberList.size = "+mAllMemberList.size();
                                    Tracer.w(TAG,debugStr);
                                    GroupsHodler.getInstance().updateAllMembers();
                                }
                            }
                        }
                    }
                }
            }
        }else{
            Tracer.w(TAG,"no group delete.");
        }
    }

    /**
     * Re-enters groups when any entered conference belongs to a deleted group. The labelled loop
     * stops at the first such conference. The deleted ids are removed from the entered-conference
     * list in either case, and the active gid saved in preferences is reset to 0.
     */
    private void enterGroupIfDeleteGroup(List<Long> deleteGid){
        String info = "enterGroupIfDeleteGroup 某个群被删除了，重新进群 deleteGid size: " + deleteGid;
        Tracer.i(TAG, info);
        boolean shouldReEnter = false;
        List<Conference> conferenceList = ConferencesHolder.getEnteredConferenceList();
        if(conferenceList != null && conferenceList.size() > 0){
            conferenceloop:
            for(long gid:deleteGid){
                for(Conference conference:conferenceList){
                    if(deleteGid.contains(conference.groupId)){
                        shouldReEnter = true;
                        break conferenceloop;
                    }
                }
            }
            for (long tempGid:deleteGid){
                ConferencesHolder.removeEnteredConference(tempGid);
            }
        }else {
            Tracer.i(TAG,"enterGroupIfDeleteGroup deleteGroup 删除群，但监听列表为空。");
        }
        if(shouldReEnter){
            List<Long> lastTimeSaveGroups = new ArrayList<>();

            List<Long> temp =  SPGroup.loadLastListenGroups();
            List<ChatGroup> groups = GroupsHodler.getGroupsList();
            SPGroup.saveActiveGid(0);
            // With at most one saved listen group, the first group not being deleted is entered
            // and the saved list is cleared. Otherwise the saved groups minus the deleted ones are
            // entered: saved [3, 4, 5] with [4] deleted gives ["3", "5"], which is saved again
            // without fence groups.
            if(temp == null || temp.size() <= 1) {
                Tracer.w(TAG,"deleteGroup 没有上次监听的群列表，默认入第一个群.chatGroups: "+groups.size());
                for(ChatGroup group:groups){
                    if(!deleteGid.contains(group.getGid())){
                        lastTimeSaveGroups.add(group.getGid());
                        break;
                    }
                }
                SPGroup.saveListenGroups(null);
            }else{
                Tracer.i(TAG,"上次监听的群列表 size : " + temp.size() + " groupList: " + temp);
                for(long gid:temp){
                    if(!deleteGid.contains(gid)){
                        lastTimeSaveGroups.add(gid);
                    }
                }
                String [] mTemp = new String[lastTimeSaveGroups.size()];
                for(int i = 0 ; i< lastTimeSaveGroups.size();i++){
                    mTemp[i] = lastTimeSaveGroups.get(i)+"";
                }
                SPGroup.saveListenGroups(getTempListIfNotFenceGroup(mTemp));
            }
            if(lastTimeSaveGroups.size()>0) {
                String[] mTemp = new String[lastTimeSaveGroups.size()];
                for (int i = 0; i < mTemp.length; i++) {
                    mTemp[i] = lastTimeSaveGroups.get(i) + "";
                }
                Tracer.i(TAG, "群被删除后，重新进群，size: " + mTemp.length + " groups: " + mTemp);
                ConferencesHolder.enterConference(BaseApplication.getContext(), mTemp);
            }else {
                Tracer.w(TAG,"群被删除后，没有群可以入了。退出所有群组");
                // When no group is left to enter, an empty array is passed to MediaOp.enterGroups.
                MediaOp.enterGroups(new String[]{});
            }
        }
    }

    /**
     * Parses each id and drops fence group ids, returning the rest as strings. For example, ["1",
     * "2", "3"] with fence ids [2] gives ["1", "3"]. An empty or null input gives an empty array.
     */
    private static String[] getTempListIfNotFenceGroup(String[] alllGroupId){

        List<Long> gids = FenceHodler.getInstance().getFenceGroupIds();
        //需要加入分组音频的id
        List<Long> groupList = new ArrayList<>();
        if(alllGroupId == null || alllGroupId.length == 0){
            return new String[]{};
        }
        if(gids == null || gids.size() <= 0) {
            //不存在围栏组
            for(String gid : alllGroupId){
                long groupid = Utils.string2Long(gid);
                groupList.add(groupid);
            }
        }else{
            for(String gid : alllGroupId){
                long groupid = Utils.string2Long(gid);
                //剔除分组音频的id
                if(!gids.contains(groupid)) {
                    groupList.add(groupid);
                    Tracer.d(TAG,"add gid = "+groupid);
                }
            }
        }
        Tracer.d(TAG,"sp save groupid = "+groupList.size());
        if(groupList.size() > 0){
            String [] mTemp = new String[groupList.size()];
            for(int i = 0 ; i< groupList.size();i++){
                mTemp[i] = groupList.get(i)+"";
            }
            return mTemp;
        }
        return new String[]{};
    }

    /**
     * Clears all temp-group memberships first, so that only this group's members, parsed in order
     * from its userList, are held. The member count is set from the parsed map, and the group is
     * then registered in the table outside the temp lock.
     */
    public void createTempGroupMembers(ChatGroup group){
        if(group == null){
            return;
        }
        synchronized (mTempGroupMembersMaps){
            mTempGroupMembersMaps.clear();
            LinkedHashMap<Long, CompanyMember> users = new LinkedHashMap<>();
            loadGroupMemberFromString(group.getUserList(),users);
            mTempGroupMembersMaps.put(group.getGid(), users);
            group.setGroupMemNum(users.size());
            updateTempGroupMembersListsCache();
        }

        synchronized (mChatGroupMap){
            mChatGroupMap.put(group.getGid(), group);
        }
    }

    /**
     * Merges more members into a temp group. The count comes from the map size, so repeated uids
     * are counted once even though the raw string is appended to the group's userList.
     */
    public void addTempGroupMembers(long gid,String userList){
        if(TextUtils.isEmpty(userList)){
            return;
        }
        synchronized (mTempGroupMembersMaps){
            LinkedHashMap<Long, CompanyMember> users = mTempGroupMembersMaps.get(gid);
            if(users == null){
                users = new LinkedHashMap<Long, CompanyMember>();
            }
            loadGroupMemberFromString(userList,users);
            mTempGroupMembersMaps.put(gid,users);

            ChatGroup chatGroup = mChatGroupMap.get(gid);
            if(chatGroup != null){
                chatGroup.setUserList(chatGroup.getUserList() + userList);
                chatGroup.setGroupMemNum(users.size());
            }

            updateTempGroupMembersListsCache();
        }
    }

    /**
     * Removes the temp gids from the group table, then any remaining gid of 60000 or more except
     * the all-call group, and empties the temp tables. It posts a CompanyMember event directly,
     * without the throttle.
     */
    public void exitTempGroup(){
        if(mTempGroupMembersMaps != null){
            Tracer.d(TAG,"exit temp group, mTempGroupMembersMaps size = "+mTempGroupMembersMaps.size());
        }
        synchronized (mTempGroupMembersMaps) {
            for(int i = 0;i < mTempGroupMembersMaps.size(); i++){
                long groupId = mTempGroupMembersMaps.keyAt(i);
                synchronized (mChatGroupMap){
                    Tracer.d(TAG,"exitTempGroup remove temp group");
                    mChatGroupMap.remove(groupId);
                }
            }
            for(long id : mChatGroupMap.keySet()){
                Tracer.d(TAG,"Gid = "+id);
            }
            List<ChatGroup> groups = new ArrayList<>(mChatGroupMap.values());
            for(ChatGroup  group: groups){
                if(group.getGid() == ALL_CALL_GID){
                    continue;
                }
                //都是临时组的id
                if(group.getGid() >= 60000){
                    synchronized (mChatGroupMap){
                        mChatGroupMap.remove(group.getGid());
                    }
                }
            }
            mTempGroupMembersMaps.clear();
            updateTempGroupMembersListsCache();
            EventBus.getDefault().post(new CompanyMember());
        }
    }

    /**
     * Re-clones the temp tables when the cache is empty and returns a new list of the group's
     * members in parse order, or an empty list when the gid is unknown.
     */
    private synchronized List<CompanyMember> getTempGroupCallMembers(long gId){
        if(mTempGroupMembersListsCache.size() < 1){
            mTempGroupMembersListsCache = mTempGroupMembersMaps.clone();
        }
        List<CompanyMember> members = new ArrayList<>();
        Map<Long, CompanyMember> users = mTempGroupMembersListsCache.get(gId);
        if(users != null){
            members.addAll(users.values());
        }
        return members;
    }

    /**
     * 根据群成员数据重新整理在线成员和群活跃成员
     */
    private void syncGroupData(){
        // Derives the online and active tables from the current membership and clears the deletion
        // flag. allMemberMap gives the dispatcher pass a uid lookup over every group member.
        sDeleteMembering = false;
        LongSparseArray<CompanyMember> allMemberMap = new LongSparseArray<>();
        List<CompanyMember> allMemberList = new ArrayList<>();
        Map<Long, CompanyMember> onlineMemberMap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            onlineMemberMap = new ArrayMap<>();
        } else {
            onlineMemberMap = new HashMap<>();
        }
        LongSparseArray<Map<Long, CompanyMember>> activeMembersMaps = new LongSparseArray<>();
        // A shallow clone so that the outer loop is not affected if another thread puts or removes
        // gids while it runs.
        LongSparseArray<Map<Long, CompanyMember>> groupMemberMaps = mGroupMemberMaps.clone();
        for(int i = 0; i < groupMemberMaps.size(); i++){
            long gid = groupMemberMaps.keyAt(i);
            Map<Long, CompanyMember> members = groupMemberMaps.get(gid);
            Map<Long, CompanyMember> activeMembers;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activeMembers = new ArrayMap<>();
            } else {
                activeMembers = new HashMap<>();
            }
            if(members != null && members.size() > 0){
                for(CompanyMember member : members.values()){
                    allMemberMap.put(member.getUid(), member);
                    if(!allMemberList.contains(member)){
                        allMemberList.add(member);
                    }
                    // Online means status 1, and the login user is excluded from the active sets.
                    if(SipLoginAccountInfo.getUinNum() != member.getUid() && member.getStatus() == 1){
                        activeMembers.put(member.getUid(), member);
                    }
                }
                if(activeMembers.size() > 0){
                    activeMembersMaps.put(gid, activeMembers);
                }
            }
        }
        for(int i = 0; i < mDispatcherMap.size(); i++){
            long uid = mDispatcherMap.keyAt(i);
            CompanyMember dispatcher = mDispatcherMap.get(uid);
            if(dispatcher != null){
                CompanyMember member = allMemberMap.get(dispatcher.getUid());
                if(member == null){
                    member = new CompanyMember(dispatcher.getUid(), dispatcher.getUserName(), dispatcher.getUserAvatar(),
                            dispatcher.getPhone(), dispatcher.getStatus(), dispatcher.getType(), dispatcher.isAdmin());
                    allMemberMap.put(member.getUid(), member);
                    allMemberList.add(member);
                }
                // Each dispatcher entry is rebound to the member object found in a group, or to a
                // copy of itself, so that dispatcher status follows group updates.
                mDispatcherMap.put(member.getUid(), member);
            }
        }
        // The online table is rebuilt from mAllMemberList, not from the group maps, so members
        // that are in no group but are in the company list still count.
        synchronized (mAllOnlineMemberMap){
            for(CompanyMember member : mAllMemberList){
                if(SipLoginAccountInfo.getUinNum() != member.getUid() && member.getStatus() == 1){
                    onlineMemberMap.put(member.getUid(), member);
                }
            }
            mAllOnlineMemberMap.clear();
            mAllOnlineMemberMap.putAll(onlineMemberMap);
            updateAllOnlineMemberListCache();
        }
        synchronized (mGroupActiveMenbersMaps){
            if(mGroupActiveMenbersMaps != null){
                mGroupActiveMenbersMaps.clear();
                mGroupActiveMenbersMaps = activeMembersMaps.clone();
            }
            updateGroupActiveMenbersListsCache();
        }
        notifyMemberUpdate();
    }

    public  void addGroupMembers(long gId, String users){
        // If the gid is unknown, a placeholder is created and the map is checked again under the
        // lock, so that a group inserted by another thread in the meantime is used instead of
        // being overwritten.
        ChatGroup chatGroup = mChatGroupMap.get(gId);
        if(chatGroup == null){
            Tracer.w(TAG,"addGroupMembers but chatGroup is null.");
            chatGroup = new ChatGroup(gId,"","",0,0,0,"",0,0);
            synchronized (mChatGroupMap){
                ChatGroup temp = mChatGroupMap.get(gId);
                if(temp == null) {
                    mChatGroupMap.put(gId, chatGroup);
                } else {
                    chatGroup = mChatGroupMap.get(gId);
                }
            }
        }

        // The new uids are merged into the group's userList string, and the member map is rebuilt
        // from the whole merged string rather than from the new uids alone.
        String userList = chatGroup.getUserList();
        userList = generalNewUserListStr(userList,users);
        chatGroup.setUserList(userList);

        LinkedHashMap<Long, CompanyMember> mTemp = new LinkedHashMap<>();
        loadGroupMemberFromString(userList,mTemp);
        chatGroup.setGroupMemNum(mTemp.size());
        synchronized (mGroupMemberMaps){
            mGroupMemberMaps.put(gId, mTemp);
        }

        updateGroupMemberListCache(gId);
        updateTempGroupMembersListsCache();
        // Clears the active lists and maps; getGroupActiveMemberListCache recomputes a group's
        // active members from mGroupMemberMaps on its next read.
        updateGroupActiveMenbersListsCache();

        updateGroupActiveMenbersMaps();
        Tracer.i(TAG,"addGroupMembers users: " + users + " size: " + mTemp.size() + " groupMemNum-->" + chatGroup.getGroupMemNum() + " sDeleteMembering: " + sDeleteMembering + " gid: " + gId + " groupSize: " + mGroupMemberMaps.size() + " chatGroup-->" + chatGroup);

        // A full sync runs only after a deletion path has set the flag; ordinary additions leave
        // the online table as it was.
        if(sDeleteMembering){
            syncGroupData();
        }

    }

    /**
     * 保存用户信息到缓存
     */
    public void addMemberInfos(List<CompanyMember> companyMembers){
        if(companyMembers != null && companyMembers.size() > 0){
            for(CompanyMember member:companyMembers){
                long uid = member.getUid();

                CompanyMember temp = getMemberByUid(uid);
                if(temp != null){
                    temp.setStatus(member.getStatus());
                    if(!TextUtils.isEmpty(member.getUserName())){
                        temp.setUserName(member.getUserName());
                        temp.setPhone(member.getPhone());
                        temp.setUserAvatar(member.getUserAvatar());
                    }

                    synchronized (mAllOnlineMemberMap){
                        if(SipLoginAccountInfo.getUinNum() != temp.getUid() && temp.getStatus() == 1) {
                            mAllOnlineMemberMap.put(uid,temp);
                        }else{
                            if(mAllOnlineMemberMap.containsKey(uid)){
                                mAllOnlineMemberMap.remove(uid);
                            }
                        }
                    }
                }else{
                    temp = new CompanyMember(uid,member.getUserName(),member.getUserAvatar(),member.getPhone(),member.getStatus(),member.getType(),member.isAdmin());
                    synchronized (mAllMemberMap){
                        mAllMemberMap.put(uid,temp);
                    }

                    synchronized (mAllMemberList) {
                        Tracer.d(TAG, "addMemberInfos add a cacheMember:" + uid);
                        mAllMemberList.add(temp);
                    }
                }

                // A change to the login user's own record is also pushed to the stored login
                // account.
                if(SipLoginAccountInfo.getUinNum() == member.getUid()){
                    Tracer.w(TAG, "members infomation change,update login account");
                    AccountHolder.onlyUpdateLoginAccount(BaseApplication.getContext(),String.valueOf(member.getUid()),member.getUserName(),member.getUserAvatar(),member.getPhone(),null,null,null,null,null,null,null,null,SipLoginAccountInfo.isIsManager(),SipLoginAccountInfo.getSupport_sceret(),SipLoginAccountInfo.getGet_buddy_type());
                }
            }

            // Every derived cache is invalidated and the active maps cleared because a status or
            // name change affects sorting and online filtering everywhere.
            updateGroupListCache();

            updateAllMembers();
            updateIngroupListCache();
            updateGroupMemberListCache(0);

            updateAllOnlineMemberListCache();
            updateGroupActiveMenbersMaps();
            updateGroupActiveMenbersListsCache();
            updateTempGroupMembersListsCache();

            notifyMemberUpdate();
        }else{
            Tracer.e("GroupMemberTestb","companyMembers is null.");
        }
    }

    public void updateGroups(ChatGroup aGroup){
        // Replaces the equal element in the list cache, as judged by ChatGroup.equals, or rebuilds
        // the cache when it is missing or the group is not in it.
        if(mChatGroupListCache == null){
            getGroupListCache();
        }else{
            if(mChatGroupListCache.contains(aGroup)){
                int  index =mChatGroupListCache.indexOf(aGroup);
                mChatGroupListCache.set(index, aGroup);
            }else{
                getGroupListCache();
            }
        }
    }

    /**
     * Appends each new token not already in the old string, adding a separator when needed and a
     * trailing comma. For example, old "1,2" and new "3" give "1,2,3,". An empty old string
     * returns the new string unchanged.
     */
    private String generalNewUserListStr(String oldUserList,String newUserList){
        if(oldUserList == null || oldUserList.equals("")){
            return newUserList;
        }

        String userList = oldUserList;
        if(newUserList != null&& !newUserList.equals("")){
            String added []= newUserList.split(",");
            if(added != null && added.length > 0) {
                for (String aded : added) {
                    if (!userList.contains(aded)) {
                        userList += ((userList.endsWith(",") ? "" : ",") + aded + ",");
                    }
                }
            }
        }
        return userList;
    }

    /**
     * Rebuilds the list without uid, empty tokens or repeated tokens, and sets the count to the
     * number of tokens kept. For example, "1,2,1,3" with uid 2 gives "1,3," and a count of 2.
     */
    private void deleteUidInGroupUserList(long gid,long uid){
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if(null != chatGroup){
            String userList = chatGroup.getUserList();
            int oldcount2 = userList.split(",").length;
            int newCount = 0;
            if(TextUtils.isEmpty(userList)){
                userList = "";
            }else{
                String [] temparr =  userList.split(",");
                String newUserList = "";
                for(String temp:temparr){
                    if(temp.equals(uid+"")||TextUtils.isEmpty(temp)||("," + newUserList).contains("," + temp + ",")){
                        continue;
                    }else{
                        newUserList+=(temp+",");
                        newCount++;
                    }
                }
                userList = newUserList;
            }
            Tracer.i(TAG,"deleteUidInGroupUserList gid-->" + gid + " delUid-->" + uid + " oldCount-->" + chatGroup.getGroupMemNum() + " oldcount2-->" + oldcount2 + " newCount-->" + newCount);

            chatGroup.setGroupMemNum(newCount);
            chatGroup.setUserList(userList);
        }
    }

    /**
     * Appends the uid and raises the count by one only when the list is non-empty and does not
     * already contain the uid text. For example, "1,2," with uid 3 gives "1,2,3". An empty list is
     * left unchanged.
     */
    private void addUidToGroupUserList(long gid,long uid){
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        Tracer.i(TAG,"addUidToGroupUserList gid-->" + gid + " addUid-->" + uid + " oldCount-->" + (chatGroup == null ? 0 : chatGroup.getGroupMemNum()));
        if(null != chatGroup){
            String userList = chatGroup.getUserList();
            if(!TextUtils.isEmpty(userList)&&!userList.contains(uid+"")){
                userList+=((userList.endsWith(",") ? "" : ",")+uid);
                chatGroup.setUserList(userList);
                int oldCount = chatGroup.getGroupMemNum();
                chatGroup.setGroupMemNum(oldCount+1);
            }
        }
    }

    /**
     * 根据群组id，返回具体群组对象
     * @param gid 群组id
     * @return 对应的群组，不存在时为null
     */
    public static ChatGroup getGroup(long gid) {
        // Holds the class lock, and getInstance creates the singleton if it does not exist yet.
        synchronized(GroupsHodler.class){
            if (getInstance().mChatGroupMap.containsKey(gid)) {
                return getInstance().mChatGroupMap.get(gid);
            } else {
                return null;
            }
        }
    }


    /**
     * 根据用户id，返回具体成员对象
     * @param uid 用户id
     * @return 对应的成员，不存在时为null
     */
    public static CompanyMember getCompanyMember(long uid) {
        // A linear search of the getAllMembers snapshot; it returns null and logs when the uid is
        // missing or the list is empty.
        synchronized(GroupsHodler.class){
            List<CompanyMember> companyMembers = GroupsHodler.getAllMembers();
            if(companyMembers != null && companyMembers.size() > 0){
                for(CompanyMember member:companyMembers){
                   if(uid == member.getUid()){
                       return member;
                   }
                }
                Tracer.w(TAG,"can not find company by uid: " + uid);
            }else{
                Tracer.w(TAG, "companyMembers is null.");
            }
        }
        return null;
    }
    /**
     * 根据账号（电话），返回具体成员对象
     * @param uid 账号
     * @return 对应的成员，不存在时为null
     */
    public static CompanyMember getMemberByAccount(String uid) {
        // Compares the argument to each member's phone, returning the first match or null.
        synchronized(GroupsHodler.class){
            List<CompanyMember> companyMembers = GroupsHodler.getAllMembers();
            if(companyMembers != null && companyMembers.size() > 0 && !TextUtils.isEmpty(uid)){
                for(CompanyMember member:companyMembers){
                    if(uid.equals(member.getPhone())){
                        Tracer.i(TAG,"找到对应的成员啦，uid: " + uid + " userName: " + member.getUserName());
                        return member;
                    }
                }
                Tracer.w(TAG,"can not find company by uid: " + uid);
            }else{
                Tracer.w(TAG, "companyMembers is null.");
            }
        }
        return null;
    }


    public static List<ChatGroup> getAllGroupList() {
        // Returns the shared cache list itself, rebuilt from the map when it is null.
        synchronized(GroupsHodler.class){
            return getInstance().getGroupListCache();
        }
    }

    /**
     * 返回群组列表，不在围栏中的围栏组除外
     * @return 群组列表
     */
    public static List<ChatGroup> getGroupsList() {
        // Copies the group cache, leaving out fence groups with a non-zero gid whose fence reports
        // not being inside it. The fence map is copied first so that its iteration is stable. For
        // example, groups [1, 2] with fence group 2 outside its fence give [1].
        synchronized(GroupsHodler.class){
            List<ChatGroup> group = getInstance().getGroupListCache();
            List<ChatGroup> chatGroups = new ArrayList<>();
            Map<Long,FenceGroupBean> fencesg = FenceHodler.getInstance().getFenceGroup();
            Log.d(TAG, "fenceGroupSize = " + fencesg.size());
            Map<Long,FenceGroupBean> fenceGroupBeans;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fenceGroupBeans = new ArrayMap<>();
            } else {
                fenceGroupBeans = new HashMap<>();
            }
            fenceGroupBeans.putAll(fencesg);
            Set<Long> keyset = fenceGroupBeans.keySet();
            if (group != null && fenceGroupBeans.size() > 0) {
                Log.d(TAG, "fencegroup cache size = " + fenceGroupBeans.size() + ", groupSizeAll =" + group.size());
                for (ChatGroup chatGroup : group) {
                    //是否需要加入普通群组
                    boolean needAdd = true;
                    for (long groupId : keyset) {
                        FenceGroupBean mTempgroupBean = fenceGroupBeans.get(groupId);
                        //是围栏组且不在围栏中
                        if (mTempgroupBean != null && mTempgroupBean.getGid() == chatGroup.getGid() && mTempgroupBean.getGid() != 0 && !mTempgroupBean.isInFence()) {
                            needAdd = false;
                            break;
                        }
                    }
                    if (!chatGroups.contains(chatGroup) && needAdd) {
                        chatGroups.add(chatGroup);
                    }
                }
            } else if (group != null) {
                chatGroups.addAll(group);
            }

            return chatGroups;
        }
    }

    /**
     * 根据群组id返回当前群组的成员数组，禁止在循环中调用或者放慢滚动速度
     * @param gId 群组id
     * @return 当前群组的成员数组
     */
    public static List<CompanyMember> getGroupMemberList(final long gId){
        // Class-locked wrapper around getGroupMemberListCache.
        synchronized(GroupsHodler.class){
            return getInstance().getGroupMemberListCache(gId);
        }
    }

    /**
     * 获取所有用户的无序的成员数组
     * @return 所有用户
     */
    public static List<CompanyMember> getAllMembers(){
        // Returns the same static snapshot until updateAllMembers sets it to null, and copies
        // mAllMemberList only on the first read after that.
        synchronized(GroupsHodler.class){
            if(mAllMemberListCache == null){
                mAllMemberListCache = new ArrayList<>(getInstance().mAllMemberList);
            }
            return mAllMemberListCache;
        }
    }

    /**
     * 获取除自己以外的所有用户
     * @return 所有用户
     */
    public static synchronized List<CompanyMember> getAllOnlineMember(){
        // Returns a new list of every member except the login user, compared by uid string with
        // getUin. Status is not checked.
        ArrayList<CompanyMember> list = new ArrayList<>(getInstance().mAllMemberList);
        ArrayList<CompanyMember> result = new ArrayList<>();
        if(list.size() > 0){
            for (CompanyMember member:list){
                if(member == null || String.valueOf(member.getUid()).equals(SipLoginAccountInfo.getUin())){
                    continue;
                }
                result.add(member);
            }
        }
        return result;
    }

    public static synchronized List<CompanyMember> getAllOnlineMembers(){
        // Refills the shared static list from the online table only when it is empty, sorts it in
        // place on every call and returns the list itself.
        if(mAllOnlineMemberListCache == null){
            mAllOnlineMemberListCache = new ArrayList<>();
        }
        if(mAllOnlineMemberListCache.size() == 0){
            Tracer.d("GroupMemberTestb","reset mAllOnlineMemberListCache. size: " + getInstance().mAllOnlineMemberMap.size());
            mAllOnlineMemberListCache.addAll(getInstance().mAllOnlineMemberMap.values());
        }
        Collections.sort(mAllOnlineMemberListCache, mMemberListComparator);
        return mAllOnlineMemberListCache;
    }

    public boolean isOnlineByUid(long uid){
        // An empty or null online table counts as offline for every uid.
        if(mAllOnlineMemberMap != null && mAllOnlineMemberMap.size() > 0){
            return mAllOnlineMemberMap.containsKey(uid);
        }
        return false;
    }

    /**
     * 根据群组id返回当前群组在线成员的成员数组，禁止在循环中调用或者放慢滚动速度
     * @param gId 群组id
     * @return 当前群组的在线成员数组
     */
    public static synchronized List<CompanyMember> getGroupMemberActiveList(long gId){
        // Static synchronized, so it runs under the class lock, the same lock the other static
        // getters take.
        return getInstance().getGroupActiveMemberListCache(gId);
    }

    public static synchronized List<CompanyMember> getTempGroupCallMemberList(long gId){
        return getInstance().getTempGroupCallMembers(gId);
    }

    public static synchronized List<CompanyMember> getDispatcherList(){
        // The sorted static dispatcher list, rebuilt only after updateDispatchMembers sets it to
        // null.
        return GroupsHodler.getInstance().getDispatcherListCache();
    }

    public static synchronized List<Long> getIngroupList(long gId){
        // Returns the in-group uids of gId that are group members with status 1, computed by
        // getIngroupListCache.
        return GroupsHodler.getInstance().getIngroupListCache(gId);
    }

    public static void reSortGroupList() {
        // Only invalidates the group list cache and posts a refresh; getGroupListCache applies no
        // comparator when it rebuilds.
        getInstance().updateGroupListCache();
        EventBus.getDefault().post(new CompanyMember());
    }

    /**
     * 根据id获取当前成员正在讲话的信息
     * @param uid
     * @return
     */
    public static TalkerInfo getTalkerInfo(long uid) {
        // Returns the stored talker for uid, or null when none is stored.
        LongSparseArray<TalkerInfo> talkerInfos = getInstance().mTalkerInfoList;
        if (talkerInfos == null || talkerInfos.size() < 0) {
            return null;
        }
        return talkerInfos.get(uid);
    }

    public void updateTalkerInfo(TalkerInfo talkerInfo) {
        // A null argument only resets mTalkerInfo. Otherwise the talker is stored as a copy, or
        // the existing entry is updated field by field, so the caller's object is never kept.
        // Entries are only added or updated here.
        if (talkerInfo == null) {
            mTalkerInfo = new TalkerInfo();
        } else {
            synchronized (mTalkerInfoList){
                TalkerInfo temp = mTalkerInfoList.get(talkerInfo.getUid());
                if(temp == null){
                    mTalkerInfoList.put(talkerInfo.getUid(),new TalkerInfo(talkerInfo.getUid(),talkerInfo.getUserName(),
                            talkerInfo.getTalkGid(), talkerInfo.getTalkGroupName(), talkerInfo.isbAssign()));
                }else{
                    temp.setUid(talkerInfo.getUid());
                    temp.setUserName(talkerInfo.getUserName());
                    temp.setTalkGid(talkerInfo.getTalkGid());
                    temp.setTalkGroupName(talkerInfo.getTalkGroupName());
                    temp.setbAssign(talkerInfo.isbAssign());
                }
            }
        }
    }

    public void updateUserFuncList(Map<Long, Long> userFuncList) {
        // Merges entries into the table; null or empty input leaves it unchanged.
        if (userFuncList != null && userFuncList.size() > 0) {
            mUserFuncList.putAll(userFuncList);
        }
    }

    public Map<Long, Long> getAllUserFunc() {
        return mUserFuncList;
    }

    /**
     * Three cases: with no function table every uid counts as supporting video; a listed uid is
     * decided by RemoteCtrlManager.supportVideo; an unlisted uid gives false.
     */
    public boolean supportVideoFromUid(long dstId) {
        Map<Long, Long> userFuncList = getAllUserFunc();
        if (userFuncList != null && userFuncList.size() != 0) {
            if (userFuncList.containsKey(dstId)) {
                long func = userFuncList.get(dstId);
                return RemoteCtrlManager.supportVideo(func);
            } else {//本地找不到，无法判断
                return false;
            }
        }
        return true;//没有功能列表时，默认支持视频
    }

    public static MemberListComparator getComparator() {
        return mMemberListComparator;
    }

    /**
     * Orders higher status first, then pinned members, then null names, then empty names (ties in
     * both broken by uid), then names by String.compareTo. For example, a member with status 1
     * comes before one with status 0 because chase is 0 - 1 = -1.
     */
    public static class MemberListComparator implements Comparator<CompanyMember> {
        List<Long> topMemberList  = SPGroup.loadMemberToTops();

        @Override
        public int compare(CompanyMember member1, CompanyMember member2) {

            // Same object, or both null, compare equal; a null member sorts before a non-null one.
            if (member1 == member2) return 0;
            if (member1 == null && member2 == null) return 0;
            if (member1 == null) return -1;
            if (member2 == null) return 1;

            int chase = member2.getStatus() - member1.getStatus();
            if (chase == 0) {
                if(topMemberList != null) {
                    boolean isSet1 = topMemberList.contains(member1.getUid());
                    boolean isSet2 = topMemberList.contains(member2.getUid());
                    if (isSet1 && !isSet2) {
                        return -1;
                    }
                    if (!isSet1 && isSet2) {
                        return 1;
                    }
                }
                if (member1.getUserName() == null && member2.getUserName() == null) {
                    long num = member1.getUid() - member2.getUid();
                    if (num < 0) return -1;
                    if (num == 0) return 0;
                    return 1;
                }
                if (member1.getUserName() == null) return -1;
                if (member2.getUserName() == null) return 1;
                // Reference equality of the names is a shortcut for the same String object; equal
                // but distinct names reach the compareTo below and give 0 there.
                if (member1.getUserName() == member2.getUserName()) return 0;
                if (member1.getUserName().equals("") && member2.getUserName().equals("")) {
                    long num = member1.getUid() - member2.getUid();
                    if (num < 0) return -1;
                    if (num == 0) return 0;
                    return 1;
                }
                if (member1.getUserName().equals("")) return -1;
                if (member2.getUserName().equals("")) return 1;

                int numName = member1.getUserName().compareTo(member2.getUserName());
                if (numName > 0) return 1;
                if (numName < 0) return -1;
                else return 0;
            } else {
                if (chase > 0) return 1;
                return -1;
            }
        }

    }

    /**
     * Puts the pinned group first, reading it from preferences on every comparison, then null
     * names, then empty names (both ordered by gid), then names by compareTo. The private
     * constructor limits it to the shared static instance.
     */
    public static class ChatGroupComparator implements Comparator<ChatGroup> {

        private ChatGroupComparator() {
        }

        @Override
        public int compare(ChatGroup chatGroup1, ChatGroup chatGroup2) {
            if (chatGroup1 == null && chatGroup2 == null) return 0;
            if (chatGroup1 == null) return -1;
            if (chatGroup2 == null) return 1;

            if(chatGroup1.getGid() == SPGroup.loadGroupToTop()){
                return -1;
            }
            if(chatGroup2.getGid() == SPGroup.loadGroupToTop()){
                return 1;
            }

            if (chatGroup1.getGroupName() == null && chatGroup2.getGroupName() == null) {
                long num = chatGroup1.getGid() - chatGroup2.getGid();
                if (num < 0) return -1;
                if (num == 0) return 0;
                return 1;
            }
            if (chatGroup1.getGroupName() == null) return -1;
            if (chatGroup2.getGroupName() == null) return 1;
            if (chatGroup1.getGroupName().equals("") && chatGroup2.getGroupName().equals("")) {
                long num2 = chatGroup1.getGid() - chatGroup2.getGid();
                if (num2 < 0) return -1;
                if (num2 == 0) return 0;
                return 1;
            }

            if (chatGroup1.getGroupName().equals("")) return -1;
            if (chatGroup2.getGroupName().equals("")) return 1;
            if (chatGroup1.getGroupName().equals(chatGroup2.getGroupName())) return 0;
            return chatGroup1.getGroupName().compareTo(chatGroup2.getGroupName());
        }

    }

    /**
     * 调度员排序
     */
    private static class DispatcherListComparator implements Comparator<CompanyMember> {

        @Override
        public int compare(CompanyMember member1, CompanyMember member2) {
            if (member1 == null && member2 == null) return 0;
            if (member1 == null) return -1;
            if (member2 == null) return 1;

            int chase = member2.getStatus() - member1.getStatus();
            if (chase == 0) {
                if (member1.getUserName() == null && member2.getUserName() == null) {
                    long num = member1.getUid() - member2.getUid();
                    if (num < 0) return -1;
                    if (num == 0) return 0;
                    return 1;
                }
                if (member1.getUserName() == null) return -1;
                if (member2.getUserName() == null) return 1;
                if (member1.getUserName().equals("") && member2.getUserName().equals("")) {
                    long num = member1.getUid() - member2.getUid();
                    if (num < 0) return -1;
                    if (num == 0) return 0;
                    return 1;
                }
                if (member1.getUserName().equals("")) return -1;
                if (member2.getUserName().equals("")) return 1;
                if (member1.getUserName().equals(member2.getUserName())) return 0;
                return member2.getUserName().compareTo(member1.getUserName());
            } else {
                if (chase > 0) return -1;
                if (chase < 0) return 1;
            }

            return 0;
        }

    }


    /**
     * 返回例刷新完成后的所有群组数组
     * @return 群组数组
     */
    private List<ChatGroup> getGroupListCache(){
        // Rebuilds under the map lock when the cache is null, so the snapshot reflects one
        // consistent state of the map.
        synchronized (mChatGroupMap){
            if(mChatGroupListCache == null){
                mChatGroupListCache = new ArrayList<>(mChatGroupMap.values());
            }
        }
        return mChatGroupListCache;
    }

    /**
     * Invalidates by setting the field to null; the next getGroupListCache rebuilds it.
     */
    private void updateGroupListCache(){
        if(mChatGroupListCache != null){
            synchronized (mChatGroupListCache){
                mChatGroupListCache = null;
            }
        }
    }

    private List<CompanyMember> getDispatcherListCache(){
        // Copies and sorts mDispatcherList once, then returns the same static list until
        // updateDispatchMembers sets it to null.
        if(mDispatcherListCache == null){
            List<CompanyMember> mTemp = new ArrayList<>();
            mTemp.addAll(mDispatcherList);
            Collections.sort(mTemp,mDispatcherListComparator);
            mDispatcherListCache = mTemp;
        }
        return mDispatcherListCache;
    }

    /**
     * Sets the whole in-group cache to null so that getIngroupListCache rebuilds it from
     * mInGroupsMemberUidsMaps.
     */
    private void updateIngroupListCache(){
        if(mInGroupsMemberUidsListsCache != null){
            synchronized (mInGroupsMemberUidsListsCache){
                mInGroupsMemberUidsListsCache = null;
            }
        }
    }

    /**
     * Replaces the force-listen list with the parsed ids, creating placeholder groups for ids not
     * in the table, then adds every fence group whose fence is entered. For example, ["5", "7"]
     * with fence group 9 inside its fence gives [5, 7, 9]. Groups are re-entered when the list is
     * non-empty or any conference is already entered.
     */
    public void updateForceListenList(String [] gList){
        mForceListenList.clear();
        if(gList != null && gList.length > 0){
            for(String gId:gList){
                long gid = Utils.string2Long(gId);
                synchronized (mChatGroupMap){
                    if(mChatGroupMap.get(gid) == null){
                        String tips = "this force listen group not exist.need create a new group.";
                        Tracer.i(TAG,tips);
                        ChatGroup group = new ChatGroup(gid,"","",0,0,0,null,0,0);
                        synchronized(mChatGroupMap){
                            mChatGroupMap.put(gid,group);
                        }
                        updateGroupListCache();
                    }
                }
                // The placeholder is created before this check, so an id that parses to 0 or less
                // still gets a group but is not forced.
                if(gid > 0) {
                    mForceListenList.add(gid);
                }
            }
        }
        //在围栏中的围栏组默认入组
        Map<Long,FenceGroupBean> fenceGroups = FenceHodler.getInstance().getFenceGroup();
        if(fenceGroups != null && fenceGroups.size() > 0){
           for(Long mFenceBeanKey: fenceGroups.keySet()){
                FenceGroupBean mFenceBean = fenceGroups.get(mFenceBeanKey);
                if(mFenceBean != null && mFenceBean.isInFence()){
                    if(!mForceListenList.contains(mFenceBean.getGid())){
                        mForceListenList.add(mFenceBean.getGid());
                    }
                }
            }
        }
        if(mForceListenList.size() > 0){
            enterDefaultGroupAfterForce();
        }else {
            List<Conference> ingroupList = ConferencesHolder.getEnteredConferenceList();
            if(ingroupList == null || ingroupList.size() == 0){
                String info = "do not enter the def group.";
                Tracer.i(TAG, info);
            }else{
                enterDefaultGroupAfterForce();
            }
        }
    }
    /**
     * 当前待监听列表或删除群组列表发生变动，重新进群。
     */
    public void enterDefaultGroupAfterForce(){
        // Invalidates first so that groups just added by the caller are included. It passes every
        // group id from getAllGroupList, including the all-call gid as-is and fence groups outside
        // their fence.
        updateGroupListCache();
        List<ChatGroup> chatGroups = getAllGroupList();
        if(chatGroups != null && chatGroups.size() > 0) {
            String[] enterArr = new String[chatGroups.size()];
            for (int i = 0; i < chatGroups.size(); i++) {
                enterArr[i] = chatGroups.get(i).getGid() + "";
            }
            String info = "get the force listen list,enter group again.enterArr: " + enterArr + " mForceListenList: " + mForceListenList;
            Tracer.i(TAG, info);
            JNIMediaManager.enterDefaultGroup(enterArr);
        }
    }

    public void addForceGroup(long gid){
        // enterDefaultGroupAfterForce runs even when gid was already in the list.
        if(mForceListenList != null && !mForceListenList.contains(gid)){
            synchronized (mForceListenList){
                mForceListenList.add(gid);
            }
        }
        enterDefaultGroupAfterForce();
    }

    public void delForceGroup(long gid){
        // Removes gid by value from a copy-guarded loop and re-enters groups even when gid was not
        // present.
        if(mForceListenList != null && mForceListenList.size() > 0){
            List<Long> forceLists = new ArrayList<>(mForceListenList);
            for(long tempGid:forceLists){
                if(tempGid == gid){
                    synchronized(mForceListenList){
                        mForceListenList.remove(tempGid);
                    }
                }
            }
        }

        enterDefaultGroupAfterForce();

    }

    public static List<Long> getForceListenList(){
        // Returns the live synchronized list; callers' changes affect this store directly.
        return getInstance().mForceListenList;
    }

    public static boolean existForceListenGroup(){
        boolean supportInGroup = getForceListenList().size() > 0;
        return supportInGroup;
    }

    public void updateShutGroupList(String groupList[]){
        // Replaces the shut list with the parsed ids, keeping only positive ones.
        mShutGroupList.clear();
        if(groupList != null && groupList.length > 0){
            for(String str: groupList){
                long gid = Utils.string2Long(str);
                if(gid > 0)
                mShutGroupList.add(gid);
            }
        }
    }

    public static List<Long> getShutGroupList(){
        return getInstance().mShutGroupList;
    }

    /**
     * Rebuilds the per-gid uid lists from mInGroupsMemberUidsMaps when the cache is null, then
     * filters gId's list to group members with status 1 and writes the result back, so later reads
     * start from the filtered list. For example, in-group [11, 12, 13] with members 11 (status 1)
     * and 12 (status 0) gives [11]. A group with no member map gives an empty list.
     */
    private List<Long> getIngroupListCache(final long gId){
        if(mInGroupsMemberUidsListsCache == null){
            mInGroupsMemberUidsListsCache = new LongSparseArray<>();
            Map<Long, Long> mIngroupList;
            List<Long> listenList;
            synchronized(mInGroupsMemberUidsMaps){
                LongSparseArray<Map<Long, Long>> mTemp = mInGroupsMemberUidsMaps.clone();
                int size = mTemp.size();
                for(int i = 0 ; i< size;i++) {
                    long groupid = mTemp.keyAt(i);
                    mIngroupList = mTemp.valueAt(i);
                    listenList = Collections.synchronizedList(new ArrayList<Long>());
                    listenList.addAll(mIngroupList.keySet());

                    if (mInGroupsMemberUidsListsCache != null) {
                        synchronized(mInGroupsMemberUidsListsCache) {
                            if (mInGroupsMemberUidsListsCache != null) {
                                mInGroupsMemberUidsListsCache.put(groupid, listenList);
                            }
                        }
                    }
                }
            }
        }
        List<Long> membersCache = null;
        if(mInGroupsMemberUidsListsCache != null){
            synchronized(mInGroupsMemberUidsListsCache){
                List<Long> ingroup;
                ingroup = mInGroupsMemberUidsListsCache.get(gId);
                membersCache = new ArrayList<>();

                Map<Long, CompanyMember> groupList = mGroupMemberMaps.get(gId);
                if(groupList != null && groupList.size() > 0){
                    Set<Long> allGroupmember = groupList.keySet();
                    if(ingroup != null) {
                        for (long temp : ingroup) {
                            CompanyMember member = groupList.get(temp);
                            if(member != null) {
                                Log.d(TAG, "inGroupUid = " + temp + ", allMemberSize = " + allGroupmember.size() + ", contains:"+ allGroupmember.contains(temp) + ", online: " + member.getStatus());
                            }
                            if (allGroupmember.contains(temp) && (member != null) && (member.getStatus() == 1) ) {
                                membersCache.add(temp);
                            }

                        }
                    }else{
                        membersCache = mInGroupsMemberUidsListsCache.get(gId);
                    }
                }
            }

            if(membersCache != null){
                for (long tempId:membersCache){
                    Tracer.d(TAG,"online result:"+tempId);
                }
            }

            if(mInGroupsMemberUidsListsCache != null) {
                synchronized (mInGroupsMemberUidsListsCache){
                    if(mInGroupsMemberUidsListsCache != null) {
                        mInGroupsMemberUidsListsCache.put(gId, membersCache);
                    }
                }
            }
        }

        if(membersCache == null){
            membersCache = new ArrayList<>();
        }
        return membersCache;
    }

    /**
     * Wipes members, online and temp tables, groups, group memberships and in-group sets, then
     * posts a refresh directly without the throttle. Dispatchers and the listen lists are not
     * touched.
     */
    public void clearMemberIfPullFriendModeChange() {
        Tracer.i(TAG,"clear all member if pull friend mode change.");
        if(mAllMemberMap != null) {
            synchronized (mAllMemberMap) {
                mAllMemberMap.clear();
            }
        }
        if(mAllMemberList != null) {
            synchronized (mAllMemberList){
                mAllMemberList.clear();
            }
        }

        updateAllMembers();

        if(mAllOnlineMemberMap != null) {
            synchronized (mAllOnlineMemberMap) {
                mAllOnlineMemberMap.clear();
                updateAllOnlineMemberListCache();
            }
        }
        if(mTempGroupMembersMaps != null) {
            synchronized (mTempGroupMembersMaps) {
                mTempGroupMembersMaps.clear();
                updateTempGroupMembersListsCache();
            }
        }
        if(mChatGroupMap != null) {
            synchronized(mChatGroupMap) {
                mChatGroupMap.clear();
            }
        }
        if(mGroupMemberMaps != null) {
            synchronized(mGroupMemberMaps) {
                mGroupMemberMaps.clear();
            }
        }
        if(mGroupMembersListsCache != null) {
            synchronized(mGroupMembersListsCache) {
                mGroupMembersListsCache.clear();
            }
        }
        if(mInGroupsMemberUidsMaps != null) {
            synchronized(mInGroupsMemberUidsMaps) {
                mInGroupsMemberUidsMaps.clear();
            }
        }
        EventBus.getDefault().post(new CompanyMember());
    }


    /**
     * Clearing makes getTempGroupCallMembers take a fresh clone on its next call, because it
     * clones only when the cache is empty.
     */
    private void updateTempGroupMembersListsCache(){
        if(mTempGroupMembersListsCache != null){
            synchronized (mTempGroupMembersListsCache){
                mTempGroupMembersListsCache.clear();
            }
        }
    }

    /**
     * Sets the static snapshot to null so that getAllMembers copies mAllMemberList again.
     */
    private void updateAllMembers(){
        if(mAllMemberListCache != null){
            synchronized (mAllMemberListCache){
                mAllMemberListCache = null;
            }
        }
    }

    /**
     * Sets the static sorted dispatcher list to null so that getDispatcherListCache rebuilds it.
     */
    private void updateDispatchMembers(){
        if(mDispatcherListCache != null){
            synchronized(mDispatcherListCache){
                mDispatcherListCache = null;
            }
        }
    }


    /**
     * Throttles refreshes to one immediate post per 1000 ms. Within the window, any pending
     * delayed post is replaced by a new one 1000 ms out; otherwise it posts at once and cancels
     * the pending one. For example, a post at t=0, a call at t=300 schedules t=1300, a call at
     * t=800 moves it to t=1800, and a call at t=1500 posts immediately. A negative gap also posts
     * immediately.
     */
    private void notifyMemberUpdate(){
        long gap = System.currentTimeMillis() - mLastUpdateMemberTime;
        if(gap <=  1000 && System.currentTimeMillis() - mLastUpdateMemberTime >= 0){
            if(mHandler != null) {
                mHandler.removeMessages(HANDLER_UPDATE_MEMBER_DELAY);
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_MEMBER_DELAY,1000);
            }
        }else{
            if(mHandler != null) {
                mHandler.removeMessages(HANDLER_UPDATE_MEMBER_DELAY);
            }
            mLastUpdateMemberTime = System.currentTimeMillis();
            Tracer.d("GroupAvatar","群组头像变更");
            EventBus.getDefault().post(new CompanyMember());
        }
    }

    /**
     * The same throttle as notifyMemberUpdate, applied to in-group refreshes and IngroupListBean
     * posts.
     */
    private void notifyIngroupMemberUpdate(){
        long gap = System.currentTimeMillis() - mLastUpdateIngroupMemberTime;
        if(gap <=  1000 && System.currentTimeMillis() - mLastUpdateIngroupMemberTime >= 0){
            if(mHandler != null) {
                mHandler.removeMessages(HANDLER_UPDATE_INGROUP_MEMBER_DELAY);
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_INGROUP_MEMBER_DELAY,1000);
            }
        }else{
            if(mHandler != null) {
                mHandler.removeMessages(HANDLER_UPDATE_INGROUP_MEMBER_DELAY);
            }
            mLastUpdateIngroupMemberTime = System.currentTimeMillis();
            EventBus.getDefault().post(new IngroupListBean());
        }
    }


    /**
     * 群组成员更新后，更新无序的群组列表缓存
     * @param gId 需要更新的群组id
     */
    private void updateGroupMemberListCache(final long gId){
        // Gid 0 drops every cached member list; any other gid drops only its own list.
        if(mGroupMembersListsCache == null) {
            return;
        }
        synchronized (mGroupMembersListsCache){
            if(gId == 0){
                mGroupMembersListsCache.clear();
            }else{
                mGroupMembersListsCache.remove(gId);
            }
        }
    }

    /**
     * Clears in place, keeping the same list object so that getAllOnlineMembers refills it.
     */
    private void updateAllOnlineMemberListCache(){
        if(mAllOnlineMemberListCache == null){
            return;
        }
        synchronized (mAllOnlineMemberListCache){
            mAllOnlineMemberListCache.clear();
        }
    }

    /**
     * Clearing all gids makes getGroupActiveMemberListCache recompute each group on demand.
     */
    private void updateGroupActiveMenbersListsCache(){
        if(mGroupActiveMenbersListsCache == null) {
            return;
        }
        synchronized (mGroupActiveMenbersListsCache){
                mGroupActiveMenbersListsCache.clear();
        }
    }

    /**
     * Clearing the active maps makes getGroupActiveMemberListCache fall back to filtering
     * mGroupMemberMaps.
     */
    private void updateGroupActiveMenbersMaps(){
        if(mGroupActiveMenbersMaps == null) {
            return;
        }
        synchronized (mGroupActiveMenbersMaps){
                mGroupActiveMenbersMaps.clear();
        }
    }


    /**
     * 根据群组id返回对应的群组的成员，刷新操作也是依靠这种方式填数据
     * @param gId 群组id
     * @return 群组的成员
     */
    private synchronized List<CompanyMember> getGroupMemberListCache(long gId){

        // On a miss it builds the group's list sorted by the member comparator with the login user
        // moved to the front. A known group with no members gets a list holding only the login
        // user, created as a placeholder member if needed. On a hit the list is sorted again with
        // the comparator alone, so the login user's position then follows the comparator.
        List<CompanyMember> memberListCache = mGroupMembersListsCache.get(gId);
        if(memberListCache == null){
            memberListCache = new ArrayList<>();
            Map<Long, CompanyMember> groupMemberList = mGroupMemberMaps.get(gId);
            if(groupMemberList != null && groupMemberList.size() > 0){
                memberListCache.addAll(groupMemberList.values());
                Collections.sort(memberListCache, mMemberListComparator);
                CompanyMember user = groupMemberList.get((long) SipLoginAccountInfo.getUinNum());
                if(user != null){
                    memberListCache.remove(user);
                    memberListCache.add(0,user);
                }
            }else{
                if(mChatGroupMap.containsKey(gId)) {
                    CompanyMember user = addCompanyMember((long) SipLoginAccountInfo.getUinNum(),false);
                    if(user != null) {
                        memberListCache.add(user);
                    }
                }
            }
            mGroupMembersListsCache.put(gId, memberListCache);
        }else{
            Collections.sort(memberListCache, mMemberListComparator);
        }
        return memberListCache;
    }

    public int getGroupActiveMemberByGid(final long gId){
        List<CompanyMember> members = mGroupActiveMenbersListsCache.get(gId);
        if(members != null && members.size() >= 0){
            Tracer.d(TAG,"mGroupActiveMenbersListsCache onlineMemberSize = "+members.size());
        }else {
            Map<Long, CompanyMember> temp = mGroupActiveMenbersMaps.get(gId);
            if (temp != null && temp.size() > 0) {
                Tracer.d(TAG, "mGroupActiveMenbersMaps onlineMemberSize = " + temp.size());
            }
        }

        return 0;
    }


    private List<CompanyMember> getGroupActiveMemberListCache(final long gId){
        // A non-empty cached list is re-sorted and returned. Otherwise the active map for gId is
        // used, or, when that is missing, the group's members other than the login user with
        // status 1 are collected and stored back into the active maps. An empty result is cached
        // too, but the next call treats it as a miss and recomputes.
        List<CompanyMember> memberListCache = mGroupActiveMenbersListsCache.get(gId);
        if(memberListCache != null && memberListCache.size() > 0){
            Collections.sort(memberListCache, mMemberListComparator);
        }else{
            memberListCache = new ArrayList<>();
            LongSparseArray<Map<Long, CompanyMember>> groupActiveMenbersMaps = mGroupActiveMenbersMaps.clone();
            Map<Long, CompanyMember> groupMemberList = groupActiveMenbersMaps.get(gId);
            if(groupMemberList != null && groupMemberList.size() > 0){
                memberListCache.addAll(groupMemberList.values());
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    groupMemberList = new ArrayMap<>();
                }else {
                    groupMemberList = new HashMap<>();
                }
                Map<Long, CompanyMember> mTemp = mGroupMemberMaps.clone().get(gId);
                if(mTemp != null){
                    for(CompanyMember member : mTemp.values()){
                        //排除自己，只保留在线成员
                        if(SipLoginAccountInfo.getUinNum() != member.getUid() && member.getStatus() == 1){
                            memberListCache.add(member);
                            groupMemberList.put(member.getUid(),member);
                        }
                    }
                    groupActiveMenbersMaps.put(gId,groupMemberList);

                    synchronized (mGroupActiveMenbersMaps){
                            mGroupActiveMenbersMaps = groupActiveMenbersMaps.clone();
                    }
                }
            }

            synchronized (mGroupActiveMenbersListsCache){
                    mGroupActiveMenbersListsCache.put(gId, memberListCache);
            }

            Collections.sort(memberListCache, mMemberListComparator);
        }

        return memberListCache;
    }


    /**
     * 根据用户id获取对应的用户成员信息
     * @param uid 用户id
     * @return 对应的用户成员信息
     */
    private CompanyMember getMemberByUid(long uid){
        // A linear scan of mAllMemberList rather than a map lookup, returning the first member
        // with this uid or null.
        for(CompanyMember member:mAllMemberList){
            if(member.getUid() == uid){
                Tracer.e("GroupMemberTesta","uid: " + uid + " oldUid: " + member.getUid() + " name: " + member.getUserName());
                return member;
            }
        }
        return null;
    }

    /**
     * 从用户信息字符串中加载用户信息到群中
     * @param userList 用户信息字符串
     * @param groupMemberList 群成员信息容器，特别注意， groupMemberList 为有序列表
     */
    public static void loadGroupMemberFromString(String userList, LinkedHashMap<Long, CompanyMember> groupMemberList){
        // Splits on commas, skipping empty tokens, and gets or creates the shared member for each
        // uid. The LinkedHashMap keeps the first position of each uid and collapses repeats, so
        // "3,,5,3" gives {3, 5}.
        if(groupMemberList == null || userList == null){
            return;
        }

        String[] userp = userList.split(",");
        for (int i = 0; i < userp.length; i++) {
            if(userp[i] == null || userp[i].length() == 0){
                continue;
            }

            long uid = Utils.string2Int(userp[i]);
            CompanyMember member = GroupsHodler.getInstance().addCompanyMember(uid,false);
            groupMemberList.put(uid, member);
        }
    }

    /**
     * 获取给定用户id对应的用户，如果用户信息不存在，则创建一个只有id的成员并存入用户成员容器
     * @param uid 用户id
     * @return 给定用户id对应的用户成员
     */
    private synchronized CompanyMember addCompanyMember(long uid,boolean isAdmin) {
        // Returns the existing member or creates one holding only the uid, adding it to both
        // company tables and invalidating the snapshot. Group maps filled through here share these
        // objects.
        CompanyMember member = mAllMemberMap.get(uid);
        if(member == null){
            String info = "debug test,uid-->" + uid + " member is null.";
            Tracer.i(TAG, info);

            member = new CompanyMember(uid);
            synchronized (mAllMemberMap) {
                mAllMemberMap.put(uid,member);
            }
            synchronized(mAllMemberList){
                mAllMemberList.add(member);
            }
            updateAllMembers();
        }
        return member;
    }

    /**
     * 增加调度员，如果本地库中不存在该用户成员信息，则新建一个成员数据，否则更新已有成员
     * @param uid 用户成员id
     */
    public synchronized void addDispatchMember(long uid,String phone,String userName,int type) {
        // A new dispatcher member starts with status 1 and admin set. An existing member gets the
        // new phone, name and type and is marked admin. The list is appended on each call; the
        // HANDLER_UPDATE_DISPATCHER_LIST path clears map and list before re-adding.
        CompanyMember member = mAllMemberMap.get(uid);
        if(member == null) {
            member = new CompanyMember(uid,userName,null,phone,1,type,true);
            synchronized (mAllMemberMap) {
                mAllMemberMap.put(uid,member);
            }
            synchronized(mAllMemberList){
                mAllMemberList.add(member);
            }
            updateAllMembers();
        }else {
            member.setPhone(phone);
            member.setUserName(userName);
            member.setType(type);
            member.setAdmin(true);
        }
        mDispatcherMap.put(uid,member);
        mDispatcherList.add(member);
        updateDispatchMembers();
        String info = "增加调度员，uid: " + uid + " name: " + userName;
        Tracer.i(TAG,info);
    }

    /**
     * uids[0] is the group id and the remaining elements are uids. For example, ["7", "11", "12"]
     * adds 11 and 12 to group 7's in-group set, skipping the login user and uids already present.
     */
    private void ingroupPlus(String[] uids){
        sSupportIngroupFunc = true;
        long gId = Utils.string2Long(uids[0]);
        synchronized (mInGroupsMemberUidsMaps) {
            Map<Long, Long> temp = mInGroupsMemberUidsMaps.get(gId);
            if (temp == null) {
                temp = new HashMap<>();
                mInGroupsMemberUidsMaps.put(gId,temp);
            }
            for(int i = 1;i < uids.length;i++){
                long uid = Utils.string2Long(uids[i]);
                if (SipLoginAccountInfo.getUinNum() != uid && !temp.containsValue(uid)) {
                    temp.put(uid,uid);
                }
                Tracer.d(TAG,"group id = "+gId+", inGroupNum = "+temp.size());
            }
        }
        Tracer.i(TAG,"=========增加监听成功，开始打印在组成员信息=====");
        updateIngroupListCache();
        notifyIngroupMemberUpdate();
    }

    /**
     * Same layout as ingroupPlus. The listed uids are removed, and the group's entry is dropped
     * once its set is empty; an unknown group is logged and ignored.
     */
    private void ingroupSub(String[] uids){
        long gId = Utils.string2Long(uids[0]);
        Map<Long, Long> temp = mInGroupsMemberUidsMaps.get(gId);
        if(temp == null){
            Tracer.i(TAG,"不存在此群组的监听成员。");
            return;
        }

        for(int i = 1;i < uids.length;i++){
            long uid = Utils.string2Long(uids[i]);
            if(temp.containsValue(uid)){
                temp.remove(uid);
            }
        }

        if(temp.size() == 0){
            synchronized (mInGroupsMemberUidsMaps) {
                mInGroupsMemberUidsMaps.remove(gId);
            }
        }

        Tracer.d(TAG,"ingroupSub gid = "+ gId + ", ingroupSize = " + temp.size());

        Tracer.i(TAG,"=========减少监听成功，开始打印在组成员信息=====");
        updateIngroupListCache();
        notifyIngroupMemberUpdate();
    }

    /**
     * 判断当前是否为围栏组
     * @return
     */
    public static boolean isFenceGroup(long gid){
        // Checks gid against FenceHodler's fence group ids; false when there are none.
        List<Long> gids = FenceHodler.getInstance().getFenceGroupIds();
        if( gids != null && gids.size() > 0 ){
            return gids.contains(gid);
        }
        return false;
    }

    private void clearHistoryAboutMember() {
    }

    /**
     * True only when every given uid is in mAllMemberList; null, an empty array or an empty
     * company list gives false. The list is copied for each uid before the scan.
     */
    public boolean userExistInCompanyById(String... uids){
        if(uids != null && uids.length > 0){
            UserExistNext : for(int i = 0;i<uids.length;i++) {
                long uid = Utils.string2Long(uids[i]);
                List<CompanyMember> temp = new ArrayList<>(mAllMemberList);
                if (temp.size() > 0) {
                    for (CompanyMember member : temp) {
                        if (member.getUid() == uid) {
                            continue UserExistNext;
                        }
                    }
                    return false;
                }else{
                    return false;
                }
            }
        }else{
            return false;
        }

        return true;
    }

    /**
     * Compares phone with each member's phone over a copy of mAllMemberList; an empty phone gives
     * false.
     */
    public boolean userExistInCompanyByPhone(String phone){
        if (TextUtils.isEmpty(phone)){
            return  false;
        }
        List<CompanyMember> temp = new ArrayList<>(mAllMemberList);
        if (temp.size() > 0) {
            for (CompanyMember member : temp) {
                if (phone.equals(member.getPhone())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Tokens alternate id and value: "11,a,12,b" gives {11: "a", 12: "b"}. Ids go through
     * Long.parseLong, which throws on a non-numeric id.
     */
    public void updateUserSipList(String userSipList){
        if(mUserSipList != null){
            String[] userSips = userSipList.split(",");
            for (int i = 0;i<userSips.length;i++){
                if (i%2 == 0){
                    mUserSipList.put(Long.parseLong(userSips[i]),userSips[i+1]);
                }
            }
            Tracer.d(TAG,"mUserSipList size = " + mUserSipList.size());
        }
    }

    public Map<Long, String> getUserSipList(){
        return mUserSipList;
    }

    /**
     * Goes through delOrAddGroup's add path so the group gets a member map and a named ChatGroup,
     * then caches the reference and posts a refresh.
     */
    public void addAllCallGroup(){
        List<Long> allcallGroup = new ArrayList<>();
        allcallGroup.add(ALL_CALL_GID);
        delOrAddGroup(new ArrayList<Long>(),allcallGroup);
        mAllCallGroup = GroupsHodler.getGroup(ALL_CALL_GID);
        Tracer.i(TAG,"addAllCallGroup-----------"+mAllCallGroup);
        EventBus.getDefault().post(new CompanyMember());
    }

    public void removeAllCallGroup(){
        // When the all-call group is active and no conference is entered, the active group is
        // cleared to 0 and a ConferencesOpMsg is posted before the group is deleted through
        // delOrAddGroup, which handles any re-entry.
        if(mAllCallGroup != null){
            if(ConferencesHolder.getActivedConferenceID() == ALL_CALL_GID){
                //如果进入的不是默认群，去除默认群。如果进入默认群，先去除活跃群就可以了。
                List<Conference> list = ConferencesHolder.getEnteredConferenceList();
                if(list != null && list.size() > 0){

                }else{
                    MediaOp.enterActiveGroup(0);
                    ConferencesHolder mConferencesHolder = ConferencesHolder.getInstance(BaseApplication.getContext());
                    if(mConferencesHolder != null) {
                        mConferencesHolder.enterActiveGroupFinish(0);
                    }
                    ConferencesHolder.ConferencesOpMsg conferencesOpMsg = new ConferencesHolder.ConferencesOpMsg(2, 0);
                    conferencesOpMsg.gId = ConferencesHolder.getActivedConferenceID();
                    EventBus.getDefault().post(conferencesOpMsg);
                }
            }
        }
        List<Long> allcallGroup = new ArrayList<>();
        allcallGroup.add(ALL_CALL_GID);
        delOrAddGroup(allcallGroup,new ArrayList<Long>());
        mAllCallGroup = null;
    }

    public ChatGroup getAllCallGroup(){
        return mAllCallGroup;
    }

    /******************************************************************************************
     ********************************* 配置线程集合 ***********************************************
     *******************************************************************************************/

    private final class ThreadHandler extends Handler {

        // 用于标记是否释放当前的对象。
        private volatile boolean isStoped = true;

        // 标记当前是否正在处理消息
        private volatile boolean isRunning = false;


        // 用于当前的获取群数据的方法的标志变量
        private volatile boolean isGroupThreadStoped = true;

        /**
         * Bound to the HandlerThread's looper, so handleMessage runs off the main thread, one
         * message at a time.
         */
        public ThreadHandler(Looper data) {
            super(data);
        }

        /**
         * 异步处理群组和成员数据的更新消息
         */
        @Override
        public void handleMessage(Message msg) {

            // Messages are dropped before initial and after release. isRunning marks the span of a
            // message so that release keeps the handler reference while one is being processed.
            if (isStoped) {
                return;
            }

            isRunning = true;
            String[] listVar;

            switch (msg.what) {
                // The group table is rebuilt before ConferencesHolder refreshes its list, so the
                // conferences read the new groups.
                case HANDLER_UPDATE_CHATGROUP_LIST:
                    listVar = (String[]) msg.obj;
                    updateChatGroupList(listVar);
                    ConferencesHolder.updateConferencesList(BaseApplication.getContext());
                    break;
                case HANDLER_ADD_GROUPS:
                    ChatGroup chatGroup = (ChatGroup) msg.obj;
                    if (chatGroup != null) {
                        addGroups(chatGroup.getGid(),chatGroup);
                        ConferencesHolder.updateConferencesList(BaseApplication.getContext());
                        notifyMemberUpdate();
                    }
                    break;


                case HANDLER_UPDATE_MEMBER_DELAY:
                    Tracer.i(TAG, "通知刷新界面啦。");
                    EventBus.getDefault().post(new CompanyMember());
                    break;
                case HANDLER_UPDATE_INGROUP_MEMBER_DELAY:
                    EventBus.getDefault().post(new IngroupListBean());
                    break;

                // The dispatcher map and list are cleared, then every dispatcher is re-added
                // through addDispatchMember, which also creates or updates their company members,
                // and a DispathcerListBean event is posted.
                case HANDLER_UPDATE_DISPATCHER_LIST:
                    ArrayList<CompanyMember> disMembers = (ArrayList<CompanyMember>) msg.obj;
                    synchronized (mDispatcherMap){
                        mDispatcherMap.clear();
                        mDispatcherList.clear();
                    }
                    for(CompanyMember companyMember:disMembers){
                        addDispatchMember(companyMember.getUid(), companyMember.getPhone(),companyMember.getUserName(), companyMember.getType());
                    }
                    EventBus.getDefault().post(new DispathcerListBean());
                    break;
                // The payload is a String[] with the group id first and the uids after it.
                case HANDLER_INGROUP_PLUS:
                    String[] listenStr = (String[]) msg.obj;
                    ingroupPlus(listenStr);
                    break;
                case HANDLER_INGROUP_SUB:
                    String[] unlistenStr = (String[]) msg.obj;
                    ingroupSub(unlistenStr);
                    break;


            }

            isRunning = false;

        }

    }

}
