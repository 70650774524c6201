/*
 * Checks and requests Android runtime permissions, mainly the fixed bundle in permissions, which
 * hasAllOpenPermission checks and applyPermission or requestPermissions request with code 100.
 * Below Android M every check reports granted and requests are skipped. The overlay check sends
 * the user to system settings, and the result comes back through onActivityResult with code 101,
 * which the calling Activity must handle.
 */
package com.lordatia.iconvnet.global;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";
    /**
     * 内容读写权限
     */
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * 内容读权限
     */
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * 粗略的位置权限
     */
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * 精确的位置权限
     */
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * 读取设备信息
     */
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    /**
     * 录音权限
     */
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * 摄像头使用权限
     */
    public static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * 悬浮窗权限
     */
    public static final int OVERLAY_PERMISSION_REQUEST_CODE = 101;

    /**
     * 安装权限
     */
    public static final int INSTALL_PERMISSION_REQUEST_CODE = 102;
    /**
     * 发送短信
     */
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;


    /**
     * The bundle is checked as a whole and requested in one call; its order sets the order of the
     * requested array and of the log lines.
     */
    public static final String[] permissions = new String[]{ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO,
            READ_PHONE_STATE, CAMERA};

    /**
     * 是否拥有此权限
     *
     * @param permission 权限名称
     * @return true:已经拥有权限，false:还没有此权限
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager
                .PERMISSION_GRANTED;
    }

    /**
     * 是否拥有申请的权限
     */
    public static boolean hasAllOpenPermission(Context context) {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Tracer.i(TAG, "版本低于M，不需申请动态权限。");
            return true;
        }

        // Stops at the first missing permission; each one is queried twice, once for the log line
        // and once for the test.
        for (int i = 0; i < permissions.length; i++) {
            Tracer.i(TAG, "i=" + i + " has=" + hasPermission(context, permissions[i]) +
                    " " +
                    "permission=" + permissions[i]);
            if (!hasPermission(context, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    public static void applyPermission(Activity context) {
        Tracer.i(TAG, "开始申请权限啦。");
        applyPermissions(context, permissions, 100);
    }

    /**
     * Requests only permissions not yet granted, in a single call; when all are already granted,
     * no request is made, so no result callback follows.
     */
    public static void applyPermissions(Activity context, String[] permissions, int
            requestCode) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        List<String> permissionLists = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            addPermission(context, permissionLists, permissions[i]);
        }

        if (permissionLists.size() > 0) {
            context.requestPermissions(permissionLists.toArray(new String[permissionLists.size()]
            ), requestCode);

        }
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission was added and the system would not show a rationale, and true otherwise,
     * including below M, where nothing is added.
     */
    private static boolean addPermission(Activity context, List<String> permissionLists, String
            permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

            permissionLists.add(permission);
            if (!context.shouldShowRequestPermissionRationale(permission))
                return false;

        } else {
            return true;
        }
        return true;
    }


    /**
     * 申请单个权限，已拥有则不申请。
     */
    public static void requestPermission(Activity activity, String permission) {
        // Uses the compat helpers with request code 100, the same code as the bundle request, so
        // one result handler receives both; any exception is printed and swallowed.
        try {
            //做一次权限判断
            if (ContextCompat.checkSelfPermission(activity,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission}, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(Activity activity) {
        applyPermissions(activity, permissions, 100);
    }

    /**
     * 是否可以绘制
     *
     * @return true：有允许绘制的权限。 false没有权限。
     */
    public static boolean checkOverlayPermission(Activity context) {
        // When drawing over other apps is not allowed: show a toast, open the overlay settings for
        // this package and return false; the outcome arrives later via code 101.
        if (ModelManager.canNotDrawOverlays(context)) {
            ToastUtils.getInstance(context).showToast(context.getString(R.string.toast_permission_overlay));
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse
                    ("package:" + context.getPackageName()));
            context.startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;

    }

    /**
     * 是否有安装权限，目前始终返回true
     */
    public static boolean checkInstallOnApplication(Context context) {
        // Always returns true, whatever the SDK version.
        int sdkVersion = Build.VERSION.SDK_INT;
        return true;
    }


}
