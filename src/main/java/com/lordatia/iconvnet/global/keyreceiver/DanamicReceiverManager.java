/*
 * Registers one dynamic BroadcastReceiver for Wi-Fi state changes, a process notify action and the
 * hardware-key intents of whichever device model is detected, then forwards each intent it
 * receives to handler objects. registerBroadcast builds a single IntentFilter in three parts:
 * fixed actions, the Wi-Fi and notify actions, and the actions of the first model predicate that
 * matches, storing that model's handler in a field. onReceive passes every intent to the Wi-Fi and
 * notify handlers and to one model handler picked by a second predicate chain; that handler runs
 * only if its field was filled at registration. unregisterBroadcast removes the receiver once,
 * clears every handler field and drops the shared instance, so a later getInstance starts from a
 * fresh object.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lordatia.iconvnet.global.ModelManager;
import com.zenbeza.tracer.Tracer;

/**
 * Acts both as the receiver handed to Android and as the holder of the handler objects.
 * Registration and unregistration always pass sInstance to the Context, not this, so callers
 * should reach the object through getInstance rather than constructing it.
 */
public class DanamicReceiverManager extends BroadcastReceiver {
    private static final String TAG = "DanamicReceiverManager";
    /**
     * Created lazily by getInstance and set back to null at the end of unregisterBroadcast. While
     * it is null, registerBroadcast and unregisterBroadcast on any leftover object return at once.
     */
    private static DanamicReceiverManager sInstance;

    /**
     * Each handler field is null until its register helper runs and is null again after its
     * unregister helper. dispatchReceive treats a non-null field as "this handler is active", so
     * the fields carry the registration state of each model.
     */
    private WifiStateReceiverManager mWifiStateReceiverManager;
    private M20ReceiverManager mM20ReceiverManager;
    private GlobalReceiverManager mGlobalReceiverManager;
    private ZTEe320ReceiverManager mZTEe320ReceiverManager;
    private T192ReceiverManager mT192ReceiverManager;
    private T196ReceiverManager mT196ReceiverManager;
    private T199CReceiverManager mT199CReceiverManager;
    private T292ReceiverManager mT292ReceiverManager;
    private P23ReceiverManager mP23ReceiverManager;
    private P26ReceiverManager mP26ReceiverManager;
    private CarReceiverManager mCarReceiverManager;
    private K39tvlReceiverManager mK39REceiverManger;
    private CL310ReceiverManager mCL310ReceiverManager;
    private TeloReceiverManager mTeloReceiverManager;
    private A7ReceiverManager mA7ReceiverManager;
    private M6PocDmrReceiverManager mM6PocDmrReceiverManager;
    private RG170ReceiverManager mRG170ReceiverManager;
    private YMReceiverManager mYMReceiverManager;
    private MotorolaReceiverManager mMotorolaReceiverManager;
    private W6ReceiverManager mW6ReceiverManager;
    private PD01ReceiverManager mPD01ReceiverManager;
    /**
     * Set on every registration together with the Wi-Fi handler, whatever the model, so every
     * received intent reaches it.
     */
    private NotifyBroadcastManager mNotifyBroadcastManager;
    private T292HT10ReceiverManager mT292HT10ReceiverManager;
    private HECH6A1ReceiverManager mHECH6A1ReceiverManager;
    private Tvz580ReceiverManager mTvz580ReceiverManager;
    private T320ReceiverManager mT320ReceiverManager;
    private TE300ReceiverManager mTE300ReceiverManager;

    /**
     * True from the start of registerBroadcast until unregisterBroad runs. It keeps
     * registerReceiver from being called twice for one registration and lets only one unregister
     * helper call unregisterReceiver. Android throws for a receiver that is not registered.
     */
    private boolean isRegister = false;

