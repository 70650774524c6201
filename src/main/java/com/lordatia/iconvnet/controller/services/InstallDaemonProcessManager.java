/*
 * Copies a daemon APK bundled in the app's assets to external storage and opens the system package
 * installer for it, at most once per singleton. initial() goes ahead only when isShunDeVersion
 * passes, GlobalDefine.getApkVersion() is exactly 8020, and the package
 * com.lordatia.persistenprocess is not installed. The private constructor starts a handler thread,
 * then copyApkIfExist() copies the file on a separate plain thread. When the copied file exists
 * and is not empty, that thread posts installApplication onto the handler thread. deInit() clears
 * the singleton so a later initial() runs every check again.
 */
package com.lordatia.iconvnet.controller.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.InputStream;

public class InstallDaemonProcessManager
{
    private static final String DAEMONPROCESS_APKNAME="DaemonProcess.apk";

    private static final String THREAD_NAME="InstallDaemonProcess_Thread";

    private static final String TAG="InstallDaemonProcess";

    private static InstallDaemonProcessManager sInstance;

    private Context mContext;

    private HandlerThread mHandlerThread;

    private EventHandler mHandler;

    private Looper mLooper;



    /**
     * Once sInstance is set, repeated calls do nothing, so the copy and install prompt happen at
     * most once until deInit() runs.
     */
    public static void initial(Context context)
    {
        if(!DaemonProcessUtil.isShunDeVersion(context))
        {
            return;
        }
        if(!(GlobalDefine.getApkVersion()==8020))
        {
            Tracer.i(TAG,"the apk's version incorrect.");
            return;
        }
        if(sInstance==null)
        {
            if(isExistDaemonProcessApk(context))
            {
                Tracer.i(TAG,"the daemonprocess's apk has exists.");
                return;
            }
            Tracer.i(TAG,"initial....");
            sInstance=new InstallDaemonProcessManager(context);
        }
    }

    public static void deInit()
    {
        Tracer.i(TAG,"deInit....");
        if(sInstance!=null)
        {
            sInstance.release();
            sInstance=null;
        }
    }




    public static void installApplication(Context context, String apkPath)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.N)
        {
            if (sdkInt >= Build.VERSION_CODES.O)
            {
                // Apps targeting SDK below 26 count as allowed. Otherwise
                // canRequestPackageInstalls() must be true, or the method returns without starting
                // anything.
                Boolean isHasInstallPermission = StringUtil.getTargetSdkVersion(BaseApplication.getContext()) < 26
                        || context.getPackageManager().canRequestPackageInstalls();
                if (!isHasInstallPermission)
                {
                    Tracer.e(TAG,"无安装未知应用权限");
                    return;
                }
                else
                {
                    // getUriForFile throws if no FileProvider with this authority covers apkPath.
                    final Uri uri= FileProvider.getUriForFile(context, "com.lordatia.iconvnet.fileprovider", new File(apkPath));
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Tracer.d(TAG,"跳转安装应用的界面， uri = " + uri);
                }
            }
            else
            {
                final Uri uri= FileProvider.getUriForFile(context, "com.lordatia.iconvnet.fileprovider", new File(apkPath));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        }
        else
        {
            // Installers before N read the path directly, so no URI grant flags are added.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        }
        Tracer.i(TAG,"install app");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }




    /**
     * Keeps only the application context, so the singleton never holds an Activity. The handler
     * thread must be started before getLooper(), because the copy thread posts the install step to
     * mHandler.
     */
    private InstallDaemonProcessManager(Context context){
        mContext=context.getApplicationContext();
        mHandlerThread=new HandlerThread(THREAD_NAME,Thread.MAX_PRIORITY);
        mHandlerThread.start();
        mHandler=new EventHandler(mHandlerThread.getLooper());
        copyApkIfExist();
    }

    private void release()
    {

    }

    private static boolean isExistDaemonProcessApk(Context context)
    {
        // Detection is by package name only.
        return Utils.existApplication(context,"com.lordatia.persistenprocess");
    }

    private void copyApkIfExist()
    {

        // The stream only tests whether the asset is packaged. The actual copy goes through
        // Utils.copyAssets by file name.
        InputStream is=  mContext.getClass().getResourceAsStream("/assets/"+DAEMONPROCESS_APKNAME);
        if(is==null)
        {
            Tracer.i(TAG,"daemon apk is not exist.");
            return;
        }
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {

                // A fixed target path, so every run writes the same Download/DaemonProcess.apk.
                final String newPath= Environment.getExternalStorageDirectory()
                        + File.separator+ "Download"
                        + File.separator + DAEMONPROCESS_APKNAME;

                Utils.copyAssets(mContext,DAEMONPROCESS_APKNAME, newPath);

                File apkFile=new File(newPath);
                // Passes the parent directory, not the APK itself, to the media-scan helper.
                Utils.dealwithMediaScanIntentData(apkFile.getParent(),mContext);

                long fileLength=apkFile.length();
                Tracer.i(TAG, "daemon apk copy successfully.prepare to install.file len: " + fileLength);
                // The existence and non-zero length checks are the only proof that the copy
                // worked. A missing or empty file means no install prompt is shown.
                if (apkFile.exists() && fileLength > 0) {
                    // The install intent is started from the handler thread, not from this copy
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApplication(mContext,newPath);
                        }
                    });
                }

            }
        });
        thread.start();
    }
    class EventHandler extends Handler
    {
        public EventHandler(Looper looper)
        {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {

        }
    }

}
