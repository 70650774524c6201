/*
 * Shows an alert dialog on the owning activity when an SOS event of type 2 arrives. onEvent checks
 * the event and looks up the sender's name off the UI thread. It then builds and shows the dialog
 * on the UI thread, keeping at most one dialog per SosAlert in mCustomAlertDialog.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.SosTipBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.views.CustomAlertDialog;
import com.zenbeza.tracer.Tracer;

/**
 * The SOS alarm dialog of one screen, shown when another member raises an SOS (SosTipBean); the
 * screens of BaseActivity and of BaseCompatActivity hand the event here.
 */
class SosAlert {

    private static final String TAG = "BaseActivity";
    /**
     * The screen that owns this alert; the dialog is attached to it and built on its UI thread.
     */
    private final Activity context;
    //当前对话框
    private CustomAlertDialog mCustomAlertDialog;

    SosAlert(Activity context) {
        this.context = context;
    }

    public void onEvent(SosTipBean bean){
        Tracer.i(TAG , "show sos dialog");
        //SOS情况拦截

       if(bean == null){
           Tracer.w(TAG, "sos information is null");
           return;
       }

       // Only type 2 SOS messages raise the dialog; all other types are ignored.
       if(bean.getType() != 2){
           return;
        }

        // A uid with no known member gives a null member, which is turned into an empty name
        // rather than failing.
        CompanyMember companyMember = GroupsHodler.getCompanyMember(bean.getUid());
        String userName = companyMember != null ? companyMember.getUserName() : "";
        // When the SOS comes from the logged-in user, the name is left blank; an unknown member
        // also gives a blank name.
        if(bean.getUid() == SipLoginAccountInfo.getUinNum()){
            userName = "";
        }
        // Copied to a final local so the anonymous Runnable can read it.
        final String finalUserName = userName;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new SOS replaces the dialog already on screen instead of stacking another one.
                if(mCustomAlertDialog != null && mCustomAlertDialog.isShowing()){
                    mCustomAlertDialog.dismiss();
                }

                mCustomAlertDialog = new CustomAlertDialog(context, R.style.CustomBaseDialog, false).createDialog()
                        .setTip(context.getString(R.string.str_sos_alarm_notification))
                        .setCancelText(String.format(context.getString(R.string.str_start_sos_alarm), finalUserName))
                        .setPositiveButton(context.getString(R.string.str_btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses the dialog stored in the field, which is this dialog
                                // unless a newer SOS has already replaced it.
                                mCustomAlertDialog.dismiss();
                            }
                        });
                mCustomAlertDialog.show();
                // Besides the OK button, a touch outside the dialog also closes it.
                mCustomAlertDialog.setCanceledOnTouchOutside(true);
            }
        });
    }
}