    /**
     * Returns the shared receiver, creating it on first use or after unregisterBroadcast has
     * cleared it. A new object starts with every handler field null and isRegister false, so the
     * next registerBroadcast rebuilds the filter from scratch.
     */
    public static DanamicReceiverManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanamicReceiverManager();
        }
        return sInstance;
    }

    public void registerBroadcast(Context context) {
        // An object kept from before unregisterBroadcast set sInstance to null does nothing here.
        // Callers must call getInstance again to get a receiver that can register.
        if (sInstance == null) {
            return;
        }
        // Repeated calls while registered return early, so the filter is built and registered at
        // most once per register/unregister cycle.
        if (!isRegister) {
            isRegister = true;
        } else {
            return;
        }
        // A single receiver serves all models; only the actions of the detected model are added.
        IntentFilter intentfilter = new IntentFilter();
        // These four actions are in the filter on every model, even for helpers that add none of
        // them. A helper that adds them again does not change which intents match, because a
        // filter matches on whether an action is present, not how often it was added.
        intentfilter.addAction("com.login.page");
        intentfilter.addAction("com.dfl.ip");
        intentfilter.addAction("com.dfl.host");
        intentfilter.addAction("com.dfl.wifi");
        // The Wi-Fi state and notify helpers run before the model branch on every device. Their
        // handlers are therefore set whenever the receiver is registered.
        registerBroadcastWifiState(intentfilter);
        registerBroadcastNotify(intentfilter);
        // Only the first predicate that holds adds its actions and handler; a device matching
        // several predicates gets just the earliest branch. Example: with isT292YLPhone true, the
        // filter holds the 4 fixed actions, the 4 Wi-Fi and media-button actions, the notify
        // action and 7 new T292 actions (its three com.dfl actions repeat fixed ones), 16 distinct
        // actions in all.
        if (T292ReceiverManager.isT292YLPhone()) {
            registerBroadcastT292(intentfilter);
        } else if (T292HT10ReceiverManager.isHFPhone() || T292HT10ReceiverManager.isAbellDigiX() || T292HT10ReceiverManager.isBinQiPhone()) {
            registerBroadcastT292HT10(intentfilter);
        } else if (TeloReceiverManager.isTeloPhone()) {
            registerBroadcastTelo(intentfilter);
        } else if (M20ReceiverManager.isM20Phone()) {
            registerBroadcastM20ip(intentfilter);
        } else if (T192ReceiverManager.isT192Phone()) {
            registerBroadcastT192(intentfilter);
        } else if (T196ReceiverManager.isT199Phone() || T196ReceiverManager.isH200Phone() || "TELO_TE385".equals(Build.MODEL)) {
            registerBroadcastT196(intentfilter);
        } else if (T199CReceiverManager.isT199CPhone() || T199CReceiverManager.isAboutT199Phone()) {
            registerBroadcastT199(intentfilter);
        } else if (P23ReceiverManager.isP23Phone()) {
            registerBroadcastP23(intentfilter);
        } else if (P26ReceiverManager.isP26Phone()) {
            registerBroadcastP26(intentfilter);
        } else if (K39tvlReceiverManager.isK38tvlPhone()) {
            registerBroadcastK39tvl(intentfilter);
        } else if (ZTEe320ReceiverManager.isE320()) {
            registerBroadcastZTEip(intentfilter);
        } else if (CL310ReceiverManager.isCL310APhone()) {
            registerBroadcastCL310A(intentfilter);
        } else if (ModelManager.useGlobalBroadcast()) {
            registerBroadcastGlobalip(intentfilter);
        } else if (ModelManager.isCarPlatform()) {
            registerBroadcastCar(intentfilter);
        } else if (A7ReceiverManager.isA7Phone()) {
            registerBroadcastA7(intentfilter);
        } else if (M6PocDmrReceiverManager.isM6PocDmrPhone()) {
            registgerBroadcastM6PocDmr(intentfilter);
        } else if (RG170ReceiverManager.isRG170Phone()) {
            registerBroadcastRG170(intentfilter);
        } else if (YMReceiverManager.isYM258Phone()) {
            registerBroadcastYM258(intentfilter);
        } else if (MotorolaReceiverManager.isMotorolaPhone()) {
            registerBroadcastMotorola(intentfilter);
        }  else if (W6ReceiverManager.isW6Phone()) {
            registerBroadcastW6(intentfilter);
        } else if (PD01ReceiverManager.isPD01Phone()) {
            registerBroadcastPD01(intentfilter);
        } else if (HECH6A1ReceiverManager.is5GZhifayi()) {
            registerBroadcastHECH6A1(intentfilter);
        } else if (Tvz580ReceiverManager.isTvz580Phone()) {
            registerBroadcastTvz580(intentfilter);
        } else if (TE300ReceiverManager.isTE300Phone()) {
            registerBroadcastTE300(intentfilter);
        } else if (T320ReceiverManager.isP28Phone()) {
            registerBroadcastT320(intentfilter);
        }
        // Registers sInstance on the given context. unregisterBroad must later be given the same
        // context, because Android keeps registrations per context. When no model predicate
        // matched, the filter holds only the fixed, Wi-Fi and notify actions, and no model handler
        // is set.
        context.registerReceiver(sInstance, intentfilter);
    }

    public void unregisterBroadcast(Context context) {
        // Returns at once for an object whose shared instance has already been cleared by an
        // earlier call.
        if (sInstance == null) {
            return;
        }
        // Each helper acts only when its handler field is set. The first helper with a set field
        // calls unregisterReceiver through unregisterBroad; the rest find isRegister false and
        // only clear their fields. The Wi-Fi handler is always set after a registration and is
        // called first, so it normally does the real unregistration.
        unregisterBroadcastWifiState(context);
        unregisterBroadcastT292(context);
        unregisterBroadcastT292HT10(context);
        unregisterBroadcastTelo(context);
        unRegisterBroadcastM20ip(context);
        unRegisterBroadcastT192(context);
        unRegisterBroadcastT196(context);
        unRegisterBroadcastT199(context);
        unregisterBroadcastP23(context);
        unregisterBroadcastP26(context);
        unregisterBroadcastK39tvl(context);
        unRegisterBroadcastZTEip(context);
        unRegisterBroadcastGlobalip(context);
        unregisterBroadcastWifiState(context);
        unregisterBroadcastCL310A(context);
        unRegisterBroadcastCar(context);
        unregisterBroadcastA7(context);
        unregisterBroadcastM6PocDmr(context);
        unregisterBroadcastRG170(context);
        unregisterBroadcastYM258(context);
        unregisterBroadcastMotorola(context);
        unregisterBroadcastW6(context);
        unregisterBroadcastPD01(context);
        unregisterBroadcastNotify(context);
        unregisterBroadcastHECH6A1(context);
        unregisterBroadcastTvz580(context);
        unregisterBroadcastTE300(context);
        unregisterBroadcastT320(context);
        // After this the next getInstance builds a new receiver. This object's register and
        // unregister methods return early from then on, even though its handler fields are already
        // null.
        sInstance = null;
    }

    /**
     * Pattern shared by every model register helper. It runs only while its handler field is null,
     * fills the field with the model handler, and adds that model's actions to the filter
     * registerBroadcast is building. A second call before the matching unregister helper adds
     * nothing. M20 listens for camera, voice, two extension keys and SOS actions.
     */
    private void registerBroadcastM20ip(IntentFilter filter) {
        if (mM20ReceiverManager == null) {
            mM20ReceiverManager = M20ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("com.dfl.a9.camdown");
            filter.addAction("com.dfl.a9.camup");
            filter.addAction("com.android.extKey.voice.down");
            filter.addAction("com.android.extKey.voice.up");
            filter.addAction("com.dfl.voice.shortpress");
            filter.addAction("com.android.extKey.one.down");
            filter.addAction("com.android.extKey.one.up");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.android.extKey.two.down");
            filter.addAction("com.android.extKey.two.up");
            filter.addAction("com.android.extKey.two.shortpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.SOS.longpress");
        }
    }

    /**
     * Pattern shared by every unregister helper. With the handler set, it asks unregisterBroad to
     * remove the shared receiver, which does nothing if an earlier helper already did, and then
     * clears the field. Clearing it also stops dispatchReceive from calling that handler.
     */
    private void unRegisterBroadcastM20ip(Context context) {
        if (mM20ReceiverManager != null) {
            unregisterBroad(context);
            mM20ReceiverManager = null;
        }
    }

    /**
     * Widest action set of all helpers. registerBroadcast reaches it when
     * ModelManager.useGlobalBroadcast holds and no earlier model predicate matched. It covers PTT
     * under several naming schemes, three extension keys, SOS, ok, back, left and right keys each
     * with down, up, shortpress and longpress, knob turns and common PTT actions.
     */
    private void registerBroadcastGlobalip(IntentFilter filter) {
        if (mGlobalReceiverManager == null) {
            mGlobalReceiverManager = GlobalReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN");
            filter.addAction("com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP");
            filter.addAction("android.intent.action.ACTION_PTT_BUTTON_DOWN");
            filter.addAction("android.intent.action.ACTION_PTT_BUTTON_UP");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.PTT.longpress");
            filter.addAction("com.android.extKey.one.down");
            filter.addAction("com.android.extKey.one.up");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.android.extKey.two.down");
            filter.addAction("com.android.extKey.two.up");
            filter.addAction("com.android.extKey.two.shortpress");
            filter.addAction("com.android.extKey.two.longpress");
            filter.addAction("com.android.extKey.three.down");
            filter.addAction("com.android.extKey.three.up");
            filter.addAction("com.android.extKey.three.shortpress");
            filter.addAction("com.android.extKey.three.longpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.SOS.shortpress");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.action.ok.down");
            filter.addAction("android.intent.action.ok.up");
            filter.addAction("android.intent.action.ok.shortpress");
            filter.addAction("android.intent.action.ok.longpress");
            filter.addAction("android.intent.action.back.down");
            filter.addAction("android.intent.action.back.up");
            filter.addAction("android.intent.action.back.shortpress");
            filter.addAction("android.intent.action.back.longpress");
            filter.addAction("android.intent.action.left.down");
            filter.addAction("android.intent.action.left.up");
            filter.addAction("android.intent.action.left.shortpress");
            filter.addAction("android.intent.action.left.longpress");
            filter.addAction("android.intent.action.right.down");
            filter.addAction("android.intent.action.right.up");
            filter.addAction("android.intent.action.right.shortpress");
            filter.addAction("android.intent.action.right.longpress");
            filter.addAction("com.android.knob.add");
            filter.addAction("com.android.knob.sub");
            filter.addAction("com.dfl.knob");
            filter.addAction("com.android.common.PTT.down");
            filter.addAction("com.android.common.PTT.up");
            filter.addAction("com.android.PTT.ACTION_DOWN");
            filter.addAction("com.android.PTT.ACTION_UP");
            filter.addAction("com.android.PTT.SOS_DOWN");
        }
    }

    private void unRegisterBroadcastGlobalip(Context context) {
        if (mGlobalReceiverManager != null) {
            unregisterBroad(context);
            mGlobalReceiverManager = null;
        }
    }

    /**
     * Listens for actions with the alk.hotkey prefix: PTT, P1, P2 and SOS keys, plus a rotary
     * control with press, long press and left and right turns.
     */
    private void registerBroadcastZTEip(IntentFilter filter) {
        if (mZTEe320ReceiverManager == null) {
            mZTEe320ReceiverManager = ZTEe320ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("alk.hotkey.ptt.down");
            filter.addAction("alk.hotkey.ptt.up");
            filter.addAction("alk.hotkey.p1.down");
            filter.addAction("alk.hotkey.p1.up");
            filter.addAction("alk.hotkey.p1.long");
            filter.addAction("alk.hotkey.p2.down");
            filter.addAction("alk.hotkey.p2.up");
            filter.addAction("alk.hotkey.p2.long");
            filter.addAction("alk.hotkey.sos.down");
            filter.addAction("alk.hotkey.sos.up");
            filter.addAction("alk.hotkey.sos.long");
            filter.addAction("alk.hotkey.rotary.down");
            filter.addAction("alk.hotkey.rotary.up");
            filter.addAction("alk.hotkey.rotary.long");
            filter.addAction("alk.hotkey.rotary.left");
            filter.addAction("alk.hotkey.rotary.right");
        }
    }

    private void unRegisterBroadcastZTEip(Context context) {
        if (mZTEe320ReceiverManager != null) {
            unregisterBroad(context);
            mZTEe320ReceiverManager = null;
        }
    }

    /**
     * registerBroadcast reaches this only when useGlobalBroadcast is false and
     * ModelManager.isCarPlatform is true. It adds PTT, zrk button1, SOS and P1 to P4 keys, each
     * with down, up and longpress.
     */
    private void registerBroadcastCar(IntentFilter filter) {
        if (mCarReceiverManager == null) {
            mCarReceiverManager = CarReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.zrk.button1.down");
            filter.addAction("android.intent.zrk.button1.up");
            filter.addAction("android.intent.zrk.button1.longpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.action.P1.down");
            filter.addAction("android.intent.action.P1.up");
            filter.addAction("android.intent.action.P1.longpress");
            filter.addAction("android.intent.action.P2.down");
            filter.addAction("android.intent.action.P2.up");
            filter.addAction("android.intent.action.P2.longpress");
            filter.addAction("android.intent.action.P3.down");
            filter.addAction("android.intent.action.P3.up");
            filter.addAction("android.intent.action.P3.longpress");
            filter.addAction("android.intent.action.P4.down");
            filter.addAction("android.intent.action.P4.up");
            filter.addAction("android.intent.action.P4.longpress");
        }
    }

    private void unRegisterBroadcastCar(Context context) {
        if (mCarReceiverManager != null) {
            unregisterBroad(context);
            mCarReceiverManager = null;
        }
    }

    /**
     * Serves the T199, H200 and TELO_TE385 predicates together. Besides camera and extension key
     * one, it adds voice down and longpress, call key down and up, and the knob action.
     */
    private void registerBroadcastT196(IntentFilter filter) {
        if (mT196ReceiverManager == null) {
            mT196ReceiverManager = T196ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("com.dfl.a9.camdown");
            filter.addAction("com.dfl.a9.camup");
            filter.addAction("com.android.extKey.voice.down");
            filter.addAction("com.android.extKey.voice.up");
            filter.addAction("com.dfl.voice.down");
            filter.addAction("com.dfl.voice.longpress");
            filter.addAction("com.android.extKey.one.down");
            filter.addAction("com.android.extKey.one.up");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.android.callKey.down");
            filter.addAction("com.android.callKey.up");
            filter.addAction("com.dfl.knob");
        }
    }

    private void unRegisterBroadcastT196(Context context) {
        if (mT196ReceiverManager != null) {
            unregisterBroad(context);
            mT196ReceiverManager = null;
        }
    }

    /**
     * Serves the T199C and related T199 predicates. It has the same camera and key-one actions as
     * the T196 set, but voice shortpress instead of voice down and no call-key actions.
     */
    private void registerBroadcastT199(IntentFilter filter) {
        if (mT199CReceiverManager == null) {
            mT199CReceiverManager = T199CReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("com.dfl.a9.camdown");
            filter.addAction("com.dfl.a9.camup");
            filter.addAction("com.android.extKey.voice.down");
            filter.addAction("com.android.extKey.voice.up");
            filter.addAction("com.dfl.voice.shortpress");
            filter.addAction("com.dfl.voice.longpress");
            filter.addAction("com.android.extKey.one.down");
            filter.addAction("com.android.extKey.one.up");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.dfl.knob");
        }
    }

    private void unRegisterBroadcastT199(Context context) {
        if (mT199CReceiverManager != null) {
            unregisterBroad(context);
            mT199CReceiverManager = null;
        }
    }

    /**
     * Largest set among the extension-key models: PTT, SOS, camera, voice, and extension keys one
     * to three, each with down, up, shortpress and longpress, plus the knob.
     */
    private void registerBroadcastT192(IntentFilter filter) {
        if (mT192ReceiverManager == null) {
            mT192ReceiverManager = T192ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("com.dfl.a9.camdown");
            filter.addAction("com.dfl.a9.camup");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("com.android.extKey.one.down");
            filter.addAction("com.android.extKey.one.up");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.android.extKey.voice.down");
            filter.addAction("com.android.extKey.voice.up");
            filter.addAction("com.dfl.voice.shortpress");
            filter.addAction("com.dfl.voice.longpress");
            filter.addAction("com.android.extKey.two.down");
            filter.addAction("com.android.extKey.two.up");
            filter.addAction("com.android.extKey.two.shortpress");
            filter.addAction("com.android.extKey.two.longpress");
            filter.addAction("com.android.extKey.three.down");
            filter.addAction("com.android.extKey.three.up");
            filter.addAction("com.android.extKey.three.shortpress");
            filter.addAction("com.android.extKey.three.longpress");
            filter.addAction("com.dfl.knob");
        }
    }

    private void unRegisterBroadcastT192(Context context) {
        if (mT192ReceiverManager != null) {
            unregisterBroad(context);
            mT192ReceiverManager = null;
        }
    }

    /**
     * Uses lower-case ptt and sos in its action names. Intent action matching is exact and
     * case-sensitive, so these never match the upper-case PTT and SOS actions other models use. It
     * also listens for current group and battery level broadcasts.
     */
    private void registerBroadcastT292(IntentFilter filter) {
        if (mT292ReceiverManager == null) {
            mT292ReceiverManager = T292ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.ptt.up");
            filter.addAction("android.intent.action.ptt.down");
            filter.addAction("android.intent.action.voicebroadcast");
            filter.addAction("android.ptt.curr.group");
            filter.addAction("android.ptt.curr.batt.level");
            filter.addAction("android.intent.action.sos.down");
            filter.addAction("android.intent.action.sos.up");
        }
    }

    private void unregisterBroadcastT292(Context context) {
        if (mT292ReceiverManager != null) {
            unregisterBroad(context);
            mT292ReceiverManager = null;
        }
    }

    /**
     * Shared by the HF, AbellDigiX and BinQi predicates. It adds unipro.hotkey actions for PTT, P1
     * to P3 and SOS, and one upper-case SOS longpress action from the android.intent.action
     * namespace.
     */
    private void registerBroadcastT292HT10(IntentFilter filter) {
        if (mT292HT10ReceiverManager == null) {
            mT292HT10ReceiverManager = T292HT10ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("unipro.hotkey.ptt.up");
            filter.addAction("unipro.hotkey.ptt.down");
            filter.addAction("unipro.hotkey.p1.down");
            filter.addAction("unipro.hotkey.p1.up");
            filter.addAction("unipro.hotkey.p1.long");
            filter.addAction("unipro.hotkey.p2.down");
            filter.addAction("unipro.hotkey.p2.up");
            filter.addAction("unipro.hotkey.p2.long");
            filter.addAction("unipro.hotkey.p2.shortpress");
            filter.addAction("unipro.hotkey.p2.longpress");
            filter.addAction("unipro.hotkey.p3.down");
            filter.addAction("unipro.hotkey.p3.up");
            filter.addAction("unipro.hotkey.p3.long");
            filter.addAction("unipro.hotkey.p3.shortpress");
            filter.addAction("unipro.hotkey.p3.longpress");
            filter.addAction("unipro.hotkey.sos.down");
            filter.addAction("unipro.hotkey.sos.up");
            filter.addAction("unipro.hotkey.sos.long");
            filter.addAction("android.intent.action.SOS.longpress");
        }
    }

    private void unregisterBroadcastT292HT10(Context context) {
        if (mT292HT10ReceiverManager != null) {
            unregisterBroad(context);
            mT292HT10ReceiverManager = null;
        }
    }

    /**
     * Adds channel up and down both in down/up form and as the plain CHANNELUP and CHANNELDOWN
     * actions. Each is a separate action string, and an intent matches only the exact one it
     * carries.
     */
    private void registerBroadcastTelo(IntentFilter filter) {
        if (mTeloReceiverManager == null) {
            mTeloReceiverManager = TeloReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.FUN.down");
            filter.addAction("android.intent.action.FUN.up");
            filter.addAction("android.intent.action.FUN.longpress");
            filter.addAction("android.intent.action.SPK.down");
            filter.addAction("android.intent.action.SPK.up");
            filter.addAction("android.intent.action.CHANNELUP.down");
            filter.addAction("android.intent.action.CHANNELUP.up");
            filter.addAction("android.intent.action.CHANNELDOWN.down");
            filter.addAction("android.intent.action.CHANNELDOWN.up");
            filter.addAction("android.intent.action.CHANNELUP");
            filter.addAction("android.intent.action.CHANNELDOWN");
        }
    }

    private void unregisterBroadcastTelo(Context context) {
        if (mTeloReceiverManager != null) {
            unregisterBroad(context);
            mTeloReceiverManager = null;
        }
    }

    /**
     * Creates a new P23ReceiverManager on each registration instead of fetching a shared one. Its
     * instance fields therefore start fresh after every unregister and register cycle.
     */
    private void registerBroadcastP23(IntentFilter filter) {
        if (mP23ReceiverManager == null) {
            mP23ReceiverManager = new P23ReceiverManager();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.action.SOS.shortpress");
            filter.addAction("android.intent.zrk.button1.longpress");
            filter.addAction("android.intent.zrk.button1.shortpress");
            filter.addAction("android.intent.zrk.button1.down");
            filter.addAction("android.intent.zrk.button1.up");
            filter.addAction("android.intent.action.left.down");
            filter.addAction("android.intent.action.left.up");
            filter.addAction("android.intent.action.left.shortpress");
            filter.addAction("android.intent.action.left.longpress");
            filter.addAction("android.intent.action.right.down");
            filter.addAction("android.intent.action.right.up");
            filter.addAction("android.intent.action.right.longpress");
            filter.addAction("android.intent.action.right.shortpress");
        }
    }

    private void unregisterBroadcastP23(Context context) {
        if (mP23ReceiverManager != null) {
            unregisterBroad(context);
            mP23ReceiverManager = null;
        }
    }

    /**
     * Also builds a new handler per registration. It adds the com.dfl actions, PTT down and up,
     * and SOS down, up and longpress.
     */
    private void registerBroadcastP26(IntentFilter filter) {
        if (mP26ReceiverManager == null) {
            mP26ReceiverManager = new P26ReceiverManager();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
        }
    }

    private void unregisterBroadcastP26(Context context) {
        if (mP26ReceiverManager != null) {
            unregisterBroad(context);
            mP26ReceiverManager = null;
        }
    }

    /**
     * Adds only two insmoptt PTT actions; the com.dfl actions reach this model from the fixed part
     * of the filter. Both this branch and dispatchReceive select it with isK38tvlPhone.
     */
    private void registerBroadcastK39tvl(IntentFilter filter) {
        if (mK39REceiverManger == null) {
            mK39REceiverManger = K39tvlReceiverManager.getInstance();
            filter.addAction("insmoptt.intent.action.PTT.down");
            filter.addAction("insmoptt.intent.action.PTT.up");
        }
    }

    private void unregisterBroadcastK39tvl(Context context) {
        if (mK39REceiverManger != null) {
            unregisterBroad(context);
            mK39REceiverManger = null;
        }
    }

    /**
     * Registers a single side-key action. Apart from the fixed, Wi-Fi and notify actions, that is
     * the only intent this model's handler is given.
     */
    private void registerBroadcastCL310A(IntentFilter filter) {
        if (mCL310ReceiverManager == null) {
            mCL310ReceiverManager = CL310ReceiverManager.getInstance();
            filter.addAction("android.intent.action.SIDE_KEY_INTENT");
        }
    }

    private void unregisterBroadcastCL310A(Context context) {
        if (mCL310ReceiverManager != null) {
            unregisterBroad(context);
            mCL310ReceiverManager = null;
        }
    }

    /**
     * Selected by is5GZhifayi and adds one generic key-event action.
     */
    private void registerBroadcastHECH6A1(IntentFilter filter) {
        if (mHECH6A1ReceiverManager == null) {
            mHECH6A1ReceiverManager = HECH6A1ReceiverManager.getInstance();
            filter.addAction("android.intent.action.KEY_EVENT");
        }
    }

    private void unregisterBroadcastHECH6A1(Context context) {
        if (mHECH6A1ReceiverManager != null) {
            unregisterBroad(context);
            mHECH6A1ReceiverManager = null;
        }
    }

    /**
     * Adds one key-event action from the hytera namespace.
     */
    private void registerBroadcastTvz580(IntentFilter filter) {
        if (mTvz580ReceiverManager == null) {
            mTvz580ReceiverManager = Tvz580ReceiverManager.getInstance();
            filter.addAction("com.hytera.action.ACTION_KEYEVENT");
        }
    }

    private void unregisterBroadcastTvz580(Context context) {
        if (mTvz580ReceiverManager != null) {
            unregisterBroad(context);
            mTvz580ReceiverManager = null;
        }
    }

    /**
     * Mixes upper-case SOS down and up with a lower-case sos longpress. Because matching is exact,
     * each spelling matches only intents that carry exactly that text. It also adds forward and
     * backward key actions and the FUN key.
     */
    private void registerBroadcastTE300(IntentFilter filter) {
        if (mTE300ReceiverManager == null) {
            mTE300ReceiverManager = TE300ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.sos.longpress");
            filter.addAction("com.android.action.KEYCODE_FORWARD_NEW");
            filter.addAction("com.android.action.KEYCODE_BACKWARD");
            filter.addAction("android.intent.action.FUN.down");
            filter.addAction("android.intent.action.FUN.up");
            filter.addAction("android.intent.action.FUN.longpress");
        }
    }

    private void unregisterBroadcastTE300(Context context) {
        if (mTE300ReceiverManager != null) {
            unregisterBroad(context);
            mTE300ReceiverManager = null;
        }
    }

    /**
     * Selected by isP28Phone. It adds PTT, SOS and zrk buttons one and two but no com.dfl actions
     * of its own; those come from the fixed part of the filter.
     */
    private void registerBroadcastT320(IntentFilter filter) {
        if (mT320ReceiverManager == null) {
            mT320ReceiverManager = T320ReceiverManager.getInstance();
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.zrk.button1.down");
            filter.addAction("android.intent.zrk.button1.up");
            filter.addAction("android.intent.zrk.button1.longpress");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.SOS.shortpress");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("android.intent.zrk.button2.down");
            filter.addAction("android.intent.zrk.button2.up");
            filter.addAction("android.intent.zrk.button2.shortpress");
            filter.addAction("android.intent.zrk.button2.longpress");
        }
    }

    private void unregisterBroadcastT320(Context context) {
        if (mT320ReceiverManager != null) {
            unregisterBroad(context);
            mT320ReceiverManager = null;
        }
    }

    /**
     * Adds two com.ptt.key actions, one for press and one for release.
     */
    private void registerBroadcastA7(IntentFilter filter) {
        if (mA7ReceiverManager == null) {
            mA7ReceiverManager = A7ReceiverManager.getInstance();
            filter.addAction("com.ptt.key.down");
            filter.addAction("com.ptt.key.up");
        }
    }

    private void unregisterBroadcastA7(Context context) {
        if (mA7ReceiverManager != null) {
            unregisterBroad(context);
            mA7ReceiverManager = null;
        }
    }

    /**
     * Adds two aoro PoC key actions, one for press and one for release.
     */
    private void registgerBroadcastM6PocDmr(IntentFilter filter) {
        if (mM6PocDmrReceiverManager == null) {
            mM6PocDmrReceiverManager = M6PocDmrReceiverManager.getInstance();
            filter.addAction("com.aoro.poc.key.down");
            filter.addAction("com.aoro.poc.key.up");
        }
    }

    private void unregisterBroadcastM6PocDmr(Context context) {
        if (mM6PocDmrReceiverManager != null) {
            unregisterBroad(context);
            mM6PocDmrReceiverManager = null;
        }
    }

    /**
     * Adds a ruggear SOS action next to the standard SOS down and up actions and the PTT pair.
     */
    private void registerBroadcastRG170(IntentFilter filter) {
        if (mRG170ReceiverManager == null) {
            mRG170ReceiverManager = RG170ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("com.ruggear.intent.action.SOS");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
        }
    }

    private void unregisterBroadcastRG170(Context context) {
        if (mRG170ReceiverManager != null) {
            unregisterBroad(context);
            mRG170ReceiverManager = null;
        }
    }

    /**
     * Adds qmstar PTT down, up and long actions on top of the com.dfl set.
     */
    private void registerBroadcastYM258(IntentFilter filter) {
        if (mYMReceiverManager == null) {
            mYMReceiverManager = YMReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("qmstar.keyflag.ptt.down");
            filter.addAction("qmstar.keyflag.ptt.up");
            filter.addAction("qmstar.keyflag.ptt.long");
        }
    }

    private void unregisterBroadcastYM258(Context context) {
        if (mYMReceiverManager != null) {
            unregisterBroad(context);
            mYMReceiverManager = null;
        }
    }

    /**
     * Selected by isMotorolaPhone. It listens for xinwei PTT and emergency key down and up
     * actions.
     */
    private void registerBroadcastMotorola(IntentFilter filter) {
        if (mMotorolaReceiverManager == null) {
            mMotorolaReceiverManager = MotorolaReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("com.xinwei.sdc.ue.ptt.down");
            filter.addAction("com.xinwei.sdc.ue.ptt.up");
            filter.addAction("com.xinwei.sdc.ue.emergency.down");
            filter.addAction("com.xinwei.sdc.ue.emergency.up");
        }
    }

    private void unregisterBroadcastMotorola(Context context) {
        if (mMotorolaReceiverManager != null) {
            unregisterBroad(context);
            mMotorolaReceiverManager = null;
        }
    }

    /**
     * Adds only channel down on press and channel up on release, not the other two combinations,
     * along with PTT and SOS.
     */
    private void registerBroadcastW6(IntentFilter filter) {
        if (mW6ReceiverManager == null) {
            mW6ReceiverManager = W6ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("com.dfl.wifi");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.SOS.down");
            filter.addAction("android.intent.action.SOS.up");
            filter.addAction("android.intent.action.CHANNELDOWN.down");
            filter.addAction("android.intent.action.CHANNELUP.up");
        }
    }

    private void unregisterBroadcastW6(Context context) {
        if (mW6ReceiverManager != null) {
            unregisterBroad(context);
            mW6ReceiverManager = null;
        }
    }

    /**
     * Adds com.dfl ip and host but not wifi, which still arrives through the fixed part of the
     * filter. It also listens for launcher pause and resume, a mode-change key and channel up and
     * down.
     */
    private void registerBroadcastPD01(IntentFilter filter) {
        if (mPD01ReceiverManager == null) {
            mPD01ReceiverManager = PD01ReceiverManager.getInstance();
            filter.addAction("com.dfl.ip");
            filter.addAction("com.dfl.host");
            filter.addAction("android.intent.action.PTT.up");
            filter.addAction("android.intent.action.PTT.down");
            filter.addAction("com.android.extKey.modeChange.shortpress");
            filter.addAction("com.android.extKey.modeChange.longpress");
            filter.addAction("com.android.extKey.one.shortpress");
            filter.addAction("com.android.extKey.one.longpress");
            filter.addAction("com.android.extKey.two.shortpress");
            filter.addAction("com.android.extKey.two.longpress");
            filter.addAction("android.intent.action.SOS.longpress");
            filter.addAction("com.android.tyd.launcher.onPause");
            filter.addAction("com.android.tyd.launcher.onResume");
            filter.addAction("android.intent.action.CHANNEL.up");
            filter.addAction("android.intent.action.CHANNEL.down");
        }
    }

    private void unregisterBroadcastPD01(Context context) {
        if (mPD01ReceiverManager != null) {
            unregisterBroad(context);
            mPD01ReceiverManager = null;
        }
    }

    /**
     * Always called by registerBroadcast and creates a new handler each time. ACTION_MEDIA_BUTTON
     * is added here along with the three Wi-Fi actions, so media-button intents also reach this
     * handler.
     */
    private void registerBroadcastWifiState(IntentFilter filter) {
        if (mWifiStateReceiverManager == null) {
            mWifiStateReceiverManager = new WifiStateReceiverManager();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        }
    }

    /**
     * Clears the field before unregistering, the reverse of the model helpers. unregisterBroad
     * does not read the field, so the result is the same.
     */
    private void unregisterBroadcastWifiState(Context context) {
        if (mWifiStateReceiverManager != null) {
            mWifiStateReceiverManager = null;
            unregisterBroad(context);
        }
    }

    /**
     * Always called by registerBroadcast. Unlike the Wi-Fi handler, it uses the shared instance
     * returned by NotifyBroadcastManager.getInstance.
     */
    private void registerBroadcastNotify(IntentFilter filter) {
        if (mNotifyBroadcastManager == null) {
            mNotifyBroadcastManager = NotifyBroadcastManager.getInstance();
            filter.addAction("android.intent.action.process.notify");
        }
    }

    private void unregisterBroadcastNotify(Context context) {
        if (mNotifyBroadcastManager != null) {
            mNotifyBroadcastManager = null;
            unregisterBroad(context);
        }
    }

    // The shared receiver is unregistered only once, by the first caller.
    private void unregisterBroad(Context context) {
        // The flag is cleared before unregisterReceiver, so later helpers in the same
        // unregisterBroadcast pass return here instead of unregistering a second time.
        if (isRegister) {
            isRegister = false;
        } else {
            return;
        }
        context.unregisterReceiver(sInstance);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every received action with the device model before dispatching, whichever handler
        // ends up running.
        Tracer.d(TAG, "收到动态广播， action: " + intent.getAction() + " model: " + Build.MODEL);
        dispatchReceive(context, intent);
    }

    /**
     * Every intent goes first to the Wi-Fi and notify handlers, whatever its action, and then to
     * at most one model handler. No handler gets only its own actions; each is passed all matched
     * intents, including the com.dfl and Wi-Fi ones.
     */
    private void dispatchReceive(Context context, Intent intent) {
        if (mWifiStateReceiverManager != null) {
            mWifiStateReceiverManager.onReceive(context, intent);
        }
        if (mNotifyBroadcastManager != null) {
            mNotifyBroadcastManager.onReceive(context, intent);
        }
        // The model is detected again on each intent by a chain separate from the one in
        // registerBroadcast. A handler runs only if the branch taken here sets its field there as
        // well, so a new model needs a branch with the same predicate in both chains.
        if (T292ReceiverManager.isT292YLPhone()) {
            if (mT292ReceiverManager != null) {
                mT292ReceiverManager.onReceive(context, intent);
            }
        } else if (T292HT10ReceiverManager.isHFPhone() || T292HT10ReceiverManager.isAbellDigiX() || T292HT10ReceiverManager.isBinQiPhone()) {
            if (mT292HT10ReceiverManager != null) {
                mT292HT10ReceiverManager.onReceive(context, intent);
            }
        } else if (TeloReceiverManager.isTeloPhone()) {
            if (mTeloReceiverManager != null) {
                mTeloReceiverManager.onReceive(context, intent);
            }
        } else if (M20ReceiverManager.isM20Phone()) {
            if (mM20ReceiverManager != null) {
                mM20ReceiverManager.onReceive(context, intent);
            }
        } else if (T192ReceiverManager.isT192Phone()) {
            if (mT192ReceiverManager != null) {
                mT192ReceiverManager.onReceive(context, intent);
            }
        } else if (P23ReceiverManager.isP23Phone()) {
            if (mP23ReceiverManager != null) {
                mP23ReceiverManager.onReceive(context, intent);
            }
        } else if (P26ReceiverManager.isP26Phone()) {
            if (mP26ReceiverManager != null) {
                mP26ReceiverManager.onReceive(context, intent);
            }
        } else if (K39tvlReceiverManager.isK38tvlPhone()) {
            if (mK39REceiverManger != null) {
                mK39REceiverManger.onReceive(context, intent);
            }
        } else if (ZTEe320ReceiverManager.isE320()) {
            if (mZTEe320ReceiverManager != null) {
                mZTEe320ReceiverManager.onReceive(context, intent);
            }
        } else if (T196ReceiverManager.isH200Phone() || T196ReceiverManager.isT199Phone() || "TELO_TE385".equals(Build.MODEL)) {
            if (mT196ReceiverManager != null) {
                mT196ReceiverManager.onReceive(context, intent);
            }
        } else if (T199CReceiverManager.isT199CPhone() || T199CReceiverManager.isAboutT199Phone()) {
            if (mT199CReceiverManager != null) {
                mT199CReceiverManager.onReceive(context, intent);
            }
        } else if (ModelManager.isCarPlatform()) {
            if (mCarReceiverManager != null) {
                mCarReceiverManager.onReceive(context, intent);
            }
        } else if (CL310ReceiverManager.isCL310APhone()) {
            if (mCL310ReceiverManager != null) {
                mCL310ReceiverManager.onReceive(context, intent);
            }
        } else if (ModelManager.useGlobalBroadcast()) {
            if (mGlobalReceiverManager != null) {
                mGlobalReceiverManager.onReceive(context, intent);
            }
        } else if (A7ReceiverManager.isA7Phone()) {
            if (mA7ReceiverManager != null) {
                mA7ReceiverManager.onReceive(context, intent);
            }
        } else if (M6PocDmrReceiverManager.isM6PocDmrPhone()) {
            if (mM6PocDmrReceiverManager != null) {
                mM6PocDmrReceiverManager.onReceive(context, intent);
            }
        } else if (RG170ReceiverManager.isRG170Phone()) {
            if (mRG170ReceiverManager != null) {
                mRG170ReceiverManager.onReceive(context, intent);
            }
        } else if (YMReceiverManager.isYM258Phone()) {
            if (mYMReceiverManager != null) {
                mYMReceiverManager.onReceive(context, intent);
            }
        } else if (MotorolaReceiverManager.isMotorolaPhone()) {
            if (mMotorolaReceiverManager != null) {
                mMotorolaReceiverManager.onReceive(context, intent);
            }
        } else if (W6ReceiverManager.isW6Phone()) {
            if (mW6ReceiverManager != null) {
                mW6ReceiverManager.onReceive(context, intent);
            }
        } else if (PD01ReceiverManager.isPD01Phone()) {
            if (mPD01ReceiverManager != null) {
                mPD01ReceiverManager.onReceive(context, intent);
            }
        } else if (HECH6A1ReceiverManager.is5GZhifayi()) {
            if (mHECH6A1ReceiverManager != null) {
                mHECH6A1ReceiverManager.onReceive(context, intent);
            }
        } else if (TE300ReceiverManager.isTE300Phone()) {
            if (mTE300ReceiverManager != null) {
                mTE300ReceiverManager.onReceive(context, intent);
            }
        } else if (Tvz580ReceiverManager.isTvz580Phone()) {
            if (mTvz580ReceiverManager != null) {
                mTvz580ReceiverManager.onReceive(context, intent);
            }
        } else if (T320ReceiverManager.isP28Phone()) {
            if (mT320ReceiverManager != null) {
                mT320ReceiverManager.onReceive(context, intent);
            }
        }
    }
}
