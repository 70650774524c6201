/*
 * Lets the user compose a broadcast message, choose its receivers and schedule, and send it to the
 * server. The form fields (content, receiver choice, once-or-repeat spinner, dates, alarm time,
 * week days) are kept in views and fields until the finish button calls send(). send() builds a
 * BroadcastHistory, keeps it in mSending and shows a progress dialog. The matching
 * BroadcastRetBean then arrives through EventBus, which ends the wait, saves the record on success
 * and closes the screen. EventBus registration in onCreate must be undone in onDestroy.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.BroadcastRetBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.BroadcastHistory;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPBroadcastMsg;
import com.lordatia.iconvnet.views.ChooseGroupsDialog;
import com.lordatia.iconvnet.views.ChooseMembersDialog;
import com.lordatia.iconvnet.views.CustDatePicker;
import com.lordatia.iconvnet.views.CustTimePicker;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SpinerPopWindow;
import com.lordatia.iconvnet.views.WeekSelectView;
import com.lordatia.iconvnet.views.dialog.PickerBaseDialog;
import com.zenbeza.controller.media.MediaOp;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The dispatcher writes a broadcast message for all members, some groups or some members, sent
 * once or repeated on chosen week days at a time within a date range. The message goes to the
 * server as the JSON of its BroadcastHistory record ("BroadcastMsg"); once the server accepts it
 * (code 0) the record is kept in the broadcast history.
 */
