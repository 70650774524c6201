/*
 * Holds one on/off flag for GPS reporting, set on construction.
 */
package com.lordatia.iconvnet.location;

public class GpsReportSwitch
{
	public boolean isOn = false;

	public GpsReportSwitch(boolean isOn) {
		this.isOn = isOn;
	}
}
