// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. A test on one item, used to pick sessions.
package org.fenvavia.ngn.utils;

public interface NgnPredicate<T> {
    boolean apply(T item);
}
