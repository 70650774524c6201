/*
 * Drives I9 hardware: the infrared filter, the laser, the flash torch and the signal LED. It does
 * this in three ways: by writing kernel device nodes, by calling a system service through
 * reflection, and by sending a broadcast intent. Each on/off override first calls the
 * ZhiFaYiFuncControlManager version and then does its I9-specific work. getInstance fills the
 * inherited sInstance, and release switches all three lights off through that instance.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Intent;
import android.os.IBinder;

import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class I9FuncControlManager extends ZhiFaYiFuncControlManager {

    private static final String TAG = "I9FuncControlManager";
    private static final String FLASH_TORCH_PATH = "/dev/flash_torch";
    private static final String INFRARED_PATH = "/dev/ir_filter";

    /**
     * Synchronized, so concurrent first calls create only one object; if sInstance is already set,
     * that existing object is returned as is.
     */
    public synchronized static ZhiFaYiFuncControlManager getInstance() {
        if (sInstance == null)
            sInstance = new I9FuncControlManager();
        return sInstance;
    }

    @Override
    public void ctrlLedBlink(boolean isOpen) {

    }

    @Override
    public void release() {
        // Switches off infrared, then the laser, then the torch, always through the shared
        // instance rather than through this object.
        I9FuncControlManager.getInstance().ctrlInfrared(false);
        I9FuncControlManager.getInstance().laserLightCtrl(false);
        I9FuncControlManager.getInstance().openFlashTorch(false);
    }

    @Override
    public void ctrlInfrared(boolean isOpen) {
        super.ctrlInfrared(isOpen);
        // Writes 1 to the node to close the filter path open and 0 to switch it off.
        Utils.writeNodeValue(INFRARED_PATH, isOpen ? 1 : 0);
    }

    @Override
    public void laserLightCtrl(boolean isOpen) {
        super.laserLightCtrl(isOpen);
        // Only the four reflection exceptions are caught and printed; any failure leaves the laser
        // as it was.
        try {
            Method m = null;
            // The lookup runs in three steps: ServiceManager.getService gives a binder,
            // ILaserLightService.Stub.asInterface wraps it, and laser_light_ctrl(int) is taken
            // from the Proxy class and invoked on that wrapper.
            Class<?> cls = Class.forName("android.os.ServiceManager");
            m = cls.getMethod("getService", String.class);
            if (m == null) {
                Tracer.e(TAG, "open laser fail");
                return;
            }
            Object laserobj = m.invoke(null, "laser_light");
            // A null binder means no service is registered under "laser_light", so nothing is
            // switched.
            if (laserobj == null) {
                Tracer.e(TAG, "open laser fail,for LaserLightService null");
                return;
            }
            cls = Class.forName("android.os.ILaserLightService$Stub");
            m = cls.getMethod("asInterface", IBinder.class);
            if (m == null) {
                Tracer.e(TAG, "open laser fail,for asInterface null");
                return;
            }
            Object laserobjint = m.invoke(null, laserobj);
            cls = Class.forName("android.os.ILaserLightService$Stub$Proxy");
            m = cls.getMethod("laser_light_ctrl", new Class[]{int.class});
            if (m == null) {
                Tracer.e(TAG, "open laser fail,for LaserLightCtrl null");
                return;
            }

            // Sends 1 to switch the laser on and 0 to switch it off.
            if(isOpen){
                m.invoke(laserobjint, 1);
            }else{
                m.invoke(laserobjint, 0);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFlashTorch(boolean isOpen) {
        super.openFlashTorch(isOpen);
        FileOutputStream fo = null;
        try {
            // The device node is opened anew on each call and gets one of the inherited ON or OFF
            // values. Any exception is only logged, and the finally block closes the stream even
            // after a failed write.
            fo = new FileOutputStream(FLASH_TORCH_PATH);
            if (isOpen) {
                fo.write(ON);
            } else {
                fo.write(OFF);
            }
        } catch (Exception e) {
            Tracer.e(TAG, e.toString());
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void ctrlLedRedOn() {
        // The colours are ARGB ints with full alpha; "off" is opaque black, with all colour
        // channels zero.
        ctrlLed(0xffff0000);
    }

    @Override
    public void ctrlLedGreenOn() {
        ctrlLed(0xff00ff00);
    }

    @Override
    public void ctrLedBlueOn() {
        ctrlLed(0xff0000ff);
    }

    @Override
    public void ctrlLedOff() {
        ctrlLed(0xff000000);
    }

    @Override
    public void ctrlLed(int color) {
        // The colour goes out as a broadcast with a led_color extra, sent through the application
        // context, so no activity has to be running.
        Intent intent = new Intent("com.android.sign.action");
        intent.putExtra("led_color", color);
        BaseApplication.getContext().sendBroadcast(intent);
    }
}
