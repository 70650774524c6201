/*
 * Builds a popup action menu for either a call-history record or a stored contact and carries out
 * the chosen action. Which menu is built depends on mCallDetail: when it is set, call-record
 * actions are listed; otherwise contact actions are listed for the contact passed to
 * showContactSpiner. setCallDetail must therefore be called before showContactSpiner, and its
 * value stays until it is set again. Each item's id is an enum constant name, which
 * onSpinnerChanged turns back into the enum to pick the action.
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.DmrMapActivity;
import com.lordatia.iconvnet.pd01.activity.PD01ContactInfoActivity;
import com.lordatia.iconvnet.pd01.activity.PD01CreateContactActivity;
import com.lordatia.iconvnet.pd01.bean.PD01CallDetailAction;
import com.lordatia.iconvnet.pd01.chat.activity.PD01ChatActivity;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01CallUserManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.SpinerPopWindow;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PD01ContactSpinner implements SpinerPopWindow.OnSpinnerItemListener{
    private Context mContext;
    private SpinerPopWindow mSpinerPopWindow;
    private int screenWidth;
    private int screenHeight;

    private Pd01ContactDetail mPd01ContactDetail;
    private PD01CallDetail mCallDetail;

    /**
     * Reused menu list that initSpinnerItem clears and refills on each show, so items from an
     * earlier show never carry over.
     */
    private List<SpinnerItem> mSpinnerItems = new ArrayList<SpinnerItem>();

    private final static String TAG = "PD01ContactActionSpinner";

    /**
     * The constant names double as SpinnerItem ids, and valueOf in onSpinnerChanged maps them
     * back, so a renamed constant still matches on both sides.
     */
    private enum CALL_ACTION_TYPE {
        ITEM_SAVE_CONTACT,              //保存联系人
        ITEM_CALL_BACK,                 //呼叫回铃
        ITEM_DEL_CALL_DETAIL,           //删除该通讯记录
        ITEM_SEND_MESSAGE,              //发送消息
        SHOW_DETAIL,                    //显示详细
        SHOW_MAP                        //显示对应的位置
    }

    public PD01ContactSpinner(Context context) {
        this.mContext = context;
        // This object is the popup's item listener, so taps in the popup arrive at
        // onSpinnerChanged.
        mSpinerPopWindow = new SpinerPopWindow(context, this);
        initScreenSize();
    }

    /**
     * Reads the screen size only while a dimension is still 0, so a failed first read (null or not
     * two values) is retried on the next show.
     */
    private void initScreenSize() {
        if(screenWidth == 0 || screenHeight == 0) {
            int[] size = Utils.getScreenSize();

            if(size != null && size.length == 2) {
                screenWidth = size[0];
                screenHeight = size[1];
            }
        }
    }

    /**
     * Returns at once if the popup is already open, so a second tap cannot swap the contact or the
     * items under an open menu.
     */
    public void showContactSpiner(View anchorView, Pd01ContactDetail contactDetail, int listViewH, int locY) {
        if(mSpinerPopWindow.isShowing()) return;
        mPd01ContactDetail = contactDetail;

        initSpinnerItem();
        initScreenSize();
        mSpinerPopWindow.setData(mSpinnerItems, -1);
        // The popup takes half the screen width, which is 0 while the screen size is unknown.
        mSpinerPopWindow.setWidth(screenWidth / 2);

        //判断是否弹在点击位置的上部
        int spinerTotalH = (int)mContext.getResources().getDimension(R.dimen.spinner_item_height) * mSpinnerItems.size();
        int toolbarH = (int)mContext.getResources().getDimension(R.dimen.main_toolbar_height);
        int actionbarH = Utils.getStatusBarHeight(mContext) + (int)mContext.getResources().getDimension(R.dimen.main_actionbar_height);
        // Starts the popup below the tap: locY plus status bar, action bar and half the toolbar
        // height; listViewH is only logged.
        int popY = locY + actionbarH + toolbarH / 2;

        Tracer.i(TAG, "screenHeight: " + screenHeight + " locY: " + locY + " actionBarH: " + actionbarH + " spinerTotalH :" + spinerTotalH + " listViewH: " + listViewH);
        // Flips the popup above the tap when it would not fit below, e.g. screenHeight 1920, popY
        // 1750 and 5 items of 120 give 600 > 170, so popY becomes 1150.
        if(screenHeight - popY < spinerTotalH) {
            popY = popY - spinerTotalH;
        }
        // Only the x position comes from calculatePopWindowPos; the y position is the popY worked
        // out above.
        int[] locXY = mSpinerPopWindow.calculatePopWindowPos(anchorView, screenHeight);
        mSpinerPopWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, locXY[0], popY);
    }

    public void setCallDetail(PD01CallDetail callDetail) {
        mCallDetail = callDetail;
    }

    /**
     * Item order here is the order shown in the popup.
     */
    private void initSpinnerItem() {
        mSpinnerItems.clear();

        if(mCallDetail != null) {
            // A call action of 1 selects the caller number, anything else the called number; the
            // same rule picks the remote number in every action below.
            boolean isCaller = mCallDetail.getCallAction() == 1 ? true : false;

            PD01DBOperate operate = PD01DBOperate.getInstance(mContext);
            // Save is offered only when no stored contact matches the key built from call type and
            // that number.
            if(operate.getPd01ContactDetailByKey(PD01Application.generalContactKey(mCallDetail.getCallType(), isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled())) == null)
                addItem(CALL_ACTION_TYPE.ITEM_SAVE_CONTACT.toString(), mContext.getString(R.string.str_save_contact));
            addItem(CALL_ACTION_TYPE.ITEM_CALL_BACK.toString(), mContext.getString(R.string.str_call_back));
            addItem(CALL_ACTION_TYPE.ITEM_DEL_CALL_DETAIL.toString(), mContext.getString(R.string.str_delete));
            addItem(CALL_ACTION_TYPE.ITEM_SEND_MESSAGE.toString(), mContext.getString(R.string.spiner_action_send_message));

            // Location is offered only for single calls while the current channel's chType is 1,
            // and the contact branch below uses the same rule.
            if(mCallDetail != null && mCallDetail.getCallType() == Conversation.CALL_TYPE_SINGLE) {
                if(PD01DmrManager.getCurrentChannel() != null && PD01DmrManager.getCurrentChannel().chType == 1) {
                    addItem(CALL_ACTION_TYPE.SHOW_MAP.toString(), mContext.getString(R.string.str_show_location));
                }
            }
        } else {
            addItem(CALL_ACTION_TYPE.ITEM_SEND_MESSAGE.toString(), mContext.getString(R.string.spiner_action_send_message));
            addItem(CALL_ACTION_TYPE.SHOW_DETAIL.toString(), mContext.getString(R.string.str_show_detail));
            addItem(CALL_ACTION_TYPE.ITEM_DEL_CALL_DETAIL.toString(), mContext.getString(R.string.str_delete));

            if(mPd01ContactDetail != null && mPd01ContactDetail.getCallType() == Conversation.CALL_TYPE_SINGLE) {
                if(PD01DmrManager.getCurrentChannel() != null && PD01DmrManager.getCurrentChannel().chType == 1) {
                    addItem(CALL_ACTION_TYPE.SHOW_MAP.toString(), mContext.getString(R.string.str_show_location));
                }
            }
        }
    }

    private SpinnerItem addItem(String id, String text) {
        SpinnerItem temp = new SpinnerItem(id, text);
        mSpinnerItems.add(temp);

        return temp;
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        Tracer.i(TAG, "item: " + item);

        boolean isCaller;
        // valueOf throws IllegalArgumentException for an id that is not an enum name; every id
        // added by addItem is one.
        switch (CALL_ACTION_TYPE.valueOf(item.id)) {
            case ITEM_SAVE_CONTACT:
                isCaller = mCallDetail.getCallAction() == 1 ? true : false;
                // Opens the create screen with a contact prefilled from the call: generated key,
                // number parsed by Utils.string2Long and call type, other fields empty or 0.
                PD01CreateContactActivity.launchActivity(mContext, true, new Pd01ContactDetail(PD01Application.generalContactKey(mCallDetail.getCallType(), isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled()), "", Utils.string2Long(isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled()), mCallDetail.getCallType(), "", "", 0L));
                break;
            case ITEM_CALL_BACK:
                if(mCallDetail != null) {
                    isCaller = mCallDetail.getCallAction() == 1 ? true : false;
                    PD01CallUserManager.getInstance().callUser(mCallDetail.getCallType(), isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled());
                } else {
                    if(mPd01ContactDetail != null) {
                        PD01CallUserManager.getInstance().callUser(mCallDetail.getCallType(), "" + mPd01ContactDetail.getCallId());
                    }
                }
                break;
            case ITEM_DEL_CALL_DETAIL:
                if(mCallDetail != null) {
                    // After the row is deleted, a PD01CallDetailAction with code 1 is posted on
                    // the default EventBus so subscribers can update; a deleted contact is posted
                    // as the contact object itself.
                    PD01DBOperate.getInstance(mContext).delPD01CallDetail(mCallDetail);
                    EventBus.getDefault().post(new PD01CallDetailAction(1, mCallDetail));
                } else {
                    if(mPd01ContactDetail != null) {
                        PD01DBOperate.getInstance(mContext).delPd01ContactDetail(mPd01ContactDetail);
                        EventBus.getDefault().post(mPd01ContactDetail);
                    }
                }
                break;
            case ITEM_SEND_MESSAGE:
                if(mCallDetail != null) {
                    isCaller = mCallDetail.getCallAction() == 1 ? true : false;
                    // Builds a contact from the call record the same way as the save action, so a
                    // chat can be opened for a number that was never saved.
                    Pd01ContactDetail detail = new Pd01ContactDetail(PD01Application.generalContactKey(mCallDetail.getCallType(), isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled()), "", Utils.string2Long(isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled()), mCallDetail.getCallType(), "", "", 0L);
                    PD01ChatActivity.launchActivity(mContext, detail);
                } else {
                    if(mPd01ContactDetail != null) {
                        PD01ChatActivity.launchActivity(mContext, mPd01ContactDetail);
                    }
                }
                break;
            case SHOW_DETAIL:
                PD01ContactInfoActivity.launchActivity(mContext, mPd01ContactDetail);
                break;
            case SHOW_MAP:
                if(mCallDetail != null) {
                    isCaller = mCallDetail.getCallAction() == 1 ? true : false;
                    String dstId = isCaller ? mCallDetail.getCaller() : mCallDetail.getCalled();
                    // The map screen is opened for the remote number converted to a long.
                    ShowMapBean bean = new ShowMapBean(Utils.string2Long(dstId));
                    DmrMapActivity.launchActivity(mContext, bean);
                } else {
                    ShowMapBean bean = new ShowMapBean(mPd01ContactDetail.getCallId());
                    DmrMapActivity.launchActivity(mContext, bean);
                }
                break;
        }
    }
}
