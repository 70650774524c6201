// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The stack's configuration: puts are pending until commit() writes them.
package org.fenvavia.ngn.services;

public interface INgnConfigurationService {

    boolean putString(String entry, String value);

    boolean putInt(String entry, int value);

    boolean putFloat(String entry, float value);

    boolean putBoolean(String entry, boolean value);

    String getString(String entry, String defaultValue);

    int getInt(String entry, int defaultValue);

    boolean getBoolean(String entry, boolean defaultValue);

    boolean commit();
}
