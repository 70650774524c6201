/*
 * Provides two popup-window dialogs for the update flow, sharing the dismiss-time cancel logic.
 * The first constructor builds a "running" prompt with resume and stop buttons. In that prompt
 * isStopConfirm is true, so stop pauses the download whose id is in the arguments. The second
 * constructor builds an update offer. There isStopConfirm stays false, so its positive button
 * starts the download. Every close goes through dismiss(). Unless goToDownload or cancelDownload
 * has set isRunning, dismiss() calls BaseUpdateChecker.finishUpdate(false, 1) and marks
 * isCancelByUser.
 */
package com.lordatia.iconvnet.update.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.update.UpdateCheckerUdp;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.update.ui.PopUpWindowManager;
import com.zenbeza.bitmap.BitmapUtil;
import com.zenbeza.string.StringUtil;

public class UpdateDialogWm extends PopUpWindowManager {

    Bundle mArgs = null;
    boolean isRunning = false;
    /**
     * This selects between the pause and download actions in the button listeners. Only the first
     * constructor sets it.
     */
    boolean isStopConfirm = false;
    public UpdateDialogWm(Context context) {
        super(context, context.getString(R.string.dialog_title_running),context.getString(R.string.dialog_text_comfirttostop), "");
        String[] buttonsText = new String[2];
        View.OnClickListener[] listeners = new View.OnClickListener[2];
        buttonsText[0] = context.getString(R.string.dialog_resume_button);
        buttonsText[1] = context.getString(R.string.dialog_stop_button);
        //回调函数
        listeners[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume does not restart anything. It warns when the reported free size is below
                // 20, then dismisses, which applies the isRunning check.
                if(BitmapUtil.getSDFreeSize()<20){
                    StringUtil.showToastForeground(mContext.getApplicationContext(),mContext.getString(R.string.tip_update_no_enough_free_space), 3000);
                }
                dismiss();
            }
        };
        listeners[1] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is already true when clicked, because it is set right after the buttons
                // are installed.
                if (isStopConfirm) {
                    cancelDownload();
                }
                dismiss();
            }
        };

        setButtonInfo(buttonsText, listeners);
        // Without this, both listeners that test the flag would take the non-pause path.
        isStopConfirm=true;
        BaseUpdateChecker.isCancelByUser  = false;
    }

    public UpdateDialogWm(Context context, String title, String message, String newVersionCode) {
        super(context, title, message, newVersionCode);
        String[] buttonsText = new String[2];
        View.OnClickListener[] listeners = new View.OnClickListener[2];
        buttonsText[0] = context.getString(R.string.dialog_positive_button);
        buttonsText[1] = context.getString(R.string.dialog_negative_button);
        //回调函数
        listeners[0] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is always false for objects built by this constructor, so the download
                // starts here.
                if (isStopConfirm) {
                    cancelDownload();
                } else {
                    goToDownload();
                }
                dismiss();
            }
        };
        listeners[1] = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because isRunning is still false, the dismiss below makes the same finishUpdate
                // call again and also sets isCancelByUser.
                BaseUpdateChecker.finishUpdate(false, 1);
                dismiss();
            }
        };
        setButtonInfo(buttonsText, listeners);
        BaseUpdateChecker.isCancelByUser  = false;
    }


    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        // The window closes before the shared update state is changed.
        super.dismiss();
        //如果没有直接运行，则取消更新
        if (!isRunning) {
            BaseUpdateChecker.finishUpdate(false, 1);
            BaseUpdateChecker.isCancelByUser  = true;
        }
    }

    public void setArguments(Bundle args) {
        mArgs = args;
    }

    private void goToDownload() {
        if (mArgs != null) {
            if(ModelManager.onlyUseUdpNet()){
                UpdateCheckerUdp.doDownload(BaseUpdateChecker.mTestSavePath, mArgs.getString("url"));
            }else {
                UpdateManager.launchServieForDownload(
                        mContext.getApplicationContext(), mArgs.getString("url"), mArgs.getString("fileName"), mArgs.getInt("fileSize"), mArgs.getString("fileMd5"), mArgs.getInt("versionCode"));
            }
            isRunning = true;
        }
    }
    private void cancelDownload() {
        if (mArgs != null) {
            // A missing "id" yields -1, which skips the pause and leaves isRunning false, so
            // dismiss reports a cancel.
            Long id = mArgs.getLong("id", -1);
            if (id >= 0) {
                BaseUpdateChecker.pauseUpdate(mContext,id);
                // Setting this keeps the following dismiss from also finishing the update as
                // cancelled.
                isRunning = true;
            }
        }
    }
}
