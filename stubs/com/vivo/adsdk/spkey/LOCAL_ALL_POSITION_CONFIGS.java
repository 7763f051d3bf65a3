/* Stand-in for the com.vivo.adsdk.spkey SDK class LOCAL_ALL_POSITION_CONFIGS: only the members its callers use. */
package com.vivo.adsdk.spkey;

public class LOCAL_ALL_POSITION_CONFIGS {
}
