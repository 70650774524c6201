/*
 * Converts one SignalStrength snapshot into a level from 0 to 4 that matches the constants below.
 * getLevel picks the path: GSM-type networks try the LTE reading first and fall back to the GSM
 * reading, while other networks combine the CDMA and EVDO readings. Each per-technology method
 * sorts its raw readings into buckets against fixed thresholds, and where two readings exist it
 * reports the lower of the two levels, so one weak reading caps the result. Every method logs its
 * result through Tracer.
 */
package com.lordatia.iconvnet.global;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import com.zenbeza.tracer.Tracer;

import java.util.List;

//用于获取信号强度
public class SignalStrengthUtil {
    /**
     * Indexed by level, so SIGNAL_STRENGTH_NAMES[SIGNAL_STRENGTH_GOOD] is "good"; the order must
     * stay in step with the constants.
     */
    public static final String[] SIGNAL_STRENGTH_NAMES = {
            "none", "poor", "moderate", "good", "great"
    };
    private static final String THIS_FILE = "SignalStrengthUtil";
    
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    public static final int SIGNAL_STRENGTH_GREAT = 4;
    
    private SignalStrength mSignalStrength = null;
	
    /**
     * The snapshot must be non-null, because every level method calls into it directly.
     */
    SignalStrengthUtil(SignalStrength signalStrength) {
        mSignalStrength = signalStrength;
	}

    /**
     * getLevel()
     * <ul>
     *     <li>4: - great</li>
     *     <li>3: - good</li>
     *	   <li>2: - moderate</li> 
     *	   <li>1: - poor</li>
     *     <li>0:  - none</li>
     * </ul>
     * @return LEVEL
     */
    public int getLevel() {
    	int level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        // getGsmLevel runs only when getLteLevel returns 0, either because no LTE reading exists
        // or because an LTE reading falls below its poorest threshold.
        if (mSignalStrength.isGsm()) {
            if (level == SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN) {
                level = getLteLevel();
            }
            if (level == SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN) {
                level = getGsmLevel();
            }
        } else {
        	level = getCdmaLevel();
        	int evdoLevel = getEvdoLevel();
            // EVDO replaces CDMA when it is nonzero and CDMA is 0 or not lower, which yields the
            // lower nonzero level: CDMA 3 with EVDO 2 gives 2, CDMA 0 with EVDO 2 gives 2, and
            // CDMA 2 with EVDO 3 stays 2.
            if (evdoLevel != SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN && (level == 0 || level >= evdoLevel))
            {
            	level = evdoLevel;
            }
        }
        Tracer.d(THIS_FILE, "getLevel=" + level);
        return level;
    }
    
