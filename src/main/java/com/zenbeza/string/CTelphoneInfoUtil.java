/*
 * Reads the device identifier and per-slot IMEI values from TelephonyManager and caches them in
 * one shared instance. getInstance returns that instance and replaces the static context on each
 * call. setCTelephoneInfo must then run before the getters, which return null until it fills the
 * fields. Slot values are fetched by reflection, trying getImei(int) first and getDeviceId(int)
 * second.
 */
package com.zenbeza.string;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class CTelphoneInfoUtil {
	private static final String TAG = CTelphoneInfoUtil.class.getSimpleName();

	private static CTelphoneInfoUtil CTelephoneInfo;
    private String meidSIM;
    private String imeiSIM1;
    private String imeiSIM2;

	private static Context mContext;

    public static synchronized CTelphoneInfoUtil getInstance(final Context context) {
        if (CTelephoneInfo == null) {
            CTelephoneInfo = new CTelphoneInfoUtil();
        }
        // The context is replaced even when the instance already exists, so setCTelephoneInfo uses
        // whichever context was passed last.
        mContext = context;

        return CTelephoneInfo;
    }

    private CTelphoneInfoUtil() {
    }

    public String getImeiSIM1(){
        return imeiSIM1;
    }

    public String getImeiSIM2(){
        return imeiSIM2;
    }

    /**
     * Returns the value read by getDeviceId() with no slot argument.
     */
    public String getMeidSIMSIM2(){
        return meidSIM;
    }

    public void setCTelephoneInfo() {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int hasReadPhoneStatePermission = mContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
        if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the fields keep their earlier values, which are null on a
            // fresh instance.
            return ;
        }
        CTelephoneInfo.meidSIM = mTelephonyManager.getDeviceId();
        CTelephoneInfo.imeiSIM1 = "";
        CTelephoneInfo.imeiSIM2 = "";
        // 先尝试getImei(slot)，不存在时退回getDeviceId(slot)
        try {
            CTelephoneInfo.imeiSIM1 = getOperatorBySlot(mContext, "getImei", 0);
            CTelephoneInfo.imeiSIM2 = getOperatorBySlot(mContext, "getImei", 1);
        } catch (GeminiMethodNotFoundException e) {
            e.printStackTrace();
            try {
                CTelephoneInfo.imeiSIM1 = getOperatorBySlot(mContext, "getDeviceId", 0);
                CTelephoneInfo.imeiSIM2 = getOperatorBySlot(mContext, "getDeviceId", 1);
            } catch (GeminiMethodNotFoundException e1) {
                e1.printStackTrace();
            }
        }


    }

    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -3241033488141442594L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }

    /**
     * 通过反射调用TelephonyManager中带卡槽参数的方法
     * @param context
     * @param predictedMethodName
     * @param slotID
     * @return
     * @throws GeminiMethodNotFoundException
     */
    private static String getOperatorBySlot(Context context, String predictedMethodName, int slotID)
            throws GeminiMethodNotFoundException {
        String inumeric = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Class<?> telephonyClass;
        try {
            // Uses the runtime class of the manager, so getMethod also finds public methods
            // declared on a subclass.
            telephonyClass = Class.forName(telephony.getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephony, obParameter);

            if (ob_phone != null) {
                inumeric = ob_phone.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is reported as this exception carrying the method name, including a
            // missing method or one that throws when invoked.
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        return inumeric;
    }

}
