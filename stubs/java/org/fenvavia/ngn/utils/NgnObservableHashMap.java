// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The map the stack keeps its sessions in, by session id.
package org.fenvavia.ngn.utils;

import java.util.HashMap;

public class NgnObservableHashMap<K, V> extends HashMap<K, V> {
}
