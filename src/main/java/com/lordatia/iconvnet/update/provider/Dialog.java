/*
 * Builds an update-available dialog fragment: the title comes from a string resource and the
 * message from the "updateMessage" fragment argument. The positive button starts the download
 * service, then dismisses. The negative button only dismisses. The download parameters are read
 * from mBundleArgs, not from getArguments().
 */
package com.lordatia.iconvnet.update.provider;

import android.content.Context;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.update.UpdateManager;
import com.lordatia.iconvnet.update.ui.BaseDialogFragment;
import com.lordatia.iconvnet.update.ui.SimpleDialogFragment;

public class Dialog extends SimpleDialogFragment {

    //构建Dialog样式
    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // The application context is used only to resolve the title and button strings.
        Context context = getLifecycleActivity().getApplicationContext();
        builder.setTitle(context.getString(R.string.newupdate_available));
        builder.setMessage(getArguments().getString("updateMessage"));

        builder.setPositiveButton(context.getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the download cannot start, the dialog still closes.
                goToDownload();
                dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.dialog_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return builder;
    }

    //启动下载服务
    private void goToDownload(){
        // With no mBundleArgs nothing is launched, and the caller sees only a closed dialog.
        if (mBundleArgs != null) {
            UpdateManager.launchServieForDownload(getLifecycleActivity().getApplicationContext(),
                    mBundleArgs.getString("url"),
                    mBundleArgs.getString("fileName"),
                    mBundleArgs.getInt("fileSize"),
                    mBundleArgs.getString("fileMd5"),
                    mBundleArgs.getInt("versionCode"));
        }
    }
}
