/*
 * Shared string constants naming the broadcast actions and intent extra keys that link the POC and
 * DMR sides. Senders and receivers must use identical values, since Android matches actions and
 * extra keys by exact string.
 */
package com.lordatia.bridge;

public class ModeReceiverUtil {
    public static final String ACTION_ACTIVE_MODE_CHAGE = "lordatia.action.ACTIVE_MODE_CHAGE";
    public static final String ACTION_POC_CHANGE_INTERCOM_STATUS = "lordatia.action.POC_CHANGE_INTERCOM_STATUS";
    public static final String ACTION_DMR_CHANGE_INTERCOM_STATUS = "lordatia.action.DMR_POC_CHANGE_INTERCOM_STATUS";
    public static final String ACTION_POC_APP_START = "lordatia.action.POC_APP_START";
    public static final String ACTION_DMR_APP_START = "lordatia.action.DMR_APP_START";

    /**
     * IntercomBridge sends this with EXTRA_CHANGE_MASTER_MODE set to VALUE_MASTER_POC or
     * VALUE_MASTER_DMR.
     */
    public static final String ACTION_CHANGE_MASTER_POC_DMR = "lordatia.action.CHANGE_MASTER_POC_DMR";
    public static final String ACTION_LOOP_BROADCAST_POC = "lordatia.action.LOOP_BROADCAST_POC";
    public static final String ACTION_POC_PRESS_DMR_PTT_DOWN = "lordatia.action.POC_PRESS_DMR_PTT_DOWN";
    public static final String ACTION_POC_PRESS_DMR_PTT_UP = "lordatia.action.POC_PRESS_DMR_PTT_UP";

    public static final String ACTION_SYNC_STATUS = "lordatia.action.SYNC_STATUS";

    public static final String ACTION_DMR_USE_TTYMT0_STATUS = "lordatia.action.DMR_USE_TTYMT0_STATUS";
    public static final String EXTRA_TTYMT0_STATUS = "key_ttymt0_status";

    /**
     * Sent with ACTION_POC_CHANGE_INTERCOM_STATUS, holding the status as a String rather than an
     * enum.
     */
    public static final String EXTRA_CHANGE_INTERCOM_STATUS = "key_change_intercom_status";

    public static final String EXTRA_CHANGE_ACTIVE_MODE = "key_change_active_mode";

    public static final String EXTRA_CHANGE_MASTER_MODE= "key_change_master_mode";
}
