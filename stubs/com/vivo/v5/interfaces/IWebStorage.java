/* Stand-in for the com.vivo.v5.interfaces SDK class IWebStorage: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebStorage {
    public static class QuotaUpdater {
        public void updateQuota(long newQuota) {  }
    }
}
