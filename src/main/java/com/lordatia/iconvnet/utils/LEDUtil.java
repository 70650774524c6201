/*
 * Turns an abstract LED request code into the device-specific signal that lights, switches off or
 * blinks the indicator LED on a range of handheld models. notififyLed is the only public entry: it
 * probes the device-detection helpers in a fixed order and hands the code to the first matching
 * per-model routine, falling back to a Build.MODEL switch and finally to t320NotififyLed. The
 * routines drive the LED in one of several ways: broadcast Intents, values written through
 * ControlLedInterface, a notification with LED settings under one fixed id, calls to
 * ZhiFaYiFuncControlManager, or serial-port frames. Several routines read the shared
 * BaseApplication.isCharging flag first and either skip the request or substitute a red LED. Some
 * call back into notififyLed or into themselves to chain a second request.
 */
package com.lordatia.iconvnet.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ControlLedInterface;
import com.lordatia.iconvnet.global.LedManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HECH6A1ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M20ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P18ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.SimwareReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T199CReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T291ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZhiFaYiFuncControlManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

public class LEDUtil {
    private static final String THIS_FILE = "LEDUtil";
    /**
     * Request codes accepted by notififyLed. Each per-model routine handles only a subset and
     * ignores the rest, so a new code does nothing on a device until that device's routine gains a
     * case for it. LED_OFF is -1 rather than following the 0 to 9 sequence.
     */
    public static final int LED_RED = 0;
    public static final int LED_GREEN = 1;
    public static final int LED_FLICKER = 2;// 闪烁
    public static final int LED_RED_OFF = 3;
    public static final int LED_GREEN_OFF = 4;
    /**
     * Private codes used only inside t196notifyLed to chain a second broadcast after red on or LED
     * off. Callers outside the class cannot pass them.
     */
    private static final int LED_GREEN_COM_OFF = 5;//补光灯彻底关闭
    private static final int LED_GREEN_COM_ON = 6;//补光灯彻底打开
    public static final int LED_BLUE = 7;
    public static final int LED_BLUE_OFF = 8;
    public static final int LED_YELLOW = 9;
    public static final int LED_OFF = -1;

    /**
     * Filled lazily by getNotificationManager. The t291 and Hytera routines do not use it; they
     * look up their own local manager on each call.
     */
    private static NotificationManager nm;
    private static Notification notification;
    /**
     * One notification id for the LED notification, so t291NotifyLed and HyteraNotifyLed cancel
     * and replace the same entry instead of stacking notifications.
     */
    private static final int ID_LED = 1987_1103;
    /**
     * Broadcast actions used by the default t320 routine. The receiver on the device does the
     * actual switching, and this class never checks whether any receiver got them.
     */
    private static final String BLUE_LED = "com.intent.blueled.on";
    private static final String BLUE_LED_OFF = "com.intent.blueled.off";
    private static final String GREEN_LED_ON = "com.intent.greenled.on";
    private static final String GREEN_LED_OFF = "com.intent.greenled.off";
    private static final String RED_LED_ON = "com.intent.redled.on";
    private static final String RED_LED_OFF = "com.intent.redled.off";

    /**
     * One action for every Simware request; colour and state travel as the string extras "color"
     * and "on".
     */
    private static final String LED_SIMWARE_CTRL_LED = "com.simware.action.CTRL_LED";
    //YM-258
    private static final String LED_YM_RED_ON = "qmstar.ptt.led.red";
    private static final String LED_YM_GREEN_ON = "qmstar.ptt.led.green";
    private static final String LED_YM_LED_OFF = "qmstar.ptt.led.turn_off";

    //t286
    private static final String LED_T286_GREEN_ON = "android.led.ptt.green";
    private static final String LED_T286_RED_ON = "android.led.ptt.red";
    private static final String LED_T286_LED_OFF = "android.led.ptt.turn_off";

    //t292
    private static final String LED_T292_RED_ON = "android.ptt.send.start";
    private static final String LED_T292_GREEN_ON = "android.ptt.recv.start";
    private static final String LED_T292_RED_OFF = "android.ptt.send.over";
    private static final String LED_T292_GREEN_OFF = "android.ptt.recv.over";

