/*
 * Signals whether infrared light sensing is usable and whether the sensor should be registered.
 */
package com.lordatia.iconvnet.bean;

/**
 * 类说明：红外感光是否有效的通知（在平放，前后摄像头方向都能感光，且延伸出离为0~8cm,因此限定了该无效）
 * 本来有效时，需要注册监听，无效时需要取消监听
 *
 */

public class InfraredChangeBean {

    //true:光感有效，false：光感感应无效（在平放，前后摄像头方向都能感光，且延伸出离为0~8cm）
    public boolean infraredOn;

    //需要在是否注册光感，还是解除光感前在判断，该回调可忽略
    public boolean needRegisterSensor;

    public InfraredChangeBean() {
    }

    /**
     * This form leaves needRegisterSensor false, and the empty constructor leaves both flags
     * false.
     */
    public InfraredChangeBean(boolean infraredOn) {
        this.infraredOn = infraredOn;
    }

    public InfraredChangeBean(boolean infraredOn, boolean needRegisterSensor) {
        this.infraredOn = infraredOn;
        this.needRegisterSensor = needRegisterSensor;
    }
}
