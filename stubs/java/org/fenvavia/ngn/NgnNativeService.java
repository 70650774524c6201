// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Base of the app's service that listens to the stack's broadcasts.
package org.fenvavia.ngn;

import android.app.Service;

public abstract class NgnNativeService extends Service {
}
