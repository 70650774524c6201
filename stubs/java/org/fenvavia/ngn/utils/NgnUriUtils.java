// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. SIP URI helpers: "sip:1001@realm" has the user name "1001".
package org.fenvavia.ngn.utils;

import org.fenvavia.ngn.services.impl.NgnConfigurationService;

public class NgnUriUtils {

    public static String getUserName(String uri) {
        if (NgnStringUtils.isNullOrEmpty(uri)) {
            return NgnStringUtils.nullValue();
        }
        String user = uri;
        int colon = user.indexOf(':');
        if (colon >= 0) {
            user = user.substring(colon + 1);
        }
        int at = user.indexOf('@');
        return at >= 0 ? user.substring(0, at) : user;
    }

    /** The stack has no address book here, so a party is shown by its user name. */
    public static String getDisplayName(String uri) {
        return getUserName(uri);
    }

    /** Number or URI to a sip: URI in the configured realm; null for an empty or malformed one. */
    public static String makeValidSipUri(String uri) {
        if (NgnStringUtils.isNullOrEmpty(uri) || uri.trim().isEmpty()) {
            return null;
        }
        uri = uri.trim();
        if (uri.startsWith("sip:") || uri.startsWith("sips:")) {
            return uri.contains("@") ? uri : null;
        }
        String realm = NgnConfigurationService.getInstance().getString(NgnConfigurationEntry.NETWORK_REALM, "");
        return "sip:" + uri + "@" + realm;
    }
}