    // M20 不控制LED的电量上限(%)
    private static final int M20_LOW_POWER = 15;

    //dfl
    private static final String LED_ACTION_DFL_RED_ON = "com.dfl.redled.on";
    private static final String LED_ACTION_DFL_GREEN_ON = "com.dfl.greenled.on";
    private static final String LED_ACTION_DFL_RED_OFF = "com.dfl.redled.off";
    private static final String LED_ACTION_DFL_GREEN_OFF = "com.dfl.greenled.off";
    //补光灯彻底打开/关闭
    private static final String LED_ACTION_DFL_GREEN_COM_ON = "com.dfl.greenled.completely.on";
    private static final String LED_ACTION_DFL_GREEN_COM_OFF = "com.dfl.greenled.completely.off";

    /**
     * Caches the manager in the static field on the first call, so later calls return the service
     * obtained from the first Context passed in.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return nm;
    }

    /**
     * Dispatches one request code to the single routine for the detected device. In the else-if
     * chain the first matching check wins, so a device that passes two checks, for example P18 and
     * M20, is handled only by the earlier one; order matters when adding a model. The log line
     * records the code and Build.MODEL for every call, including the recursive ones made by the
     * T199C and T60 routines while charging.
     */
    public static void notififyLed(Context context, int rgb) {

        Tracer.i(THIS_FILE, "rgb:" + rgb + ",model = " + Build.MODEL);

        if (P18ReceiverManager.isP18Phone() || P14ReceiverManager.isP14Phone()) {
            p14NotifyLed(context, rgb);
        } else if (T292ReceiverManager.isT292YLPhone()) {
            t292NotifyLed(context, rgb);
        } else if (M20ReceiverManager.isM20Phone()) {
            m20NotifyLed(context, rgb);
        } else if (T199CReceiverManager.isAboutT199Phone()) {
            T199CNotifyLed(context, rgb);
        } else if (T291ReceiverManager.isT291Phone()) {
            t291NotifyLed(context, rgb);
        } else if (T192ReceiverManager.isT192Phone()) {
            // Within T192-class devices the newer T522A variant goes to the broadcast/serial
            // routine; the rest go through the ControlLedInterface file writes of m20NotifyLed.
            if (T192ReceiverManager.isNewT522APhone()) {
                t320NotififyLed(context, rgb);
            } else {
                T192notifyLed(context, rgb);
            }
        } else if (T292HT10ReceiverManager.isHFPhone() || T292HT10ReceiverManager.isAbellDigiX() || T292HT10ReceiverManager.isBinQiPhone()) {
            T286notifyLed(context, rgb);
        } else if (SimwareReceiverManager.isSimwarePhone()) {
            simwareNotifyLed(context, rgb);
        } else if (YMReceiverManager.isYM258Phone()) {
            yM258NotifyLed(context, rgb);
        } else if (T60ReceiverManager.isT60Phone()) {
            kirNotifyLed(context, rgb);
        } else if (HyteraReceiverManager.isHytera()) {
            HyteraNotifyLed(context, rgb);
        } else if (T196ReceiverManager.isT199Phone()) {
            t196notifyLed(context, rgb);
        } else if (I9ReceiverManager.isI9Phone() ||
                I8ReceiverManager.isI8Phone() ||
                CL310ReceiverManager.isCL310APhone() ||
                HECH6A1ReceiverManager.is5GZhifayi()
        ) {
            zhiFaYiNotifyLed(context, rgb);
        } else {
            // Models that no helper recognises are matched by exact Build.MODEL string. Anything
            // else, including an unknown model, uses t320NotififyLed as the catch-all.
            switch (Build.MODEL) {
                case "T3 4L":
                case "T7":
                case "QX T7 4V":
                case "IP-98":
                    T286notifyLed(context, rgb);
                    break;
                default:
                    t320NotififyLed(context, rgb);

                    break;
            }
        }
    }

