/*
 * Shows the new-version details in an UpdateInfoDialog and either starts a download or reports the
 * update as cancelled when the dialog closes. Download parameters arrive via setArguments and must
 * be set before the download button is pressed. goToDownload marks isRunning. onDismiss then reads
 * it to decide whether to call BaseUpdateChecker.finishUpdate(false, 1) and set the shared
 * isCancelByUser flag.
 */
package com.lordatia.iconvnet.update.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.update.UpdateCheckerUdp;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.views.UpdateInfoDialog;
import com.zenbeza.tracer.Tracer;

public class UpdateDialog extends UpdateInfoDialog implements DialogInterface.OnDismissListener {

    private static final String TAG = "UpdateDialog";
    Bundle mArgs = null;
    /**
     * This becomes true only after a download has been launched. Every other dismissal is treated
     * as a cancellation.
     */
    boolean isRunning = false;

    String mUpdateMsg = "";
    String mVersionName = "";
    String mUpdateUrl = "";
    String mUpdateMD5 = "";
    int mNewAppSize = 0;
    int mVersionCode = 0;
    int mInstallType = 0;

    public UpdateDialog(Context context, String updateMsg, boolean isCancelable) {
        // This uses the default title and an empty version name, which gives an empty version
        // text.
        this(context, context.getString(R.string.newupdate_available), updateMsg, isCancelable, "");
    }

    public UpdateDialog(Context context, String updateTip, String updateMsg, boolean isCancelable, String newVersionName) {
        super(context, 0, isCancelable);


        mIsCancelable=isCancelable;
        Tracer.d(TAG, "newVerisonName=" + newVersionName + ", updateMsg = " + updateMsg);
        setUpdateTip(updateTip);
        setTextContent(updateMsg);
        // Drops the first three characters. For example, "abc2.1" shows "2.1", while a
        // three-character name such as "1.0" shows "". Names shorter than three characters also
        // show "".
        setTextVersion(newVersionName.length() >= 3 ? newVersionName.substring(3) : "");

        String[] buttonsText = new String[2];
        View.OnClickListener[] listeners = new View.OnClickListener[2];
        buttonsText[0] = context.getString(R.string.dialog_positive_button);
        buttonsText[1] = context.getString(R.string.dialog_negative_button);
        //回调函数
        listeners[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDownload();
                // goToDownload runs first so that isRunning is already true when onDismiss checks
                // it.
                dismiss();
            }
        };
        listeners[1] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mIsCancelable){
                }
            }
        };

        // The positive slot gets the second label and the dismiss-only listener, and the negative
        // slot gets the download label and listener.
        setPositiveButton(buttonsText[1], listeners[1]);
        setNegativeButton(buttonsText[0], listeners[0]);

        setDissmissListener(UpdateDialog.this);
        // This clears the shared flag so that a new dialog starts as not cancelled. onDismiss may
        // set it again.
        BaseUpdateChecker.isCancelByUser = false;

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //如果没有直接运行，则取消更新
        if (!isRunning) {
            // This is reached for the dismiss-only button, for a cancel, or when mArgs was null at
            // download time.
            BaseUpdateChecker.finishUpdate(false, 1);
            BaseUpdateChecker.isCancelByUser = true;
        }

    }

    public void setArguments(Bundle args) {
        mArgs = args;
    }

    private void goToDownload() {
        if (mArgs != null) {
            // In UDP-only mode, the download goes through UpdateCheckerUdp with the shared save
            // path and the url. Otherwise it uses the download service with all five bundle
            // values.
            if (ModelManager.onlyUseUdpNet()) {
                UpdateCheckerUdp.doDownload(BaseUpdateChecker.mTestSavePath, mArgs.getString("url"));
            } else {
                UpdateManager.launchServieForDownload(
                        mContext.getApplicationContext(), mArgs.getString("url"), mArgs.getString("fileName"), mArgs.getInt("fileSize"), mArgs.getString("fileMd5"), mArgs.getInt("versionCode"));
            }
            // This stays false when mArgs is null, so that dismissal still counts as a cancel.
            isRunning = true;
        }
    }


}
