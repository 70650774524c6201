/*
 * Installs an update package and arranges a reboot afterwards, and lets the app tell on its next
 * start whether it was only restarted or the device really rebooted. Before installing, the boot
 * moment (wall clock minus time since boot) is saved in the "bootup_record" preferences, and
 * appStartupWithoutReboot later compares it against a fresh estimate. sendBroadcastForInstall
 * hands the package to a device-specific installer by broadcast. installAndStartApk instead runs
 * pm install itself on a worker thread and, on success, sends a reboot broadcast. The shell
 * helpers all wait for the child process and treat only exit status 0 as success.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.SimwareReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.zenbeza.tracer.Tracer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InstallApkUtils {
    private static final String TAG = "InstallApkUtils";

    //currentTimeMillis - elapsedRealtime
    public static void recordBootup(Context cxt) {

        SharedPreferences sp = cxt.getSharedPreferences("bootup_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wall clock minus uptime stays the same for the whole boot, so it works as a boot ID: for
        // example, now 1,000,000 ms with 400,000 ms uptime gives 600,000. A reboot, or a change to
        // the wall clock, changes it.
        Long bootupms = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        editor.putLong("bootup_ms", bootupms);
        // commit writes synchronously, so the record is on disk before the install that may end
        // this process.
        editor.commit();

        Tracer.i(TAG, "before application update, last boot up at : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.US)
                .format(new Date(bootupms)) + "ms = " + bootupms);
    }

    /**
     * Returns true only when a record exists and the current boot estimate is within 500 ms of it.
     * Any found record is cleared first, so only the first call after recordBootup can return
     * true.
     */
    public static boolean appStartupWithoutReboot(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("bootup_record", Context.MODE_PRIVATE);
        long pre_bootup = sp.getLong("bootup_ms", 0);
        // 0 is the default for a missing key, meaning recordBootup has not run since the last
        // check.
        if (0 == pre_bootup) {
            Tracer.i(TAG, "appStartupWithoutReboot nonthing record");
            return false;
        } else {
            sp.edit().clear().commit();
        }
        long cur_bootup = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        final long thredhold = 500;
        // The tolerance absorbs jitter between the two clock reads. A recorded 600,000 against a
        // current 600,120 differs by 120, giving true (same boot); after a reboot the gap is far
        // larger.
        if (Math.abs(cur_bootup - pre_bootup) < thredhold) {
            Tracer.i(TAG, "appStartupWithoutReboot judge true, recorded bootup : " + pre_bootup + " , last bootup : " + cur_bootup);
            return true;
        } else {
            Tracer.i(TAG, "appStartupWithoutReboot judge false, recorded bootup : " + pre_bootup + " , last bootup : " + cur_bootup);
            return false;
        }
    }


    /**
     * 安装包发送安装广播
     *
     * @param cxt
     * @param targetPath
     */
    public static void sendBroadcastForInstall(Context cxt, String targetPath) {
        Tracer.i(TAG, "DEVICE = " + Build.DEVICE);
        String installPath = targetPath;
        // The rewritten path is used only by the generic broadcast below; the device-specific
        // branches send the original targetPath.
        if (ModelManager.needChangeInstallPath()) {
            installPath = targetPath.replace("/storage/emulated/0", "/storage/emulated/legacy");
        }
        // The checks run in order and each matching branch returns, so at most one device-specific
        // broadcast is sent.
        if (SimwareReceiverManager.isSimwarePhone()) {
            Intent intent = new Intent("com.simware.action.UPDATE_APP");
            intent.putExtra("apk_path", targetPath);
            Tracer.e(TAG, "simware apk_path = " + targetPath);
            cxt.sendBroadcast(intent);
            return;
        }

        if (YMReceiverManager.isYM258Phone()) {
            Intent intent = new Intent("com.dfl.action.UPDATE_APP");
            intent.putExtra("apk_path", targetPath);
            Tracer.e(TAG, "YMAO apk_path = " + targetPath);
            cxt.sendBroadcast(intent);
            return;
        }
        //在abell x手机上先发送以下广播再发送安装广播
        if (T292HT10ReceiverManager.isAbellDigiX()) {
            Intent intent_enable = new Intent("unipro.install.enable");
            cxt.sendBroadcast(intent_enable);
        }

        Intent intent = new Intent("unipro.install.pack");
        intent.putExtra("package_path", installPath);
        intent.putExtra("package_name", cxt.getPackageName());
        Tracer.d(TAG, "targetPath: " + installPath + " packageName: " + cxt.getPackageName());
        cxt.sendBroadcast(intent);
    }

    /**
     * 静默安装升级包，安装成功后重启设备
     */
    public static void installAndStartApk(final Context cxt, final String apkfn) {
        if (apkfn == null || cxt == null) {
            Tracer.w(TAG, "param err! cxt:" + cxt + ", apk:" + apkfn);
            return;
        }
        File apk = new File(apkfn);
        if (!apk.exists()) {
            Tracer.w(TAG, "file not exist! path:" + apkfn);
            return;
        }
        //静默安装
        SpeechMgr.getInstance(cxt).speakText(cxt.getResources().getString(R.string.voice_is_updating));
        Tracer.w(TAG, "now is going to install!");
        new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 1.5 s before installing; an interrupt is only logged and the install
                    // still proceeds.
                    sleep(1500);
                } catch (InterruptedException e) {
                    Tracer.debugException(e);
                }
                // The package name is read from the archive before installing; it is null if the
                // file cannot be parsed.
                String packageName = getUninstallApkPackageName(cxt, apkfn);

                // The boot record must be written before installing so that the next start can
                // compare against it.
                recordBootup(cxt);
                if (silentInstall(apkfn)) {
                    Tracer.w("cyTest", "升级成功，系统即将重启 111");
                    // The reboot happens only when pm exits with status 0. rebootAfterUpdate waits
                    // 3 s on its own thread, so the launcher lookup below runs during that wait.
                    rebootAfterUpdate(cxt);
                    if (packageName != null) {
                        List<ResolveInfo> activities = findActivitiesForPackage(cxt, packageName);
                        if (activities != null && activities.size() > 0) {
                            ResolveInfo ri = activities.get(0);
                            ActivityInfo activity = ri.activityInfo;
                        }
                    } else {
                        Tracer.w(TAG, "packageName null!");
                    }
                }
            }
        }.start();
    }

    /**
     * Returns null for a null path or when PackageManager cannot parse the archive; otherwise
     * returns the archive's declared package name.
     */
    public static String getUninstallApkPackageName(Context ctx, String apkFile) {
        String packageName;
        if (apkFile == null) {
            packageName = null;
        } else {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) //解析apk失败
                packageName = null;
            else
                packageName = packageInfo.packageName;
        }
        return packageName;
    }

    public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
        PackageManager mPackageManager = context.getPackageManager();

        // A MAIN/LAUNCHER intent limited to one package matches that package's launcher entries;
        // the method returns an empty list rather than null.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);

        List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainIntent, 0);
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }

    public static boolean silentInstall(String fileName) {
        boolean exeResult = false;
        String command;
        // SDK 20 and below use the short form; 21 and up also pass this app as installer (-i) and
        // user 0. -r replaces an installed package and -d allows a lower version code.
        if (Build.VERSION.SDK_INT <= 20) {//Android 4.4以及以前
            command = "pm install -r -d " + fileName + " " + "\n";
        } else {// Android 5.x以上
            command = "pm install -r -d -i " + BaseApplication.getContext().getPackageName()
                    + " --user 0 " + fileName + " " + "\n";
        }
        exeResult = execWithSID(command);
        return exeResult;
    }

    private static boolean execWithSID(String command) {
        //start install
        boolean result = false;
        Process process;
        try {
            // Runtime.exec(String) splits the command on whitespace and runs pm directly without a
            // shell, so the trailing space and newline are dropped as separators. An IOException
            // yields false.
            process = Runtime.getRuntime().exec(command);
            result = waitForProcess(process);
        } catch (IOException e) {
            Tracer.debugException(e);
            Tracer.w(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Starts su and writes each command to its stdin in order, then closes stdin so the shell
     * reaches end of input and exits; the result is su's exit status. writeBytes adds no
     * separator, so each command must carry its own newline.
     */
    private static boolean execsWithSID(String... command) {
        // 通过su逐条写入命令
        boolean result = false;
        DataOutputStream dataOutputStream = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("su");
            OutputStream out = process.getOutputStream();
            dataOutputStream = new DataOutputStream(out);
            for (String temp : command) {
                dataOutputStream.writeBytes(temp);
            }
            dataOutputStream.flush();
            dataOutputStream.close();
            out.close();
            result = waitForProcess(process);
        } catch (IOException e) {
            Tracer.debugException(e);
            Tracer.w(TAG, e.getMessage());
        }
        return result;
    }


    public static boolean startApk(String packName, String mainAct) {
        // The component is formed as package/activity for am start -n; success again means exit
        // status 0.
        String comd = "am start -n " + packName + "/" + mainAct + " " + "\n";
        boolean exeResult = false;
        try {
            Process process = Runtime.getRuntime().exec(comd);
            exeResult = waitForProcess(process);
        } catch (IOException e) {
            Tracer.debugException(e);
            Tracer.w(TAG, e.getMessage());
        }
        return exeResult;
    }


    /**
     * Blocks the calling thread until the child exits. Any non-zero status, or an interruption
     * while waiting, returns false.
     */
    private static boolean waitForProcess(Process process) {
        boolean result = false;
        try {
            int status = process.waitFor();
            Tracer.w("cyTest", "安装完成了不跑这里的哦");
            if (status == 0) { //执行成功
                result = true;
            }
        } catch (InterruptedException e) {
            Tracer.debugException(e);
            Tracer.w(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 安装完成后重启的方法(静默安装)
     *
     * @param mContext
     */
    public static void rebootAfterUpdate(final Context mContext) {
        // Speaks the notice at once; the reboot broadcast follows 3 s later on a new thread so the
        // caller is not blocked.
        SpeechMgr.getInstance(mContext).speakText(mContext.getResources().getString(R.string.voice_rebooting_update));
        Tracer.w(TAG, "now is going to reboot!");
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    Tracer.debugException(e);
                }
                Intent intent = new Intent("android.intent.action.REBOOT");
                intent.putExtra("nowait", 1);
                intent.putExtra("interval", 1);
                intent.putExtra("window", 0);
                mContext.sendBroadcast(intent);
            }
        }.start();
    }

}
