/*
 * Serializable snapshot of one member's reported location: uin and name, when and how the report
 * was uploaded, the address and coordinates, plus speed, altitude, bearing, locate type, isChina,
 * battery and scattle values.
 */
package com.lordatia.iconvnet.controller.mapdata;

import java.io.Serializable;

public class LocMemberInfo implements Serializable {
	public long uin;
	public String name;
	public long upTime;
	public int upType;
	public String upAdrress;
	public double longitude;
	public double latitude;

    /**
     * Initialised to 0 so objects built with the seven-argument constructor still hold defined
     * values here.
     */
    public float locateSpeed = 0.0f;
    public float altitude = 0.0f;
    public float bearing = 0.0f;
    public int locateType = 0;
    public int isChina = 0;
    public int battery = 0;
    public int scattle = 0;

	public LocMemberInfo(long uin, String name, long upTime, int upType, String upAdrress, double longitude,
						 double latitude, float locateSpeed, float altitude, float bearing, int locateType,
						 int isChina, int battery, int scattle) {
		this.uin = uin;
		this.name = name;
		this.upTime = upTime;
		this.upType = upType;
		this.upAdrress = upAdrress;
		this.longitude = longitude;
		this.latitude = latitude;

		this.locateSpeed = locateSpeed;
		this.altitude = altitude;
		this.bearing = bearing;
		this.locateType = locateType;
        this.isChina = isChina;
        this.battery = battery;
        this.scattle = scattle;
	}

	/**
	 * Sets only identity, upload and coordinate fields; the rest keep their 0 defaults.
	 */
	public LocMemberInfo(long uin, String name, long upTime, int upType, String upAdrress, double longitude,
			double latitude) {
		this.uin = uin;
		this.name = name;
		this.upTime = upTime;
		this.upType = upType;
		this.upAdrress = upAdrress;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Lists every field, with string fields quoted, in declaration order.
	 */
	@Override
	public String toString() {
		return "LocMemberInfo{" +
				"uin=" + uin +
				", name='" + name + '\'' +
				", upTime=" + upTime +
				", upType=" + upType +
				", upAdrress='" + upAdrress + '\'' +
				", longitude=" + longitude +
				", latitude=" + latitude +
				", locateSpeed=" + locateSpeed +
				", altitude=" + altitude +
				", bearing=" + bearing +
				", locateType=" + locateType +
				", isChina=" + isChina +
				", battery=" + battery +
				", scattle=" + scattle +
				'}';
	}
}
