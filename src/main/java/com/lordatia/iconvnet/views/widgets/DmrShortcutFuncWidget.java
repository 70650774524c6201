/*
 * Home-screen widget for the radio's DMR mode. It shows the current channel, transmit power,
 * channel type and live call details, and offers a scrollable strip of function shortcuts. Every
 * redraw goes through updateWidgets, which builds one RemoteViews from the radio manager's current
 * state and pushes it to all placed instances. Clicks come back as broadcasts to this same
 * provider, and onReceive maps each action to an index before acting on it. The expanded flag and
 * strip position live in static fields, and on PD01 devices the singleton from initial() turns
 * radio manager callbacks into redraws.
 */
package com.lordatia.iconvnet.views.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01MainActivity;
import com.lordatia.iconvnet.pd01.activity.PD01MotoInfoActivity;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * the Dmr shortcut-Function widget 
 */
public class DmrShortcutFuncWidget extends AppWidgetProvider {

    /**
     * Single instance built by initial(); it holds the listener registrations made by
     * registerListeners(). Volatile, so the double-checked locking in initial() never hands out a partly
     * built object.
     */
    private static volatile DmrShortcutFuncWidget sInstance = null;
    private static final String TAG = "DmrShortcutFuncWidget";
    /**
     * Custom actions set on the PendingIntents built in updateView and getFuncNameByIcon. Each
     * intent names this class explicitly, so it comes back to onReceive here.
     */
    private static final String ACTION_DMR_ENTER_MAIN_PAGE = "intent.action.DMR_ENTER_MAIN_PAGE";
    private static final String ACTION_CHANGE_FUN_LEFT_BTN = "intent.action.DMR_CHANGE_FUN_LEFT_BTN";
    private static final String ACTION_CHANGE_FUN_RIGHT_BTN = "intent.action.DMR_CHANGE_FUN_RIGHT_BTN";
    private static final String ACTION_MORE_FUNC_CLICK = "intent.action.DMR_MORE_FUNC_CLICK";
    private static final String ACTION_DMR_POWER = "intent.action.DMR_POWER";
    private static final String ACTION_DMR_RECORD_PAGE = "intent.action.DMR_RECORD_PAGE";
    private static final String ACTION_DMR_SETTINGS_PAGE = "intent.action.DMR_SETTINGS_PAGE";

    /**
     * True while the panel is expanded: the function list shows, and the radio info and
     * function-type areas hide. Only ACTION_MORE_FUNC_CLICK toggles it. Being static, it lasts
     * across the separate provider objects for the life of the process.
     */
    private static boolean sDesenrollar = false;
    /**
     * Index into getFuncIconList() of the first icon shown in the strip. Left and right clicks
     * move it, and updateView reads the entries from mFirstIndex to mFirstIndex + 2.
     */
    private static int mFirstIndex = 0;

    /**
     * Builds the singleton at most once and registers its listeners. While the instance exists,
     * further calls only log.
     */
    public static void initial() {
        Tracer.i(TAG, "initial..................");
        if (sInstance == null) {
            synchronized (DmrShortcutFuncWidget.class) {
                if (sInstance == null) {
                    sInstance = new DmrShortcutFuncWidget();
                    sInstance.registerListeners();
                }
            }
        }
    }

