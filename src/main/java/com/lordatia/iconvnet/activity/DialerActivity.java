/*
 * Shows a dialer screen that lists online company members, filters them by the text typed on a
 * dialer keyboard, and turns keyboard actions into temp group calls, SIP audio or video calls,
 * single chats, map views or speed-dial calls. Each text change or member event posts a delayed
 * refresh message to the main-thread handler, so a burst of changes causes one refresh. The
 * refresh builds the filtered list on a single worker thread and posts it back to the main thread,
 * which swaps it into the shown list and refreshes the adapter. Keyboard actions act on a
 * five-digit numeric entry matched against each uid without its first two digits. Any other entry
 * puts the first listed member's short uid into the field instead.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.QuicklyCallBean;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.RG170ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.views.DialerKeyboardView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MemberActionSpinner;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenvavia.ngn.media.NgnMediaType;

/**
 * Serves as the dialer keyboard's action listener, so every keyboard callback (text change, call,
 * video, message, locate, quick call, delayed keyboard) arrives here and is resolved against the
 * member lists below.
 */
public class DialerActivity extends FullScreenActivity implements DialerKeyboardView.KeyboardActionListener {

    private static final String TAG = "DialerActivity";
    /**
     * What codes for EventHandler; member-list refreshes and keyboard showing are delayed through
     * these, and quick calls are moved onto the handler's thread through them.
     */
    private static final int HANDLER_UPDATE_ONLINE_LIST = 1;
    private static final int HANDLER_DELAY_SHOW_CUSTOM_KEYBOARD = 2;
    private static final int HANDLER_QUICK_CALL = 3;
    private static final int HANDLER_GO_SORT_MEMBER = 4;
    private RecyclerView mRecyclerView;
    private DialerKeyboardView mDialerKeyboardView;
    private TextView mTvMoreOption;
    /**
     * Created in initView on the main thread, so its looper is the main one; every caller checks
     * it for null because results and debounced refreshes are dropped when it does not exist yet.
     */
    private EventHandler mHandler;
    /**
     * Current dialer text; written on the main thread, read by the worker thread during filtering
     * and by the adapter when highlighting matches.
     */
    private String mFilterString = "";

    private UserAdapter mUserAdapter;
    private List<CompanyMember> mAllOnlineList = new ArrayList<CompanyMember>();
    /**
     * The list the adapter renders and the keyboard actions read; its contents are replaced only
     * inside the main-thread runnable posted by searchMemberFilter, under a lock on the list.
     */
    private List<CompanyMember> mShowMembersList = new ArrayList<CompanyMember>();
    private MemberActionSpinner mMemberActionSpinner;

