// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The stack's Application (the app's BaseApplication extends it): the
// process-wide context, system services, the app preferences and the device checks the stack uses.
package org.fenvavia.ngn;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.lordatia.iconvnet.duplex.util.PreferencesUtils;

import org.fenvavia.ngn.media.NgnCameraProducer;
import org.fenvavia.ngn.services.impl.NgnConfigurationService;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;

public class NgnApplication extends Application {

    private static final String TAG = NgnApplication.class.getCanonicalName();

    private static NgnApplication sInstance;
    private static PreferencesUtils sPreferencesUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static NgnApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** The app's default preferences. */
    public static synchronized PreferencesUtils getPreferencesUtils() {
        if (sPreferencesUtils == null) {
            sPreferencesUtils = new PreferencesUtils(getContext());
        }
        return sPreferencesUtils;
    }

    /** Ends the calls and the registration, as when the app leaves (nothing to end without an engine). */
    public void exitAllService() {
        if (NgnEngine.sInstance != null) {
            NgnEngine.sInstance.stop();
        }
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static KeyguardManager getKeyguardManager() {
        return (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static Display getDefaultDisplay() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The number of the configured SIP account, null before one is configured. */
    public static String getUserNumber() {
        return NgnConfigurationService.getInstance().getString(NgnConfigurationEntry.IDENTITY_IMPI, null);
    }

    /** Off-network (serverless) calling is not offered: calls always go through the server. */
    public static boolean useOffNetwork() {
        return false;
    }

    /** Video calls need a camera. */
    public static boolean isSupportVideoCall() {
        return NgnCameraProducer.getNumberOfCameras() > 0;
    }

    public static boolean disableVideo() {
        return !isSupportVideoCall();
    }

    /** Frames are taken as NV21, the preview format every Android camera gives. */
    public static boolean useYv12() {
        return false;
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsungGalaxyMini() {
        return isSamsung() && Build.MODEL.startsWith("GT-S5570");
    }

    public static boolean isToshiba() {
        return "toshiba".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isM9() {
        return "M9".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDSJ() {
        return Build.MODEL.toUpperCase().startsWith("DSJ");
    }

    public static boolean isF22() {
        return "F22".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isF25() {
        return "F25".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isYLT2() {
        return "YLT2".equalsIgnoreCase(Build.MODEL);
    }

    /** Powers the YLT2's USB camera on (1) or off (0); that device is not here. */
    public static void YLT2UsbCameraControl(int on) {
        Log.d(TAG, "YLT2 usb camera power " + on);
    }
}
