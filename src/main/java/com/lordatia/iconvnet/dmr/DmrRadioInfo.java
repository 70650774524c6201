/*
 * Describes the attached radio by model, serial, firmware versions, RF band text and zone, and
 * maps the band text to a fixed frequency range in hertz. freqInRange and getFreqRangeText test
 * the band text in the same order, so the range that is checked and the range that is shown agree.
 */
package com.lordatia.iconvnet.dmr;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.Utils;

/**
 * description：电台的信息
 */

public class DmrRadioInfo {
    /**
     * 电台型号
     */
    public String radioModel;
    /**
     * 电台序列号
     */
    public String radioSN;
    /**
     * 电台的主机版本号
     */
    public String radioHostFW;
    /**
     * 电台DSP版本号
     */
    public String radioDspFW;
    /**
     * 电台支持的频率范围
     */
    public String radioRfBand;
    public int radioZone;

    public DmrRadioInfo(String radioModel, String radioSN, String radioHostFW, String radioDspFW, String radioRfBand, int radioZone) {
        this.radioModel = radioModel;
        this.radioSN = radioSN;
        this.radioHostFW = radioHostFW;
        this.radioDspFW = radioDspFW;
        this.radioRfBand = radioRfBand;
        this.radioZone = radioZone;
    }

    /**
     * 判断支持的频率范围是否在radioRfBand内;
     * 添加频率写进电台时，需要判断该频率是否能写进电台。
     * @param frequency
     * @return true 支持范围内  false  否则
     */
    public boolean freqInRange(String frequency) {
        if(TextUtils.isEmpty(frequency)){
            return false;
        }
        long frequency_l= Utils.string2Long(frequency);
        // No band text means no limit, so any non-empty frequency is accepted.
        if (TextUtils.isEmpty(radioRfBand)) {
            return true;
        }

        // Order matters here. The 350MHz and VHF1 tests are exact, case-insensitive matches, while
        // the UHF tests are case-sensitive substring matches, so text containing UHF-Wide is
        // judged before UHF1 or UHF2. Bounds are inclusive: 435000000 passes UHF1 (403000000 to
        // 470000000) but fails UHF2, which starts at 450000000.
        if (radioRfBand.equalsIgnoreCase("350MHz")) {
            //频率范围330000000   ~  400000000
            return frequency_l >= 330000000 && frequency_l <= 400000000;
        } else if (radioRfBand.contains("UHF-Wide")) {
            //频率范围 403000000 ~  527000000
            return frequency_l >= 403000000 && frequency_l <= 527000000;
        } else if (radioRfBand.equalsIgnoreCase("VHF1")) {
            //频率范围 136000000 ~  174000000
            return frequency_l>=136000000&&frequency_l<=174000000;
        } else if (radioRfBand.contains("UHF1")) {
            //频率范围  403000000 ~  470000000
           return frequency_l>=403000000&&frequency_l<=470000000;
        } else if (radioRfBand.contains("UHF2")) {
            //频率范围 450000000   ~  527000000
            return frequency_l>=450000000&&frequency_l<=527000000;
        } else {
            // An unrecognised band is not restricted.
            return true;
        }

    }

    /**
     * 获取支持的频率范围，以字符串方式显示
     * @return
     */
    public String getFreqRangeText() {
        if (TextUtils.isEmpty(radioRfBand)) {
            return "";
        }

        // An unrecognised band yields an empty string here, which matches freqInRange accepting
        // any frequency for it.
        if (radioRfBand.equalsIgnoreCase("350MHz")) {
            return "330000000"+" - "+"400000000";
        } else if (radioRfBand.contains("UHF-Wide")) {
            return "403000000"+" - "+"527000000";
        } else if (radioRfBand.equalsIgnoreCase("VHF1")) {
            return "136000000"+" - "+"174000000";
        } else if (radioRfBand.contains("UHF1")) {
            return "403000000"+" - "+"470000000";
        } else if (radioRfBand.contains("UHF2")) {
            return "450000000"+" - "+"527000000";
        }
        return "";
    }

    @Override
    public String toString() {
        return "DmrRadioInfo{" +
                "radioModel='" + radioModel + '\'' +
                ", radioSN='" + radioSN + '\'' +
                ", radioHostFW='" + radioHostFW + '\'' +
                ", radioDspFW='" + radioDspFW + '\'' +
                ", radioRfBand='" + radioRfBand + '\'' +
                ", radioZone=" + radioZone +
                '}';
    }
}
