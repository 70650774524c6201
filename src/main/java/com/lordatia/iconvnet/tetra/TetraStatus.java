/*
 * Wraps the current connection state to the TETRA radio; isConnected is true only for CONNECT.
 */
package com.lordatia.iconvnet.tetra;

public class TetraStatus {

	public static enum STATUS_TETRA{ //当前与tetra手台的连接状态
		CONNECT,
		DISCONECT
	}
	
	/**
	 * Starts as DISCONECT, but the constructor always overwrites it.
	 */
	public STATUS_TETRA tetraStatus = STATUS_TETRA.DISCONECT;

	
	
	public TetraStatus(STATUS_TETRA status){
		this.tetraStatus = status ;
	}

	
	public boolean isConnected(){
		return tetraStatus == STATUS_TETRA.CONNECT ;
	}
	
	@Override
	public String toString() {
		return "TetraStatus{" +
				"tetraStatus=" + tetraStatus +
				'}';
	}
}