public class CreateBroadcastActivity extends FullScreenActivity implements SpinerPopWindow.OnSpinnerItemListener,
        PickerBaseDialog.IOnTimeListener, WeekSelectView.IWeekSelectListener {

    /**
     * Push interval of a message sent once; any other value repeats it.
     */
    private static final int PUSH_ONCE = 1;
    private static final int PUSH_LOOP = 0;

    private EditText mEtContent;
    private TextView mSpinnerLabel;
    private TextView mTvStartDate, mTvEndDate, mTvAlarmTime;
    private View mLlRepeat;
    private SpinerPopWindow mSpinerPopWindow;
    private final List<SpinnerItem> mPushItems = new ArrayList<>();
    /**
     * Starts as PUSH_ONCE; onSpinnerChanged overwrites it with the parsed id of the chosen spinner
     * item.
     */
    private int mPushInterval = PUSH_ONCE;
    /**
     * Bit set of the chosen week days as reported by WeekSelectView; it stays 0 until the user
     * changes the selection.
     */
    private int mWeekDays;
    /**
     * Chosen receivers, uid to name.
     */
    private final Map<Long, String> mReceivers = new LinkedHashMap<>();
    /**
     * The record waiting for a server answer; it is non-null only between send() and the matching
     * onEventMainThread call.
     */
    private BroadcastHistory mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_broadcast);
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ImageView ivFinish = (ImageView) findViewById(R.id.ivFinish);
        ivFinish.setVisibility(View.VISIBLE);
        ivFinish.setOnClickListener(this);

        mEtContent = (EditText) findViewById(R.id.etContent);
        mSpinnerLabel = (TextView) findViewById(R.id.llContent).findViewById(R.id.spinnerLabel);
        mTvStartDate = (TextView) findViewById(R.id.tvStartDate);
        mTvEndDate = (TextView) findViewById(R.id.tvEndDate);
        mTvAlarmTime = (TextView) findViewById(R.id.tvAlarmTime);
        ((TextView) findViewById(R.id.tvTimeZone)).setText(TimeZone.getDefault().getID());
        ((WeekSelectView) findViewById(R.id.weekSelectView)).initWeekView(this, 0);
        mLlRepeat = findViewById(R.id.llEffectTime);

        // The start date, the end date and the alarm time default to now in the device's local
        // time zone, in the same formats that toSeconds later parses back.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        mTvStartDate.setText(today);
        mTvEndDate.setText(today);
        mTvAlarmTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis()));

        mPushItems.add(new SpinnerItem(String.valueOf(PUSH_ONCE), getString(R.string.broadcast_once)));
        mPushItems.add(new SpinnerItem(String.valueOf(PUSH_LOOP), getString(R.string.broadcast_loop)));
        mSpinerPopWindow = new SpinerPopWindow(this, this);
        // Applies the first item (once) so the repeat rows start hidden and mPushInterval matches
        // the label.
        onSpinnerChanged(mPushItems.get(0));

        findViewById(R.id.llContent).findViewById(R.id.spinnerBtn).setOnClickListener(this);
        findViewById(R.id.llStartDate).setOnClickListener(this);
        findViewById(R.id.llEndDate).setOnClickListener(this);
        findViewById(R.id.llAlarmTime).setOnClickListener(this);
        findViewById(R.id.tvShowBroadcastHis).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                chooseReceivers(checkedId);
            }
        });
        ((RadioGroup) findViewById(R.id.radioGroup)).check(R.id.allMember);

        // Unregistering first keeps a second registration of this activity from being added for
        // the same event type.
        EventBus.getDefault().unregister(this, BroadcastRetBean.class);
        EventBus.getDefault().register(this, BroadcastRetBean.class);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, BroadcastRetBean.class);
        super.onDestroy();
    }

    /**
     * Receivers are rebuilt from scratch on every radio change. For groups and members, the dialog
     * callback clears the map again and refills it each time the selection changes.
     */
    private void chooseReceivers(int checkedId) {
        mReceivers.clear();
        if (checkedId == R.id.allMember) {
            addMembers(GroupsHodler.getAllMembers());
        } else if (checkedId == R.id.chooseGroup) {
            ChooseGroupsDialog.showDialog(this, new ChooseGroupsDialog.IChooseGroupsListener() {
                @Override
                public void onChooseGroupsChange(List<ChatGroup> groups) {
                    mReceivers.clear();
                    for (ChatGroup group : groups) {
                        // A member who belongs to several chosen groups is stored once, because
                        // the map is keyed by uid.
                        addMembers(GroupsHodler.getGroupMemberList(group.getGid()));
                    }
                }
            }, GroupsHodler.getGroupsList());
        } else {
            ChooseMembersDialog.showDialog(this, new ChooseMembersDialog.IChooseMembersListener() {
                @Override
                public void onChooseMembersChange(List<CompanyMember> members) {
                    mReceivers.clear();
                    addMembers(members);
                }
            }, GroupsHodler.getAllMembers());
        }
    }

    private void addMembers(List<CompanyMember> members) {
        if (members != null) {
            for (CompanyMember member : members) {
                mReceivers.put(member.getUid(), member.getUserName());
            }
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        // The item id is the push interval as text: "1" gives PUSH_ONCE and "0" gives PUSH_LOOP.
        mPushInterval = Integer.parseInt(item.id);
        mSpinnerLabel.setText(item.content);
        boolean repeat = mPushInterval != PUSH_ONCE;
        mLlRepeat.setVisibility(repeat ? View.VISIBLE : View.GONE);
        findViewById(R.id.llAlarmTime).setVisibility(repeat ? View.VISIBLE : View.GONE);
        findViewById(R.id.llTimeZone).setVisibility(repeat ? View.VISIBLE : View.GONE);
        findViewById(R.id.weekSelectView).setVisibility(repeat ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTimeChange(Object times, PickerBaseDialog.TIME_TYPE type) {
        // The picker's array length tells the kind of value: three parts (year, month, day) are a
        // date and two parts (hour, minute) are a time. Any other length is ignored.
        String[] parts = (String[]) times;
        if (parts.length == 3) {
            // Month and day are zero-padded, so parts {y, "3", "7"} become "y-03-07". The year
            // part is used as given.
            String date = String.format(Locale.US, "%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            (type == PickerBaseDialog.TIME_TYPE.TYPE_START ? mTvStartDate : mTvEndDate).setText(date);
        } else if (parts.length == 2) {
            mTvAlarmTime.setText(String.format(Locale.US, "%02d:%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
        }
    }

    @Override
    public void onWeekSelectChange(int result) {
        mWeekDays = result;
    }

    /**
     * Seconds since the epoch of a local "yyyy-MM-dd HH:mm" time.
     */
    private static long toSeconds(String dateTime) {
        try {
            // The text is parsed in the device's default time zone, and milliseconds are divided
            // down to whole seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            // An unparsable text falls back to the current time, so the record is still built.
            return System.currentTimeMillis() / 1000;
        }
    }

    private void send() {
        String content = mEtContent.getText().toString().trim();
        // Nothing is sent without trimmed content and at least one receiver. A group or member
        // choice that picked no one also stops here.
        if (TextUtils.isEmpty(content) || mReceivers.isEmpty()) {
            ToastUtils.getInstance(this).showToast(getString(R.string.str_input_is_null));
            return;
        }
        String msgId = String.valueOf(SPBroadcastMsg.generalMsgId());
        long now = System.currentTimeMillis() / 1000;
        // The generated id serves as both message ids. The range runs from the start date at 00:00
        // to the end date at 23:59, and the alarm time is taken on the start date. The repeat flag
        // is 0 for once and 1 otherwise. Names and uids are joined in the same insertion order, so
        // the two comma lists line up position by position.
        mSending = new BroadcastHistory(msgId, msgId, content, 0, mPushInterval, TimeZone.getDefault().getID(),
                toSeconds(mTvStartDate.getText() + " 00:00"), toSeconds(mTvEndDate.getText() + " 23:59"),
                String.valueOf(toSeconds(mTvStartDate.getText() + " " + mTvAlarmTime.getText())),
                mWeekDays, mPushInterval == PUSH_ONCE ? 0 : 1,
                TextUtils.join(",", mReceivers.values()), TextUtils.join(",", mReceivers.keySet()), now);
        MediaOp.sendBroadcast(new Gson().toJson(mSending));
        // The dialog stays up until onEventMainThread receives an answer with this message id.
        getProgressDialog().showDialog();
    }

    /**
     * The server's answer to the sent broadcast: code 0 with its message id is accepted.
     */
    public void onEventMainThread(BroadcastRetBean bean) {
        // Answers for other message ids, or arriving when nothing is pending, are ignored.
        if (mSending == null || !mSending.getMsgId().equals(bean.msgId)) {
            return;
        }
        dimissProgressDialog();
        if (bean.code == 0) {
            // Only an accepted broadcast is written to the local history; a rejected one only
            // shows a toast and the form stays open.
            GroupDBOperate.getInstance(this).updateBroadcastHistory(mSending);
            finish();
        } else {
            ToastUtils.getInstance(this).showToast(getString(R.string.toast_action_failure));
        }
        mSending = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFinish:
                send();
                break;
            case R.id.spinnerBtn:
                // The selected index follows the order of mPushItems: 0 for once, 1 for repeat.
                mSpinerPopWindow.setData(mPushItems, mPushInterval == PUSH_ONCE ? 0 : 1);
                mSpinerPopWindow.setWidth(v.getWidth());
                mSpinerPopWindow.showAsDropDown(v);
                break;
            case R.id.llStartDate:
                CustDatePicker.showDatePicker(this, this, PickerBaseDialog.TIME_TYPE.TYPE_START, mTvStartDate.getText().toString());
                break;
            case R.id.llEndDate:
                CustDatePicker.showDatePicker(this, this, PickerBaseDialog.TIME_TYPE.TYPE_END, mTvEndDate.getText().toString());
                break;
            case R.id.llAlarmTime:
                // TYPE_START is passed here too; onTimeChange tells a time from a date by the
                // number of parts, not by the type.
                CustTimePicker.showTimePicker(this, this, PickerBaseDialog.TIME_TYPE.TYPE_START, mTvAlarmTime.getText().toString());
                break;
            case R.id.tvShowBroadcastHis:
                HistoryBroadcastActivity.launchActivity(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, CreateBroadcastActivity.class);
        context.startActivity(intent);
    }
}
