/* Stand-in for the com.vivo.adsdk.spkey SDK class LOCAL_MEDIA_ID: only the members its callers use. */
package com.vivo.adsdk.spkey;

public class LOCAL_MEDIA_ID {
}