    /**
     * Optional search text from the launching intent; null when the activity was started without
     * it.
     */
    private String mSearchAuto = "";
    //置顶联系人的uid列表
    private List<Long> mTopMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialer);

        // The pinned-member uids are read once here; this screen does not reload them, so pin
        // changes made elsewhere show only after the activity is recreated.
        mTopMembers = SPGroup.loadMemberToTops();

        // One thread, so filter runs execute one at a time in the order they were queued and a
        // later run's result is posted after an earlier one's.
        mCachedThreadPool = Executors.newFixedThreadPool(1);
        // Removing any earlier subscription of this instance for the event type before adding one
        // keeps a single subscription per type, matched by the two unregister calls in onDestroy.
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().register(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, MemberActionSpinner.class);
        EventBus.getDefault().register(this, MemberActionSpinner.class);

        // May be null; initView only applies it when TextUtils.isEmpty is false.
        mSearchAuto = getIntent().getStringExtra(EXTRA_KEY_SEARCH);

        initView();
    }

    public void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        mMemberActionSpinner = new MemberActionSpinner(this);

        mGlobalActionbarView = findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setTitle(getString(R.string.str_title_dialer));

        // The quick-dial settings button is shown and clickable only on models where the dialer
        // keyboard is shown; its clicks reach onClick below.
        if (ModelManager.showDialerKeyboard()) {
            ImageView ivEdit = findViewById(R.id.ivEdit);
            ivEdit.setVisibility(View.VISIBLE);
            ivEdit.setImageResource(R.drawable.selector_keyboard_quick_set);
            ivEdit.setOnClickListener(this);
        }

        mDialerKeyboardView = findViewById(R.id.dialerKeyboardView);
        mTvMoreOption = findViewById(R.id.tv_more_option);

        mRecyclerView = findViewById(R.id.recyclerView_friend);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserAdapter = new UserAdapter(this);
        // Item ids are the adapter positions (see getItemId), which is enough for stable ids
        // because the list is always refreshed with notifyDataSetChanged.
        mUserAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mUserAdapter);

        mDialerKeyboardView.setKeyboardActionListener(DialerActivity.this);

        mHandler = new EventHandler();
        // mHandler must be created before the first refresh, because the worker thread hands its
        // result back through it; with a null handler the result would be discarded.
        updateData();
        showKeyboardEnable();
        initViewFocusable();
        // A search string passed at launch is written into the edit field and given focus after
        // the list and keyboard are set up.
        if (!TextUtils.isEmpty(mSearchAuto)) {
            startSearchFromKeycode(mSearchAuto);
        }
    }

    private void initViewFocusable() {
        // On models whose keyboard view refuses edit focus, the list takes focus and the
        // more-options text is hidden; elsewhere the edit field takes focus for typing.
        if (mDialerKeyboardView.notAllowEditFocus()) {
            mRecyclerView.requestFocus();
            mTvMoreOption.setVisibility(View.GONE);
        } else {
            mDialerKeyboardView.requestEditTextFocus();
        }
    }

    private void showKeyboardEnable() {
        if (ModelManager.showDialerKeyboard()) {
            mDialerKeyboardView.showCustomKeyboard();
        }
    }

    private void startSearchFromKeycode(String searchStr) {
        mDialerKeyboardView.setEditTextContent(searchStr);
        mDialerKeyboardView.requestEditTextFocus();
    }

    @Override
    public void onClick(View v) {
        // The quick-dial settings button is handled here; every click, including this one, still
        // reaches the parent handler, which deals with the back button registered in initView.
        if (v.getId() == R.id.ivEdit) {
            Tracer.d(TAG, "进入一键拨号设置界面");
            OneTouchDialSettingsActivity.launchActivity(this);
        }
        super.onClick(v);
    }

    public void updateData() {
        searchMemberFilter();
    }

    private ExecutorService mCachedThreadPool;

    /**
     * Rebuilds the shown list off the main thread: reads all online members, sorts them, filters
     * by mFilterString, then posts the result to the main thread. Nothing happens if the executor
     * has not been created.
     */
    private void searchMemberFilter() {
        if (mCachedThreadPool != null) {
            mCachedThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    final List<CompanyMember> tempMembers = new ArrayList<CompanyMember>();
                    List<CompanyMember> memberlist = GroupsHodler.getAllOnlineMember();

                    List<CompanyMember> tempShowMembers = new ArrayList<CompanyMember>();
                    List<CompanyMember> usernameEmpty = new ArrayList<CompanyMember>();

                    // With no member source the run ends silently and the shown list keeps its
                    // previous contents.
                    if (memberlist == null) {
                        Tracer.i(TAG, "no member.");
                        return;
                    }

                    // 排序
                    for (CompanyMember companyMember : memberlist) {
                        // Members with a name are sorted with the shared comparator; members with
                        // an empty or null name are appended after them in their original order.
                        if (!TextUtils.isEmpty(companyMember.getUserName())) {
                            tempMembers.add(companyMember);
                        } else {
                            usernameEmpty.add(companyMember);
                        }
                    }

                    Collections.sort(tempMembers, GroupsHodler.mMemberListComparator);
                    tempMembers.addAll(usernameEmpty);

                    // An empty filter shows every member in sorted order.
                    if (TextUtils.isEmpty(mFilterString)) {
                        tempShowMembers.addAll(tempMembers);

                        Tracer.d(TAG, "DataListSize = " + mShowMembersList.size());
                    } else {
                        synchronized (tempMembers) {
                            final List<CompanyMember> companyMembers = new ArrayList<CompanyMember>();
                            companyMembers.addAll(tempMembers);

                            final List<CompanyMember> uidContains = new ArrayList<CompanyMember>();
                            final List<CompanyMember> userNameContains = new ArrayList<CompanyMember>();

                            String uidString = "";
                            for (CompanyMember member : companyMembers) {
                                // Matching uses the uid without its first two digits, the same
                                // short form typed on the keypad; for uid 1234567 the text is
                                // "34567", so a filter "456" matches.
                                uidString = String.valueOf(member.getUid()).substring(2);
                                if (uidString.contains(mFilterString)) {
                                    uidContains.add(member);
                                }
                                // Names match case-insensitively anywhere in the name; a member
                                // can land in both lists when both its short uid and its name
                                // contain the filter.
                                if (member.getUserName() != null &&
                                        member.getUserName().toLowerCase().contains(mFilterString.toLowerCase())) {
                                    userNameContains.add(member);
                                }
                            }

                            // The two match lists are merged in priority order by
                            // getMatchCompanyMemberList.
                            tempShowMembers = getMatchCompanyMemberList(uidContains, userNameContains);
                        }
                    }

                    // A separate final copy is handed to the main-thread runnable, so the swap
                    // below uses a list that this worker no longer changes.
                    final List<CompanyMember> tempShowMembers2 = new ArrayList<CompanyMember>();
                    tempShowMembers2.addAll(tempShowMembers);

                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Except on RG170, T320 and T310 models, the more-options text is
                                // hidden when the list shown before this swap was empty.
                                if (!RG170ReceiverManager.isRG170Phone() && !T320ReceiverManager.isT320Phone() && !GlobalReceiverManager.isT310() &&
                                        mShowMembersList.size() == 0) {
                                    mTvMoreOption.setVisibility(View.GONE);
                                }

                                // Clear-and-fill happens on the main thread under the list's lock
                                // so the adapter and keyboard actions never see a half-built list.
                                synchronized (mShowMembersList) {
                                    mShowMembersList.clear();
                                    mShowMembersList.addAll(tempShowMembers2);
                                }

                                synchronized (mAllOnlineList) {
                                    mAllOnlineList.addAll(tempMembers);

                                    // A full refresh is needed because the whole list may have
                                    // changed; item ids are positions, so no finer diff is
                                    // available.
                                    if (mUserAdapter != null) {
                                        mUserAdapter.notifyDataSetChanged();
                                    }
                                }

                                if (mHandler.hasMessages(HANDLER_GO_SORT_MEMBER)) {
                                    return;
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 将uid包含搜索字串的联系人和username包含搜索字符的联系人整合为一个列表
     *
     * @param uidContains      uid包含搜索字串的联系人
     * @param userNameContains username包含搜索字符的联系人
     * @return 整合后的列表
     */
    private List<CompanyMember> getMatchCompanyMemberList(List<CompanyMember> uidContains, List<CompanyMember> userNameContains) {
        // Builds the merged result in four priority tiers when both inputs are non-empty: status 1
        // pinned members, then all status 1 members, then status 0 pinned, then all status 0; each
        // tier takes uid matches before name matches.
        List<CompanyMember> companyMemberList = new ArrayList<>();

        // When only one of the two lists has entries it is returned as is, in sorted order, with
        // no status or pin ordering; in the two-list branch only members with status 1 or 0 are
        // copied.
        if (uidContains != null && uidContains.size() > 0) {
            if (userNameContains == null || userNameContains.size() == 0) {
                companyMemberList.addAll(uidContains);
            } else {
                //UID和姓名都包含搜索字符的联系人中的可呼叫置顶联系人
                for (CompanyMember uidContain : uidContains) {
                    if (uidContain != null && uidContain.getStatus() == 1) {
                        if (mTopMembers.contains(uidContain.getUid())) {
                            companyMemberList.add(uidContain);
                        }
                    }
                }
                for (CompanyMember userNameContain : userNameContains) {
                    if (userNameContain != null && userNameContain.getStatus() == 1) {
                        if (mTopMembers.contains(userNameContain.getUid())) {
                            companyMemberList.add(userNameContain);
                        }
                    }

                }

                //UID和姓名都包含搜索字符的联系人中的可呼叫非置顶联系人
                for (CompanyMember uidContain : uidContains) {
                    if (uidContain != null && uidContain.getStatus() == 1) {
                        companyMemberList.add(uidContain);
                    }
                }
                for (CompanyMember userNameContain : userNameContains) {
                    if (userNameContain != null && userNameContain.getStatus() == 1) {
                        companyMemberList.add(userNameContain);
                    }

                }

                //UID和姓名都包含搜索字符的联系人中的不可呼叫置顶联系人
                for (CompanyMember uidContain : uidContains) {
                    if (uidContain != null && uidContain.getStatus() == 0) {
                        if (mTopMembers.contains(uidContain.getUid())) {
                            companyMemberList.add(uidContain);
                        }
                    }
                }
                for (CompanyMember userNameContain : userNameContains) {
                    if (userNameContain != null && userNameContain.getStatus() == 0) {
                        if (mTopMembers.contains(userNameContain.getUid())) {
                            companyMemberList.add(userNameContain);
                        }
                    }

                }

                //UID和姓名都包含搜索字符的联系人中的不可呼叫非置顶联系人
                for (CompanyMember cm : uidContains) {
                    if (cm != null && cm.getStatus() == 0) {
                        companyMemberList.add(cm);
                    }
                }
                for (CompanyMember cm : userNameContains) {
                    if (cm != null && cm.getStatus() == 0) {
                        companyMemberList.add(cm);
                    }

                }
            }
        } else {
            // Both lists empty or null gives an empty result, which hides every row including the
            // tip row.
            if (userNameContains != null && userNameContains.size() > 0) {
                companyMemberList.addAll(userNameContains);
            }
        }

        return companyMemberList;
    }

    @Override
    public void editTextChanged(String editString) {
        if (mHandler != null) {
            final String text = editString;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFilterString = text;
                    //合并短时间内的多次输入，只刷新一次列表
                    mHandler.removeMessages(HANDLER_UPDATE_ONLINE_LIST);
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_ONLINE_LIST, 50);
                    if (mDialerKeyboardView.notAllowEditFocus()) {
                        mRecyclerView.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Resolves a five-digit short uid to the full uid by scanning every online member, not just
     * the filtered list; returns -1 when no member's uid without its first two digits equals the
     * input.
     */
    private long getIntractUid(String uid) {
        List<CompanyMember> memberlist = GroupsHodler.getAllOnlineMember();
        for (CompanyMember companyMember : memberlist) {
            String uidString = String.valueOf(companyMember.getUid()).substring(2);
            if (uidString.equals(uid)) {
                return companyMember.getUid();
            }
        }
        return -1;
    }

    @Override
    public void keyboardTempcall() {
        Tracer.d(TAG, "temp call uid = " + mFilterString);

        // Only an all-digit entry of exactly five characters is treated as a short uid; for
        // example "34567" is looked up, while "345" or "ab" falls through to filling in the first
        // listed member.
        if (StringUtil.isNumeric(mFilterString) && mFilterString.length() == 5) {
            long callUid = getIntractUid(mFilterString);
            if (callUid == -1) {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_input_correct_number_tip));
            } else {
                // Starts a temp group call from the logged-in account to the target's full uid,
                // then clears the field, which in turn triggers a new unfiltered refresh.
                ConversationsHolder.makeCall(this, Conversation.CALL_TYPE_TEMP_GROUP_CALL, SipLoginAccountInfo.getUin(), callUid + "");
                setDialerEditContent("");
            }
        } else {
            //不是纯数字或长度不为5，就默认获取联系人列表第一个联系人
            if (mShowMembersList != null && mShowMembersList.size() > 0) {
                CompanyMember companyMember = mShowMembersList.get(0);
                if (companyMember != null) {
                    // Writes the first listed member's short uid into the field, so a second press
                    // of the same key acts on that member.
                    setDialerEditContent(String.valueOf(companyMember.getUid()).substring(2));
                }
            }
        }
    }

    @Override
    public void keyboardVideoCall() {
        if (StringUtil.isNumeric(mFilterString) && mFilterString.length() == 5) {
            Tracer.d(TAG, "video call，uid = " + mFilterString);

            long className = 0;
            String phone = "";
            String uName = "";
            if (mShowMembersList.size() > 0) {
                for (CompanyMember companyMember : mShowMembersList) {
                    if (mFilterString.equals(String.valueOf(companyMember.getUid()).substring(2))) {
                        className = companyMember.getUid();
                        phone = companyMember.getPhone();
                        uName = "";
                        Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                        if (userSipMap != null && userSipMap.containsKey(companyMember.getUid())) {
                            phone = userSipMap.get(companyMember.getUid());
                            uName = companyMember.getUserName();
                        }
                        break;
                    }
                }
            }

            // No five-digit match leaves className at 0, and a match without any phone leaves
            // phone empty; both show the "enter a correct number" toast and keep the field.
            if (TextUtils.isEmpty(phone) || className == 0) {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_input_correct_number_tip));
            } else {
                // The call is placed only when the target uid passes the video-support check;
                // otherwise a no-permission toast is shown, and the field is cleared in both
                // cases.
                if (GroupsHodler.getInstance().supportVideoFromUid(className)) {
                    SipCallUtil.call(new RemoteSipMemberBean(phone, uName,
                            NgnMediaType.AudioVideo));
                } else {
                    Tracer.w(TAG, "呼叫成员无权限。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().
                            getString(R.string.str_called_member_no_permission));
                }

                setDialerEditContent("");
            }
        } else {
            //不是纯数字或长度不为5，就默认获取联系人列表第一个联系人
            if (mShowMembersList != null && mShowMembersList.size() > 0) {
                CompanyMember companyMember = mShowMembersList.get(0);
                if (companyMember != null) {
                    setDialerEditContent(String.valueOf(companyMember.getUid()).substring(2));
                }
            }
        }
    }

    @Override
    public void keyboardCall() {
        if (StringUtil.isNumeric(mFilterString) && mFilterString.length() == 5) {
            Tracer.d(TAG, "audio call，uid = " + mFilterString);

            long className = 0;
            String phone = "";
            String uName = "";
            if (mShowMembersList.size() > 0) {
                for (CompanyMember companyMember : mShowMembersList) {
                    if (mFilterString.equals(String.valueOf(companyMember.getUid()).substring(2))) {
                        className = companyMember.getUid();
                        phone = companyMember.getPhone();
                        uName = "";
                        Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                        if (userSipMap != null && userSipMap.containsKey(companyMember.getUid())) {
                            phone = userSipMap.get(companyMember.getUid());
                            uName = companyMember.getUserName();
                        }
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(phone) || className == 0) {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_input_correct_number_tip));
            } else {

                //呼叫成员支持呼叫多媒体的权限验证
                if (GroupsHodler.getInstance().supportVideoFromUid(className)) {
                    SipCallUtil.call(new RemoteSipMemberBean(phone, uName,
                            NgnMediaType.Audio));
                } else {
                    Tracer.w(TAG, "呼叫成员无权限。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().
                            getString(R.string.str_called_member_no_permission));
                }
                setDialerEditContent("");
            }
        } else {
            //不是纯数字或长度不为5，就默认获取联系人列表第一个联系人
            if (mShowMembersList != null && mShowMembersList.size() > 0) {
                CompanyMember companyMember = mShowMembersList.get(0);
                if (companyMember != null) {
                    setDialerEditContent(String.valueOf(companyMember.getUid()).substring(2));
                }
            }
        }
    }

    @Override
    public void keyboardMessage() {
        Tracer.d(TAG, "sigle chat, uid = " + mFilterString);

        if (StringUtil.isNumeric(mFilterString) && mFilterString.length() == 5) {
            CompanyMember target = getMember(mFilterString);
            if (target != null) {
                ChatActivity.launchActivityForSingle(this, new FriendsInfoBean(target.getUid(),
                        0, "", 0, 0, target.getUserName(), target.getUserAvatar(), target.getPhone(), target.getStatus()), 0);
                setDialerEditContent("");
            } else {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_input_correct_number_tip));
            }
        } else {
            //不是纯数字或长度不为5，就默认获取联系人列表第一个联系人
            if (mShowMembersList != null && mShowMembersList.size() > 0) {
                CompanyMember companyMember = mShowMembersList.get(0);
                if (companyMember != null) {
                    setDialerEditContent(String.valueOf(companyMember.getUid()).substring(2));
                }
            }
        }
    }

    @Override
    public void keyboardLocate() {
        Tracer.d(TAG, "show locate, uid = " + mFilterString);

        if (StringUtil.isNumeric(mFilterString) && mFilterString.length() == 5) {
            CompanyMember target = getMember(mFilterString);
            if (target != null) {
                List<CompanyMember> tempList = new ArrayList<CompanyMember>();
                tempList.add(target);
                if (ModelManager.isMotoAppChannel()) {
                    HomeActivity.launchActivityClearTop(this, 3, new ShowMapBean(tempList));
                } else {
                    MapActivity.launchActivity(this, new ShowMapBean(tempList));
                }
                setDialerEditContent("");
            } else {
                ToastUtils.getInstance(this).showToast(getString(R.string.str_input_correct_number_tip));
            }
        } else {
            //不是纯数字或长度不为5，就默认获取联系人列表第一个联系人
            if (mShowMembersList != null && mShowMembersList.size() > 0) {
                CompanyMember companyMember = mShowMembersList.get(0);
                if (companyMember != null) {
                    setDialerEditContent(String.valueOf(companyMember.getUid()).substring(2));
                }
            }
        }
    }

    /**
     * Returns the first online member whose uid without its first two digits equals the given
     * text, or null when none matches.
     */
    private CompanyMember getMember(String uid) {
        List<CompanyMember> memberlist = GroupsHodler.getAllOnlineMember();
        if (memberlist.size() > 0) {
            for (CompanyMember member : memberlist) {
                if (uid.equals(String.valueOf(member.getUid()).substring(2))) {
                    return member;
                }
            }
        }
        return null;
    }

    @Override
    public void delayShowCustomKeyboard() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_SHOW_CUSTOM_KEYBOARD, 200);
        }
    }

    @Override
    public void quickCall(int key) {
        if (mHandler != null) {
            mHandler.obtainMessage(HANDLER_QUICK_CALL, key).sendToTarget();
        }
    }

    private void setDialerEditContent(String content) {
        if (mDialerKeyboardView != null) {
            mDialerKeyboardView.setEditTextContent(content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "KeyCode = " + keyCode);

        if (mDialerKeyboardView != null) {
            if (mDialerKeyboardView.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main looper and serves the message codes above; refresh messages simply rerun
     * updateData, so the latest mFilterString is always used.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_ONLINE_LIST:
                    updateData();
                    break;
                case HANDLER_DELAY_SHOW_CUSTOM_KEYBOARD:
                    if (mDialerKeyboardView != null) {
                        mDialerKeyboardView.delayShowKeyboard();
                    }
                    break;
                // Re-sorts the shown list in place with the same comparator used by the refresh
                // and redraws it.
                case HANDLER_GO_SORT_MEMBER:
                    if (mShowMembersList != null) {
                        Collections.sort(mShowMembersList, GroupsHodler.mMemberListComparator);
                    }

                    if (mUserAdapter != null) {
                        mUserAdapter.notifyDataSetChanged();
                    }
                    break;
                case HANDLER_QUICK_CALL:
                    boolean hasSetKey = false;//true 已经设置，false 未设置
                    // Every configured speed-dial entry whose key equals the pressed key and whose
                    // call type is not 0 is started, so duplicate keys start more than one call.
                    Integer key = (Integer) msg.obj;
                    List<QuicklyCallBean> quickCallList = ConferencesHolder.getQuickCallList();
                    if (quickCallList != null && quickCallList.size() > 0) {
                        for (QuicklyCallBean quicklyCallBean : quickCallList) {
                            if (quicklyCallBean != null) {
                                int callKey = quicklyCallBean.getKey();
                                if (callKey == key) {
                                    if (quicklyCallBean.getCallType() != 0) {
                                        startCall(quicklyCallBean);
                                        hasSetKey = true;//已经设置
                                    }
                                }
                            }
                        }
                    }
                    // A toast is shown when no entry matched the key or every matching entry had
                    // call type 0.
                    if (!hasSetKey) {
                        ToastUtils.getInstance(DialerActivity.this).showToast(getString(R.string.str_button_not_set_speed_dial));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any member change schedules a refresh 10 ms later, replacing one that is still pending so a
     * burst of events gives a single rebuild.
     */
    public void onEvent(CompanyMember cm) {
        Tracer.d(TAG, "companyMember has changed");
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATE_ONLINE_LIST);
            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_ONLINE_LIST, 10);
        }
    }

    /**
     * Spinner events use the same 10 ms coalesced refresh as member changes.
     */
    public void onEvent(MemberActionSpinner memberActionSpinner) {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATE_ONLINE_LIST);
            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_ONLINE_LIST, 10);
        }
    }

    /**
     * Renders mShowMembersList plus one trailing tip row, and turns row, avatar and checkbox taps
     * into edit-field fills, member action menus or temp group calls.
     */
    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View
            .OnLongClickListener {

        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Member rows use TYPE_NORMAL; the single extra row at the end of the list uses
         * TYPE_CLICKTIP.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_CLICKTIP = 1;

        public UserAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            Tracer.d(TAG, "pisition = " + position);
            // Only the position one past the last member reaches here; for 3 members, positions 0
            // to 2 are members and 3 is the tip row.
            if (position >= mShowMembersList.size()) {
                return TYPE_CLICKTIP;
            }
            return TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            // Layout precedence is car platform, then CL310, then PM1, then the default member
            // layout.
            if (viewType == TYPE_NORMAL) {
                int resId = R.layout.item_choose_member_layout;
                if (ModelManager.isCarPlatform()) {
                    resId = R.layout.item_choose_member_car_layout;
                    //CL310 使用 i7 的列表样式
                } else if (CL310ReceiverManager.isCL310APhone()) {
                    resId = R.layout.item_choose_member_layout_i7;
                } else if (GlobalReceiverManager.isPM1Phone()) {
                    resId = R.layout.item_choose_member_layout_pm1;
                }
                viewHolder = new UserViewHolder(mInflater.inflate(resId, parent, false));
            } else {
                viewHolder = new TipViewHolder(mInflater.inflate(R.layout.view_click_tip_layout, parent, false));
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                holder.itemView.setOnClickListener(this);
                holder.itemView.setOnLongClickListener(this);
                UserViewHolder viewHolder = (UserViewHolder) holder;
                // Position is below the list size for member rows. The checkbox is tagged with the
                // member and the header and row with the holder; onClick and showUserItemSpinner
                // read these tags back.
                CompanyMember cm = mShowMembersList.get(position);

                ((UserViewHolder) holder).ivCheckbox.getLayoutParams().width = StringUtil.dip2Px(DialerActivity.this, 50);
                ((UserViewHolder) holder).ivTempCall.setImageResource(R.drawable.selector_keyboard_tempcall);
                ViewGroup.LayoutParams rl = ((UserViewHolder) holder).ivTempCall.getLayoutParams();
                rl.width = StringUtil.dip2Px(DialerActivity.this, 25);
                rl.height = StringUtil.dip2Px(DialerActivity.this, 25);

                ((UserViewHolder) holder).ivMemberStatus.setVisibility(View.GONE);

                ((UserViewHolder) holder).tvPhone.setVisibility(View.VISIBLE);

                // On RG170 and T310 the row blocks focus for its children so the row itself takes
                // focus and keys; elsewhere the children stay clickable.
                if (mDialerKeyboardView != null && (RG170ReceiverManager.isRG170Phone() || GlobalReceiverManager.isT310())) {
                    ((RelativeLayout) ((UserViewHolder) holder).itemView).setDescendantFocusability(ViewGroup
                            .FOCUS_BLOCK_DESCENDANTS);
                    ((UserViewHolder) holder).ivCheckbox.setFocusable(false);
                    ((UserViewHolder) holder).rlHeader.setFocusable(false);
                } else {
                    ((RelativeLayout) ((UserViewHolder) holder).itemView).setDescendantFocusability(ViewGroup
                            .FOCUS_AFTER_DESCENDANTS);
                    ((UserViewHolder) holder).ivCheckbox.setClickable(true);
                    ((UserViewHolder) holder).rlHeader.setClickable(true);
                }

                ((UserViewHolder) holder).ivCheckbox.setOnClickListener(this);
                ((UserViewHolder) holder).rlHeader.setOnClickListener(this);

                ((UserViewHolder) holder).ivCheckbox.setTag(cm);
                ((UserViewHolder) holder).rlHeader.setTag(viewHolder);
                ((UserViewHolder) holder).itemView.setTag(viewHolder);

                if (cm != null) {
                    Tracer.d(TAG, "user:" + cm.getUserName() + ", avatar:" + cm.getUserAvatar());

                    // A null avatar is passed as an empty string; the status is passed along with
                    // it.
                    Tools.loadImageView(((UserViewHolder) holder).viewHeader, cm.getUserAvatar() == null ? ""
                            : cm.getUserAvatar(), cm.getStatus());

                    showUserName(viewHolder, cm);
                    // The car layout shows the full uid in parentheses without highlighting; other
                    // layouts show the short uid with the match highlighted.
                    if (ModelManager.isCarPlatform()) {
                        ((UserViewHolder) holder).tvPhone.setText("(" + cm.getUid() + ")");
                    } else {
                        showTextView(viewHolder, cm);
                    }

                    //置顶联系人的UI显示
                    viewHolder.ivToTop.setImageResource(R.drawable.ic_keyboard_to_top);
                    // The pinned marker is shown only for uids in the pinned list loaded in
                    // onCreate.
                    viewHolder.ivToTop.setVisibility(mTopMembers.contains(cm.getUid()) ? View.VISIBLE : View.GONE);
                }

                //禁止列表子项中的头像控件获取焦点
                if (ModelManager.isP177Phone()) {
                    ((UserViewHolder) holder).viewHeader.setFocusable(false);
                    ((ViewGroup) ((UserViewHolder) holder).itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            } else if (holder instanceof TipViewHolder) {
                TipViewHolder tipViewHolder = (TipViewHolder) holder;
                Tracer.d(TAG, "显示提示栏");
                // The tip text is made visible only on RG170, T310 and T320; on other models it
                // stays as the layout defines it.
                if (RG170ReceiverManager.isRG170Phone() || GlobalReceiverManager.isT310() ||
                        T320ReceiverManager.isT320Phone()) {
                    tipViewHolder.tvTip.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Colors the first case-insensitive occurrence of the filter in the name; for name "Alice"
         * and filter "LI", characters 1 and 2 are colored. An empty filter matches at 0 with an
         * empty span, so nothing is colored.
         */
        private void showUserName(UserViewHolder viewHolder, CompanyMember cm) {
            if (!TextUtils.isEmpty(cm.getUserName()) && cm.getUserName().toLowerCase().contains(mFilterString.toLowerCase())) {
                SpannableString spannableString = new SpannableString(cm.getUserName());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color
                        .keyboard_text_press));
                int index = cm.getUserName().toLowerCase().indexOf(mFilterString.toLowerCase());
                spannableString.setSpan(foregroundColorSpan, index, index + mFilterString.length(), Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.viewUserName.setText(spannableString);
            } else {
                viewHolder.viewUserName.setText(cm.getUserName());
            }
        }

        /**
         * Highlights the filter inside the formatted "12-34567" form while searching the plain
         * full uid, shifting for the dash after the second digit: filter "34" is at 2 to 4 in the
         * plain uid and becomes 3 to 5; filter "23" spans 1 to 3 and only its end moves, to 4.
         */
        private void showTextViewContainCompany(UserViewHolder viewHolder, CompanyMember cm) {
            String uidStr = getFormatUid(cm.getUid());
            String uid = String.valueOf(cm.getUid());
            if (uid.contains(mFilterString)) {
                SpannableString spannableString = new SpannableString(uidStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color
                        .keyboard_text_press));
                // indexOf gives the first occurrence in the plain uid; the dash is not in this
                // string, so positions are adjusted afterwards.
                int index = uid.indexOf(mFilterString);
                Tracer.d(TAG, "contains start index = " + index);
                int end = index + mFilterString.length();
                // 格式化后的uid在第2位后多了一个"-"
                if (index > 1) {
                    index += 1;
                    end += 1;
                } else if (index + mFilterString.length() > 2) {
                    end += 1;
                }
                Tracer.d(TAG, index + " = index = " + end);
                spannableString.setSpan(foregroundColorSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.tvPhone.setText(spannableString);
            } else {
                viewHolder.tvPhone.setText(uidStr);
            }
        }

        /**
         * Highlights the filter in the short uid; for uid 1234567 and filter "45", "34567" is
         * shown with characters 1 and 2 colored. An empty filter gives an empty span, so the text
         * is shown uncolored.
         */
        private void showTextView(UserViewHolder viewHolder, CompanyMember cm) {
            String uidStr = "";
            String uid = String.valueOf(cm.getUid()).substring(2);
            uidStr = uid;
            if (uid.contains(mFilterString)) {
                SpannableString spannableString = new SpannableString(uidStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color
                        .keyboard_text_press));
                int index = uid.indexOf(mFilterString);
                int end = index + mFilterString.length();
                Tracer.d(TAG, index + " = index = " + end);
                spannableString.setSpan(foregroundColorSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.tvPhone.setText(spannableString);
            } else {
                viewHolder.tvPhone.setText(uidStr);
            }

        }

        /**
         * Inserts a dash after the first two digits; 1234567 becomes "12-34567".
         */
        private String getFormatUid(long uid) {
            StringBuffer stringBuffer = new StringBuffer();
            String oldStr = String.valueOf(uid);
            return stringBuffer.append(oldStr.substring(0, 2)).append("-").append(oldStr.substring(2, oldStr.length()))
                    .toString();
        }

        @Override
        public int getItemCount() {
            // An empty or null list gives zero rows, hiding the tip row; otherwise there is one
            // extra row for the tip.
            return mShowMembersList == null || mShowMembersList.size() == 0 ? 0 : mShowMembersList.size() + 1;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id: the avatar header opens the member action menu, the checkbox
            // starts a temp group call, and the row fills the field with the short uid.
            switch (v.getId()) {
                case R.id.rlHeaderAll:
                    Tracer.d(TAG, "点击头像");
                    showUserItemSpinner(v);
                    break;
                case R.id.ivCheckbox:
                    CompanyMember cm = (CompanyMember) v.getTag();
                    // The member comes from the checkbox tag set in onBindViewHolder; after the
                    // call the field is cleared.
                    ConversationsHolder.makeCall(mContext, Conversation.CALL_TYPE_TEMP_GROUP_CALL, SipLoginAccountInfo.getUin(), cm.getUid() + "");
                    setDialerEditContent("");
                    break;
                case R.id.itemView:
                    UserViewHolder viewHolder = (UserViewHolder) v.getTag();
                    CompanyMember member = (CompanyMember) viewHolder.ivCheckbox.getTag();
                    //点击列表，填入去掉前两位的UID
                    if (member != null) {
                        setDialerEditContent(String.valueOf(member.getUid()).substring(2));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * The header and row carry the holder as their tag; the list's measured height and the
         * row's y position are passed so the menu can be placed relative to that row.
         */
        private void showUserItemSpinner(View v) {
            UserViewHolder holder = (UserViewHolder) v.getTag();
            View mUserItemExtraOptionView = holder.itemView;
            CompanyMember member = (CompanyMember) holder.ivCheckbox.getTag();
            mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(),
                    (int) mUserItemExtraOptionView.getY());
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.itemView:
                    if (RG170ReceiverManager.isRG170Phone() || GlobalReceiverManager.isT310()) {
                        showUserItemSpinner(v);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, which pairs with setHasStableIds(true) in initView.
            return position;
        }

        /**
         * Holds the tip text shown in the trailing row.
         */
        class TipViewHolder extends RecyclerView.ViewHolder {
            TextView tvTip;

            public TipViewHolder(View itemView) {
                super(itemView);
                tvTip = (TextView) itemView.findViewById(R.id.tv_click_tip);
            }
        }

        /**
         * Caches the row's views once per inflation; several ids are looked up in every layout
         * variant chosen in onCreateViewHolder.
         */
        class UserViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rlHeader;
            LinearLayout ivCheckbox;
            ImageView ivMemberStatus;
            ImageView viewHeader;
            TextView viewUserName;
            ImageView ivTempCall;

            TextView tvPhone;
            //置顶标识
            ImageView ivToTop;

            public UserViewHolder(View itemView) {
                super(itemView);
                rlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeaderAll);
                viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
                ivMemberStatus = (ImageView) itemView.findViewById(R.id.ivMemberStatus);
                ivCheckbox = (LinearLayout) itemView.findViewById(R.id.ivCheckbox);
                ivTempCall = (ImageView) itemView.findViewById(R.id.iv_action_select);

                viewUserName = (TextView) itemView.findViewById(R.id.viewUserName);
                tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);

                // Pinned-member marker, made visible in onBindViewHolder for pinned uids.
                ivToTop = itemView.findViewById(R.id.ivToTop);
            }
        }

    }

    /**
     * 启动一个呼叫
     */
    private void startCall(QuicklyCallBean bean) {
        // Dispatches a speed-dial entry by call type: 1 starts a temp group call to its uid, 2 a
        // SIP audio call, 3 a SIP audio and video call; other types do nothing.
        switch (bean.getCallType()) {
            case 1:
                ConversationsHolder.makeCall(this, Conversation.CALL_TYPE_TEMP_GROUP_CALL, SipLoginAccountInfo.getUin(), bean.getUid() + "");
                break;
            case 2:
                // SIP calls are placed only when the video-support check on the uid passes;
                // otherwise a no-permission toast is shown.
                if (GroupsHodler.getInstance().supportVideoFromUid(bean.getUid())) {
                    String phone = bean.getPhone();
                    Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                    // The entry's stored phone is replaced by the SIP number when the SIP map has
                    // one for this uid.
                    if (userSipMap != null && userSipMap.containsKey(bean.getUid())) {
                        phone = userSipMap.get(bean.getUid());
                    }
                    SipCallUtil.call(new RemoteSipMemberBean(phone, bean.getName(),
                            NgnMediaType.Audio));
                } else {
                    Tracer.w(TAG, "呼叫成员无权限。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().
                            getString(R.string.str_called_member_no_permission));
                }
                break;
            case 3:
                //可视对讲
                if (GroupsHodler.getInstance().supportVideoFromUid(bean.getUid())) {
                    String phone = bean.getPhone();
                    Map<Long, String> userSipMap = GroupsHodler.getInstance().getUserSipList();
                    if (userSipMap != null && userSipMap.containsKey(bean.getUid())) {
                        phone = userSipMap.get(bean.getUid());
                    }
                    // Same lookup as type 2, but the call carries audio and video.
                    SipCallUtil.call(new RemoteSipMemberBean(phone, bean.getName(),
                            NgnMediaType.AudioVideo));
                } else {
                    Tracer.w(TAG, "呼叫成员无权限。");
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(BaseApplication.getContext().
                            getString(R.string.str_called_member_no_permission));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATE_ONLINE_LIST);
            mHandler.removeMessages(HANDLER_DELAY_SHOW_CUSTOM_KEYBOARD);
            mHandler.removeMessages(HANDLER_QUICK_CALL);
        }
        EventBus.getDefault().unregister(this, CompanyMember.class);
        EventBus.getDefault().unregister(this, MemberActionSpinner.class);
    }

    /**
     * NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, DialerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes a search string that initView writes into the dialer field after the first refresh is
     * queued.
     */
    public static void launchActivity(Context context, String searchStr) {
        Intent intent = new Intent(context, DialerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_SEARCH, searchStr);
        context.startActivity(intent);
    }

    /**
     * Intent extra key shared by launchActivity and onCreate for the initial search text.
     */
    private static final String EXTRA_KEY_SEARCH = "key_search";

}
