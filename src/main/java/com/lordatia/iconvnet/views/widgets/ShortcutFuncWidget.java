/*
 * Drives a home-screen shortcut widget that shows login state, the active talk group and the
 * current speaker, plus a scrollable strip of function icons such as SOS, NFC patrol, call records
 * and video call. Every trigger ends in updateWidgets, which rebuilds the whole RemoteViews from
 * static state and pushes it to all instances: button broadcasts, system updates, a DMR
 * master-mode change, or an EventBus message about a group operation or push-to-talk status.
 * Expand state, scroll position and the latest talk events are static because each broadcast gets
 * a new provider object. initial() must run for event-driven redraws to happen, and deInit() stops
 * them.
 */
package com.lordatia.iconvnet.views.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.NearestCallLogActivity;
import com.lordatia.iconvnet.activity.PatrolTaskActivity;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.conference.TalkerInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.services.KeepAliveService;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ConnectionMonitor;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;

public class ShortcutFuncWidget extends AppWidgetProvider {
    private static final String TAG = "ShortcutFuncWidget";
    //实例
    private static ShortcutFuncWidget sInstance;
    /**
     * Monitor held while initial() creates and registers the singleton sInstance, which is null
     * before initial() and again after deInit().
     */
    private static Object sObject = new Object();
    //广播
    public static final String ACTION_MASTER_MODE_CHANGE = "intent.action.MASTER_MODE_CHANGE";
    /**
     * The private actions are sent only by the PendingIntents built in updateView and
     * getFuncNameByIcon. These target this class explicitly and come back through onReceive.
     */
    private static final String ACTION_MORE_FUNC_CLICK = "intent.action.MORE_FUNC_CLICK";
    private static final String ACTION_CHANGE_FUN_LEFT_BTN = "intent.action.CHANGE_FUN_LEFT_BTN";
    private static final String ACTION_CHANGE_FUN_RIGHT_BTN = "intent.action.CHANGE_FUN_RIGHT_BTN";
    private static final String ACTION_SOS_BTN = "intent.action.SOS_BTN";
    private static final String ACTION_VIDEO_CALL_DISPATCHER = "intent.action.VIDEO_CALL_DISPATCHER";
    private static final String ACTION_ENTER_MAIN_PAGE = "intent.action.ENTER_MAIN_PAGE";

    //标识
    private static boolean sDesenrollar;
    /**
     * Index in getFuncIconList() of the first icon in the upper strip. The scroll buttons keep it
     * between 0 and size minus 3. Like sDesenrollar, it is static so the value survives across the
     * short-lived provider objects the system creates for each broadcast.
     */
    private static int mFirstIndex = 0;

    //pttIntercom
    private static PttIntercomStatus mPttIntercomStatusSend;
    /**
     * Latest talk-status events, split by direction. onEvent writes them and updateGropAndUser
     * reads them, and clears a field once its status is neither START nor UPDATE.
     */
    private static PttIntercomStatus mPttIntercomStatusRev;

    //初始化
    public static void initial() {
        Tracer.i(TAG, "initial..................");
        // The singleton is created and registered only when none exists, so a repeated initial()
        // does not add a second set of listeners.
        if (sInstance == null) {
            synchronized (sObject) {
                sInstance = new ShortcutFuncWidget();
                sInstance.register();
            }
        }
    }

