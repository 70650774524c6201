/*
 * Immutable event that carries one network-type code in a public final field.
 */
package com.zenbeza.adapter;

/**
 * 网络变化事件，由ConnectionMonitor通过EventBus发出。
 * type: -1 无网络, 1 wifi, 2 移动网络, 3 未知
 */
public class NetworkEvent {
	public final int type;

	public NetworkEvent(int type) {
		this.type = type;
	}
}