    /**
     * @return the GSM signal level
     */
    public int getGsmLevel() {
        int level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        final int asu = mSignalStrength.getGsmSignalStrength();
        
        // An asu of 99 is the platform's value for unknown; otherwise higher is stronger, so asu
        // 10 meets 8 but not 13 and gives GOOD.
        if (asu <= 2 || asu == 99) {
            level =  SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        } else if (asu >= 13) {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (asu >= 8) {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (asu >= 5) {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        }
        
        Tracer.d(THIS_FILE, "getGsmLevel=" + level + ", asu:" + asu);
        return level;
    }
    
    /**
     * @return the CDMA signal level, the lower of the dBm and Ec/Io levels
     */
    public int getCdmaLevel() {
        int levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        int levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        int level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        
        int cdmaDbm = mSignalStrength.getCdmaDbm();
        int cdmaEcio = mSignalStrength.getCdmaEcio();
        
        // Thresholds are tested from strongest down and the first one met wins: -80 dBm misses -75
        // but meets -85, giving GOOD.
        if (cdmaDbm >= -75) {
            levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (cdmaDbm >= -85) {
            levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (cdmaDbm >= -95) {
            levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (cdmaDbm >= -100) {
            levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            levelDbm = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        
        if (cdmaEcio >= -90) {
            levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (cdmaEcio >= -110) {
            levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (cdmaEcio >= -130) {
            levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (cdmaEcio >= -150) {
            levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            levelEcio = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }

        // The lower level wins: dBm at GOOD (3) with Ec/Io -120 at MODERATE (2) reports 2.
        level = (levelDbm < levelEcio) ? levelDbm : levelEcio;
        Tracer.d(THIS_FILE, "getCdmaLevel=" + level + ", levelDbm:" + levelDbm + ", levelEcio:" + levelEcio);
        return level;
    }
    
    /**
     * @return the EVDO signal level, the lower of the dBm and SNR levels
     */
    public int getEvdoLevel() {
        int levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        int levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        int level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        
        int evdoDbm = mSignalStrength.getEvdoDbm();
        int evdoSnr = mSignalStrength.getEvdoSnr();
        
        // Same scheme as CDMA with EVDO thresholds: -80 dBm gives MODERATE and SNR 6 gives GOOD,
        // so the method reports MODERATE.
        if (evdoDbm >= -65) {
            levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (evdoDbm >= -75) {
            levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (evdoDbm >= -90) {
            levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (evdoDbm >= -105) {
            levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            levelEvdoDbm = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        
        if (evdoSnr >= 7) {
            levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (evdoSnr >= 5) {
            levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (evdoSnr >= 3) {
            levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (evdoSnr >= 1) {
            levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            levelEvdoSnr = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        
        level = (levelEvdoDbm < levelEvdoSnr) ? levelEvdoDbm : levelEvdoSnr;
        Tracer.d(THIS_FILE, "getEvdoLevel=" + level + ", levelEvdoDbm:" + levelEvdoDbm + ", levelEvdoSnr:" + levelEvdoSnr);
        return level;
    }

    /**
     * @return the LTE signal level, computed from the LTE rsrp and snr readings
     */
    @SuppressLint("NewApi")
    public int getLteLevel() {
        int level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        // Readings from mSignalStrength; they stay unavailable when no LTE reading is present.
        int rsrp = CellInfo.UNAVAILABLE;
        int snr = CellInfo.UNAVAILABLE;
        // getCellSignalStrengths exists only from Android Q, so on older releases both readings
        // stay unavailable and the method returns 0. Only the first LTE entry in the list is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<CellSignalStrengthLte> lteList = mSignalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
            if (!lteList.isEmpty()) {
                rsrp = lteList.get(0).getRsrp();
                snr = lteList.get(0).getRssnr();
            }
        }
        
        int rsrpIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        int snrIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        

        // A missing reading, or one below -115 dBm, leaves rsrpIconLevel at 0.
        if (rsrp == CellInfo.UNAVAILABLE) {
        	level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        } else if (rsrp >= -85) {
            rsrpIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (rsrp >= -95) {
            rsrpIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (rsrp >= -105) {
            rsrpIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (rsrp >= -115) {
            rsrpIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }

        if (snr == CellInfo.UNAVAILABLE) {
        	level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        } else if (snr >= 13) {
            snrIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_GREAT;
        } else if (snr > 10) {
            snrIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_GOOD;
        } else if (snr >= 5) {
            snrIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_MODERATE;
        } else if (snr >= 0) {
            snrIconLevel = SignalStrengthUtil.SIGNAL_STRENGTH_POOR;
        } else {
            level = SignalStrengthUtil.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        // The result is the lower of the two icon levels, so either one at 0 makes the result 0;
        // for example, rsrp -100 (MODERATE) with SNR 12 (GOOD) gives 2.
        level = (rsrpIconLevel < snrIconLevel) ? rsrpIconLevel : snrIconLevel;

        Tracer.d(THIS_FILE, "getLTELevel - rsrp:" + rsrp + " snr:" + snr + " rsrpIconLevel:"
                + rsrpIconLevel + " snrIconLevel:" + snrIconLevel);
        return level;
    }
}
