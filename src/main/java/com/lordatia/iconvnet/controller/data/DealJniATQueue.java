/*
 * Queues commands that arrive as a command name plus comma-separated text and runs them one at a
 * time on one background HandlerThread, passing the parsed results to GroupsHodler. putAtToQueue
 * only posts to the handler, so the two lists are read and changed on that thread. An item that
 * arrives while the queue is idle is handled at once; otherwise it waits in mTask. After each item
 * a HANDLER_DELAY_DEAL_AT message is scheduled 20 ms later, and its handling takes the next
 * waiting item, so items run in arrival order with a pause between them. dealAt picks the parser
 * from the item's cmd string.
 */
package com.lordatia.iconvnet.controller.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类的作用是：接收到sdk的回调后对异步任务的回调进行排队处理。
 */
public class DealJniATQueue {

    private static final String TAG = "DEALATQueue";

    private static final String THREAD_NAME = "DealJniAT_THREAD";

    /**
     * Message code for the delayed step that finishes the current item and starts the next;
     * EventHandler reacts to no other code.
     */
    private static final int HANDLER_DELAY_DEAL_AT = 1;

    /**
     * Holds an item started from an idle queue by putAtToQueue; dealNextAt never adds to it, and
     * each delayed message removes its first entry.
     */
    private ArrayList<ATItem> mDoingTask;
    /**
     * Waiting items in arrival order; dealNextAt always takes from the front, so this list works
     * as a FIFO queue.
     */
    private ArrayList<ATItem> mTask;

    private static volatile DealJniATQueue sInstance;

    private HandlerThread mHanderThread;

    private EventHandler mHandler;

    /**
     * Pause in milliseconds between finishing one item and starting the next.
     */
    private static final int SEND_DELAY_TIME = 20;

    /**
     * Each construction starts its own thread at background priority; getInstance keeps one shared
     * instance, so callers that use it share one thread and one queue.
     */
    public DealJniATQueue() {
        mDoingTask = new ArrayList<>();
        mTask = new ArrayList<>();
        mHanderThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHanderThread.start();
        // The handler is bound to the new thread's looper, so every Runnable and message posted to
        // it runs on that thread.
        mHandler = new EventHandler(mHanderThread.getLooper());
    }

