/* Stand-in for the com.vivo.quickapp.sdk SDK class QuickAppInfo: only the members its callers use. */
package com.vivo.quickapp.sdk;

public class QuickAppInfo {
}