    //注销.
    public static void deInit() {
        Tracer.i(TAG, "deInit..................");
        // After deInit, EventBus and master-mode redraws driven by this instance stop until
        // initial() runs again. Button broadcasts still work, because the system delivers them to
        // new provider objects.
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    // Only the instance built by initial() listens; the system builds a new provider for every broadcast.
    private void register() {
        //DMR 监听.
        if (PD01ReceiverManager.isPD01Phone()) {
            // On PD01 devices a master-mode change redraws the widget so the star in updateView
            // follows the new mode. The application context is used because no receiver context
            // exists in this callback.
            PD01DmrManager.getInstance().addMasterModeListener(new PD01DmrManager.IMasterModeListener() {
                @Override
                public void onMasterModeChange(PD01DmrManager.MASTER_MODE master_mode) {
                    updateWidgets(BaseApplication.getContext(), null, null);
                }
            });
        }
        //注册eventbus.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
        EventBus.getDefault().register(this, PttIntercomStatus.class);
    }

    //释放
    private void release() {
        //注销eventbus
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, PttIntercomStatus.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget actions to onUpdate, onDeleted and the
        // other callbacks; the switch below adds handling for the custom actions.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.i(TAG, "====action: " + action);
        switch (action) {
            //展开或者收缩
            case ACTION_MORE_FUNC_CLICK:
                // Toggling the flag decides which bottom row updateView shows: the function list
                // when set, or the radio info and function-type rows when clear.
                sDesenrollar = !sDesenrollar;
                updateWidgets(context, null, null);
                break;
            //功能区左移
            case ACTION_CHANGE_FUN_LEFT_BTN:
                // Left scroll stops at index 0, and no redraw happens when the strip is already
                // there.
                if (mFirstIndex > 0) {
                    mFirstIndex = mFirstIndex - 1;
                    updateWidgets(context, null, null);
                }
                break;
            //功能区右移
            case ACTION_CHANGE_FUN_RIGHT_BTN:
                List<Integer> list = getFuncIconList();
                // Right scroll stops once the three-icon window reaches the end. With four icons
                // (SOS, NFC, record, video) mFirstIndex can reach 1, showing entries 1 to 3. With
                // two icons the limit is -1, so it never moves.
                if (mFirstIndex < (list.size() - 3)) {
                    mFirstIndex = mFirstIndex + 1;
                    updateWidgets(context, null, null);
                }
                break;
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                updateWidgets(context, null, null);
                break;
            case ACTION_SOS_BTN:
                // The SOS goes to the conference that ConferencesHolder reports as active at the
                // moment of the tap.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            case ACTION_VIDEO_CALL_DISPATCHER:
                //已有通话则挂断,否则视频呼叫调度台.
                if (NgnAVSession.hasP2pCall()) {
                    Log.i(TAG, "已经建立通话.");
                    NgnAVSession.hangupAllCall();
                } else {
                    SipCallUtil.callDispatcher(null, NgnMediaType.AudioVideo);
                }
                break;
            case ACTION_ENTER_MAIN_PAGE:
                Tracer.i(TAG, "点击widget进入主界面。isValid: " + SipLoginAccountInfo.isValid() + " sForegroundServiceStatus: " + KeepAliveService.sForegroundServiceStatus);
                try {
                    // Opens the package's own launch activity from the receiver; a missing target
                    // is logged rather than ending the broadcast with an exception.
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Tracer.e(TAG, "ActivityNotFoundException");
                }
                break;
            // Same redraw as the in-process master-mode listener, used when the change arrives as
            // a broadcast instead.
            case ACTION_MASTER_MODE_CHANGE:
                updateWidgets(context, null, null);
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Passes the ids the system supplied, so only those instances are redrawn, unlike the
        // custom actions, which refresh all instances.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Tracer.i(TAG, "onUpdate==================");
        updateWidgets(context, appWidgetManager, appWidgetIds);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Tracer.i(TAG, "onEnable===============");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Tracer.i(TAG, "onDisable=================");
    }

    /**
     * talkType decides which field stores the event, so a sent talk and a received talk are
     * tracked at the same time.
     */
    public void onEvent(PttIntercomStatus pttIntercomStatus) {
        //按发送/接收分别记录通话状态
        if (pttIntercomStatus.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_SEND) {
            mPttIntercomStatusSend = pttIntercomStatus;
        } else {
            mPttIntercomStatusRev = pttIntercomStatus;
        }

        //状态为1或0时刷新widget.
        if (pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START
                || pttIntercomStatus.status == PttIntercomStatus.PTT_INTERCOM_STATUS_STOP) {
            // Only START and STOP redraw. UPDATE events are stored but appear only at the next
            // redraw from another cause.
            updateWidgets(BaseApplication.getContext(), null, null);
        }
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg m) {
        // Only actions 2 and 3 with result 0 lead to a redraw; every other ConferencesOpMsg is
        // ignored.
        if (m.action == 2
                || m.action == 3) {
            if (m.result == 0) {
                Tracer.e(TAG, "onEvent 切群成功。");
                updateWidgets(BaseApplication.getContext(), null, null);
            }
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Tracer.i(TAG, "onRestored=================");
    }

    /**
     * @param appWidgetManager 如果为null,需先获取实例
     * @param appWidgetIds     如果为null,需先getAppWidgetIds
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //获取增加的widget
        Tracer.i(TAG, "updateWidgets===== appWidgetManager: " + appWidgetManager + " appWidgetIds: " + appWidgetIds);
        if (null == appWidgetManager) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }

        if (null == appWidgetIds) {
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ShortcutFuncWidget.class));
        }

        // A new RemoteViews is built and fully filled each time, and updateAppWidget replaces the
        // whole tree. So every view state the widget needs must be set in updateView, not left
        // from an earlier push.
        RemoteViews remoteViews = createRemoteViews(context);
        updateView(context, remoteViews);
        // The ComponentName branch runs only when getAppWidgetIds returned null.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, ShortcutFuncWidget.class), remoteViews);
        }
    }

    private RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_shortcut_func_layout);
    }

    /**
     * Sets click targets, star visibility, expanded or collapsed rows and both icon rows, then the
     * user and group text. The result depends only on sDesenrollar, mFirstIndex, the master mode
     * and the holders it queries.
     */
    private void updateView(Context context, RemoteViews remoteViews) {

        Tracer.i(TAG, "updateView sDesenrollar: " + sDesenrollar + " mFirstIndex: " + mFirstIndex);

        Intent selfIntent = new Intent(context, ShortcutFuncWidget.class);
        selfIntent.setAction(ACTION_ENTER_MAIN_PAGE);
        // Each button intent carries its own action, so each resolves to a separate PendingIntent.
        // Flag 0 keeps an already existing matching one instead of replacing it.
        PendingIntent pitSelf = PendingIntent.getBroadcast(context, 99, selfIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.llRadioInfo, pitSelf);

        //展开或者收缩
        Intent pttIntent = new Intent(context, ShortcutFuncWidget.class);
        pttIntent.setAction(ACTION_MORE_FUNC_CLICK);
        PendingIntent pitPtt = PendingIntent.getBroadcast(context, 100, pttIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.llMoreFunc, pitPtt);

        //功能区左移
        Intent leftBtnIntent = new Intent(context, ShortcutFuncWidget.class);
        leftBtnIntent.setAction(ACTION_CHANGE_FUN_LEFT_BTN);
        PendingIntent pitLeftBtn = PendingIntent.getBroadcast(context, 101, leftBtnIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.ivLeftBtn, pitLeftBtn);

        //功能区右移
        Intent rightBtnIntent = new Intent(context, ShortcutFuncWidget.class);
        rightBtnIntent.setAction(ACTION_CHANGE_FUN_RIGHT_BTN);
        PendingIntent pitRightBtn = PendingIntent.getBroadcast(context, 102, rightBtnIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.ivRightBtn, pitRightBtn);

        //关于*号的处理.
        PD01DmrManager.MASTER_MODE master_mode = PD01DmrManager.getMasterMode(context);
        // The star shows in POC master mode and also when the mode is unknown (null); any other
        // mode hides it.
        if (master_mode == null || PD01DmrManager.MASTER_MODE.MASTER_POC == master_mode) {
            remoteViews.setViewVisibility(R.id.ivStar, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.ivStar, View.GONE);
        }

        //底部栏切换.
        if (sDesenrollar) {
            remoteViews.setViewVisibility(R.id.llRadioInfo, View.GONE);
            remoteViews.setViewVisibility(R.id.llFuncList, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.llFuncType, View.GONE);
            remoteViews.setImageViewResource(R.id.ivArrowStatus, R.drawable.ic_widget_shrink);
            remoteViews.setTextViewText(R.id.tvStatus, context.getString(R.string.str_retraer));
        } else {
            remoteViews.setViewVisibility(R.id.llRadioInfo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.llFuncList, View.GONE);
            remoteViews.setViewVisibility(R.id.llFuncType, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.ivArrowStatus, R.drawable.ic_widget_unfold);
            remoteViews.setTextViewText(R.id.tvStatus, context.getString(R.string.str_desenrollar));
        }

        //上面一行从mFirstIndex开始显示功能icon,SOS永远存在
        List<Integer> funList = getFuncIconList();
        // getFuncIconList always holds at least SOS and record. With mFirstIndex at 0, the first
        // two slots therefore always have entries.
        remoteViews.setImageViewResource(R.id.ivFunIcon1, funList.get(mFirstIndex));
        remoteViews.setImageViewResource(R.id.ivFunIcon2, funList.get(mFirstIndex + 1));
        // Besides returning a label, getFuncNameByIcon binds the click action that matches the
        // icon resource to the given image view.
        getFuncNameByIcon(context, remoteViews, R.id.ivFunIcon1, funList.get(mFirstIndex));
        getFuncNameByIcon(context, remoteViews, R.id.ivFunIcon2, funList.get(mFirstIndex + 1));
        //列表足够长时第三个icon才显示
        if (mFirstIndex + 2 < funList.size()) {
            remoteViews.setImageViewResource(R.id.ivFunIcon3, funList.get(mFirstIndex + 2));
            getFuncNameByIcon(context, remoteViews, R.id.ivFunIcon3, funList.get(mFirstIndex + 2));
            remoteViews.setViewVisibility(R.id.llFunc3, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.llFunc3, View.GONE);
        }

        //下面三个icon显示.
        remoteViews.setImageViewResource(R.id.ivFun1, funList.get(0));
        remoteViews.setImageViewResource(R.id.ivFun2, funList.get(1));
        if (funList.size() > 2) {
            remoteViews.setImageViewResource(R.id.ivFun3, funList.get(2));
        }
        updateGropAndUser(context, remoteViews);
    }

    /**
     * Chooses group and speaker text from login state, the active conference and the stored talk
     * events. Logged out hides the user row. Logged in with no conference shows a no-signal or
     * not-in-group message. Otherwise the talk or listen branch shows the current speaker, and the
     * idle branch shows the group and the user's own name.
     */
    private void updateGropAndUser(Context context, RemoteViews remoteViews) {

        if (SipLoginAccountInfo.isValid()) {
            remoteViews.setViewVisibility(R.id.llUser, View.VISIBLE);
            Conference conference = ConferencesHolder.getActivedConference();
            if (conference != null) {
                long groupId = conference.groupId;
                ChatGroup chatGroup = GroupsHodler.getGroup(groupId);
                Tracer.e(TAG, "status: " + conference.getTalkStatus() + " groupId: " + groupId);

                //正在对讲
                if (conference.isOnTalk()) {
                    // While talking, only the send-direction event is read. If none is stored,
                    // speakerName keeps the layout default, since the views are rebuilt fresh each
                    // time.
                    if (mPttIntercomStatusSend != null) {
                        if (mPttIntercomStatusSend.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START
                                || mPttIntercomStatusSend.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE) {
                            // The name comes from the company member for sendId, with a self
                            // marker appended when sendId equals the logged-in uin. Without a
                            // name, the raw id is shown.
                            CompanyMember companyMember = GroupsHodler.getCompanyMember(mPttIntercomStatusSend.sendId);
                            if (companyMember != null && companyMember.getUserName() != null) {
                                remoteViews.setTextViewText(R.id.speakerName, companyMember.getUserName()
                                        + (mPttIntercomStatusSend.sendId == SipLoginAccountInfo.getUinNum() ?
                                        "[" + context.getString(R.string.str_self) + "]" : ""));
                                Tracer.e(TAG, "userName: " + companyMember.getUserName());
                            } else {
                                Tracer.e(TAG, "companyMember is null,显示uid,无法显示名字。");
                                remoteViews.setTextViewText(R.id.speakerName, "" + mPttIntercomStatusSend.sendId);
                            }

                        } else {
                            // A send event that is no longer START or UPDATE is cleared, so later
                            // redraws treat the send side as idle. The user's own name appears
                            // only when no receive event is stored either.
                            mPttIntercomStatusSend = null;
                            //当空闲的时候,1. 都是null, 2.rev == null
                            if (mPttIntercomStatusRev == null) {
                                remoteViews.setTextViewText(R.id.speakerName, SipLoginAccountInfo.getUserName());
                            }
                        }
                    } else {
                        Tracer.i(TAG, "mPttIntercomStatusSend is null");
                    }
                    //正在监听
                } else if (conference.isOnListen()) {
                    // Mirrors the talking branch for the receive direction, using
                    // mPttIntercomStatusRev.
                    if (mPttIntercomStatusRev != null) {
                        if (mPttIntercomStatusRev.status == PttIntercomStatus.PTT_INTERCOM_STATUS_START
                                || mPttIntercomStatusRev.status == PttIntercomStatus.PTT_INTERCOM_STATUS_UPDATE) {
                            CompanyMember companyMember = GroupsHodler.getCompanyMember(mPttIntercomStatusRev.sendId);
                            if (companyMember != null && companyMember.getUserName() != null) {
                                remoteViews.setTextViewText(R.id.speakerName, companyMember.getUserName()
                                        + (mPttIntercomStatusRev.sendId == SipLoginAccountInfo.getUinNum() ?
                                        "[" + context.getString(R.string.str_self) + "]" : ""));
                                Tracer.e(TAG, "userName: " + companyMember.getUserName());
                            } else {
                                Tracer.e(TAG, "companyMember is null,显示uid,无法显示名字。");
                                remoteViews.setTextViewText(R.id.speakerName, "" + mPttIntercomStatusRev.sendId);
                            }
                            //如果是强插或者指令通话.
                            if (mPttIntercomStatusRev.talkType == PttIntercomStatus.PTT_INTERCOM_TALK_TYPE_REV) {
                                TalkerInfo talkerInfo = GroupsHodler.getTalkerInfo(mPttIntercomStatusRev.sendId);
                                if (talkerInfo != null && talkerInfo.isbAssign()
                                        && talkerInfo.getUid() == mPttIntercomStatusRev.sendId) {
                                    //有名字时显示说话人名字
                                    if (!TextUtils.isEmpty(talkerInfo.getUserName())) {
                                        remoteViews.setTextViewText(R.id.speakerName, talkerInfo.getUserName());
                                    }
                                    TextUtils.isEmpty(talkerInfo.getTalkGroupName());
                                }
                            }
                        } else {
                            // A finished receive event is cleared, and the user's own name shows
                            // only if the send side is idle too.
                            mPttIntercomStatusRev = null;
                            //当空闲的时候,1. 都是null, 2.send == null
                            if (mPttIntercomStatusSend == null) {
                                remoteViews.setTextViewText(R.id.speakerName, SipLoginAccountInfo.getUserName());
                            }
                        }
                    } else {
                        Tracer.i(TAG, "mPttIntercomStatusRev is null");
                    }
                } else {
                    // In a conference but idle: the group name shows when known, and the speaker
                    // line shows the logged-in user.
                    if (chatGroup != null && chatGroup.getGroupName() != null) {
                        remoteViews.setTextViewText(R.id.groupName, chatGroup.getGroupName());
                    }
                    remoteViews.setTextViewText(R.id.speakerName, SipLoginAccountInfo.getUserName());
                }
            } else {
                //无信号
                if (!ConnectionMonitor.isNetWorkConnected()) {
                    // With no active conference, the group line reports no signal when the network
                    // is down, and not in a group otherwise.
                    remoteViews.setTextViewText(R.id.groupName, context.getString(R.string.voice_no_signal));
                } else {
                    remoteViews.setTextViewText(R.id.groupName, context.getString(R.string.not_enter_group));
                }
            }
        } else {
            // Logged out: the group line says so and the whole user row is hidden.
            remoteViews.setTextViewText(R.id.groupName, context.getString(R.string.str_no_login));
            remoteViews.setViewVisibility(R.id.llUser, View.GONE);
        }
    }

    /**
     * Rebuilt on every call from feature flags, in the order SOS, NFC if allowed, record, video
     * call if supported. The size is therefore 2 to 4, and a change in the flags shifts which icon
     * mFirstIndex points at.
     */
    private List<Integer> getFuncIconList() {
        List<Integer> funcList = new ArrayList<>();
        //SOS永远都存在
        funcList.add(R.drawable.ic_widget_sos);
        //特殊的几个属性过滤出来.
        if (FunctionSetManager.canAllowNfc()) {
            funcList.add(R.drawable.ic_widget_nfc);
        }
        //录音无过滤,默认添加.
        funcList.add(R.drawable.ic_widget_record);

        if (ModelManager.isSupportVideoCall()) {
            funcList.add(R.drawable.ic_widget_video_call);
        }
        return funcList;
    }

    /**
     * Binds a click action for an icon resource to view id and returns its label. SOS and video
     * call loop back as broadcasts to onReceive, while NFC and record open activities directly. An
     * unknown resource binds nothing and returns an empty string.
     */
    private String getFuncNameByIcon(Context context, RemoteViews remoteViews, int id, int res) {
        switch (res) {

            case R.drawable.ic_widget_video_call:
                Intent videoIntent = new Intent(context, ShortcutFuncWidget.class);
                videoIntent.setAction(ACTION_VIDEO_CALL_DISPATCHER);
                // Request code 100 is also used by the expand button and SOS; their different
                // actions keep these PendingIntents distinct.
                PendingIntent videoPIt = PendingIntent.getBroadcast(context, 100, videoIntent, 0);
                remoteViews.setOnClickPendingIntent(id, videoPIt);
                return context.getString(R.string.str_work_video_call);

            case R.drawable.ic_widget_nfc:
                Intent nfcIntent = new Intent(context, PatrolTaskActivity.class);
                // The activity PendingIntents share request code 0, but they target different
                // components, so each stays distinct.
                PendingIntent nfcPIt = PendingIntent.getActivity(context, 0, nfcIntent, 0);
                remoteViews.setOnClickPendingIntent(id, nfcPIt);
                return context.getString(R.string.str_work_nfc);

            case R.drawable.ic_widget_record:
                Intent recordIntent = new Intent(context, NearestCallLogActivity.class);
                PendingIntent recordPIt = PendingIntent.getActivity(context, 0, recordIntent, 0);
                remoteViews.setOnClickPendingIntent(id, recordPIt);
                return context.getString(R.string.str_work_record);

            case R.drawable.ic_widget_sos:
                Intent sosIntent = new Intent(context, ShortcutFuncWidget.class);
                sosIntent.setAction(ACTION_SOS_BTN);
                PendingIntent sosPIt = PendingIntent.getBroadcast(context, 100, sosIntent, 0);
                remoteViews.setOnClickPendingIntent(id, sosPIt);
                return context.getString(R.string.str_work_sos);
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Only the superclass call runs, so removing instances leaves sDesenrollar, mFirstIndex
        // and the stored talk events unchanged.
        super.onDeleted(context, appWidgetIds);
    }

}
