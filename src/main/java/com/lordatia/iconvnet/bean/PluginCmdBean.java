package com.lordatia.iconvnet.bean;

/**
 * Command line received from the serial plug-in, posted for the plug-in test screen.
 */
public class PluginCmdBean {
    private String cmd;

    public PluginCmdBean(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
