/*
 * Keeps a record of a downloaded APK through SPApkFileInfoUtil: its path, MD5, version code and
 * install flag. It can also hand the saved file to the system installer through a FileProvider
 * content URI. Saving skips missing values. Starting the installer marks the record as installed
 * and blanks the stored path and MD5 before the install screen opens.
 */
package com.lordatia.iconvnet.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zenbeza.tracer.Tracer;

import java.io.File;

public class NewApkFileCheck {

    /**
     * A null path or MD5, or a version code of zero or less, leaves that stored value alone; the
     * install flag is always written.
     */
    public static void saveNewApkFileInfo(String path, String md5, int versionCode ,boolean hasInstall){
        Tracer.i("NewApkFileCheck","saveNewApkFileInfo--"+path+" md5--> "+md5+" vCode-->"+versionCode + " hasinstall-->"+hasInstall);
        if (null != path){
            SPApkFileInfoUtil.saveApkPath(path);
        }
        if(null != md5){
            SPApkFileInfoUtil.saveApkMD5(md5);
        }
        if (versionCode > 0){
            SPApkFileInfoUtil.saveVersionCode(versionCode);
        }

        SPApkFileInfoUtil.saveApkInstall(hasInstall);
    }

    /**
     * Returns true on every SDK level.
     */
    public static boolean notifyNewVersionIfNoneApk(Context context,String pkgName){
        if (Build.VERSION.SDK_INT >= 24){
            int sdkInt = Build.VERSION.SDK_INT;
        }
        return true;
    }

    public static void reinstallIfNeed(Context context){
        if (Build.VERSION.SDK_INT >= 24){
            int sdkInt = Build.VERSION.SDK_INT;
        }
    }

    private static void installApkIfPermissionAllow(Context context){
        // The path is read before the reset below. That call stores empty strings over the path
        // and MD5, keeps the version code because 0 is skipped, and sets the install flag.
        String apkPath = SPApkFileInfoUtil.loadApkPath();
        Uri contentUri = FileProvider.getUriForFile(context,"com.lordatia.iconvnet.fileprovider",new File(apkPath));
        Tracer.i("NewApkFileCheck","apkPath-->"+apkPath+" uri-->"+contentUri+" context-->"+context);
        saveNewApkFileInfo("","",0,true);
        if (null != contentUri && !TextUtils.isEmpty(apkPath) && null != context){
            // ACTION_VIEW with the APK MIME type opens the package installer. The new-task flag
            // lets a non-Activity context start it, and the URI grant lets the installer read the
            // content URI.
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Tracer.d("NewApkFileCheck", "跳转安装应用的界面， uri = " + contentUri);
            context.startActivity(install);
        }
    }
}
