// Stand-in for the vendor's android.app.IGotaKeyMonitor (the "gotakeymonitor" system service of
// the GH820/GH880 system image, not in the SDK). Elsewhere getSystemService returns null for it.
package android.app;

import android.os.RemoteException;

public interface IGotaKeyMonitor {

    void setHandler(IGotaKeyHandler handler) throws RemoteException;
}