    /**
     * Runs release() and clears the singleton, so the next initial() builds a new instance and
     * registers again.
     */
    public static void deInit() {
        Tracer.i(TAG, "deInit..................");
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    /**
     * Listeners are registered only on PD01 hardware; elsewhere the widget redraws only on
     * broadcasts. Callbacks arrive outside any broadcast, so they use the application context.
     * They pass a null manager and null ids so that every placed instance is redrawn. Only the
     * instance built by initial() registers them; the system builds a new provider for every
     * broadcast.
     */
    private void registerListeners() {
        if (PD01ReceiverManager.isPD01Phone()) {
            PD01DmrManager.getInstance().addMasterModeListener(new PD01DmrManager.IMasterModeListener() {
                @Override
                public void onMasterModeChange(PD01DmrManager.MASTER_MODE arg0) {
                    // Announces the mode change to other receivers before redrawing; updateView
                    // hides ivStar in POC mode.
                    Intent localIntent = new Intent("intent.action.MASTER_MODE_CHANGE");
                    BaseApplication.getContext().sendBroadcast(localIntent);
                    updateWidgets(BaseApplication.getContext(), null, null);
                }
            });

            PD01DmrManager.getInstance().addDmrCallStateListener(new PD01DmrManager.IDmrCallStateListener() {
                @Override
                public void onCallUserResult(boolean arg0) {
                    // nothing
                }

                @Override
                public void onCallStateChange(Conversation conversation) {
                    // A call starting, changing or ending alters the channel and speaker text
                    // drawn by updateChAndUser.
                    updateWidgets(BaseApplication.getContext(), null, null);
                }

                @Override
                public void onVoiceDataCallback(String str) {
                    // nothing
                }

            });

            PD01DmrManager.getInstance().addDmrInfoListener(new PD01DmrManager.IDmrInfoListener() {
                @Override
                public void onActChannelChanged(Channel channel) {
                    updateWidgets(BaseApplication.getContext(), null, null);
                }

                @Override
                public void onChannelListUpdated(List<Channel> list) {
                }

                @Override
                public void onModifyChannelResult(boolean arg0) {
                    // Redraws on a modify result, so the power and channel-type icons are read
                    // from the channel as it now stands.
                    updateWidgets(BaseApplication.getContext(), null, null);
                }

                @Override
                public void onConnectChanged(boolean arg0) {
                    // nothing
                }
            });

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget actions into onUpdate, onEnabled, onRestored
        // and similar calls; custom actions get no handling there.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Tracer.i(TAG, "====action: " + action);

        // Works in two steps: the action string picks an index, then the index picks the
        // behaviour. An unknown action keeps -1 and matches no case, so nothing happens.
        int idx = -1;// -1: no matching action
        switch (action) {
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                idx = 3;
                break;
            case ACTION_DMR_ENTER_MAIN_PAGE:
                idx = 4;
                break;
            case ACTION_CHANGE_FUN_LEFT_BTN:
                idx = 1;
                break;
            case ACTION_CHANGE_FUN_RIGHT_BTN:
                idx = 2;
                break;
            case ACTION_MORE_FUNC_CLICK:
                idx = 0;
                break;
            case ACTION_DMR_POWER:
                idx = 5;
                break;
        }
        switch (idx) {
            case 0:
                // Only flips the flag; updateView decides which areas show.
                sDesenrollar = !sDesenrollar;
                updateWidgets(context, null, null);
                break;
            case 1:
                // Stops at 0, so the strip never starts before the first icon.
                if (mFirstIndex > 0) {
                    mFirstIndex--;
                    updateWidgets(context, null, null);
                }
                break;
            case 2:
                List<Integer> res = getFuncIconList();
                // Moves right only while three icons still fit after the new start.
                // getFuncIconList() always returns three entries, so size minus 3 is 0, the test 0
                // < 0 fails, and the index stays at 0.
                if (mFirstIndex < (res.size() - 3)) {
                    mFirstIndex++;
                    updateWidgets(context, null, null);
                }
                break;
            case 3:// AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // This is the only place the system update broadcast leads to a redraw, since
                // onUpdate just logs.
                updateWidgets(context, null, null);
                break;
            case 4:
                Intent activityinent = new Intent(context, PD01MainActivity.class);
                // A receiver context has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                activityinent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityinent);
                break;
            case 5://set power h & l
                // Toggles transmit power on a clone of the current channel and submits it. Level 1
                // becomes 0 and any other level becomes 1, e.g. 0 becomes 1. With no channel
                // nothing is sent. This branch does not redraw; a listener callback or a later
                // broadcast has to call updateWidgets.
                Channel channel = PD01DmrManager.getCurrentChannel();
                if (channel != null) {
                    Channel finalChannel = Channel.clone(channel);
                    finalChannel.powerLevel = (channel.powerLevel == 1) ? 0:1;
                    PD01DmrManager.modifyChannel(finalChannel);
                }
                break;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Tracer.i(TAG, "onUpdate==================");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Tracer.i(TAG, "onEnable===============");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Tracer.i(TAG, "onRestored=================");
    }

    /**
     * A null manager or null ids mean every instance: the manager comes from the context, and the
     * ids come from all placed instances of this provider. One RemoteViews is built and applied to
     * all of them, so every instance shows the same state.
     */
    private void updateWidgets(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        Tracer.i(TAG, "updateWidgets=====" + " appWidgetManager: " + appWidgetManager
                + " appWidgetIds: " + appWidgetIds);
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }
        if (appWidgetIds == null) {
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    DmrShortcutFuncWidget.class));
        }
        RemoteViews views = createRemoteViews(context);
        updateView(context, views);
        // If the lookup still gave null, the update goes by component name instead, which also
        // targets every instance of this provider.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context,
                    DmrShortcutFuncWidget.class), views);
        }
    }

    private RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.dmr_widget_shortcut_func_layout);
    }

    /**
     * Rebuilds the whole view each time: click targets, the POC star, power and channel-type
     * icons, the expanded or collapsed areas, the shortcut strip, and then channel and call text.
     * A full updateAppWidget replaces the previous views, so every value has to be set again on
     * each call.
     */
    private void updateView(Context context, RemoteViews views) {
        Tracer.i(TAG, "updateView" + " sDesenrollar: " + sDesenrollar);
        Intent enterPageinent = new Intent(context, DmrShortcutFuncWidget.class);
        enterPageinent.setAction(ACTION_DMR_ENTER_MAIN_PAGE);
        // Request codes 99 to 102 keep these PendingIntents apart, and each also carries its own
        // action. The power shortcut reuses code 100, but its action differs from the
        // more-function one.
        PendingIntent pendingIntentEnter = PendingIntent.getBroadcast(context, 99, enterPageinent, 0);
        views.setOnClickPendingIntent(R.id.llDmrRadioInfo, pendingIntentEnter);
        //more function
        Intent moreFuncIntent = new Intent(context, DmrShortcutFuncWidget.class);
        moreFuncIntent.setAction(ACTION_MORE_FUNC_CLICK);
        PendingIntent pendingIntentMoreFunc = PendingIntent.getBroadcast(context, 100,
                moreFuncIntent, 0);
        views.setOnClickPendingIntent(R.id.llDmrMoreFunc, pendingIntentMoreFunc);
        //left img
        Intent leftBtnIntent = new Intent(context, DmrShortcutFuncWidget.class);
        leftBtnIntent.setAction(ACTION_CHANGE_FUN_LEFT_BTN);
        PendingIntent pendingIntentLeft = PendingIntent.getBroadcast(context, 101, leftBtnIntent, 0);
        views.setOnClickPendingIntent(R.id.ivDmrLeftBtn, pendingIntentLeft);
        //right img
        Intent rightBtnIntent = new Intent(context, DmrShortcutFuncWidget.class);
        rightBtnIntent.setAction(ACTION_CHANGE_FUN_RIGHT_BTN);
        PendingIntent pendingIntentRight = PendingIntent
                .getBroadcast(context, 102, rightBtnIntent, 0);
        views.setOnClickPendingIntent(R.id.ivDmrRightBtn, pendingIntentRight);

        // The star shows only for a known master mode other than POC; POC or a null mode hides it.
        PD01DmrManager.MASTER_MODE masterMode = PD01DmrManager.getMasterMode(context);
        if (masterMode != null) {
            if (PD01DmrManager.MASTER_MODE.MASTER_POC == masterMode) {
                views.setViewVisibility(R.id.ivStar, View.GONE);
            } else {
                views.setViewVisibility(R.id.ivStar, View.VISIBLE);
            }
        } else {
            views.setViewVisibility(R.id.ivStar, View.GONE);
        }

        // Power level 1 draws the high-value icon and any other level the low one. chType 1 draws
        // the digital icon and any other type the analog one. With no current channel, neither
        // icon is set.
        Channel channel = PD01DmrManager.getCurrentChannel();
        if (channel != null) {
            views.setImageViewResource(R.id.ivPower, (channel.powerLevel == 1) ? R.drawable
                    .dmr_ic_widget_power_high_value : R.drawable.dmr_ic_widget_power_low_value);
            views.setImageViewResource(R.id.ivChType, (channel.chType == 1) ? R.drawable
                    .dmr_ic_widget_digital : R.drawable.dmr_ic_widget_analog);
        }

        // Expanded shows the function list with the shrink arrow. Collapsed shows radio info and
        // function type with the unfold arrow, and each state sets its own caption.
        if (sDesenrollar) {
            views.setViewVisibility(R.id.llDmrRadioInfo, View.GONE);
            views.setViewVisibility(R.id.llDmrFuncList, View.VISIBLE);
            views.setViewVisibility(R.id.llDmrFuncType, View.GONE);
            views.setImageViewResource(R.id.ivDmrArrowStatus, R.drawable.ic_widget_shrink);
            views.setTextViewText(R.id.tvDmrStatus, context.getString(R.string.str_retraer));
        } else {
            views.setViewVisibility(R.id.llDmrRadioInfo, View.VISIBLE);
            views.setViewVisibility(R.id.llDmrFuncList, View.GONE);
            views.setViewVisibility(R.id.llDmrFuncType, View.VISIBLE);
            views.setImageViewResource(R.id.ivDmrArrowStatus, R.drawable.ic_widget_unfold);
            views.setTextViewText(R.id.tvDmrStatus, context.getString(R.string.str_desenrollar));
        }

        // The strip shows entries mFirstIndex and mFirstIndex + 1, and getFuncNameByIcon gives
        // each its click action. With mFirstIndex 0 and three entries, that is entries 0 and 1.
        List<Integer> funcIconList = getFuncIconList();
        views.setImageViewResource(R.id.ivDmrFunIcon1, funcIconList.get(mFirstIndex));
        views.setImageViewResource(R.id.ivDmrFunIcon2, funcIconList.get(mFirstIndex + 1));
        //intent by btn
        getFuncNameByIcon(context, views, R.id.ivDmrFunIcon1, funcIconList.get(mFirstIndex));
        getFuncNameByIcon(context, views, R.id.ivDmrFunIcon2, funcIconList.get(mFirstIndex + 1));

        // The third slot appears only if an entry exists past the first two. For example, start 0
        // with size 3 gives 2 < 3, so it shows entry 2.
        if ((mFirstIndex + 2) < funcIconList.size()) {
            views.setImageViewResource(R.id.ivDmrFunIcon3, funcIconList.get(mFirstIndex + 2));
            getFuncNameByIcon(context, views, R.id.ivDmrFunIcon3, funcIconList.get(mFirstIndex + 2));
            views.setViewVisibility(R.id.llDmrFunc3, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.llDmrFunc3, View.GONE);
        }

        // The expanded list always shows icons from index 0, whatever the strip position, and no
        // click actions are set on these views.
        views.setImageViewResource(R.id.ivDmrFun1, funcIconList.get(0));
        views.setImageViewResource(R.id.ivDmrFun2, funcIconList.get(1));
        if (funcIconList.size() > 2) {
            views.setImageViewResource(R.id.ivDmrFun3, funcIconList.get(2));
        }

        updateChAndUser(context, views);
    }

    /**
     * Fills in the channel name, channel icon, call-state line and speaker text, and sets nothing
     * when no channel is active. A null conversation draws the idle channel view. Otherwise
     * TALKING and LISTENING are checked on callState first, then IDLE and KEEP_LINK on
     * channelState, so a call state takes precedence over a channel state.
     */
    private void updateChAndUser(Context context, RemoteViews views) {
        Channel channel = PD01DmrManager.getCurrentChannel();
        if (channel != null) {
            views.setViewVisibility(R.id.llDmrUser, View.VISIBLE);
            Conversation conversation = PD01DmrManager.getConversation();
            if (conversation != null) {
                // Made visible for every conversation here; only the IDLE branch below hides it
                // again.
                views.setViewVisibility(R.id.tvCallState, View.VISIBLE);
                if (conversation.callState == Conversation.CALL_STATE.TALKING) {
                    views.setTextViewText(R.id.tvCallState,
                            context.getString(R.string.str_dmr_call_send_ing));
                    // On a digital channel, a group call names the group in chName. The name comes
                    // from its contact entry, keyed by call type and target id, or else the raw
                    // id: tarId 9 with no entry shows 9.
                    if (channel.chType == 1) {//digital Ch
                        if (conversation.callType == Conversation.CALL_TYPE_GROUP) {
                            String contactName = conversation.tarId + "";
                            long contactKey = PD01Application.generalContactKey(
                                    conversation.callType, contactName);
                            Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(context)
                                    .getPd01ContactDetailByKey(contactKey);
                            if (contactDetail != null) {
                                views.setTextViewText(R.id.chName, contactDetail.getUserName());
                            } else {
                                views.setTextViewText(R.id.chName, contactName);
                            }
                            views.setImageViewResource(R.id.ivChannel,
                                    R.drawable.ic_dmr_notify_group);
                            MotoInfomationBean mib = PD01DmrManager.getMotoInfomationBean();
                            // The speaker is the local radio when srcId equals its own motoId.
                            // Otherwise srcId is looked up as a single-call contact, falling back
                            // to the number. With no info bean, the lookup path is taken.
                            if (mib != null && conversation.srcId == mib.motoId) {
                                views.setTextViewText(R.id.dmrSpeakerName,
                                        context.getString(R.string.str_self));
                            } else {
                                long key = PD01Application.generalContactKey(
                                        Conversation.CALL_TYPE_SINGLE, conversation.srcId + "");
                                Pd01ContactDetail contactDetail1 = PD01DBOperate.getInstance(
                                        context).getPd01ContactDetailByKey(key);
                                if (contactDetail1 != null) {
                                    views.setTextViewText(R.id.dmrSpeakerName,
                                            contactDetail1.getUserName());
                                } else {
                                    views.setTextViewText(R.id.dmrSpeakerName,
                                            conversation.srcId + "");
                                }
                            }

                        } else {//other call types show the channel name
                            // Non-group calls keep the channel name, falling back to CH plus the
                            // number, so chNumber 5 shows CH5. The target id, looked up under the
                            // call's own type, becomes the speaker.
                            if (TextUtils.isEmpty(channel.chName)) {
                                views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                            } else {
                                views.setTextViewText(R.id.chName, channel.chName);
                            }
                            views.setImageViewResource(R.id.ivChannel,
                                    R.drawable.ic_dmr_notify_channel);
                            String contactName = conversation.tarId + "";
                            long contactKey = PD01Application.generalContactKey(
                                    conversation.callType, contactName);
                            Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(context)
                                    .getPd01ContactDetailByKey(contactKey);
                            views.setTextViewText(R.id.dmrSpeakerName, (contactDetail != null) ?
                                            contactDetail.getUserName()
                                            : contactName
                            );
                        }
                    } else if (channel.chType == 0) {
                        // On an analog channel (chType 0), the speaker while talking is always the
                        // local radio. Channel types other than 0 and 1 set no names in either
                        // call state.
                        if (TextUtils.isEmpty(channel.chName)) {
                            views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                        } else {
                            views.setTextViewText(R.id.chName, channel.chName);
                        }
                        views.setImageViewResource(R.id.ivChannel,
                                R.drawable.ic_dmr_notify_channel);
                        views.setTextViewText(R.id.dmrSpeakerName,
                                context.getString(R.string.str_self));
                    }
                } else if (conversation.callState == Conversation.CALL_STATE.LISTENING) {
                    views.setTextViewText(R.id.tvCallState,
                            context.getString(R.string.str_dmr_call_rcv_ing));
                    if (channel.chType == 1) {//digital Ch
                        if (conversation.callType == Conversation.CALL_TYPE_GROUP) {
                            // A received group call fills chName as when talking, but the speaker
                            // is always looked up as a single-call contact from srcId, with no
                            // check against the local motoId.
                            String contactName = conversation.tarId + "";
                            long contactKey = PD01Application.generalContactKey(
                                    conversation.callType, contactName);
                            Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(context)
                                    .getPd01ContactDetailByKey(contactKey);
                            if (contactDetail != null) {
                                views.setTextViewText(R.id.chName, contactDetail.getUserName());
                            } else {
                                views.setTextViewText(R.id.chName, contactName);
                            }
                            views.setImageViewResource(R.id.ivChannel,
                                    R.drawable.ic_dmr_notify_group);
                            //group call rcv
                            long key = PD01Application.generalContactKey(
                                    Conversation.CALL_TYPE_SINGLE, conversation.srcId + "");
                            Pd01ContactDetail contactDetail1 = PD01DBOperate.getInstance(context)
                                    .getPd01ContactDetailByKey(key);
                            if (contactDetail1 != null) {
                                views.setTextViewText(R.id.dmrSpeakerName,
                                        contactDetail1.getUserName());
                            } else {
                                views.setTextViewText(R.id.dmrSpeakerName,
                                        conversation.srcId + "");
                            }
                        } else {//other call types show the channel name
                            if (TextUtils.isEmpty(channel.chName)) {
                                views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                            } else {
                                views.setTextViewText(R.id.chName, channel.chName);
                            }
                            views.setImageViewResource(R.id.ivChannel,
                                    R.drawable.ic_dmr_notify_channel);
                            // Talking looks up tarId, but a received non-group call names the
                            // source, srcId, under the call's own type.
                            String contactName = conversation.srcId + "";
                            long contactKey = PD01Application.generalContactKey(
                                    conversation.callType, contactName);
                            Pd01ContactDetail contactDetail = PD01DBOperate.getInstance(context)
                                    .getPd01ContactDetailByKey(contactKey);
                            views.setTextViewText(R.id.dmrSpeakerName, (contactDetail != null) ?
                                            contactDetail.getUserName()
                                            : contactName
                            );
                        }
                    } else if (channel.chType == 0) {
                        // A received call on an analog channel shows the receive frequency in the
                        // speaker field.
                        views.setImageViewResource(R.id.ivChannel,
                                R.drawable.ic_dmr_notify_channel);
                        if (TextUtils.isEmpty(channel.chName)) {
                            views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                        } else {
                            views.setTextViewText(R.id.chName, channel.chName);
                        }
                        views.setTextViewText(R.id.dmrSpeakerName, channel.rcvFreq + "");
                    }
                } else if (conversation.channelState == Conversation.CHANNEL_STATE.IDLE) {
                    // No call and an idle channel give the same text as a null conversation, and
                    // the call-state line is hidden again.
                    if (TextUtils.isEmpty(channel.chName)) {
                        views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                    } else {
                        views.setTextViewText(R.id.chName, channel.chName);
                    }
                    views.setImageViewResource(R.id.ivChannel, R.drawable.ic_dmr_notify_channel);
                    views.setViewVisibility(R.id.tvCallState, View.GONE);
                    views.setTextViewText(R.id.dmrSpeakerName,
                            context.getString(R.string.str_dmr_ch_idle));
                } else if (conversation.channelState == Conversation.CHANNEL_STATE.KEEP_LINK) {
                    // KEEP_LINK only swaps the call-state text; the channel name, channel icon and
                    // speaker are not set in this branch.
                    views.setTextViewText(R.id.tvCallState,
                            context.getString(R.string.str_none_speaker));
                }
            } else {
                // No conversation at all is drawn as an idle channel with no call-state line.
                views.setViewVisibility(R.id.tvCallState, View.GONE);
                views.setTextViewText(R.id.dmrSpeakerName,
                        context.getString(R.string.str_dmr_ch_idle));
                views.setImageViewResource(R.id.ivChannel, R.drawable.ic_dmr_notify_channel);
                if (TextUtils.isEmpty(channel.chName)) {
                    views.setTextViewText(R.id.chName, "CH" + channel.chNumber);
                } else {
                    views.setTextViewText(R.id.chName, channel.chName);
                }
            }
        }
    }

    private void release() {
    }

    /**
     * Builds the strip contents in a fixed order: a power icon, record, then settings. The power
     * icon shows the current level: 0 gives the low icon, and any other level or no channel gives
     * the high one. The list always has exactly three entries.
     */
    private List<Integer> getFuncIconList() {
        List<Integer> listRes = new ArrayList<>();
        Channel channel = PD01DmrManager.getCurrentChannel();
        if (channel != null) {
            if (channel.powerLevel == 0) {
                listRes.add(R.drawable.dmr_ic_widget_power_low);
            } else {
                listRes.add(R.drawable.dmr_ic_widget_power_high);
            }
        } else {
            listRes.add(R.drawable.dmr_ic_widget_power_high);
        }
        listRes.add(R.drawable.dmr_ic_widget_record);
        listRes.add(R.drawable.dmr_ic_widget_settings);
        return listRes;
    }

    /**
     * Binds the click action for the icon's function to viewId and returns its label. Both power
     * icons send ACTION_DMR_POWER, which onReceive turns into a power toggle. Settings opens
     * PD01MotoInfoActivity directly. Record gets a label but no click binding, and an unknown icon
     * gets no binding and an empty string.
     */
    private String getFuncNameByIcon(Context context, RemoteViews views, int viewId, int resId) {
        switch (resId) {
            case R.drawable.dmr_ic_widget_power_high:
                Intent powerHIntent = new Intent(context, DmrShortcutFuncWidget.class);
                powerHIntent.setAction(ACTION_DMR_POWER);
                PendingIntent pdIntentPowerH = PendingIntent.getBroadcast(context, 100, powerHIntent, 0);
                views.setOnClickPendingIntent(viewId, pdIntentPowerH);
                return context.getString(R.string.str_dmr_power_h);
            case R.drawable.dmr_ic_widget_power_low:
                Intent powerLIntent = new Intent(context, DmrShortcutFuncWidget.class);
                powerLIntent.setAction(ACTION_DMR_POWER);
                PendingIntent pdIntentPowerL = PendingIntent.getBroadcast(context, 100, powerLIntent, 0);
                views.setOnClickPendingIntent(viewId, pdIntentPowerL);
                return context.getString(R.string.str_dmr_power_d);
            case R.drawable.dmr_ic_widget_record:
                return context.getString(R.string.str_dmr_record);
            case R.drawable.dmr_ic_widget_settings:
                Intent activityinent = new Intent(context, PD01MotoInfoActivity.class);
                PendingIntent pendingIntentSettings = PendingIntent.
                        getActivity(context, 0, activityinent, 0);
                views.setOnClickPendingIntent(viewId, pendingIntentSettings);
                return context.getString(R.string.str_dmr_settings);
        }
        return "";
    }
}
