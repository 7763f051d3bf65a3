/* Stand-in for the com.vivo.v5.webkit SDK class WebStorage: only the members its callers use. */
package com.vivo.v5.webkit;

public class WebStorage {
    public static class QuotaUpdater {
    }
}
