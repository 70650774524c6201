/*
 * Holds terminal settings as public fields, mostly boolean switches plus integer SOS modes and an
 * encryption value. mutiWaitTime starts at 4, gpsReportFreq at 0, and the rest at false or 0.
 */
package com.lordatia.iconvnet.bean;

public class TerminalFunctionsBean {
	public int mutiWaitTime = 4;
	public boolean stopCallout;
	public boolean stopCallIn;
	public boolean functionPriority;
	public boolean vibrateSos;
	public boolean voiceFence;
	public boolean voiceRecStart;
	public boolean voiceRecEnd;
	public boolean voicePttStart;
	public boolean voicePttEnd;
	public int sosTxMode;
	public int sosRxMode;
	public boolean remoteDead;
	public int volEncrypt;
	public long gpsReportFreq = 0;
}
