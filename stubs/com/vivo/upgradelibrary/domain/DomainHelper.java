/* Stand-in for the upgrade library's domain switch service: with no remote domain list, every key keeps its given domain. */
package com.vivo.upgradelibrary.domain;

import android.content.Context;

public class DomainHelper {

    private static final DomainHelper INSTANCE = new DomainHelper();

    public static DomainHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // the domain list would be fetched here; the stand-in has none
    }

    public String getDomain(String key, String defaultDomain, String packageName) {
        return defaultDomain;
    }
}
