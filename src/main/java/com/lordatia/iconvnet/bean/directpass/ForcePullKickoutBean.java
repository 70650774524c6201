package com.lordatia.iconvnet.bean.directpass;

/**
 * Dispatcher control passed through (event 201): ctrlcmd is "pull", "kickout" or "interrupt",
 * ctrlparam names the group and, for "interrupt", the call type and how long (seconds) no SOS
 * may be started in the group. Fields are the JSON keys.
 */
public class ForcePullKickoutBean {
    private String ctrlcmd;
    private CtrlParam ctrlparam;

    public String getCtrlcmd() {
        return ctrlcmd;
    }

    public CtrlParam getCtrlparam() {
        return ctrlparam;
    }

    @Override
    public String toString() {
        return "ForcePullKickoutBean{ctrlcmd='" + ctrlcmd + "', ctrlparam=" + ctrlparam + '}';
    }

    public static class CtrlParam {
        private int group;
        private String type;
        private int duration;

        public int getGroup() {
            return group;
        }

        public String getType() {
            return type;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public String toString() {
            return "CtrlParam{group=" + group + ", type='" + type + "', duration=" + duration + '}';
        }
    }
}