    public static DealJniATQueue getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // ensure that only one instance is built when several threads call at once.
        if (sInstance == null) {
            synchronized (DealJniATQueue.class) {
                if (sInstance == null) {
                    sInstance = new DealJniATQueue();
                }
            }
        }
        return sInstance;
    }

    /**
     * 放入异步任务到队列，如果当前没有在处理任务，则立即开始任务
     */
    public synchronized void putAtToQueue(final ATItem item) {
        // The work is posted instead of done here, so the list checks below run on the handler
        // thread, in order with handleMessage and dealNextAt, rather than on the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starts at once only when nothing has been started and nothing is waiting;
                // otherwise the item is appended, which keeps arrival order, and the running chain
                // of delayed messages reaches it later.
                if (mDoingTask.size() == 0 && mTask.size() == 0) {
                    mDoingTask.add(item);
                    dealAt(item);
                    // This delayed message starts the chain: when it fires, handleMessage removes
                    // the item from mDoingTask and calls dealNextAt, which repeats the step while
                    // mTask has items.
                    mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_DEAL_AT, SEND_DELAY_TIME);
                } else {
                    mTask.add(item);
                }
            }
        });

    }

    /**
     * 处理异步任务
     */
    private void dealAt(ATItem item) {
        // Chooses the parser by an exact, case-sensitive match on cmd; an unknown command matches
        // no branch and is dropped, and the queue still moves on because the next step is
        // scheduled by the caller.
        Tracer.i(TAG, "正在处理at指令： " + item + " 剩余at数：" + mTask.size());
        if ("GroupUserListUpdate".equals(item.cmd)) {
            //处理群成员更新
            dealGetGroupsUserUpdate(item.content);
        } else if ("OptUserFromGroup".equals(item.cmd)) {
            //处理删除新增群成员
            dealOptUserFromGroup(item.content);
        } else if ("UpdateGroupList".equals(item.cmd)) {
            //处理重载群列表
            dealUpdateGroupList(item.content);
        } else if ("GroupChange".equals(item.cmd)) {
            //处理删除新增群组
            dealGroupChange(item.content);
        } else if ("GroupListen".equals(item.cmd)) {
            //处理强制监听列表
            String[] datas = null;
            // For GroupListen, empty content passes null rather than an empty array, and "1,2"
            // becomes ["1", "2"].
            if (!TextUtils.isEmpty(item.content)) {
                datas = item.content.split(",");
            }
            GroupsHodler.getInstance().updateForceListenList(datas);
        } else if ("UserInfoList".equals(item.cmd)) {
            //成员信息添加进群汇集信息
            dealMemberInfo(item.content);
        } else if ("GroupUserList".equals(item.cmd)) {
            //处理成员信息
            dealMemberList(item.content);
        } else if ("GroupInfo".equals(item.cmd)) {
            //处理群组信息
            dealGroupInfo(item.content);
        } else if ("UserSip".equals(item.cmd)) {
            //单呼对方上线信息
            dealUserSip(item.content);
        } else if ("InGroupPlus".equals(item.cmd)) {
            //产生群语音（呼叫）
            dealInGroupPlus(item.content);
        } else if ("InGroupSub".equals(item.cmd)) {
            //群语音（呼叫）结束
            dealInGroupSub(item.content);
        }
    }


    /**
     * 当前异步任务处理完毕，获取一个新的异步任务处理
     */
    private void dealNextAt() {
        // Called only from handleMessage on the handler thread; when mTask is empty the chain
        // stops, and the next putAtToQueue starts a new one.
        if (mTask.size() > 0) {
            //获取第一个任务
            ATItem item = mTask.iterator().next();
            // ATItem does not override equals, so remove(Object) removes this same instance, which
            // is the first element just read.
            mTask.remove(item);
            //一次排队一个任务，完成后自动递归
            //处理任务
            dealAt(item);
            // Scheduled after dealAt returns, so the 20 ms pause counts from the end of this
            // item's work.
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_DEAL_AT, SEND_DELAY_TIME);
        } else {
            Tracer.i(TAG, "at指令已全部处理完成。");
        }
    }

    /**
     * Runs on the background looper handed in by the constructor.
     */
    class EventHandler extends Handler {

        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DELAY_DEAL_AT: {
                    // Items taken by dealNextAt never enter mDoingTask, hence the guard; emptying
                    // it lets a later putAtToQueue on an idle queue start at once.
                    if (mDoingTask.size() > 0) {
                        mDoingTask.remove(mDoingTask.iterator().next());
                    }
                    dealNextAt();
                }
                break;
            }
        }
    }

    /**
     * 处理群组信息
     */
    private synchronized void dealGroupInfo(String content) {
        // Expects "gid,name,admin[,avatar]": content with two or fewer fields is ignored without a
        // log, while empty content is logged as an error. Example: "42,<name>,1" gives gid 42,
        // admin 1 and avatar "0".
        if (!TextUtils.isEmpty(content)) {
            String[] datas = content.split(",");
            if (datas.length > 2) {
                String gid = datas[0];
                String groupName = datas[1];
                groupName = Utils.toStringHex(groupName);
                int admin = Utils.string2Int(datas[2]);
                // Avatar defaults to "0" when the fourth field is absent.
                String avatar = "0";
                if (datas.length > 3) {
                    avatar = datas[3];
                }

                // A known group is updated in place, so its other properties are kept; an unknown
                // gid gets a new ChatGroup with zero and null defaults.
                ChatGroup chatGroup = GroupsHodler.getGroup(Utils.string2Long(gid));
                Tracer.i(TAG, "dealGroupInfo，gid:" + gid + " name: " + groupName + " 16进制的群组名称： " + datas[1] + " chatGroup: " + chatGroup + " admin: " + admin + " avatar: " + avatar);
                // group serves only as the avatar comparison below.
                ChatGroup group = new ChatGroup(Utils.string2Long(gid), groupName, avatar, 0, 0, 0, null, 0, admin);
                final ChatGroup cp;
                if (chatGroup == null) {
                    cp = new ChatGroup(Utils.string2Long(gid), groupName, avatar, 0, 0, 0, null, 0, admin);
                } else {
                    // After this check the stored avatar always equals the new one: it is replaced
                    // when null or different and is already equal otherwise.
                    if (chatGroup.getGroupAvatar() == null || !chatGroup.getGroupAvatar().equals(group.getGroupAvatar())) {
                        chatGroup.setGroupAvatar(avatar);
                    }
                    chatGroup.setGroupName(groupName);
                    chatGroup.setAdmin(admin);
                    cp = chatGroup;
                }
                // The result reaches updateData with code 2 on the handler thread 100 ms later; cp
                // is final so that the Runnable can capture it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GroupsHodler.getInstance().updateData(2, cp);
                    }
                }, 100);
            }
        } else {
            Tracer.e(TAG, "GroupInfo's content is null.");
        }
    }


    /**
     * 处理群成员列表
     */
    private synchronized void dealMemberList(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Takes the text before the first comma as gid, skips the second field and passes the
            // rest to addGroupMembers without splitting it. Example: "12,3,7,8,9" gives gid 12 and
            // members "7,8,9". With one comma, as in "12,3", the second search finds none and the
            // remainder is "3"; with no comma, substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            String cuttedContent1 = content.substring(content.indexOf(",", 0) + 1);
            String cuttedContent2 = cuttedContent1.substring(cuttedContent1.indexOf(",", 0) + 1);
            String gid = content.substring(0, content.indexOf(",", 0));
            Tracer.i(TAG, "dealMemberList memberList: " + cuttedContent2 + " gid: " + gid + " index1: " + content.indexOf(",", 1) + " index2: " + content.indexOf(",", 2));
            GroupsHodler.getInstance().addGroupMembers(Utils.string2Long(gid), cuttedContent2);
        }
    }


    /**
     * 处理通知UI更新群用户列表
     */
    private synchronized void dealGetGroupsUserUpdate(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] datas = content.split(",");
            if (datas.length > 1) {
                //先获取群id
                long gid = Utils.string2Long(datas[0]);
                String type = datas[1];
                if (type.contains("add") || type.contains("update")) {
                } else if (type.contains("delete")) {
                }
            }
        }

    }

    /**
     * 处理删除、新增群组成员列表
     */
    private synchronized void dealOptUserFromGroup(String content) {
        // Expects "gid,v1,v2,..." where each value packs a flag in bit 31 and a user id in the low
        // 31 bits; content with only a gid changes nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        if (datas != null && datas.length > 0) {
            long gid = Utils.string2Long(datas[0]);  //群组id

            List<Long> deleteList = new ArrayList<>();
            List<Long> addList = new ArrayList<>();
            if (datas.length > 1) {
                for (int i = 1; i < datas.length; i++) {
                    long value = Utils.string2Long(datas[i]);
                    // Bit 31 is the flag: 1 adds and 0 deletes. Example: 2147483653 (0x80000005)
                    // gives state 1 and uid 5, so user 5 is added; 5 gives state 0 and uid 5, so
                    // user 5 is deleted.
                    int state = (int) (value >> 31 & 0x1);

                    long uid = 0x7FFFFFFF & value;  //用户id
                    Log.i(TAG, "dealOptUserFromGroup ====value: " + value + " state-->" + state + " uid-->" + uid + " gid-->" + gid);
                    // uid is boxed to Long, so contains and remove work by value rather than by
                    // index; an opposite entry later in the list removes one earlier occurrence of
                    // the same id from the other list.
                    if (state == 0) {
                        deleteList.add(uid);
                        if (addList.contains(uid)) {
                            addList.remove(uid);
                        }
                    } else {
                        addList.add(uid);
                        if (deleteList.contains(uid)) {
                            deleteList.remove(uid);
                        }
                    }
                }
                // Both lists go to GroupsHodler in a single call, even when one of them is empty.
                GroupsHodler.getInstance().deleteOrAddMemberList(gid, deleteList, addList);
            }
        }
    }

    /**
     * 处理重载群数据的
     */
    private synchronized void dealUpdateGroupList(String content) {
        // Only a first field equal to "update" has an effect, clearing all groups and members; any
        // other value, and every later field, is ignored.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        if (datas != null && datas.length > 0) {
            String handleType = datas[0];
            if ("update".equals(handleType)) {
                // 清空所有群和成员
                Tracer.i(TAG, "delete all group.");
                GroupsHodler.getInstance().deleteAllGroupAndMember();
            }
        }
    }


    /**
     * 处理删除、新增群组
     */
    private synchronized void dealGroupChange(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        if (datas != null && datas.length > 0) {
            List<Long> deleteList = new ArrayList<>();
            List<Long> addList = new ArrayList<>();

            // Unlike dealOptUserFromGroup there is no leading id: every field is a packed value
            // whose bit 31 picks add (1) or delete (0) and whose low 31 bits are the group id,
            // with the same rule that a later opposite entry cancels one earlier occurrence.
            for (int i = 0; i < datas.length; i++) {
                long value = Utils.string2Long(datas[i]);
                int state = (int) (value >> 31 & 0x1);

                long gid = 0x7FFFFFFF & value;  //群组id
                Log.i(TAG, "dealGroupChange ====value: " + value + " state-->" + state + " gid-->" + gid);

                if (state == 0) {
                    deleteList.add(gid);
                    if (addList.contains(gid)) {
                        addList.remove(gid);
                    }
                } else {
                    addList.add(gid);
                    if (deleteList.contains(gid)) {
                        deleteList.remove(gid);
                    }
                }
            }
            GroupsHodler.getInstance().delOrAddGroup(deleteList, addList);
        }


    }


    /**
     * 处理成员信息
     *
     * @param content 每个成员5个字符串，以','为分隔符。依次为:uid, userName, phone, avatar, userStatus
     */
    private synchronized void dealMemberInfo(String content) {
        // Reads records of five fields; integer division drops a trailing partial record, so 12
        // fields give two members and the last two fields are ignored. String.split also drops
        // trailing empty fields, so a final record that ends in empty fields comes up short and is
        // lost.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        int length = datas.length;
        List<CompanyMember> memberList = new ArrayList<>();
        for (int i = 0; i < length / 5; i++) {
            // A record with an empty uid is skipped, but the index still advances by five, so
            // later records stay aligned.
            if (TextUtils.isEmpty(datas[i * 5])) {
                Tracer.i(TAG, "uid is null,认为此为无效成员信息。i: " + i);
                continue;
            }
            long uid = Utils.string2Long(datas[i * 5]);
            String userName = datas[i * 5 + 1];
            // Only the name field goes through Utils.toStringHex; phone and avatar are kept as
            // received.
            userName = Utils.toStringHex(userName);
            String phone = datas[i * 5 + 2];
            String avatar = datas[i * 5 + 3];
            int userStatus = Utils.string2Int(datas[i * 5 + 4]);
            Tracer.i(TAG, "uid: " + uid + " userName: " + userName + " phone: " + phone + " userStatus: " + userStatus + " avatar: " + avatar);
            memberList.add(new CompanyMember(uid, userName, avatar, phone, userStatus));
        }
        Tracer.i(TAG, "成员信息装集合完成。memberList： " + memberList + " size: " + memberList.size());
        // Called even when no record was valid, with an empty list.
        GroupsHodler.getInstance().addMemberInfos(memberList);
    }

    /**
     * 处理单呼对方上线信息。
     */
    private synchronized void dealUserSip(String content) {
        // The content is forwarded as one raw string without splitting.
        if (StringUtil.isEmpty(content)) {
            return;
        }
        Tracer.d(TAG, "content = " + content);
        GroupsHodler.getInstance().updateUserSipList(content);
    }


    /**
     * 进入群监听（或群呼）
     */
    private void dealInGroupPlus(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        // At least two fields are needed; the whole array goes to updateData with code 7, while
        // dealInGroupSub uses code 8 for the matching end event.
        if (datas != null && datas.length > 1) {
            GroupsHodler.getInstance().updateData(7, datas);
        }
    }

    /**
     * 离开群监听（或群呼）
     */
    private void dealInGroupSub(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] datas = content.split(",");
        if (datas != null && datas.length > 1) {
            GroupsHodler.getInstance().updateData(8, datas);
        }
    }


    /**
     * 异步任务
     */
    public static class ATItem {
        /**
         * Selects the handler in dealAt by exact match.
         */
        String cmd;
        /**
         * Comma-separated payload whose layout depends on cmd.
         */
        String content;

        public ATItem(String cmd, String content) {
            this.cmd = cmd;
            this.content = content;
        }

        @Override
        public String toString() {
            return "ATItem{" +
                    "cmd='" + cmd + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