    /**
     * Used for the HF, Abell DigiX and BinQi detections plus the four models in the fallback
     * switch. Red and green each send one broadcast, and LED off and flicker share one path with
     * no separate flicker signal. Other codes, such as LED_RED_OFF or LED_BLUE, fall to default
     * and send nothing.
     */
    private static void T286notifyLed(Context context, int rgb) {
        switch (rgb) {
            case LEDUtil.LED_RED:
                Tracer.i(THIS_FILE, "T286 red on");
                Intent intent = new Intent();
                intent.setAction(LED_T286_RED_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN:
                Tracer.i(THIS_FILE, "T286 green on");
                intent = new Intent();
                // 设置intent字符串
                intent.setAction(LED_T286_GREEN_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_OFF:
            case LED_FLICKER:
                //充电生效
                if (isCharging() && !Build.MODEL.equals("T292_HT10") && !LedManager.sLoginExcept) {
                    Tracer.i(THIS_FILE, "HT10 is charging");
                    intent = new Intent();
                    intent.setAction(LED_T286_RED_ON);
                    context.sendBroadcast(intent);
                } else {
                    Tracer.i(THIS_FILE, "T286 Led off");
                    intent = new Intent();
                    intent.setAction(LED_T286_LED_OFF);
                    context.sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the T199 family. Off sends separate red-off and green-off broadcasts because this
     * action set has no combined off action.
     */
    private static void T199CNotifyLed(Context context, int rgb) {
        Intent intent;
        switch (rgb) {
            case LEDUtil.LED_RED:
                Tracer.i(THIS_FILE, "199c red on");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN:
                Tracer.i(THIS_FILE, "199c green on");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_OFF:
            case LED_FLICKER:
                Tracer.i(THIS_FILE, "199c led off");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_OFF);
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_OFF);
                context.sendBroadcast(intent);

                //充电时点亮红灯
                if (isCharging()) {
                    notififyLed(context,LEDUtil.LED_RED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * T192 devices that are not the T522A share the M20 file-writing routine. The low-battery
     * guard inside it still applies only when isM20Phone is true.
     */
    private static void T192notifyLed(Context context, int rgb) {
        m20NotifyLed(context, rgb);
    }

    /**
     * Drives the LED by writing to three ControlLedInterface paths. Every case returns without
     * writing while charging, so the LED keeps whatever state it had. When switching a colour on,
     * the opposite colour path is cleared before the requested one is set to 1.
     */
    private static void m20NotifyLed(Context context, int rgb) {
        switch (rgb) {
            case LEDUtil.LED_RED:
                Tracer.i(THIS_FILE, "M20/T522A red led on");
                if (isCharging()) {
                    return;
                }
                // Low-battery guard for M20 only. getBattery gives the capacity percentage and the
                // test is <=, so at 15% the request is skipped while at 16% it is written. If the
                // level cannot be read, getBattery returns 100 and the guard never trips.
                if (M20ReceiverManager.isM20Phone() && getBattery(context) <= M20_LOW_POWER) {
                    Tracer.i(THIS_FILE, "M20 mechine battery power <= 15% ， won't control led");
                    return;
                }
                // led_path receives 4 for red, 5 for green and 0 for off, and it is always written
                // before the two colour paths.
                ControlLedInterface.writeFile(ControlLedInterface.led_path, 4);
                ControlLedInterface.writeFile(ControlLedInterface.green_path, 0);
                ControlLedInterface.writeFile(ControlLedInterface.red_path, 1);

                break;
            case LED_GREEN:
                Tracer.i(THIS_FILE, "M20/T522A green led on");
                if (isCharging()) {
                    return;
                }
                if (M20ReceiverManager.isM20Phone() && getBattery(context) <= M20_LOW_POWER) {
                    Tracer.i(THIS_FILE, "M20 mechine battery power <= 15% ， won't control led");
                    return;
                }
                ControlLedInterface.writeFile(ControlLedInterface.led_path, 5);
                ControlLedInterface.writeFile(ControlLedInterface.red_path, 0);
                ControlLedInterface.writeFile(ControlLedInterface.green_path, 1);
                break;
            // Flicker and both single-colour off codes all clear every path, since this routine
            // has no blinking and no single-colour off.
            case LED_FLICKER:
            case LED_OFF:
            case LED_RED_OFF:
            case LED_GREEN_OFF:
                Tracer.i(THIS_FILE, "M20/T522A led off");
                if (isCharging()) {
                    return;
                }
                if (M20ReceiverManager.isM20Phone() && getBattery(context) <= M20_LOW_POWER) {
                    return;
                }
                ControlLedInterface.writeFile(ControlLedInterface.led_path, 0);
                ControlLedInterface.writeFile(ControlLedInterface.red_path, 0);
                ControlLedInterface.writeFile(ControlLedInterface.green_path, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Used for P14 and P18. Among the DFL-action routines it is the only one that handles
     * LED_RED_OFF and LED_GREEN_OFF individually. No charging check is made, so every handled code
     * sends its broadcast; unknown codes reach the empty default and send nothing.
     */
    private static void p14NotifyLed(Context context, int rgb) {
        Intent intent;
        switch (rgb) {
            case LEDUtil.LED_RED:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_OFF:
            case LED_FLICKER:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_OFF);
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_OFF);
                context.sendBroadcast(intent);
                break;
            case LED_RED_OFF:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_OFF);
                context.sendBroadcast(intent);
                break;
            case LED_GREEN_OFF:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_OFF);
                context.sendBroadcast(intent);
                break;
            default:
        }
    }

    /**
     * Default routine: broadcasts the generic red/green/blue actions and, on T320 models, also
     * sends a serial frame. While charging, only a P23 device skips the request; other devices
     * carry on as usual.
     */
    private static void t320NotififyLed(Context context, int rgb) {
        Tracer.i(THIS_FILE, "rgb:" + rgb);
        //充电生效
        if (isCharging()) {
            if (P23ReceiverManager.isP23Phone()) {
                return;
            }
        }
        switch (rgb) {
            case LEDUtil.LED_RED:
                context.sendBroadcast(new Intent(RED_LED_ON));
                sendSerialPortCommand(LEDUtil.LED_RED);
                break;
            case LEDUtil.LED_GREEN:
                context.sendBroadcast(new Intent(GREEN_LED_ON));
                sendSerialPortCommand(LEDUtil.LED_GREEN);
                break;
            // There is no break here, so flicker sends its serial frame and then falls into the
            // off cases. The broadcast LEDs are switched off, while sendSerialPortCommand turns
            // the flicker code into its two off frames. The off cases broadcast all three
            // colour-off actions, so LED_RED_OFF also turns green and blue off.
            case LEDUtil.LED_FLICKER:
                sendSerialPortCommand(LEDUtil.LED_FLICKER);
            case LEDUtil.LED_RED_OFF:
            case LEDUtil.LED_GREEN_OFF:
            case LEDUtil.LED_OFF:
                context.sendBroadcast(new Intent(GREEN_LED_OFF));
                context.sendBroadcast(new Intent(RED_LED_OFF));
                context.sendBroadcast(new Intent(BLUE_LED_OFF));
                break;
            // Blue has no serial frame; only the broadcast is sent.
            case LEDUtil.LED_BLUE:        //蓝灯
                context.sendBroadcast(new Intent(BLUE_LED));
                break;
            case LEDUtil.LED_BLUE_OFF:
                context.sendBroadcast(new Intent(BLUE_LED_OFF));
                break;
            default:
                break;
        }
    }

    /**
     * Handles T196/T199. While charging, every request is dropped, including the chained
     * fill-light requests, because each recursive call repeats the check.
     */
    private static void t196notifyLed(Context context, int rgb) {
        Tracer.i(THIS_FILE, "rgb:" + rgb);
        //充电生效
        if (isCharging()) {
            return;
        }
        Intent intent;
        switch (rgb) {
            case LEDUtil.LED_RED:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_ON);
                context.sendBroadcast(intent);
                // Red on is followed by a recursive call with the private LED_GREEN_COM_OFF code,
                // which sends the completely-off action for the fill light.
                t196notifyLed(context, LED_GREEN_COM_OFF);
                break;

            case LEDUtil.LED_OFF:
            case LED_FLICKER:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_OFF);
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_OFF);
                context.sendBroadcast(intent);
                // After clearing red and green, off and flicker turn the fill light fully back on
                // through the same recursion with LED_GREEN_COM_ON. Green on leaves the fill light
                // untouched.
                t196notifyLed(context, LED_GREEN_COM_ON);
                break;

            case LEDUtil.LED_GREEN:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN_COM_OFF:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_COM_OFF);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN_COM_ON:
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_COM_ON);
                context.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    /**
     * T291 sets the LED two ways at once: it broadcasts the DFL action and also posts a
     * notification with LED fields under ID_LED. The earlier notification is cancelled first, so
     * the new one is delivered as a fresh post.
     */
    private static void t291NotifyLed(Context context, int rgb) {
        Tracer.i(THIS_FILE, "T291：rgb:" + rgb);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(ID_LED);
        }
        Notification notification;
        switch (rgb) {
            case LEDUtil.LED_RED:
                Tracer.i(THIS_FILE, "T291：red");
                // An on time of 1 ms with an off time of 0 ms is the Notification convention for a
                // steady light; the off case sets both times to 0.
                notification = new Notification();
                notification.ledARGB = Color.RED;
                notification.ledOnMS = 1;//亮的时间
                notification.ledOffMS = 0;//灭的时间
                context.sendBroadcast(new Intent(LED_ACTION_DFL_RED_ON));
                break;
            case LEDUtil.LED_GREEN:
                Tracer.i(THIS_FILE, "T291：green");
                notification = new Notification();
                notification.ledARGB = Color.GREEN;
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                context.sendBroadcast(new Intent(LED_ACTION_DFL_GREEN_ON));
                break;
            case LEDUtil.LED_OFF:
            case LEDUtil.LED_FLICKER:
            case LEDUtil.LED_RED_OFF:
            case LEDUtil.LED_GREEN_OFF:
                Tracer.i(THIS_FILE, "T291：off");
                notification = new Notification();
                notification.ledOnMS = 0;
                notification.ledOffMS = 0;
                context.sendBroadcast(new Intent(LED_ACTION_DFL_RED_OFF));
                context.sendBroadcast(new Intent(LED_ACTION_DFL_GREEN_OFF));
                break;
            // Unknown codes return before notify, so they leave the LED notification cancelled and
            // send no broadcast.
            default:
                return;
        }

        // flags is assigned rather than OR-ed, so FLAG_SHOW_LIGHTS is the only flag on the posted
        // notification.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        if (nm != null) {
            nm.notify(ID_LED, notification);
        }
    }

    /**
     * For T292 YL, off sends both over actions, green before red. Red and green on send only their
     * own start action, so switching colour here does not clear the other colour.
     */
    private static void t292NotifyLed(Context context, int rgb) {
        switch (rgb) {
            case LEDUtil.LED_RED:
                context.sendBroadcast(new Intent(LED_T292_RED_ON));
                break;
            case LEDUtil.LED_GREEN:
                context.sendBroadcast(new Intent(LED_T292_GREEN_ON));
                break;
            case LEDUtil.LED_OFF:
            case LEDUtil.LED_FLICKER:
            case LEDUtil.LED_RED_OFF:
            case LEDUtil.LED_GREEN_OFF:
                context.sendBroadcast(new Intent(LED_T292_GREEN_OFF));
                context.sendBroadcast(new Intent(LED_T292_RED_OFF));
                break;
            default:
                break;
        }
    }

    /**
     * YM-258 has one off action covering both colours, and the four off-style codes all map to it.
     */
    private static void yM258NotifyLed(Context context, int rgb) {
        switch (rgb) {
            case LEDUtil.LED_RED:
                context.sendBroadcast(new Intent(LED_YM_RED_ON));
                break;
            case LEDUtil.LED_GREEN:
                context.sendBroadcast(new Intent(LED_YM_GREEN_ON));
                break;
            case LEDUtil.LED_OFF:
            case LEDUtil.LED_FLICKER:
            case LEDUtil.LED_RED_OFF:
            case LEDUtil.LED_GREEN_OFF:
                context.sendBroadcast(new Intent(LED_YM_LED_OFF));
                break;
            default:
                break;
        }
    }

    /**
     * Used for T60, with the same broadcasts and charging rule as T199CNotifyLed, including the
     * log text. While charging, off re-enters notififyLed with LED_RED, which on a T60 device
     * lands in the red case here and stops.
     */
    private static void kirNotifyLed(Context context, int rgb) {
        Intent intent;
        switch (rgb) {
            case LEDUtil.LED_RED:
                Tracer.i(THIS_FILE, "199c red on");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN:
                Tracer.i(THIS_FILE, "199c green on");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_ON);
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_OFF:
            case LED_FLICKER:
                Tracer.i(THIS_FILE, "199c led off");
                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_RED_OFF);
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(LED_ACTION_DFL_GREEN_OFF);
                context.sendBroadcast(intent);

                //充电时点亮红灯
                if (isCharging()) {
                    notififyLed(context,LEDUtil.LED_RED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every state change goes through LED_SIMWARE_CTRL_LED. Off sends red and then green, each
     * with "on" set to "0".
     */
    private static void simwareNotifyLed(Context context, int rgb) {
        Intent intent;

        switch (rgb) {
            case LEDUtil.LED_RED:
                intent = new Intent();
                intent.setAction(LED_SIMWARE_CTRL_LED);
                intent.putExtra("color", "red");
                intent.putExtra("on", "1");
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_GREEN:
                intent = new Intent();
                intent.setAction(LED_SIMWARE_CTRL_LED);
                intent.putExtra("color", "green");
                intent.putExtra("on", "1");
                context.sendBroadcast(intent);
                break;
            case LEDUtil.LED_OFF:
            case LEDUtil.LED_FLICKER:
            case LEDUtil.LED_RED_OFF:
            case LEDUtil.LED_GREEN_OFF:
                intent = new Intent();
                intent.setAction(LED_SIMWARE_CTRL_LED);
                intent.putExtra("color", "red");
                intent.putExtra("on", "0");
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(LED_SIMWARE_CTRL_LED);
                intent.putExtra("color", "green");
                intent.putExtra("on", "0");
                context.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Cancels and then reposts an LED notification under ID_LED for Hytera devices. The PNC370
     * branch builds a Notification with the icon constructor and sets the LED fields directly.
     * Other Hytera devices use NotificationCompat.Builder.setLights(argb, onMs, offMs). Neither
     * branch sends a broadcast.
     */
    private static void HyteraNotifyLed(Context context, int rgb) {
        Notification notification;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(ID_LED);
        }
        if (HyteraReceiverManager.isHyteraPNC370()) {
            int statusBarNotifier = R.drawable.ic_launcher;
            notification = new Notification(statusBarNotifier, null, 0);
            switch (rgb) {
                case LEDUtil.LED_RED:
                    notification.ledARGB = Color.RED;
                    notification.ledOnMS = 1;//亮的时间
                    notification.ledOffMS = 0;//灭的时间
                    break;
                case LEDUtil.LED_GREEN:
                    notification.ledARGB = Color.GREEN;
                    notification.ledOnMS = 1;
                    notification.ledOffMS = 0;
                    break;
                case LEDUtil.LED_FLICKER:
                    // Flicker and off set identical fields in this branch, so the PNC370 shows no
                    // difference between them. Codes not listed leave the LED fields at their
                    // defaults, and the notification is still posted.
                    notification.ledARGB = 0xFFFF00;
                    notification.ledOnMS = 1;
                    notification.ledOffMS = 0;
                    break;
                case LEDUtil.LED_OFF:
                    notification.ledARGB = 0xFFFF00;
                    notification.ledOnMS = 1;
                    notification.ledOffMS = 0;
                    break;
                default:
                    break;
            }
            // Replaces all flags with the literal value 1024, whereas the other branch uses
            // FLAG_SHOW_LIGHTS.
            notification.flags = 1024;
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("LED")
                    .setContentText("pnc380 LED indicator");
            switch (rgb) {
                case LEDUtil.LED_OFF:
                    // Colour 0 with on 1 / off 0 is used for both off and flicker. Codes not
                    // listed leave the builder's lights unset, but the notification is still built
                    // and posted.
                    notificationBuilder.setLights(0, 1, 0);
                    break;
                case LEDUtil.LED_RED:
                    notificationBuilder.setLights(Color.RED, 1, 0);
                    break;
                case LEDUtil.LED_GREEN:
                    notificationBuilder.setLights(Color.GREEN, 1, 0);
                    break;
                case LEDUtil.LED_FLICKER:
                    notificationBuilder.setLights(0, 1, 0);
                    break;
            }
            notification = notificationBuilder.build();
            // Overwrites every flag the builder produced with FLAG_SHOW_LIGHTS alone.
            notification.flags = Notification.FLAG_SHOW_LIGHTS;
        }
        if (nm != null) {
            nm.notify(ID_LED, notification);
        }
    }

    //m20NotifyLed（）方法用到
    private static int getBattery(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Starts at 100, so a missing BatteryManager or an API level below Lollipop, where
        // BATTERY_PROPERTY_CAPACITY is unavailable, reads as full and never triggers the M20
        // low-battery skip.
        int battery = 100;
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            battery = (manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        }
        Tracer.i(THIS_FILE, "battery = " + battery);
        return battery;
    }

    /**
     * Reads the process-wide flag kept in BaseApplication instead of querying the battery, so its
     * value is only as current as the last update to that flag. Each call logs the value.
     */
    private static boolean isCharging() {
        Tracer.i(THIS_FILE, "is charging : " + BaseApplication.isCharging);
        if (BaseApplication.isCharging) {
            return true;
        }
        return false;
    }

    /**
     * Used for I9, I8, CL310A and 5G devices. All hardware access goes through the manager
     * singleton, and a null instance makes every request a no-op.
     */
    private static void zhiFaYiNotifyLed(Context context, int rgb) {
        ZhiFaYiFuncControlManager zhiFaYiFuncControlManager = ZhiFaYiFuncControlManager.getInstance();
        if (zhiFaYiFuncControlManager == null) {
            return;
        }
        switch (rgb) {
            case LEDUtil.LED_RED:
                //红灯打开
                zhiFaYiFuncControlManager.ctrlLedRedOn();
                break;
            case LEDUtil.LED_GREEN:
                //绿灯打开
                zhiFaYiFuncControlManager.ctrlLedGreenOn();
                break;
            // Yellow is handled only by this routine, and it switches both colours on together.
            case LEDUtil.LED_YELLOW:
                //红灯与绿灯打开
                zhiFaYiFuncControlManager.ctrlLedRedOn();
                zhiFaYiFuncControlManager.ctrlLedGreenOn();
                break;
            // Flicker, green-off and off all switch everything off with a single call.
            case LEDUtil.LED_FLICKER:
            case LEDUtil.LED_GREEN_OFF:
            case LEDUtil.LED_OFF:
                //关闭
                zhiFaYiFuncControlManager.ctrlLedOff();
                break;
            default:
                break;
        }
    }

    private static void sendSerialPortCommand(int led) {
        // Sends LED frames over the DMR serial path only when Build.MODEL contains "T320" and
        // SeriaPort reports the port enabled; otherwise it returns without sending. Each frame is
        // a hex string ending in "EF", converted by Utils.hexStr2Str before MediaOp.sendDmrAt.
        if (!Build.MODEL.contains("T320") || !SeriaPort.isPortEnable()) return;

        Tracer.d(THIS_FILE, "led = " + led);
        String command;
        switch (led) {
            case LED_RED:
                command = "7E0221";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));
                break;
            case LED_GREEN:
                command = "7E0223";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));
                break;
            case LED_RED_OFF:
                command = "7E0222";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));
                break;
            case LED_GREEN_OFF:
                command = "7E0224";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));
                break;
            case LED_OFF:
            // Off and flicker send the same two frames used for LED_RED_OFF and LED_GREEN_OFF, red
            // first. Codes without a case, such as LED_BLUE, send nothing.
            case LED_FLICKER:
                command = "7E0222";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));

                command = "7E0224";
                command += "EF";
                MediaOp.sendDmrAt(Utils.hexStr2Str(command));
                break;
        }
    }
}
