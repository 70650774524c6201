package com.lordatia.iconvnet.global;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;

import com.lordatia.iconvnet.activity.RegisterActivity;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.controller.services.SosBallWindowManager;
import com.lordatia.iconvnet.controller.services.SpeakWindowManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import org.fenvavia.ngn.NgnApplication;
import org.fenvavia.ngn.sip.NgnAVSession;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The application. It holds the process-wide context, runs the start-up that needs the granted
 * permissions (initApplication), and ends the login (logOut) or the whole process (killOwnApp).
 */
public class BaseApplication extends NgnApplication {
    private static final String TAG = "BaseApplication";

    private static BaseApplication sInstance;
    private static boolean sIsAppInitialed = false;

    /** Kept up to date by NoscreenKeyManager from the battery broadcasts. */
    public static boolean isCharging = false;
    /** Set by LoadingActivity; without it KeepAliveService starts the silent login itself. */
    public static boolean sHasLaunchLoadingActivity = false;

    /** Posted on logout; every subscribed screen finishes itself. */
    public static class LogOutMsg {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // A process started without LoadingActivity (boot, keep-alive service) starts up here, once
        // the policy was accepted and the permissions granted before.
        if (SPSettingsUtils.loadPolicyAllow() && PermissionManager.hasAllOpenPermission(this)) {
            initApplication();
        }
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * Runs once, after LoadingActivity (or onCreate) has every permission: the shared drawing
     * helpers, the media engine behind the PTT server, the volume watch and, on PD01 devices, the
     * DMR side.
     */
    public static void initApplication() {
        if (sIsAppInitialed) {
            return;
        }
        sIsAppInitialed = true;
        Tracer.i(TAG, "initApplication");
        Tools.init();
        JNIMediaManager.initial();
        VolumeChangeObserver.register(sInstance);
        if (PD01ReceiverManager.isPD01Phone()) {
            PD01Application.initial(sInstance);
        }
    }

    /**
     * Shows or removes the floating PTT window (with the talk notifier) and, when withSosBall is
     * set, the floating SOS ball as well.
     */
    public static void openFloatWindow(Context context, boolean open) {
        openFloatWindow(context, open, true);
    }

    public static void openFloatWindow(Context context, boolean open, boolean withSosBall) {
        if (open) {
            SpeakWindowManager.showSpeakWindow(context);
            NotifyFloatSpeakManager.initial(context);
            if (withSosBall) {
                SosBallWindowManager.showSpeakWindow(context);
            }
        } else {
            SpeakWindowManager.removeSpeakWindow(context);
            if (withSosBall) {
                SosBallWindowManager.removeSpeakWindow(context);
            }
        }
    }

    /**
     * Releases the account's services, closes every screen and shows the login screen again.
     */
    public void logOut() {
        Tracer.i(TAG, "logOut");
        InitialWatcher.deInitDatas(this);
        EventBus.getDefault().post(new LogOutMsg());
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RegisterActivity.EXTRA_LOGIN_TYPE, RegisterActivity.LOGIN_TYPE.RELOGIN.toString());
        startActivity(intent);
    }

    /**
     * Releases the account's services and the media engine, then ends the process.
     */
    public void killOwnApp() {
        Tracer.i(TAG, "killOwnApp");
        InitialWatcher.deInitDatas(this);
        EventBus.getDefault().post(new LogOutMsg());
        MediaOp.release();
        Process.killProcess(Process.myPid());
    }

    /**
     * Follows the system language, so the strings shown match the current locale.
     */
    public void changeLanguage() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.getDefault());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Applies the dormant switch of the other settings.
     */
    public void updateDormant() {
        NoscreenKeyManager.mIsDormant = SPSettingsUtils.loadDormant();
    }

    /**
     * Ends every full-duplex call, as when the no-screen keys go back to group talk.
     */
    public void setHallAllDead() {
        NgnAVSession.hangupAllCall();
    }
}
