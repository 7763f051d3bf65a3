/* Stand-in for the com.vivo.adsdk.spkey SDK class LAST_CLEAR_DATA_TIME: only the members its callers use. */
package com.vivo.adsdk.spkey;

public class LAST_CLEAR_DATA_TIME {
}
