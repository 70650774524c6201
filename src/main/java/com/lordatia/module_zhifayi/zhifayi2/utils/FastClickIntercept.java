/*
 * Reports whether a click comes within 450 ms of the last accepted click.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

public class FastClickIntercept {

    private static long lastClickTime;


    private static final int FAST_CLICK_DELAY_TIME = 450;
    /**
     * 是否是持续快速快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag =
                time - lastClickTime < FAST_CLICK_DELAY_TIME;
        // Rejected clicks don't reset the timer: clicks at 0, 300 and 500 ms give false, true,
        // false.
        if (!flag) {
            lastClickTime = time;
        }
        return flag;
    }
}
