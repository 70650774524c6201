// Stand-in for the vendor's android.app.IGotaKeyHandler binder interface (part of the GH820/GH880
// system image, not in the SDK): the key callbacks the app implements, so the code compiles and
// runs on other devices where the key service is absent.
package android.app;

import android.os.Binder;
import android.os.RemoteException;

public interface IGotaKeyHandler {

    void onPTTKeyDown() throws RemoteException;

    void onPTTKeyUp() throws RemoteException;

    void onSOSKeyDown() throws RemoteException;

    void onSOSKeyUp() throws RemoteException;

    void onSOSKeyLong() throws RemoteException;

    void onKeyDown(int keycode) throws RemoteException;

    void onKeyUp(int keycode) throws RemoteException;

    void onKeyLong(int keycode) throws RemoteException;

    /** Base class of a local handler: the binder side of the vendor interface. */
    abstract class Stub extends Binder implements IGotaKeyHandler {
    }
}
